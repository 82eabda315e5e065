/*
 * Renders products as editable rows whose buttons show either placeholder labels or the values of
 * the SelectedProduct at the same index. getView inflates a new row on each call, fills a holder
 * and chooses the five texts into instance fields, which setTexts then writes. It attaches five
 * listeners that call back into MedRepActivity with the row index. It also records the holder in
 * the static viewHolders list, so getViewHolder can reach a row's buttons later. Cview refers to
 * the last row built, unless setCurrentView has replaced it since.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;
import com.GARVOVEL.pmgcrm_CRM.model.SelectedProduct;

import java.util.ArrayList;

public class UnaccomplishedProductsAdapter
  extends ArrayAdapter<Product3>
{
  /**
   * The last row built by getView, exposed through getCurrentView and setCurrentView.
   */
  private View Cview;
  int rowLayoutId = R.layout.products_row_style;
  Context context;
  ArrayList<Product3> products = new ArrayList();
  /**
   * Static, so all instances share one list; each constructor replaces it with an empty list, and
   * the delete listener removes the entry for the deleted row.
   */
  static ArrayList<UnaccomplishedViewHolder> viewHolders;
  /**
   * Null when the two-argument constructor is used; getView then takes the name from products.
   */
  private ArrayList<SelectedProduct> selectedProducts;
  /**
   * Working values for the row being bound; getView resets them at its start so one row's values
   * never carry over to the next.
   */
  String productName = "";
  String indication = "Indication";
  String adoption = "Adoption Status";
  String competitor = "Competitor";
  String comment = "Comment";
  
  public UnaccomplishedProductsAdapter(Context context, ArrayList<Product3> products)
  {
    super(context, R.layout.products_row_style, products);
    this.context = context;
    this.products = products;
    viewHolders = new ArrayList();
  }
  
  public UnaccomplishedProductsAdapter(Context context, ArrayList<Product3> products, ArrayList<SelectedProduct> selectedProducts)
  {
    super(context, R.layout.products_row_style, products);
    this.context = context;
    this.selectedProducts = selectedProducts;
    this.products = products;
    viewHolders = new ArrayList();
    // selectedProducts must not be null here, since size() is called on it.
    if (this.selectedProducts.size() > 0)
    {
      new UnaccomplishedProductsAdapter(context, this.products);
      for (SelectedProduct e : selectedProducts)
      {
        Log.w("MedicalRepActivity - UnAccomplishedSelectedProducts ", " ProductsAdapter.productId = " + e.getProductId());
        Log.w("MedicalRepActivity - UnAccomplishedSelectedProducts ", " ProductsAdapter.productNameString = " + e.getProductName());
        Log.w("MedicalRepActivity - UnAccomplishedSelectedProducts ", " ProductsAdapter.Indication = " + e.getIndication());
        Log.w("MedicalRepActivity - UnAccomplishedSelectedProducts ", " ProductsAdapter.AdoptionStatus = " + e.getAdoptionStatus());
        Log.w("MedicalRepActivity - UnAccomplishedSelectedProducts ", " ProductsAdapter.Competitor = " + e.getComment());
        Log.w("MedicalRepActivity - UnAccomplishedSelectedProducts ", " ProductsAdapter.Comment = " + e.getCompetitor());
        Log.e("MedicalRepActivity - UnAccomplishedSelectedProducts ", "=============================================================");
      }
    }
  }
  
  public static class UnaccomplishedViewHolder
  {
    TextView productName;
    public Button indicationsButton;
    public Button adoptionStatusButton;
    Button competitorsButton;
    Button commentsButton;
    Button deleteButton;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    this.Cview = convertView;
    // Inflating against parent with attachToRoot false applies the list's layout parameters
    // without attaching the row to parent.
    this.Cview = ((Activity)this.context).getLayoutInflater().inflate(this.rowLayoutId, parent, false);
    UnaccomplishedViewHolder vHolder = new UnaccomplishedViewHolder();
    vHolder.productName = ((TextView)this.Cview.findViewById(R.id.txtProductName));
    
    vHolder.commentsButton = ((Button)this.Cview.findViewById(R.id.btnComments_v));
    
    vHolder.competitorsButton = ((Button)this.Cview.findViewById(R.id.btnCompatitors_v));
    
    vHolder.adoptionStatusButton = ((Button)this.Cview.findViewById(R.id.btnAdoptionStatus_v));
    
    vHolder.indicationsButton = ((Button)this.Cview.findViewById(R.id.btnIndications_v));
    
    // All six widgets are looked up without null checks, so products_row_style must define every
    // id, including the delete button.
    vHolder.deleteButton = ((Button)this.Cview.findViewById(R.id.btnDelete_v));
    
    this.Cview.setTag(vHolder);
    
    this.productName = "";
    
    this.indication = "Indication";
    this.adoption = "Adoption Status";
    this.competitor = "Competitor";
    this.comment = "Comment";
    // When selected products are present, a position inside that list takes its non-null values
    // and keeps placeholders for null ones. A position past its end gets a blank name and all
    // placeholders: row 2 when 3 products have 2 selections, for example. Without selections the
    // name comes from products.
    if ((this.selectedProducts != null) && (this.selectedProducts.size() > 0))
    {
      if (position < this.selectedProducts.size())
      {
        SelectedProduct c = this.selectedProducts.get(position);
        if (c.getProductName() != null) {
          this.productName = c.getProductName();
        } else {
          this.productName = "";
        }
        if (c.getIndication() != null) {
          this.indication = c.getIndication();
        }
        if (c.getAdoptionStatus() != null) {
          this.adoption = c.getAdoptionStatus();
        }
        if (c.getCompetitor() != null) {
          this.competitor = c.getCompetitor();
        }
        if (c.getComment() != null) {
          this.comment = c.getComment();
        }
      }
    }
    else {
      this.productName = this.products.get(position).getName();
    }
    setTexts(vHolder, this.productName, this.indication, this.adoption, this.competitor, this.comment);
    vHolder.indicationsButton.setOnClickListener(new UnaccomplishedIndicationsClickListener(this, position));
    
    vHolder.adoptionStatusButton.setOnClickListener(new UnaccomplishedAdoptionStatusClickListener(this, position));
    
    vHolder.competitorsButton.setOnClickListener(new UnaccomplishedCompetitorsClickListener(this, position));
    
    vHolder.commentsButton.setOnClickListener(new UnaccomplishedCommentsClickListener(this, position));
    
    vHolder.deleteButton.setOnClickListener(new UnaccomplishedDeleteClickListener(this, position));
    // Any exception, such as a context that is not a MedRepActivity or a null currentVisit, is
    // swallowed so the row still renders; act type 4 disables the indication and adoption buttons.
    try
    {
      MedRepActivity aParent = (MedRepActivity)this.context;
      if (MedRepActivity.currentVisit.getActType() == 4)
      {
        vHolder.indicationsButton.setEnabled(false);
        vHolder.adoptionStatusButton.setEnabled(false);
      }
    }
    catch (Exception e) {}
    if (!this.products.isEmpty()) {
      // The list is padded up to this position, then the holder replaces the entry at it, so a
      // rebound row keeps a single entry.
      while (viewHolders.size() <= position) {
        // For example, binding position 3 into an empty list adds nulls at 0 to 2 plus a slot at
        // 3, which set then fills.
        viewHolders.add(null);
      }
      viewHolders.set(position, vHolder);
    }
    return this.Cview;
  }
  
  public void setTexts(UnaccomplishedViewHolder holder, String productNameToSet, String indApToSet, String adpStToSet, String compittToSet, String commntToSet)
  {
    holder.productName.setText(productNameToSet);
    holder.indicationsButton.setText(indApToSet);
    holder.adoptionStatusButton.setText(adpStToSet);
    holder.competitorsButton.setText(compittToSet);
    holder.commentsButton.setText(commntToSet);
  }
  
  /**
   * Returns whichever row getView built most recently, or the view last passed to setCurrentView,
   * not the row for any chosen position.
   */
  public View getCurrentView()
  {
    return this.Cview;
  }
  
  public UnaccomplishedViewHolder getViewHolder(int position)
  {
    // Returns null or throws IndexOutOfBoundsException if no holder has been recorded at this index.
    return viewHolders.get(position);
  }
  
  /**
   * The stored view is replaced again by the next getView call.
   */
  public void setCurrentView(View currentView)
  {
    this.Cview = currentView;
  }
}

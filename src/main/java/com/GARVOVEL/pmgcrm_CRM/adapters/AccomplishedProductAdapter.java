/*
 * Renders each product of a visit as a row with its name and with buttons labelled from four lists
 * kept parallel to the product list: indications, adoption statuses, per-product competitor lists
 * and per-product comment lists. getView inflates a new row, and bindViews collects its widgets
 * into an AccomplishedViewHolder. The per-position texts are then gathered and listeners are
 * attached according to readOnly. setTexts fills the widgets last. The listeners read the
 * package-private context and products fields back by position, so context has to be a
 * MedRepActivity for clicks to work.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Competitor;
import com.GARVOVEL.pmgcrm_CRM.model.Indication;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;
import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;
import com.GARVOVEL.pmgcrm_CRM.model.SyncState;

import java.util.ArrayList;

public class AccomplishedProductAdapter
  extends ArrayAdapter<Product3>
{
  Context context;
  /**
   * Counts setTexts calls over the adapter's whole life, is never reset and only feeds the debug
   * log.
   */
  int counter = 0;
  ArrayList<Product3> products = new ArrayList();
  /**
   * Defaults to true, so the six-argument constructor gives rows only the read-only competitor and
   * comment listeners.
   */
  boolean readOnly = true;
  int layoutId;
  /**
   * Each list is read at the same index as products; a null or shorter list leaves that row's
   * label blank or at the layout's default.
   */
  private ArrayList<Indication> indications;
  private ArrayList<SyncState> adoptionStatuses;
  private ArrayList<ArrayList<Competitor>> competitors;
  private ArrayList<ArrayList<ProductFamilyComment>> comments;
  
  public AccomplishedProductAdapter(Context context, ArrayList<Product3> products, ArrayList<Indication> indications, ArrayList<SyncState> adoptionStatuses, ArrayList<ArrayList<Competitor>> competitors, ArrayList<ArrayList<ProductFamilyComment>> comments)
  {
    super(context, R.layout.products_row_style_accomplished, products);
    this.context = context;
    this.products = products;
    this.layoutId = R.layout.products_row_style_accomplished;
    this.indications = indications;
    this.adoptionStatuses = adoptionStatuses;
    this.competitors = competitors;
    this.comments = comments;
  }
  
  public AccomplishedProductAdapter(Context context, ArrayList<Product3> products, ArrayList<Indication> indications, ArrayList<SyncState> adoptionStatuses, ArrayList<ArrayList<Competitor>> competitors, ArrayList<ArrayList<ProductFamilyComment>> comments, boolean readOnly)
  {
    // Uses the plain products row layout and lets the caller choose readOnly, so this is the
    // constructor for rows that can be edited and deleted.
    super(context, R.layout.products_row_style, products);
    this.context = context;
    this.products = products;
    this.layoutId = R.layout.products_row_style;
    this.readOnly = readOnly;
    this.indications = indications;
    this.adoptionStatuses = adoptionStatuses;
    this.competitors = competitors;
    this.comments = comments;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    // A row is inflated on every call and convertView is ignored, so every row gets its own fresh
    // holder and listeners bound to the current position.
    LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
    View v = inflater.inflate(this.layoutId, null);
    AccomplishedViewHolder holder = new AccomplishedViewHolder();
    bindViews(holder, v);
    v.setTag(holder);
    
    String productNameString = this.products.get(position).getName();
    
    String indicationToSet = "";
    // With 3 products and 2 indications, position 2 fails the size check and its indication button
    // gets an empty string.
    if ((this.indications != null) && (this.indications.size() > position)) {
        indicationToSet = this.indications.get(position).getName();
    }
    String adoptionToSet = "";
    if ((this.adoptionStatuses != null) && (this.adoptionStatuses.size() > position)) {
        adoptionToSet = this.adoptionStatuses.get(position).getName();
    }
    // competitorsToSet stays null when the outer list has no entry at this position, but becomes
    // an empty list when the entry is null or empty; setTexts treats both alike and leaves the
    // button text untouched.
    ArrayList<String> competitorsToSet = null;
    if ((this.competitors != null) && (this.competitors.size() > position))
    {
      competitorsToSet = new ArrayList();
      ArrayList<Competitor> currentCompetitors = (ArrayList)this.competitors.get(position);
      if ((currentCompetitors != null) && (currentCompetitors.size() > 0)) {
        for (Competitor c : currentCompetitors) {
          competitorsToSet.add(c.getName());
        }
      }
    }
    ArrayList<String> commentsToSet = null;
    if ((this.comments != null) && (this.comments.size() > position))
    {
      commentsToSet = new ArrayList();
      ArrayList<ProductFamilyComment> currentComments = (ArrayList)this.comments.get(position);
      if ((currentComments != null) && (currentComments.size() > 0)) {
        for (ProductFamilyComment co : currentComments) {
          commentsToSet.add(co.getDescription());
        }
      }
    }
    // Editable rows get all five edit listeners; read-only rows only get listeners that open
    // details for competitors and comments, leaving indications and adoption status without any
    // click handling.
    if (!this.readOnly)
    {
      holder.indicationsButton.setOnClickListener(new AccomplishedIndicationsClickListener(this, position));
      holder.adoptionStatusButton.setOnClickListener(new AccomplishedAdoptionStatusClickListener(this, position));
      holder.competitorsButton.setOnClickListener(new AccomplishedCompetitorsClickListener(this, position));
      holder.commentsButton.setOnClickListener(new AccomplishedCommentsClickListener(this, position));
      holder.deleteButton.setOnClickListener(new AccomplishedDeleteClickListener(this, position));
    }
    else
    {
      holder.competitorsButton.setOnClickListener(new AccomplishedShowCompetitorsClickListener(this, position));
      holder.commentsButton.setOnClickListener(new AccomplishedShowCommentsClickListener(this, position));
    }
    // Any exception in this block, such as a context that is not a MedRepActivity or a null
    // currentVisit, is swallowed so the row still renders.
    try
    {
      MedRepActivity aParent = (MedRepActivity)this.context;
      // Act type 4 disables the indication and adoption buttons in both read-only and editable
      // modes.
      if (MedRepActivity.currentVisit.getActType() == 4)
      {
        holder.indicationsButton.setEnabled(false);
        holder.adoptionStatusButton.setEnabled(false);
      }
    }
    catch (Exception ex) {}
    setTexts(holder, productNameString, indicationToSet, adoptionToSet, competitorsToSet, commentsToSet);
    return v;
  }
  
  public void setTexts(AccomplishedViewHolder holder, String productNameToSet, String indicationToSet, String adoptionToSet, ArrayList<String> competitorsToSet2, ArrayList<String> commentsToSet2)
  {
    this.counter += 1;
    Log.d("ProductAdapter_Accomplished - setTexts ", "counter = " + this.counter);
    holder.productName.setText(productNameToSet);
    
    holder.indicationsButton.setText(indicationToSet);
    
    holder.adoptionStatusButton.setText(adoptionToSet);
    // Only the first name is shown: competitors [A, B] label the button A, and an empty list keeps
    // the layout's text.
    if ((competitorsToSet2 != null) && (competitorsToSet2.size() > 0)) {
      holder.competitorsButton.setText((CharSequence)competitorsToSet2.get(0));
    }
    if ((commentsToSet2 != null) && (commentsToSet2.size() > 0)) {
      holder.commentsButton.setText((CharSequence)commentsToSet2.get(0));
    }
  }
  
  private void bindViews(AccomplishedViewHolder holder, View v)
  {
    holder.productName = ((TextView)v.findViewById(R.id.txtProductName));
    
    holder.indicationsButton = ((Button)v.findViewById(R.id.btnIndications_v));
    
    holder.adoptionStatusButton = ((Button)v.findViewById(R.id.btnAdoptionStatus_v));
    
    holder.competitorsButton = ((Button)v.findViewById(R.id.btnCompatitors_v));
    
    holder.commentsButton = ((Button)v.findViewById(R.id.btnComments_v));
    // deleteButton is looked up only for editable rows and stays null otherwise, matching getView,
    // which touches it only when readOnly is false.
    if (!this.readOnly) {
      holder.deleteButton = ((Button)v.findViewById(R.id.btnDelete_v));
    }
  }
  
  static class AccomplishedViewHolder
  {
    TextView productName;
    Button indicationsButton;
    Button adoptionStatusButton;
    Button competitorsButton;
    Button commentsButton;
    Button deleteButton;
  }
}

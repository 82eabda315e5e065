/*
 * Lists product names in a dialog with one TextView per row, inflating only when no recycled row
 * is supplied and caching the TextView in a holder stored as the row tag; every bind, fresh or
 * recycled, then sets the name for the position.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

import java.util.ArrayList;

public class ProductDialogAdapter3
  extends ArrayAdapter<Product3>
{
  Context context;
  ArrayList<Product3> products;
  
  public ProductDialogAdapter3(Context context, ArrayList<Product3> products)
  {
    super(context, R.layout.productdialog_row_style, products);
    this.products = products;
    this.context = context;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View row = convertView;
    ProductDialogViewHolder holder = null;
    if (row == null)
    {
      LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
      row = inflater.inflate(R.layout.productdialog_row_style, null);
      
      holder = new ProductDialogViewHolder();
      // The name field is looked up by the post-call row's id, so productdialog_row_style must
      // define txt_PostCallName_v or setText fails on a null view.
      holder.nameView = ((TextView)row.findViewById(R.id.txt_PostCallName_v));
      
      row.setTag(holder);
    }
    else
    {
      holder = (ProductDialogViewHolder)row.getTag();
    }
    Product3 product = this.products.get(position);
    holder.nameView.setText(product.getName());
    return row;
  }
  
  private class ProductDialogViewHolder
  {
    TextView nameView;
    
    private ProductDialogViewHolder() {}
  }
}

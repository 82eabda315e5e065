/*
 * Lists post-call comments as rows with a description and a checkbox, reusing recycled rows
 * through a holder kept in the row tag. A row gets its PostCallCheckListener4 once, when it is
 * inflated. Every bind then points the checkbox tag at the comment now shown, so that one listener
 * always writes the checked state into the current comment.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.R;
import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;

import java.util.ArrayList;

public class PostCallAdapter4
  extends ArrayAdapter<ProductFamilyComment>
{
  Context context;
  ArrayList<ProductFamilyComment> postCalls;
  
  public PostCallAdapter4(Context context, ArrayList<ProductFamilyComment> postCalls)
  {
    super(context, R.layout.post_call_row_style, postCalls);
    this.postCalls = postCalls;
    this.context = context;
  }
  
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View row = convertView;
    PostCallViewHolder holder = null;
    if (row == null)
    {
      LayoutInflater inflater = ((Activity)this.context).getLayoutInflater();
      row = inflater.inflate(R.layout.post_call_row_style, null);
      
      holder = new PostCallViewHolder();
      holder.nameView = ((TextView)row.findViewById(R.id.txt_PostCallName_v));
      
      holder.checkBox = ((CheckBox)row.findViewById(R.id.chx_postCall_v));
      
      row.setTag(holder);
      
      holder.checkBox.setOnClickListener(new PostCallCheckListener4(this));
    }
    else
    {
      holder = (PostCallViewHolder)row.getTag();
    }
    ProductFamilyComment coach = this.postCalls.get(position);
    holder.nameView.setText(coach.getDescription());
    // Restoring the checked state from the model keeps a recycled row from showing the previous
    // item's tick.
    holder.checkBox.setChecked(coach.isChecked());
    // Must run on every bind, not just on inflation, or the listener would keep updating the
    // comment the row showed first.
    holder.checkBox.setTag(coach);
    return row;
  }
  
  private class PostCallViewHolder
  {
    TextView nameView;
    CheckBox checkBox;
    
    private PostCallViewHolder() {}
  }
}

/*
 * Copies a checkbox's new checked state into the ProductFamilyComment held in its tag, which
 * PostCallAdapter4 repoints at the row's current comment on every bind.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;
import android.widget.CheckBox;

import com.GARVOVEL.pmgcrm_CRM.model.ProductFamilyComment;

class PostCallCheckListener4
  implements View.OnClickListener
{
  final PostCallAdapter4 adapter;
  
  PostCallCheckListener4(PostCallAdapter4 adapter)
  {
    this.adapter = adapter;
  }
  
  public void onClick(View v)
  {
    CheckBox cb = (CheckBox)v;
    ProductFamilyComment coach = (ProductFamilyComment)cb.getTag();
    
    coach.setChecked(cb.isChecked());
  }
}

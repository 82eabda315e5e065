/*
 * Handles the delete button of an editable accomplished row by asking MedRepActivity.removeProduct
 * to drop the product at the index the row was built for.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class AccomplishedDeleteClickListener
  implements View.OnClickListener
{
  final AccomplishedProductAdapter adapter;
  final int position;
  
  AccomplishedDeleteClickListener(AccomplishedProductAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    MedRepActivity parent = (MedRepActivity)this.adapter.context;
    
    parent.removeProduct(this.position);
  }
}

/*
 * Forwards a click on an unaccomplished row's comments button to MedRepActivity.showComments,
 * passing the row index captured when the row was built and the clicked view.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class UnaccomplishedCommentsClickListener
  implements View.OnClickListener
{
  final UnaccomplishedProductsAdapter adapter;
  final int position;
  
  UnaccomplishedCommentsClickListener(UnaccomplishedProductsAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    MedRepActivity parent = (MedRepActivity)this.adapter.context;
    parent.showComments(this.position, v);
  }
}

/*
 * Forwards a click on an unaccomplished row's indication button to MedRepActivity.showIndications,
 * passing the row index captured when the row was built and the clicked view.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class UnaccomplishedIndicationsClickListener
  implements View.OnClickListener
{
  final UnaccomplishedProductsAdapter adapter;
  final int position;
  
  UnaccomplishedIndicationsClickListener(UnaccomplishedProductsAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    MedRepActivity parent = (MedRepActivity)this.adapter.context;
    parent.showIndications(this.position, v);
  }
}

/*
 * Forwards a click on an unaccomplished row's adoption-status button to
 * MedRepActivity.showAdoptionStatus, passing the row index captured when the row was built and the
 * clicked view.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class UnaccomplishedAdoptionStatusClickListener
  implements View.OnClickListener
{
  final UnaccomplishedProductsAdapter adapter;
  final int position;
  
  UnaccomplishedAdoptionStatusClickListener(UnaccomplishedProductsAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    MedRepActivity parent = (MedRepActivity)this.adapter.context;
    parent.showAdoptionStatus(this.position, v);
  }
}

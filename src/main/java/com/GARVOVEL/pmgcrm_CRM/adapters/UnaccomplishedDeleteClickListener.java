/*
 * Handles a delete click on an unaccomplished row: it first drops the cached view holder at the
 * row's index from the adapter's static list, then asks MedRepActivity.removeProduct to remove the
 * product at that index.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;

class UnaccomplishedDeleteClickListener
  implements View.OnClickListener
{
  final UnaccomplishedProductsAdapter adapter;
  final int position;
  
  UnaccomplishedDeleteClickListener(UnaccomplishedProductsAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    MedRepActivity parent = (MedRepActivity)this.adapter.context;
    UnaccomplishedProductsAdapter.viewHolders.remove(this.position);
    parent.removeProduct(this.position);
  }
}

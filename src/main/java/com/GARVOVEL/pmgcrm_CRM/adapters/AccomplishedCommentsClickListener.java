/*
 * Forwards a click on an editable accomplished row's comments button to
 * MedRepActivity.showComments, passing the row index captured when the row was built and the
 * clicked view.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

class AccomplishedCommentsClickListener
  implements View.OnClickListener
{
  final AccomplishedProductAdapter adapter;
  final int position;
  
  AccomplishedCommentsClickListener(AccomplishedProductAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    MedRepActivity parent = (MedRepActivity)this.adapter.context;
    
    // Throws IndexOutOfBoundsException if products has shrunk below the stored index.
    int productId = this.adapter.products.get(this.position).getId();
    
    parent.showComments(this.position, v);
  }
}

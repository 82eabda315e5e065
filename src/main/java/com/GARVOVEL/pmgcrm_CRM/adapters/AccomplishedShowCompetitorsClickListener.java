/*
 * For read-only accomplished rows, looks up the id of the product at the stored index and passes
 * the index, a competitors title, that id and the mode value 1 to
 * MedRepActivity.showProductDetails, where the comments counterpart passes 2.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

class AccomplishedShowCompetitorsClickListener
  implements View.OnClickListener
{
  final AccomplishedProductAdapter adapter;
  final int position;
  
  AccomplishedShowCompetitorsClickListener(AccomplishedProductAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    MedRepActivity parent = (MedRepActivity)this.adapter.context;
    
    int productId = this.adapter.products.get(this.position).getId();
    
    parent.showProductDetails(this.position, "Product competitors ", productId, 1);
  }
}

/*
 * For read-only accomplished rows, looks up the id of the product at the stored index and passes
 * the index, a comments title, that id and the mode value 2 to MedRepActivity.showProductDetails.
 */
package com.GARVOVEL.pmgcrm_CRM.adapters;

import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.MedRepActivity;
import com.GARVOVEL.pmgcrm_CRM.model.Product3;

class AccomplishedShowCommentsClickListener
  implements View.OnClickListener
{
  final AccomplishedProductAdapter adapter;
  final int position;
  
  AccomplishedShowCommentsClickListener(AccomplishedProductAdapter adapter, int position)
  {
    this.adapter = adapter;
    this.position = position;
  }
  
  public void onClick(View v)
  {
    MedRepActivity parent = (MedRepActivity)this.adapter.context;
    
    int productId = this.adapter.products.get(this.position).getId();
    
    parent.showProductDetails(this.position, "Product comments ", productId, 2);
  }
}

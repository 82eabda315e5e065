/*
 * When the dialog is cancelled, this tears down the activity's map view and ignores any exception
 * the teardown throws.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener
{
  final MedRepActivity activity;
  
  DialogCancelListener(MedRepActivity activity)
  {
    this.activity = activity;
  }
  
  public void onCancel(DialogInterface dialog)
  {
    try
    {
      this.activity.mapView.onDestroy();
      return;
    }
    catch (Exception e) {}
  }
}

/*
 * Dialog button handler that closes the dialog, runs the activity's cleanUp and then navigates
 * home with the stored view.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;
import android.view.View;

class GoHomeDialogListenerB implements android.content.DialogInterface.OnClickListener
{
  final MedRepActivity activity;
  final View view;
  
  GoHomeDialogListenerB(MedRepActivity activity, View view)
  {
    this.activity = activity;
    this.view = view;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    // cleanUp runs before GoToHome, so the activity's state is cleared before navigation starts.
    this.activity.cleanUp();
    this.activity.GoToHome(this.view);
  }
}

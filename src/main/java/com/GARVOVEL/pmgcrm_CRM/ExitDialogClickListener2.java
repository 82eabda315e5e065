/*
 * Dialog button handler that cancels the dialog and then finishes the activity held as its
 * context; the context must be an Activity for the cast to succeed.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

class ExitDialogClickListener2 implements DialogInterface.OnClickListener
{
  final Home3 home;
  final Context context;
  
  ExitDialogClickListener2(Home3 home, Context context)
  {
    this.home = home;
    this.context = context;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    dialog.cancel();
    ((Activity)context).finish();
  }
}

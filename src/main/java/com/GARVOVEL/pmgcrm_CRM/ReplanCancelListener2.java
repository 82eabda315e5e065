/*
 * Handles the negative button of the replan choice dialog by closing it and opening the screen's
 * date picker with arguments 0 and 1, reaching the screen through the parent listener.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.content.DialogInterface;

class ReplanCancelListener2 implements DialogInterface.OnClickListener {
   final ReplanActivityListener parent;
   
   ReplanCancelListener2(ReplanActivityListener parent) {
      this.parent = parent;
   }
   
   @Override
   public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
      this.parent.screen.showDatePicker(0, 1);
   }
}

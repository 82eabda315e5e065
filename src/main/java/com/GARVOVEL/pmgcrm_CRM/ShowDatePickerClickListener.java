/*
 * Click handler that shows the prebuilt date picker dialog through DialogUtils, with the activity
 * as context.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.app.DatePickerDialog;
import android.view.View;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;

class ShowDatePickerClickListener implements View.OnClickListener
{
  final MedRepActivity activity;
  final DatePickerDialog dialog;
  
  ShowDatePickerClickListener(MedRepActivity activity, DatePickerDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  public void onClick(View view)
  {
    DialogUtils.show(this.dialog, this.activity);
  }
}

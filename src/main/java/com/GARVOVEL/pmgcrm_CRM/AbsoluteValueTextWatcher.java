package com.GARVOVEL.pmgcrm_CRM;

import android.text.Editable;
import android.text.TextWatcher;

class AbsoluteValueTextWatcher implements TextWatcher {
    final MedRepActivity activity;

    AbsoluteValueTextWatcher(MedRepActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable editable) {
    }

    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * Each edit stores the absolute value of the text as the visit count, so "-5" stores 5. Null,
     * empty or a lone "-" stores 0. Other text must parse as an int.
     */
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (charSequence != null) {
            if (!charSequence.toString().equals("") && !charSequence.toString().equals("-"))
                MedRepActivity.currentVisit.setCount(Math.abs(Integer.parseInt(charSequence.toString())));
            else
                MedRepActivity.currentVisit.setCount(0);
        } else {
            MedRepActivity.currentVisit.setCount(0);
        }
    }
}

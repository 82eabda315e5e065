/*
 * Forwards a view click to the profile fragment's pickImage method and does nothing else.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class PasswordDialogOpenListener implements View.OnClickListener
{
    final ProfileFragment owner;

    PasswordDialogOpenListener(ProfileFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        this.owner.pickImage();
    }
}

package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class PasswordDialogOpenListener implements View.OnClickListener
{
    final ProfileFragment owner;

    PasswordDialogOpenListener(ProfileFragment paramProfileFragment)
    {
        this.owner = paramProfileFragment;
    }

    @Override
    public void onClick(View paramView)
    {
        this.owner.pickImage();
    }
}

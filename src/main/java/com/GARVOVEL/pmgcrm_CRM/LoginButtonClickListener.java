/*
 * Click handler for the login button that only forwards to Login.attemptLogin.
 */
package com.GARVOVEL.pmgcrm_CRM;

import android.view.View;

class LoginButtonClickListener implements View.OnClickListener {
    final Login login;

    LoginButtonClickListener(Login login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        login.attemptLogin();
    }
}

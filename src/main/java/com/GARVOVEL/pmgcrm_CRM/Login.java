package com.GARVOVEL.pmgcrm_CRM;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.GARVOVEL.pmgcrm_CRM.Utils.DialogUtils;
import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoginTask;
import com.GARVOVEL.pmgcrm_CRM.mail.GmailSender;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.json.JSONObject;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Login screen. The user name and password go to LoginTask, which opens Home through
 * openHomeWithSync when the login succeeds. A forgotten password is sent by SMS or e-mail. The
 * actions "authenticationflag" and "adminmodule" (sent by the background login) ask for the server
 * environment or for a database file to restore (request 44).
 */
public class Login extends Activity {
    public static int userId;
    public static String lastSyncMessage = "";
    public static LoginResult currentUser;
    static String supportEmail = SBPApplicationClass.supportEmail;

    EditText userNameField;
    EditText passwordField;
    String userName = "", password = "", email = "", passwordHint = "Password Hint";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppBaseTheme_phoenix);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        userNameField = (EditText) findViewById(R.id.login_username);
        passwordField = (EditText) findViewById(R.id.login_password);
        findViewById(R.id.login_button).setOnClickListener(new LoginButtonClickListener(this));

        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            config.fetch(60).addOnCompleteListener(this, new RemoteConfigFetchListener2(this, config));
        } catch (Exception e) {
        }

        String action = getIntent().getAction();
        if ("authenticationflag".equals(action)) {
            AlertDialog.Builder addBuilder = new AlertDialog.Builder(this)
                    .setTitle("Live or Test?")
                    .setMessage("What Env. you would like to connect to?")
                    .setPositiveButton("Live", new LiveEnvironmentListener(this))
                    .setNegativeButton("Test", new TestEnvironmentListener(this));
            DialogUtils.showDialog(addBuilder.create(), this);
        } else if ("adminmodule".equals(action)) {
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("application/*");
            startActivityForResult(intent, 44);
        }
    }

    /**
     * Sends the typed user name and password to LoginTask. The remote config is fetched again first,
     * so the task's version check reads current values.
     */
    public void attemptLogin() {
        userName = userNameField.getText().toString();
        password = passwordField.getText().toString();
        try {
            FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
            config.fetch(60).addOnCompleteListener(this, new RemoteConfigActivateListener(this, config));
        } catch (Exception e) {
        }
        JSONObject jsonUser = new JSONObject();
        try {
            jsonUser.put("UserName", userName);
            jsonUser.put("Password", password);
        } catch (Exception e) {
        }
        new LoginTask(this).execute(new JSONObject[]{jsonUser});
    }

    /**
     * Called by LoginTask after a successful login: sets the sync alarm, sends the person-cycle
     * figures and opens Home.
     */
    public void openHomeWithSync() {
        new Thread(new ServiceAlarmScheduler(this)).start();
        new PersonCycleUpdateTask(this).execute(new Void[0]);
        startActivity(new Intent(this, Home.class));
        finish();
    }

    public void showInfoDialog(Login login, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(login)
                .setMessage(message)
                .setPositiveButton("OK", new CancelDialogListener(login));
        DialogUtils.showDialog(builder.create(), login);
    }

    /**
     * "Forgot password": asks whether to send the password by SMS or by e-mail.
     */
    public void forgotPassword(View view) {
        int[] selection = new int[]{-1};
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("Send my password by")
                .setSingleChoiceItems(new String[]{"SMS", "E-mail"}, -1, new SelectedIndexListener(this, selection))
                .setPositiveButton("Send", new DialogChoiceListener(this, selection))
                .setNegativeButton("Cancel", new CancelDialogListener(this));
        DialogUtils.showDialog(builder.create(), this);
    }

    /**
     * Loads the stored person whose login is the typed user name (rows of the last login on this
     * device). Without one, the fields stay empty.
     */
    public void loadCurrentUser() {
        currentUser = new PersonDao(this).getPersonByLogin(userNameField.getText().toString());
        if (currentUser != null) {
            userName = currentUser.getLogin();
            password = currentUser.getPassword();
            email = currentUser.getEmail();
        } else {
            userName = "";
            password = "";
            email = "";
        }
    }

    public void sendSmsMessage(String userName, String password) {
        try {
            SmsManager.getDefault().sendTextMessage(currentUser.getPhoneNumber(), null,
                    "User name: " + userName + "\nPassword: " + password, null, null);
            Toast.makeText(this, "Sent.", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            showInfoDialog(this, "The SMS could not be sent");
        }
    }

    public void sendEmail(String email, String password) {
        GmailSender sender = new GmailSender(SBPApplicationClass.mailUser, SBPApplicationClass.mailPassword);
        new EmailSendThread(this, sender, "Your password is: " + password, email).start();
    }

    /**
     * Request 44 (admin module): the chosen file replaces the app database.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 44 && resultCode == RESULT_OK && data != null) {
            try {
                InputStream in = getContentResolver().openInputStream(data.getData());
                OutputStream out = new FileOutputStream(getDatabasePath("sbp_medrep.db"));
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) > 0) {
                    out.write(buffer, 0, count);
                }
                in.close();
                out.close();
                showInfoDialog(this, "Database restored");
            } catch (Exception e) {
                showInfoDialog(this, "The database could not be restored");
            }
        }
    }
}

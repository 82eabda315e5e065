package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.telephony.SmsManager;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.dao.PersonDao;
import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.pmgcrm_CRM.model.LoginResult;
import com.GARVOVEL.server.CrmServer;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.util.Arrays;

import javax.mail.internet.MimeMessage;

/**
 * The login screen, through its views and dialogs.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Login.lastSyncMessage = "";
    }

    static Login typed(String userName, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        return login;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The login button logs in against the server and opens Home.
    @Test
    public void loginOpensHome() throws Exception {
        CrmServer server = LoggedInRep.startServer();
        try {
            Login login = typed("rep1", "secret");
            login.findViewById(R.id.login_button).performClick();
            idle();

            assertEquals(Home.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
            assertEquals(7, Login.userId);
            assertTrue(login.isFinishing());
        } finally {
            server.stop();
        }
    }

    // Refused: a wrong password keeps the screen and says so.
    @Test
    public void wrongPasswordIsShown() throws Exception {
        CrmServer server = LoggedInRep.startServer();
        try {
            Login login = typed("rep1", "wrong");
            login.findViewById(R.id.login_button).performClick();
            idle();

            assertEquals("Check your username and password",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            assertNull(shadowOf(login).getNextStartedActivity());
        } finally {
            server.stop();
        }
    }

    // The "authenticationflag" action asks for the environment; Live is kept for the next login.
    @Test
    public void environmentChoiceIsKept() {
        Robolectric.buildActivity(Login.class, new Intent("authenticationflag")).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Live or Test?", shadowOf(dialog).getTitle().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Live", Login.lastSyncMessage);
    }

    static Login recoveryChosen(int choice) {
        LoginResult person = new LoginResult();
        person.setId(7);
        person.setLogin("rep1");
        person.setPassword("secret");
        person.setEmail("rep1@demo-pharma.test");
        person.setPhoneNumber("555-0107");
        new PersonDao(org.robolectric.RuntimeEnvironment.getApplication()).insertPersons(Arrays.asList(person));

        Login login = typed("rep1", "");
        login.findViewById(R.id.login_forgotpassword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(choice);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return login;
    }

    // The password goes by SMS to the stored person's phone.
    @Test
    public void passwordIsSentBySms() {
        recoveryChosen(0);

        assertEquals("555-0107", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertTrue(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText().contains("secret"));
    }

    // A login with an underscore finds only its own person, not another that _ would match.
    @Test
    public void passwordGoesOnlyToTheTypedLogin() {
        LoginResult own = new LoginResult();
        own.setId(7);
        own.setLogin("rep_1");
        own.setPassword("secret");
        own.setPhoneNumber("555-0107");
        LoginResult other = new LoginResult();
        other.setId(8);
        other.setLogin("rep01");
        other.setPassword("secret2");
        other.setPhoneNumber("555-0108");
        new PersonDao(org.robolectric.RuntimeEnvironment.getApplication()).insertPersons(Arrays.asList(own, other));

        Login login = typed("rep_1", "");
        login.findViewById(R.id.login_forgotpassword).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals("555-0107", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
    }

    // The password goes by e-mail to the stored person's address.
    @Test
    public void passwordIsSentByEmail() throws Exception {
        GreenMail mailServer = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mailServer.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mailServer.start();
        try {
            System.setProperty("crm.smtp.host", "127.0.0.1");
            System.setProperty("crm.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
            recoveryChosen(1);

            assertTrue("no mail came", mailServer.waitForIncomingEmail(30000, 1));
            MimeMessage mail = mailServer.getReceivedMessages()[0];
            assertEquals("rep1@demo-pharma.test", mail.getAllRecipients()[0].toString());
            assertTrue(String.valueOf(mail.getContent()).contains("secret"));
        } finally {
            mailServer.stop();
        }
    }

    // The "adminmodule" action asks for a file (request 44) and the chosen file replaces the database.
    @Test
    public void adminModuleRestoresTheDatabase() throws Exception {
        Login login = Robolectric.buildActivity(Login.class, new Intent("adminmodule")).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals(44, pick.requestCode);

        Uri chosen = Uri.parse("content://com.android.externalstorage.documents/document/backup.db");
        byte[] content = "restored database".getBytes("UTF-8");
        shadowOf(login.getContentResolver()).registerInputStream(chosen, new ByteArrayInputStream(content));
        login.getDatabasePath("sbp_medrep.db").getParentFile().mkdirs();
        shadowOf(login).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(chosen));

        assertArrayEquals(content, Files.readAllBytes(login.getDatabasePath("sbp_medrep.db").toPath()));
    }
}

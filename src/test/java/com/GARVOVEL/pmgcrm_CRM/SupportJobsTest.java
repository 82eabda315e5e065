package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;

import com.GARVOVEL.pmgcrm_CRM.login.LoggedInRep;
import com.GARVOVEL.server.CrmServer;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/** Support jobs: the volume key's screenshot and support mail, the issue dialog, the support chat screen. */
@RunWith(RobolectricTestRunner.class)
public class SupportJobsTest {
    CrmServer server;
    GreenMail mailServer;
    ContactActivity screen;

    @Before
    public void open() throws Exception {
        server = LoggedInRep.startServerForScreens();
        mailServer = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mailServer.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mailServer.start();
        System.setProperty("crm.smtp.host", "127.0.0.1");
        System.setProperty("crm.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
        LoggedInRep.logIn("rep1", "secret");
        screen = Robolectric.buildActivity(ContactActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        mailServer.stop();
        server.stop();
    }

    @Test
    public void volumeKeyTakesAScreenshotAndOpensTheSupportMail() {
        ResolveInfo mailApp = new ResolveInfo();
        mailApp.activityInfo = new ActivityInfo();
        mailApp.activityInfo.packageName = "com.example.mail";
        mailApp.activityInfo.name = "com.example.mail.Compose";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")), mailApp);

        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));

        File[] shots = new File(Environment.getExternalStorageDirectory(), "App-Screenshots").listFiles();
        assertEquals(1, shots.length);
        assertTrue(shots[0].length() > 0);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"office@demo-pharma.test"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Rita Rep"));
    }

    @Test
    public void issueDialogMailsTheMessageWithTheScreenshot() throws Exception {
        screen.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.messageedittext)).setText("The filter shows nobody");
        dialog.findViewById(R.id.button1).performClick();

        assertTrue("no mail came", mailServer.waitForIncomingEmail(30000, 1));
        MimeMessage sent = mailServer.getReceivedMessages()[0];
        MimeMultipart parts = (MimeMultipart) sent.getContent();
        String body = (String) parts.getBodyPart(0).getContent();
        assertTrue(body, body.contains("The filter shows nobody") && body.contains("Rita Rep"));
        assertTrue(parts.getBodyPart(1).getFileName().endsWith(".jpg"));
    }

    @Test
    public void supportChatScreenOpens() {
        SupportChatActivity chat = Robolectric.buildActivity(SupportChatActivity.class).setup().get();
        assertNotNull(chat.findViewById(android.R.id.content));
        assertTrue(!chat.isFinishing());
    }
}

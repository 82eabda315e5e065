package com.GARVOVEL.pmgcrm_CRM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.io.File;
import java.io.FileOutputStream;

import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

@RunWith(RobolectricTestRunner.class)
public class SendIssueTaskTest {
    private CrmServer server;
    private GreenMail mailServer;

    @Before
    public void startServers() throws Exception {
        server = LoggedInRep.startServer();
        mailServer = new GreenMail(ServerSetupTest.SMTP.dynamicPort());
        mailServer.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mailServer.start();
        System.setProperty("crm.smtp.host", "127.0.0.1");
        System.setProperty("crm.smtp.port", String.valueOf(mailServer.getSmtp().getPort()));
    }

    @After
    public void stopServers() {
        mailServer.stop();
        server.stop();
    }

    @Test
    public void issueReportArrivesAsMailWithTheScreenshot() throws Exception {
        assertEquals("R007", LoggedInRep.logIn("rep1", "secret").getCode());
        ContactActivity activity = Robolectric.buildActivity(ContactActivity.class).get();
        File screenshot = File.createTempFile("screenshot", ".jpg");
        FileOutputStream out = new FileOutputStream(screenshot);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        out.close();
        EditText message = new EditText(activity);
        message.setText("The list doesn't refresh");

        new SendIssueClickListener(activity, new StringBuilder("Person: Rita Rep"), message, screenshot).onClick(null);

        assertTrue("no mail came", mailServer.waitForIncomingEmail(30000, 1));
        MimeMessage mail = mailServer.getReceivedMessages()[0];
        assertTrue(mail.getSubject().startsWith("Ticket Issue - "));
        assertEquals("rep1@demo-pharma.test", mail.getFrom()[0].toString());
        assertEquals("ticket-sender@company.example", mail.getAllRecipients()[0].toString());
        MimeMultipart parts = (MimeMultipart) mail.getContent();
        assertTrue(((String) parts.getBodyPart(0).getContent()).contains("The list doesn't refresh"));
        assertEquals(screenshot.getName(), parts.getBodyPart(1).getFileName());

        new SendIssueClickListener4(Robolectric.buildActivity(LegalEntityActivity.class).get(), new StringBuilder(), message, screenshot).onClick(null);
        assertTrue("no mail came from the entity screen", mailServer.waitForIncomingEmail(30000, 2));
        assertEquals("rep1@demo-pharma.test", mailServer.getReceivedMessages()[1].getFrom()[0].toString());
    }
}

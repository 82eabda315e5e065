package com.GARVOVEL.pmgcrm_CRM.mail;

import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * Sends mail through the SMTP server of the mail account it is built with. The server is read from
 * the settings crm.smtp.host and crm.smtp.port. Recipients are one address or a comma-separated list.
 */
public class GmailSender extends Authenticator {
    private final String user;
    private final String password;
    private final Session session;

    public GmailSender(String user, String password) {
        this.user = user;
        this.password = password;

        Properties props = new Properties();
        props.setProperty("mail.transport.protocol", "smtp");
        props.setProperty("mail.smtp.host", System.getProperty("crm.smtp.host", "smtp.gmail.com"));
        props.setProperty("mail.smtp.port", System.getProperty("crm.smtp.port", "587"));
        props.setProperty("mail.smtp.auth", "true");
        props.setProperty("mail.smtp.starttls.enable", "true");
        props.setProperty("mail.smtp.connectiontimeout", "30000");
        props.setProperty("mail.smtp.timeout", "30000");
        session = Session.getInstance(props, this);
    }

    @Override
    protected PasswordAuthentication getPasswordAuthentication() {
        return new PasswordAuthentication(user, password);
    }

    public synchronized void sendPlainTextMail(String subject, String body, String sender, String recipients) throws Exception {
        MimeMessage message = newMessage(subject, sender, recipients);
        message.setText(body, "UTF-8");
        Transport.send(message);
    }

    public synchronized void sendMailWithAttachment(String subject, String body, String sender, String recipients, String filePath) throws Exception {
        MimeMessage message = newMessage(subject, sender, recipients);

        MimeBodyPart text = new MimeBodyPart();
        text.setText(body, "UTF-8");
        MimeBodyPart attachment = new MimeBodyPart();
        FileDataSource source = new FileDataSource(filePath);
        attachment.setDataHandler(new DataHandler(source));
        attachment.setFileName(source.getName());

        Multipart multipart = new MimeMultipart();
        multipart.addBodyPart(text);
        multipart.addBodyPart(attachment);
        message.setContent(multipart);
        Transport.send(message);
    }

    private MimeMessage newMessage(String subject, String sender, String recipients) throws Exception {
        MimeMessage message = new MimeMessage(session);
        message.setFrom(new InternetAddress(sender.trim()));
        message.setSubject(subject, "UTF-8");
        message.setSentDate(new Date());
        message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(recipients.trim()));
        return message;
    }
}

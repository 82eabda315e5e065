package com.GARVOVEL.pmgcrm_CRM;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.GARVOVEL.pmgcrm_CRM.login.LoginTask;
import com.GARVOVEL.server.CrmServer;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.concurrent.TimeUnit;

import javax.mail.internet.MimeMessage;

/**
 * The start (README, "Run"): starts the stand-in servers where the settings crm.directory.url and
 * crm.smtp.port point, then launches the app from its launcher and follows each activity that it
 * starts, printing each screen's visible text and saving a screenshot under target/. It types
 * nothing and checks nothing: it grants the permissions the app asks for, runs the main looper and
 * waits for the background threads. Then rep1 of the stand-in's data logs in through the login
 * screen's LoginTask, and the app is launched again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Start {
    static final long QUIET_MS = 5000;
    Application app;
    int screens;
    int dialogsSeen;

    @Test
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        CrmServer server = CrmServer.start(URI.create(System.getProperty("crm.directory.url")).getPort());
        GreenMail mail = new GreenMail(new ServerSetup(Integer.parseInt(System.getProperty("crm.smtp.port")), "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
        try {
            System.out.println("CRM stand-in at " + server.url() + ", SMTP stand-in at 127.0.0.1:" + mail.getSmtp().getPort());
            System.out.println("==== first start");
            Activity waiting = follow(open(launcher()));

            System.out.println("==== rep1 of the stand-in's data logs in (the login screen's task; nothing is typed)");
            new LoginTask((Login) waiting).execute(new JSONObject[]{new JSONObject().put("UserName", "rep1").put("Password", "secret")});
            follow(waiting);

            System.out.println("==== start again, rep1 logged in");
            follow(open(launcher()));

            for (MimeMessage m : mail.getReceivedMessages()) {
                System.out.println("mail to " + m.getAllRecipients()[0] + ": " + m.getSubject());
            }
        } finally {
            mail.stop();
            server.stop();
        }
    }

    Intent launcher() {
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Builds the started activity and answers its permission request as the device's user would: allow. */
    Activity open(Intent intent) throws Exception {
        Class<?> screen = Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(app).grantPermissions(asked.requestedPermissions);
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    new int[asked.requestedPermissions.length]);
            System.out.println("(" + screen.getSimpleName() + " asked for " + asked.requestedPermissions.length + " permissions: granted)");
            Intent dialog = shadowOf(app).peekNextStartedActivity();
            if (dialog != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(dialog.getAction())) {
                shadowOf(app).getNextStartedActivity();
            }
        }
        return activity;
    }

    /** Shows the screen and each activity that it starts, until one waits for the user; returns that one. */
    Activity follow(Activity activity) throws Exception {
        while (true) {
            Intent next = nextStarted();
            String name = activity.getClass().getSimpleName();
            show(name, activity.getWindow().getDecorView());
            for (; dialogsSeen < ShadowDialog.getShownDialogs().size(); dialogsSeen++) {
                Dialog dialog = ShadowDialog.getShownDialogs().get(dialogsSeen);
                if (dialog.isShowing()) {
                    show(name + "-dialog", dialog.getWindow().getDecorView());
                }
            }
            if (next == null || screens >= 20) {
                return activity;
            }
            activity = open(next);
        }
    }

    /** Runs the main looper until an activity is started or nothing is for QUIET_MS. */
    Intent nextStarted() throws InterruptedException {
        for (long waited = 0; waited < QUIET_MS; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null && started.getComponent() != null
                    && started.getComponent().getPackageName().equals(app.getPackageName())) {
                return started;
            } else if (started != null) {
                System.out.println("(started outside the app: " + started + ")");
            }
            Thread.sleep(100);
        }
        return null;
    }

    void show(String name, View view) throws Exception {
        File file = new File("target", String.format("start-%02d-%s.png", ++screens, name));
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("-- " + name + " (" + file + ")");
        printText(view);
    }

    static void printText(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect())) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() == 0 && view instanceof EditText && ((EditText) view).getHint() != null) {
                text = "[" + ((EditText) view).getHint() + "]";
            }
            if (text.toString().trim().length() > 0) {
                System.out.println("   " + text.toString().replace("\n", "\n   "));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package com.cyrarix.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.GARVOVEL.pmgcrm_CRM.database.MedRepDatabaseHelper;
import com.cyrarix.sdk.core.cache.FileCacheFactory;
import com.cyrarix.sdk.core.connection.MessageChannel;
import com.cyrarix.sdk.core.message.EventSender;
import com.cyrarix.sdk.core.message.Message;
import com.cyrarix.sdk.core.message.Request;
import com.cyrarix.sdk.core.message.RequestRegistry;
import com.cyrarix.sdk.core.model.RequestPayload;
import com.cyrarix.sdk.core.protocol.Packet;
import com.cyrarix.sdk.core.protocol.codec.JacksonMessageCodec;
import com.cyrarix.sdk.core.requestrouter.DefaultRequestRouter;
import com.cyrarix.sdk.core.requestrouter.RequestHandler;
import com.cyrarix.sdk.core.sampler.EventSamplingScheduler;
import com.cyrarix.sdk.instrumentation.CyraRixOkHttp3Interceptor;
import com.cyrarix.sdk.instrumentation.OkHttp3Instrument;
import com.cyrarix.sdk.instrumentation.permission.PermissionActivity;
import com.cyrarix.sdk.instrumentation.permission.PermissionRequest;
import com.cyrarix.sdk.instrumentation.permission.SettingsRequest;
import com.cyrarix.sdk.monitors.common.parsers.LogParser;
import com.cyrarix.sdk.monitors.common.permission.PermissionListener;
import com.cyrarix.sdk.monitors.common.permission.PermissionManager;
import com.cyrarix.sdk.monitors.common.permission.PermissionResult;
import com.cyrarix.sdk.monitors.common.utils.ProcessReader;
import com.cyrarix.sdk.monitors.common.utils.TextFileReader;
import com.cyrarix.sdk.monitors.environment.EnvironmentMonitor;
import com.cyrarix.sdk.monitors.file.FileTreeMonitor;
import com.cyrarix.sdk.monitors.http.HttpMonitor;
import com.cyrarix.sdk.monitors.location.request.MockLocationRequest;
import com.cyrarix.sdk.monitors.log.LogMonitor;
import com.cyrarix.sdk.monitors.log.Logger;
import com.cyrarix.sdk.monitors.log.model.LogEvent;
import com.cyrarix.sdk.monitors.log.model.LogLevel;
import com.cyrarix.sdk.monitors.screenshot.ScreenshotMonitor;
import com.cyrarix.sdk.monitors.sharedprefs.SharedPreferencesMonitor;
import com.cyrarix.sdk.monitors.sqlite.SQLiteMonitor;
import com.cyrarix.server.InspectionServer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.msgpack.jackson.dataformat.MessagePackFactory;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

/**
 * Each job of the monitors: a request framed as the stand-in inspection server frames it, decoded
 * by the SDK's codec and routed to the monitor, and its answer read back as the server reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MonitorRequestsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ObjectMapper msgpack = new ObjectMapper(new MessagePackFactory());
    private final RequestRegistry registry = new RequestRegistry();
    private final JacksonMessageCodec codec = new JacksonMessageCodec(registry);
    private final BlockingQueue<Message> answers = new LinkedBlockingQueue<>();
    private final BlockingQueue<Message.Event> events = new LinkedBlockingQueue<>();
    private final MessageChannel channel = message -> {
        if (message instanceof Message.Event) {
            events.add((Message.Event) message);
        } else {
            answers.add(message);
        }
    };
    private final DefaultRequestRouter router = new DefaultRequestRouter(registry, channel);
    private final List<Monitor> monitors = new ArrayList<>();
    private int lastRequestId;

    @After
    public void stopMonitors() {
        for (Monitor monitor : monitors) {
            monitor.stop();
        }
    }

    @Test
    public void listsDirectoryAndReadsSizeAndContent() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(new FileTreeMonitor());
        File dir = new File(app.getFilesDir(), "visits");
        File file = write(new File(dir, "today.txt"), "Dr. Haddad 10:30");

        JsonNode files = ask("file-system.list-dir", Collections.singletonMap("path", dir.getPath())).get("files");
        assertEquals(1, files.size());
        assertEquals("today.txt", files.get(0).get("name").asText());
        assertEquals(file.length(), files.get(0).get("size").asLong());
        assertEquals(file.length(), ask("file-system.get-size", Collections.singletonMap("path", dir.getPath())).get("size").asLong());
        assertArrayEquals("Dr. Haddad 10:30".getBytes("UTF-8"),
                ask("file-system.download", Collections.singletonMap("path", file.getPath())).get("content").binaryValue());
    }

    @Test
    public void renamesAndDeletesFile() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        start(new FileTreeMonitor());
        File file = write(new File(app.getFilesDir(), "draft.txt"), "order");
        Map<String, Object> rename = new HashMap<>();
        rename.put("path", file.getPath());
        rename.put("name", "order.txt");

        assertTrue(ask("file-system.rename", rename).get("success").asBoolean());
        File renamed = new File(app.getFilesDir(), "order.txt");
        assertTrue(renamed.exists() && !file.exists());
        assertTrue(ask("file-system.delete", Collections.singletonMap("path", renamed.getPath())).get("success").asBoolean());
        assertFalse(renamed.exists());
        assertEquals("File does not exist", askForError("file-system.delete", Collections.singletonMap("path", renamed.getPath())));
    }

    @Test
    public void fileRequestWaitsForThePermissionHelper() throws Exception {
        start(new FileTreeMonitor());
        File dir = write(new File(app.getFilesDir(), "plans/week.txt"), "plan").getParentFile();
        route("file-system.list-dir", Collections.singletonMap("path", dir.getPath()));

        // The gate asks through PermissionActivity; the answer waits for the user's choice.
        Intent intent = startedActivity();
        assertEquals(PermissionActivity.class.getName(), intent.getComponent().getClassName());
        PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, intent).setup().get();
        assertTrue(answers.isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        answerPermission(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals("week.txt", answer().get("data").get("files").get(0).get("name").asText());
        assertTrue(activity.isFinishing());

        // Refused: the request is answered with an error.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        route("file-system.list-dir", Collections.singletonMap("path", dir.getPath()));
        answerPermission(Robolectric.buildActivity(PermissionActivity.class, startedActivity()).setup().get(),
                PackageManager.PERMISSION_DENIED);
        assertEquals("Required permission is missing", answer().get("error").asText());
    }

    @Test
    public void permissionRequestReachesTheOpenHelper() throws Exception {
        start(new FileTreeMonitor());
        PermissionActivity.startSettingsRequest(app, new SettingsRequest(android.R.string.ok, "Storage", Settings.ACTION_SETTINGS));
        ActivityController<PermissionActivity> helper = Robolectric.buildActivity(PermissionActivity.class, startedActivity()).setup();
        // The gate's request comes to the helper that is still open, through onNewIntent.
        route("file-system.list-dir", Collections.singletonMap("path", app.getFilesDir().getPath()));
        helper.newIntent(startedActivity());
        answerPermission(helper.get(), PackageManager.PERMISSION_DENIED);
        assertEquals("Required permission is missing", answer().get("error").asText());
    }

    @Test
    public void cancelledDeniedDialogStillDispatchesTheDenial() throws Exception {
        int[] denied = {0};
        PermissionListener listener = new PermissionListener() {
            @Override
            public void onGranted(PermissionResult result) {
            }

            @Override
            public void onDenied(int requestCode) {
                denied[0] = requestCode;
            }
        };
        PermissionManager.getInstance().addListener(listener);
        try {
            PermissionActivity.startPermissionRequest(app, new PermissionRequest("To list files", 7, Manifest.permission.READ_EXTERNAL_STORAGE));
            PermissionActivity activity = Robolectric.buildActivity(PermissionActivity.class, startedActivity()).setup().get();
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);
            answerPermission(activity, PackageManager.PERMISSION_DENIED);
            // Back or a tap outside the dialog that offers a retry.
            ShadowAlertDialog.getLatestAlertDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(7, denied[0]);
            assertTrue(activity.isFinishing());
        } finally {
            PermissionManager.getInstance().removeListener(listener);
        }
    }

    @Request("test.wait")
    public static final class WaitRequest {
    }

    @Test
    public void answersFifthRequestAndSurvivesHandlerThatThrowsAfterAnswering() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            router.subscribe(WaitRequest.class, (RequestHandler<WaitRequest>) (channelId, request, responder) -> {
                try {
                    release.await();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                responder.ok();
                throw new IllegalArgumentException("after answering");
            });
            for (int i = 0; i < 4; i++) {
                route("test.wait", Collections.emptyMap());
            }
            // All four handler threads are busy: the fifth request is answered with an error.
            askForError("test.wait", Collections.emptyMap());
            release.countDown();
            for (int i = 0; i < 4; i++) {
                assertTrue(answer().get("success").asBoolean());
            }
            // Each handler threw after answering; that must not escape and kill its pool thread.
            Thread.sleep(500);
            assertEquals(Collections.emptyList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
    }

    @Test
    public void permissionResultAnswersOnlyItsOwnRequest() throws Exception {
        start(new FileTreeMonitor());
        File dir = write(new File(app.getFilesDir(), "plans/week.txt"), "plan").getParentFile();
        route("file-system.list-dir", Collections.singletonMap("path", dir.getPath()));
        PermissionActivity read = Robolectric.buildActivity(PermissionActivity.class, startedActivity()).setup().get();

        // The write gate asks while the read request still waits: each result answers only its own request.
        route("file-system.delete", Collections.singletonMap("path", dir.getPath()));
        answerPermission(Robolectric.buildActivity(PermissionActivity.class, startedActivity()).setup().get(),
                PackageManager.PERMISSION_DENIED);
        assertEquals(lastRequestId, answer().get("requestId").asInt());
        answerPermission(read, PackageManager.PERMISSION_DENIED);
        assertEquals(lastRequestId - 1, answer().get("requestId").asInt());
    }

    @Test
    public void runsQueryOnAppDatabase() throws Exception {
        SQLiteDatabase db = new MedRepDatabaseHelper(app).getWritableDatabase();
        db.execSQL("INSERT INTO AcademicDegree (ID, Name, Void) VALUES (7, 'PhD', 0)");
        start(new SQLiteMonitor());

        String id = null;
        for (JsonNode database : ask("sqlite.get-databases", Collections.emptyMap()).get("databases")) {
            if (database.get("name").asText().equals("sbp_medrep.db")) {
                id = database.get("id").asText();
            }
        }
        assertNotNull("the app's database is not listed", id);
        Map<String, Object> query = new HashMap<>();
        query.put("database", id);
        query.put("query", "SELECT ID, Name FROM AcademicDegree WHERE Void = 0");
        JsonNode result = ask("sqlite.exec-query", query).get("result");
        assertEquals("[\"ID\",\"Name\"]", result.get("columns").toString());
        assertEquals("[[\"7\",\"PhD\"]]", result.get("rows").toString());

        query.put("query", "UPDATE AcademicDegree SET Name = 'MD' WHERE ID = 7");
        ask("sqlite.exec-query", query);
        try (Cursor cursor = db.rawQuery("SELECT Name FROM AcademicDegree WHERE ID = ?", new String[]{"7"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("MD", cursor.getString(0));
        }
        db.close();
    }

    @Test
    public void readsAndSetsSharedPreference() throws Exception {
        app.getSharedPreferences("rep_settings", Context.MODE_PRIVATE).edit().putString("territory", "North").commit();
        start(new SharedPreferencesMonitor(app));
        Map<String, Object> get = new HashMap<>();
        get.put("fileName", "rep_settings");
        get.put("key", "territory");
        JsonNode value = ask("shared-prefs.get-value", get).get("value");
        assertEquals("North", value.get("data").asText());
        assertEquals("string", value.get("type").asText());

        Map<String, Object> set = new HashMap<>(get);
        Map<String, Object> newValue = new HashMap<>();
        newValue.put("data", 12);
        newValue.put("type", "integer");
        set.put("key", "visitsPerDay");
        set.put("value", newValue);
        ask("shared-prefs.set-value", set);
        assertEquals(12, app.getSharedPreferences("rep_settings", Context.MODE_PRIVATE).getInt("visitsPerDay", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void takesScreenshotOfVisibleActivity() throws Exception {
        start(new ScreenshotMonitor());
        assertEquals("There is no Activity", askForError("screenshot.take", Collections.emptyMap()));

        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class);
        View content = new View(controller.get());
        content.setBackgroundColor(Color.BLUE);
        controller.get().setContentView(content);
        controller.setup();
        byte[] jpeg = ask("screenshot.take", Collections.emptyMap()).get("screenshot").binaryValue();
        Bitmap screenshot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(640, screenshot.getWidth());
        int pixel = screenshot.getPixel(320, screenshot.getHeight() / 2);
        assertTrue("not blue: " + Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60);

        // A small SurfaceView in the corner keeps to its corner.
        SurfaceView surface = new SurfaceView(controller.get());
        surface.setBackgroundColor(Color.RED);
        ((FrameLayout) content.getParent()).addView(surface, new FrameLayout.LayoutParams(40, 40));
        shadowOf(Looper.getMainLooper()).idle();
        jpeg = ask("screenshot.take", Collections.emptyMap()).get("screenshot").binaryValue();
        screenshot = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        pixel = screenshot.getPixel(320, screenshot.getHeight() / 2);
        assertTrue("not blue: " + Integer.toHexString(pixel), Color.blue(pixel) > 200 && Color.red(pixel) < 60);
    }

    @Test
    public void sendsLogLines() throws Exception {
        start(new LogMonitor());
        Logger.w("VisitSync", "2 visits not uploaded");
        JsonNode log = event("logs.log");
        assertEquals("VisitSync", log.get("tag").asText());
        assertEquals("2 visits not uploaded", log.get("message").asText());
        assertEquals("WARN", log.get("level").asText());
        assertEquals("USER", log.get("source").asText());

        // A logcat line in its default format, as the monitor's logcat reader parses it.
        LogEvent line = new LogParser((timestamp, level, pid, name, message) ->
                new LogEvent(timestamp, level, null, null, pid, name, message))
                .parse("03-04 09:15:02.120  4242  4250 E SyncTask: upload failed: timeout");
        assertEquals(LogLevel.ERROR, line.level);
        assertEquals(Integer.valueOf(4242), line.pid);
        assertEquals("SyncTask", line.tag);
        assertEquals("upload failed: timeout", line.message);
    }

    @Test
    public void stoppedReaderDeliversNoMoreLines() throws Exception {
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        ProcessReader reader = new ProcessReader();
        reader.startReading(new ProcessBuilder("sh", "-c", "echo first; sleep 1; echo second").start(), new ProcessReader.Listener() {
            @Override
            public void onRead(String line) {
                lines.add(line);
            }

            @Override
            public void onError(Throwable throwable) {
                lines.add("error");
            }
        });
        assertEquals("first", lines.poll(10, TimeUnit.SECONDS));
        reader.stopReading();
        assertNull(lines.poll(3, TimeUnit.SECONDS));
    }

    @Test
    public void sendsTheEventThatTheLogFilterReturns() throws Exception {
        LogMonitor monitor = new LogMonitor(event -> new LogEvent(event.timestamp, event.level, event.source,
                event.timeZone, event.pid, event.tag, "[hidden]"));
        start(monitor);
        // No logcat runs here: the line goes to the callback that the monitor gives its logcat.
        Constructor<?> callback = Class.forName(LogMonitor.class.getName() + "$LogcatCallback")
                .getDeclaredConstructor(LogMonitor.class);
        callback.setAccessible(true);
        Method onEvent = callback.getDeclaringClass().getDeclaredMethod("onEvent", LogEvent.class);
        onEvent.setAccessible(true);
        onEvent.invoke(callback.newInstance(monitor), new LogEvent(0, LogLevel.ERROR, null, null, 4242, "SyncTask", "token=abc"));
        assertEquals("[hidden]", event("logs.log").get("message").asText());
    }

    @Test
    public void countsEveryCoreOfATwelveCoreDevice() throws Exception {
        StringBuilder stat = new StringBuilder("cpu  120 0 60 900 12 0 0 0 0 0\n");
        for (int core = 0; core < 12; core++) {
            stat.append("cpu").append(core).append(" 10 0 5 75 1 0 0 0 0 0\n");
        }
        Constructor<?> make = Class.forName("com.cyrarix.sdk.monitors.performance.CpuDataReader").getDeclaredConstructor();
        make.setAccessible(true);
        Object reader = make.newInstance();
        File files = app.getFilesDir();
        setField(reader, "statReader", new TextFileReader(write(new File(files, "stat"), stat.toString()).getPath()));
        setField(reader, "processStatReader", new TextFileReader(
                write(new File(files, "pstat"), "42 (app) S 1 0 0 0 0 0 0 0 0 0 7 3 0 0 20 0\n").getPath()));
        Method read = reader.getClass().getDeclaredMethod("read");
        read.setAccessible(true);
        assertEquals(12, msgpack.valueToTree(read.invoke(reader)).get("coreCount").asInt());
    }

    @Test
    public void mocksLocationAtNoonTimestamp() {
        MockLocationRequest mock = new MockLocationRequest();
        mock.date = "2026-03-04 12:30:00 +0000";
        assertEquals(1772627400000L, mock.createMockLocation("gps").getTime());
    }

    @Test
    public void seesHttpCallMadeThroughOkHttp() throws Exception {
        start(new HttpMonitor());
        char[] large = new char[300 * 1024];
        Arrays.fill(large, 'x');
        MockWebServer backend = new MockWebServer();
        backend.enqueue(new MockResponse().setBody(new String(large)).setHeader("Content-Type", "text/plain"));
        backend.start();
        try {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new CyraRixOkHttp3Interceptor()).build();
            try (Response response = client.newCall(new okhttp3.Request.Builder().url(backend.url("/visits")).build()).execute()) {
                assertEquals(large.length, response.body().string().length());
            }
        } finally {
            backend.shutdown();
        }

        JsonNode request = event("http.request").get("request");
        assertEquals(backend.url("/visits").toString(), request.get("url").asText());
        assertEquals("GET", request.get("method").asText());
        // A body this large waits in the cache; the event comes without it.
        JsonNode response = event("http.response");
        assertTrue(response.get("bodyCached").asBoolean());
        assertEquals(200, response.get("response").get("code").asInt());
        Map<String, Object> getBody = new HashMap<>();
        getBody.put("requestUid", request.get("uid").asText());
        getBody.put("type", "response");
        assertEquals(large.length, ask("http.get-body", getBody).get("body").binaryValue().length);
    }

    @Test
    public void asyncCallWhoseBodyBreaksGetsOnFailure() throws Exception {
        MockWebServer backend = new MockWebServer();
        backend.enqueue(new MockResponse().setBody("visits").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        backend.start();
        BlockingQueue<Object> outcome = new LinkedBlockingQueue<>();
        try {
            OkHttp3Instrument.enqueue(new OkHttpClient().newCall(new okhttp3.Request.Builder().url(backend.url("/visits")).build()),
                    new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            outcome.add(e);
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            outcome.add(response);
                        }
                    });
            assertTrue(outcome.poll(10, TimeUnit.SECONDS) instanceof IOException);
        } finally {
            backend.shutdown();
        }
    }

    @Test
    public void readsEnvironmentInfoOverTheSessionSocket() throws Exception {
        InspectionServer server = new InspectionServer("test-key", "environment.get-env-info", Collections.emptyMap());
        server.start(0);
        try {
            new Builder(app, "test-key", server.baseUrl()).addMonitor(new EnvironmentMonitor(app)).build();
            JsonNode answer = server.takeAnswer(30, TimeUnit.SECONDS);
            assertNotNull("no answer came back", answer);
            assertTrue(answer.toString(), answer.get("success").asBoolean());
            JsonNode info = answer.get("data");
            assertEquals(app.getPackageName(), info.get("manifest_info").get("package_name").asText());
            assertEquals(android.os.Build.VERSION.SDK_INT, info.get("general_info").get("api_level").asInt());
            assertEquals(android.os.Build.MODEL, info.get("hardware_info").get("model").asText());
            assertTrue(info.get("ssl_info").get("protocols").size() > 0);
        } finally {
            server.shutdown();
        }
    }

    private void start(Monitor monitor) {
        EventSender eventSender = new EventSender(channel);
        monitor.initialize(app, router, eventSender, new EventSamplingScheduler(eventSender),
                new FileCacheFactory(app).make(monitor.getId()));
        monitor.setup();
        monitor.start();
        monitors.add(monitor);
    }

    private static File write(File file, String content) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream output = new FileOutputStream(file)) {
            output.write(content.getBytes("UTF-8"));
        }
        return file;
    }

    private static void setField(Object target, String name, Object value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    /** Frames the request as the stand-in server does and routes what the SDK's codec makes of it. */
    private void route(String requestId, Object data) throws Exception {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("id", requestId);
        request.put("payload", new RequestPayload<>(++lastRequestId, data));
        byte[] body = msgpack.writeValueAsBytes(request);
        Packet packet = new Packet(Message.TYPE_REQUEST, body.length, (byte) 0, body, new int[]{InspectionServer.CHANNEL_ID});
        router.routeRequest((Message.Request) codec.deserialize(packet));
    }

    /** The next answer envelope {requestId, success, data, error}, as the server reads it. */
    private JsonNode answer() throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            // Handlers that draw or wait for the UI thread need the main looper to run.
            shadowOf(Looper.getMainLooper()).idle();
            Message message = answers.poll(10, TimeUnit.MILLISECONDS);
            if (message != null) {
                return msgpack.readTree(codec.serialize(message).payload);
            }
        }
        fail("no answer");
        return null;
    }

    private JsonNode ask(String requestId, Object data) throws Exception {
        route(requestId, data);
        JsonNode answer = answer();
        assertTrue(requestId + ": " + answer, answer.get("success").asBoolean());
        assertEquals(lastRequestId, answer.get("requestId").asInt());
        return answer.get("data");
    }

    private String askForError(String requestId, Object data) throws Exception {
        route(requestId, data);
        JsonNode answer = answer();
        assertFalse(answer.get("success").asBoolean());
        return answer.get("error").asText();
    }

    /**
     * The next activity that the SDK started, from whatever thread; the platform's own permission
     * dialog (no component) is passed over.
     */
    private Intent startedActivity() throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                return intent;
            }
        }
        fail("no activity started");
        return null;
    }

    /** The user's answer to what the activity asked for, under the code it asked with. */
    private static void answerPermission(PermissionActivity activity, int result) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{result});
    }

    /** The payload of the next event with this id, as the server reads it. */
    private JsonNode event(String id) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; ) {
            Message.Event event = events.poll(10, TimeUnit.MILLISECONDS);
            if (event != null && event.id.equals(id)) {
                return msgpack.readTree(codec.serialize(event).payload);
            }
        }
        fail("no event " + id);
        return null;
    }
}

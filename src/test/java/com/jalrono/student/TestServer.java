package com.jalrono.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import butterknife.internal.DebouncingOnClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement (stubs/server) once for the whole test run, on a free loopback
 * port, and points the app at it through the system property student.api.
 */
public final class TestServer {

    private static final OkHttpClient HTTP = new OkHttpClient();

    private TestServer() {
    }

    public static synchronized String start() throws Exception {
        String base = System.getProperty("student.api");
        if (base != null) {
            return base;
        }
        String classes = System.getProperty("student.server.classes", "target/server-classes");
        ProcessBuilder builder = new ProcessBuilder(
                new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", classes, "stubserver.Server", "--port", "0");
        builder.redirectErrorStream(true);
        final Process process = builder.start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        final BufferedReader reader = new BufferedReader(
                new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null && !line.startsWith("LISTENING ")) {
            System.out.println("[server] " + line);
        }
        if (line == null) {
            throw new IllegalStateException("the backend replacement did not start");
        }
        base = "http://127.0.0.1:" + line.substring("LISTENING ".length()).trim();
        Thread log = new Thread(() -> {
            try {
                String l;
                while ((l = reader.readLine()) != null) {
                    System.out.println("[server] " + l);
                }
            } catch (Exception ignored) {
            }
        });
        log.setDaemon(true);
        log.start();
        System.setProperty("student.api", base);
        return base;
    }

    /** Called before each test: the backend runs and the app starts as a guest. */
    public static void fresh() throws Exception {
        start();
        AccountHelper.logout();
        // ButterKnife's click debounce is re-enabled by a task on the main looper, which a test
        // that ends right after a click never runs; the flag is static, so later tests would
        // lose every click.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** The body of a GET on the backend replacement, e.g. "/debug/sms/13700000001" for an SMS code. */
    public static String get(String path) throws Exception {
        try (Response response = HTTP.newCall(new Request.Builder().url(start() + path).build()).execute()) {
            return response.body().string().trim();
        }
    }

    /**
     * The body of a request to the backend, which must answer this status. The token goes as
     * "Bearer" (null: the logged-in user's, if any); a String body starting with { goes as JSON,
     * another as a form, a RequestBody as it is.
     */
    public static String request(int status, String method, String path, String token, Object body) throws Exception {
        if (body instanceof String) {
            body = RequestBody.create(MediaType.parse(((String) body).startsWith("{")
                    ? "application/json" : "application/x-www-form-urlencoded"), (String) body);
        }
        Request.Builder request = new Request.Builder().url(start() + path).method(method, (RequestBody) body);
        if (token != null || AccountHelper.isLogin()) {
            request.header("Authorization", "Bearer " + (token != null ? token : AccountHelper.getToken()));
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String text = response.body().string();
            assertEquals(method + " " + path + ": " + text, status, response.code());
            return text;
        }
    }

    /** The JSON of a request with the logged-in user's token that the backend answers with 200. */
    public static JsonElement json(String method, String path, Object body) throws Exception {
        return new JsonParser().parse(request(200, method, path, null, body));
    }

    /** The SMS code the backend sent to this mobile last. */
    public static String smsCode(String mobile) throws Exception {
        return new JsonParser().parse(get("/debug/sms/" + mobile)).getAsJsonObject().get("code").getAsString();
    }

    /** Registers an account of the test's own on the backend (password 123456), with an SMS code to its mobile. */
    public static void register(String name, String mobile) throws Exception {
        request(200, "GET", "/v1/user/send-code/" + mobile, null, null);
        request(200, "POST", "/v2/user", null, "user_login_name=" + name + "&user_mobile=" + mobile + "&sms_code=" + smsCode(mobile)
                + "&password=123456&user_full_name=test&student_visitor_sex=2&mobile_type=1");
    }

    /** Logs in an account of the test's own (password 123456), registered the first time in this JVM. */
    public static void loginOwn(String name, String mobile) throws Exception {
        if (System.getProperty("student.user." + name) == null) {
            register(name, mobile);
            System.setProperty("student.user." + name, mobile);
        }
        login(name, "123456");
    }

    /** Logs in through LoginActivity as a user would (seed users: xiaoming / 123456, xiaohong / 123456). */
    public static void login(String name, String password) throws Exception {
        start();
        AccountHelper.logout();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_user_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        waitFor(AccountHelper::isLogin);
    }

    /** Runs the main looper until the condition holds (network answers arrive on other threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes no second click until it has). */
    public static void tap(View view) {
        view.performClick();
        waitFor(() -> true);
    }

    /** Taps the view showing this text in the latest dialog. */
    public static void tapInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull("no " + text + " in the dialog", view);
        tap(view);
    }

    /** The first view under root showing exactly this text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Runs the main looper until the latest toast shows this text. */
    public static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The activity started next, checked for its class, created and shown. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The WebView has loaded its page (WebView runs no page under Robolectric): the page's client hears it.
     * Returns what the WebView loaded last then (the script the client runs on the page).
     */
    public static String pageLoaded(WebView web) {
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        waitFor(() -> true);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** What the page's script sends: jsObject.postMessage('{"act":..,"params":..}'), params a string or JSON. */
    public static void postMessage(WebView web, String act, Object params) throws Exception {
        JsonObject msg = new JsonObject();
        msg.addProperty("act", act);
        msg.add("params", params instanceof JsonElement ? (JsonElement) params : new JsonPrimitive(String.valueOf(params)));
        Object bridge = shadowOf(web).getJavascriptInterface("jsObject");
        bridge.getClass().getMethod("postMessage", String.class).invoke(bridge, msg.toString());
        waitFor(() -> true);
    }

    /** Points the app at a loopback port where nothing listens until closed: its requests fail as on a lost network. */
    public static AutoCloseable offline() throws Exception {
        String api = start();
        System.setProperty("student.api", "http://127.0.0.1:1");
        return () -> System.setProperty("student.api", api);
    }

    /**
     * A slow network: the app's requests go to a loopback port of the test until the first one
     * has come in, which is answered only when the test says.
     */
    public static final class LateAnswer implements AutoCloseable {
        private final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        private final String api = System.getProperty("student.api");
        private final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        private final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        private Socket call;

        public LateAnswer() throws IOException {
            System.setProperty("student.api", "http://127.0.0.1:" + server.getLocalPort());
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        }

        /** Waits for the app's request; later requests go to the backend again. */
        public void taken() throws IOException {
            server.setSoTimeout(20000);
            call = server.accept();
            System.setProperty("student.api", api);
        }

        /** Answers 200 with this body, lets the app handle it, and fails if that crashed the app. */
        public void answer(String text) throws IOException {
            byte[] body = text.getBytes(StandardCharsets.UTF_8);
            OutputStream out = call.getOutputStream();
            out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
            out.write(body);
            call.shutdownOutput();
            call.setSoTimeout(20000);
            while (call.getInputStream().read() >= 0) {
                // the app reads the answer and hangs up
            }
            long end = System.nanoTime() + 300_000_000L;
            waitFor(() -> System.nanoTime() > end);
            if (!crashes.isEmpty()) {
                throw new AssertionError("the app crashed", crashes.get(0));
            }
        }

        @Override
        public void close() throws IOException {
            System.setProperty("student.api", api);
            Thread.setDefaultUncaughtExceptionHandler(handler);
            if (call != null) {
                call.close();
            }
            server.close();
        }
    }
}

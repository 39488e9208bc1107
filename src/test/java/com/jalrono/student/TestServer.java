package com.jalrono.student;

import android.os.Looper;
import android.widget.EditText;

import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.LoginActivity;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend replacement (stubs/server) once for the whole test run, on a free loopback
 * port, and points the app at it through the system property student.api.
 */
public final class TestServer {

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
        HttpURLConnection connection = (HttpURLConnection) new URL(start() + path).openConnection();
        InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            StringBuilder body = new StringBuilder();
            for (String l; (l = reader.readLine()) != null; ) {
                body.append(l).append('\n');
            }
            return body.toString().trim();
        }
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
}

package com.jalrono.student.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** What the account tests do as a user would: open screens, type, tap, read codes and toasts. */
final class AccountSteps {

    private AccountSteps() {
    }

    /** The activity that {@code from} started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Settings as the app opens it: the profile tab's 设置 row. */
    static Activity settings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.main_tab_user);
        tap(main, R.id.rl_setting);
        Activity settings = next(main, SimpleBackActivity.class);
        TestServer.waitFor(() -> settings.findViewById(R.id.rl_logout) != null);
        return settings;
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A tap, then the main looper runs (ButterKnife takes no second click until it has). */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestServer.waitFor(() -> true);
    }

    static void waitToast(String text) {
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the SMS button, waits for the send and answers the code the backend made. */
    static String smsCode(Activity activity, int button, String mobile) throws Exception {
        tap(activity, button);
        waitToast("验证码发送成功");
        return code(mobile);
    }

    private static String code(String mobile) throws Exception {
        return new JsonParser().parse(TestServer.get("/debug/sms/" + mobile)).getAsJsonObject().get("code").getAsString();
    }

    /** Confirms the latest option picker with the given position picked in each of its lists. */
    static void pick(int... positions) {
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        List<View> lists = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), lists, null);
        for (int i = 0; i < positions.length; i++) {
            ((ListView) lists.get(i)).performItemClick(null, positions[i], positions[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> true);
    }

    /** Taps the view with this text in the latest dialog. */
    static void tapInDialog(String text) {
        List<View> found = new ArrayList<>();
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), found, text);
        found.get(0).performClick();
        TestServer.waitFor(() -> true);
    }

    /** The list views, or with a text the text views showing it, under a view. */
    private static void collect(View view, List<View> found, String text) {
        if (text == null ? view instanceof ListView
                : view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found, text);
            }
        }
    }

    /** An account of the test's own (password 123456), registered on the backend directly. */
    static void register(String name, String mobile) throws Exception {
        assertEquals(200, http("GET", "/v1/user/send-code/" + mobile, null, null));
        assertEquals(200, http("POST", "/v2/user", null, "user_login_name=" + name + "&user_mobile=" + mobile
                + "&sms_code=" + code(mobile) + "&password=123456&user_full_name=test&student_visitor_sex=2&mobile_type=1"));
    }

    /** The status of a request to the backend, with a token when one is given. */
    static int http(String method, String path, String token, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(TestServer.start() + path).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        int status = connection.getResponseCode();
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        if (in != null) {
            in.close();
        }
        return status;
    }
}

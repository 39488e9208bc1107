package com.jalrono.student.capture;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrono.student.TestServer;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.bean.UserRegModel;
import com.loopj.android.http.TextHttpResponseHandler;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the capture and photo-search tests do as a user would, and the pictures they make. */
public final class CaptureSteps {

    private static final String MOBILE = "13955500001";

    private CaptureSteps() {
    }

    /** A picture drawn as a JPEG: large black text on white, or plain dark grey when text is null. */
    public static File picture(File file, int width, int height, String text) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(text == null ? Color.DKGRAY : Color.WHITE);
        if (text != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(height / 4f);
            canvas.drawText(text, width / 20f, height * 0.6f, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** The activity started next, checked for its class, created and shown. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Taps the view and lets the main thread run what the tap posted (ButterKnife ignores a second tap until then). */
    public static void tap(View view) {
        view.performClick();
        TestServer.waitFor(() -> true);
    }

    /** Taps the view showing this text in the latest dialog. */
    public static void tapInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = find(dialog.getWindow().getDecorView(), text);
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

    /** Runs one of the app's requests and waits for the body (prefixed "failure" when it failed). */
    public static String call(Consumer<TextHttpResponseHandler> request) {
        final String[] body = new String[1];
        request.accept(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int status, Header[] headers, String response, Throwable throwable) {
                body[0] = "failure " + status + " " + response;
            }

            @Override
            public void onSuccess(int status, Header[] headers, String response) {
                body[0] = response;
            }
        });
        TestServer.waitFor(() -> body[0] != null);
        return body[0];
    }

    /** A GET on the backend through the app's client, with the logged-in user's token. */
    public static String fetch(String path) {
        return call(handler -> ApiHttpClient.get(System.getProperty("student.api") + path, handler));
    }

    /** Logs in as these tests' own account (capture01 / 123456), registered on first use. */
    public static void loginOwnUser() throws Exception {
        TestServer.start();
        if (System.getProperty("capture.user") == null) {
            TestServer.get("/v1/user/send-code/" + MOBILE);
            UserRegModel model = new UserRegModel();
            model.user_login_name = "capture01";
            model.user_mobile = MOBILE;
            model.password = "123456";
            model.user_full_name = "拍照测试";
            model.student_visitor_sex = 1;
            model.sms_code = TestServer.get("/debug/sms/" + MOBILE).replaceAll("(?s).*\"code\"\\s*:\\s*\"?(\\d+).*", "$1");
            String body = call(handler -> OSChinaApi.reg(model, handler));
            assertFalse(body, body.startsWith("failure"));
            System.setProperty("capture.user", "capture01");
        }
        TestServer.login("capture01", "123456");
    }
}

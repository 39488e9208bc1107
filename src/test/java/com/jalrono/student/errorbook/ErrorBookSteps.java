package com.jalrono.student.errorbook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.bean.SimpleBackPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the error-book tests do: open the main screen's tabs and the pages they lead to, stand in
 * for the asset pages (their requests to the backend and their calls to jsObject), and make the
 * data a test needs through the backend as the app's other screens would.
 */
final class ErrorBookSteps {

    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private ErrorBookSteps() {
    }

    /** The body of a request to the backend with the logged-in user's token; fails on a non-2xx answer. */
    static JsonElement call(String method, String path, RequestBody body) throws Exception {
        Request.Builder request = new Request.Builder().url(TestServer.start() + path).method(method, body);
        if (AccountHelper.isLogin()) {
            request.header("Authorization", "Bearer " + AccountHelper.getToken());
        }
        try (Response response = HTTP.newCall(request.build()).execute()) {
            String text = response.body().string();
            assertEquals(method + " " + path + ": " + text, 2, response.code() / 100);
            return new JsonParser().parse(text);
        }
    }

    /** The ids (under idKey) of the rows a list request of an asset page answers, joined by commas. */
    static String ids(String path, String idKey) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (JsonElement row : call("GET", path, null).getAsJsonArray()) {
            ids.append(ids.length() == 0 ? "" : ",").append(row.getAsJsonObject().get(idKey).getAsString());
        }
        return ids.toString();
    }

    /**
     * Logs in an account of the test's own (password 123456), registered on the backend the first
     * time (with the SMS code from its debug path).
     */
    static void loginOwn(String name, String mobile) throws Exception {
        if (System.getProperty("errorbook.user." + name) == null) {
            call("GET", "/v1/user/send-code/" + mobile, null);
            String code = new JsonParser().parse(TestServer.get("/debug/sms/" + mobile)).getAsJsonObject().get("code").getAsString();
            call("POST", "/v2/user", new FormBody.Builder().add("user_login_name", name).add("user_mobile", mobile)
                    .add("sms_code", code).add("password", "123456").add("user_full_name", "测试")
                    .add("student_visitor_sex", "1").add("mobile_type", "1").build());
            System.setProperty("errorbook.user." + name, "1");
        }
        TestServer.login(name, "123456");
    }

    /** A 数学 error-book entry of the logged-in user, posted as WrongCollectActivity posts it: two question photos, one answer photo. */
    static JsonObject newBook() throws Exception {
        byte[] png;
        try (Response response = HTTP.newCall(new Request.Builder().url(TestServer.start() + "/error-book/1/90101/c1.png").build()).execute()) {
            png = response.body().bytes();
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("subject_parent_id", "3").addFormDataPart("error_question_book_proficiency", "2")
                .addFormDataPart("error_question_book_group_id", "0");
        for (String image : new String[]{"content_img[0]", "content_img[1]", "answer_img[0]"}) {
            for (String kind : new String[]{"[processing]", "[original]"}) {
                form.addFormDataPart("error_question_book_" + image + kind, "q.png", RequestBody.create(MediaType.parse("image/png"), png));
            }
        }
        return call("POST", "/v1/error-book", form.build()).getAsJsonObject();
    }

    /** A practice error of the logged-in user in 数学: an exercise on 两位数加法 handed in with a wrong answer. */
    static void newPracticeError() throws Exception {
        JsonObject exercise = call("POST", "/v1/exercise", new FormBody.Builder().add("subject_id", "3")
                .add("knowledge_id[]", "101").build()).getAsJsonObject();
        JsonArray smalls = new JsonArray();
        for (JsonElement section : exercise.getAsJsonArray("exercise")) {
            for (JsonElement question : section.getAsJsonObject().getAsJsonArray("question")) {
                for (JsonElement small : question.getAsJsonObject().getAsJsonArray("exercise_question_small")) {
                    JsonObject answer = new JsonObject();
                    answer.add("exercise_question_small_id", small.getAsJsonObject().get("exercise_question_small_id"));
                    answer.add("exercise_question_small_answer", new JsonParser().parse("[\"D\"]"));
                    smalls.add(answer);
                }
            }
        }
        String body = "{\"exercise_id\":" + exercise.get("exercise_id") + ",\"exercise_actual_time\":0.1,"
                + "\"exercise\":[{\"question\":[{\"question_small\":" + smalls + "}]}]}";
        call("POST", "/v1/exercise/submit", RequestBody.create(MediaType.parse("application/json"), body));
    }

    /**
     * Opens the main screen's tab, waits until the 12 subject tiles show the names and counts
     * (countKey) that countsPath answers, taps the tile at position and returns the page it opens.
     */
    static SimpleBackActivity tapTile(int tab, String countsPath, String countKey, int position) throws Exception {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        click(main.findViewById(tab));
        JsonArray counts = call("GET", countsPath, null).getAsJsonArray();
        TestServer.waitFor(() -> main.findViewById(R.id.gv_subject) != null);
        GridView grid = (GridView) main.findViewById(R.id.gv_subject);
        TestServer.waitFor(() -> {
            for (int i = 0; i < 12; i++) {
                JsonObject subject = counts.get(i).getAsJsonObject();
                String label = subject.get("subject_parent_name").getAsString() + "/" + subject.get(countKey).getAsString();
                if (!label.equals(((Map<?, ?>) grid.getAdapter().getItem(i)).get("itemText"))) {
                    return false;
                }
            }
            return true;
        });
        grid.performItemClick(null, position, position);
        return (SimpleBackActivity) next(main);
    }

    /**
     * A tap, then the main looper runs what it posted (ButterKnife's click debouncing re-enables
     * clicks, app-wide, only from a posted task).
     */
    static void click(View view) {
        view.performClick();
        TestServer.waitFor(() -> true);
    }

    /** The activity that {@code from} started last, created and shown. */
    static Activity next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return open(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent));
    }

    private static <T extends Activity> T open(ActivityController<T> controller) {
        OPEN.add(controller);
        return controller.setup().get();
    }

    /**
     * Closes the screens a test opened, as leaving them would (a page left open stays subscribed
     * to the app-wide EventBus and would answer the next test's print events too).
     */
    static void closeAll() {
        for (ActivityController<?> controller : OPEN) {
            controller.pause().stop().destroy();
        }
        OPEN.clear();
    }

    static Bundle args(Activity page) {
        return page.getIntent().getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS);
    }

    static SimpleBackPage page(Activity page) {
        return SimpleBackPage.getPageByValue(page.getIntent().getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
    }

    /** The WebView's page has loaded (WebView runs no page under Robolectric). */
    static void pageFinished(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
        TestServer.waitFor(() -> true);
    }

    /** The page's jsObject.postMessage('{"act":..,"params":..}'), as the page's sendAct makes it. */
    static void postMessage(WebView webView, String act, String params) throws Exception {
        Object jsObject = shadowOf(webView).getJavascriptInterface("jsObject");
        Method post = jsObject.getClass().getMethod("postMessage", String.class);
        JsonObject msg = new JsonObject();
        msg.addProperty("act", act);
        msg.addProperty("params", params);
        post.invoke(jsObject, msg.toString());
        TestServer.waitFor(() -> true);
    }

    /** A share target for Word files, labelled as the app expects WPS Office. */
    static void installWps() {
        Application app = RuntimeEnvironment.getApplication();
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "cn.wps.moffice_eng";
        info.activityInfo.name = "cn.wps.moffice.ShareActivity";
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = info.activityInfo.packageName;
        info.activityInfo.applicationInfo.nonLocalizedLabel = "WPS Office";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("application/msword"), info);
    }

    /** The first view of the type under root. */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text of a saved .docx (its word/document.xml). */
    static String docx(File file) throws Exception {
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(file))) {
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                if (entry.getName().equals("word/document.xml")) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = zip.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    return out.toString("UTF-8");
                }
            }
        }
        return "";
    }
}

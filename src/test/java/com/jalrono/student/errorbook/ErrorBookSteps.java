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
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.bean.SimpleBackPage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the error-book tests do: open the main screen's tabs and the pages they lead to, stand in
 * for the asset pages' requests to the backend, and make the data a test needs through the
 * backend as the app's other screens would.
 */
final class ErrorBookSteps {

    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private ErrorBookSteps() {
    }

    /** The ids (under idKey) of the rows a list request of an asset page answers, joined by commas. */
    static String ids(String path, String idKey) throws Exception {
        StringBuilder ids = new StringBuilder();
        for (JsonElement row : TestServer.json("GET", path, null).getAsJsonArray()) {
            ids.append(ids.length() == 0 ? "" : ",").append(row.getAsJsonObject().get(idKey).getAsString());
        }
        return ids.toString();
    }

    /** A 数学 error-book entry of the logged-in user, posted as WrongCollectActivity posts it: two question photos, one answer photo. */
    static JsonObject newBook() throws Exception {
        byte[] png;
        try (InputStream in = new URL(TestServer.start() + "/error-book/1/90101/c1.png").openStream()) {
            png = in.readAllBytes();
        }
        MultipartBody.Builder form = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("subject_parent_id", "3").addFormDataPart("error_question_book_proficiency", "2")
                .addFormDataPart("error_question_book_group_id", "0");
        for (String image : new String[]{"content_img[0]", "content_img[1]", "answer_img[0]"}) {
            for (String kind : new String[]{"[processing]", "[original]"}) {
                form.addFormDataPart("error_question_book_" + image + kind, "q.png", RequestBody.create(MediaType.parse("image/png"), png));
            }
        }
        return TestServer.json("POST", "/v1/error-book", form.build()).getAsJsonObject();
    }

    /** A practice error of the logged-in user in 数学: an exercise on 两位数加法 handed in with a wrong answer. */
    static void newPracticeError() throws Exception {
        JsonObject exercise = TestServer.json("POST", "/v1/exercise", new FormBody.Builder().add("subject_id", "2")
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
        TestServer.json("POST", "/v1/exercise/submit", body);
    }

    /**
     * Opens the main screen's tab, waits until the 12 subject tiles show the names and counts
     * (countKey) that countsPath answers, taps the tile at position and returns the page it opens.
     */
    static SimpleBackActivity tapTile(int tab, String countsPath, String countKey, int position) throws Exception {
        return tapTile(tab, countsPath, countKey, position, () -> null);
    }

    /** As tapTile, with beforeTap done once the tiles show their counts. */
    static SimpleBackActivity tapTile(int tab, String countsPath, String countKey, int position, Callable<?> beforeTap)
            throws Exception {
        MainActivity main = open(Robolectric.buildActivity(MainActivity.class));
        TestServer.tap(main.findViewById(tab));
        JsonArray counts = TestServer.json("GET", countsPath, null).getAsJsonArray();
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
        beforeTap.call();
        grid.performItemClick(null, position, position);
        return (SimpleBackActivity) next(main);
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

    /** Leaves a screen a test opened, as Back would: it pauses, stops and is destroyed. */
    static void leave(Activity activity) {
        for (ActivityController<?> controller : new ArrayList<>(OPEN)) {
            if (controller.get() == activity) {
                controller.pause().stop().destroy();
                OPEN.remove(controller);
            }
        }
    }

    /** Ends the app's login on the backend (as when it runs out there); the app still holds its token. */
    static Object endSession() throws Exception {
        return TestServer.json("POST", "/v1/auth/logout", "");
    }

    /** A photo file on the phone (a PNG the backend serves). */
    static File photo() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        try (InputStream in = new URL(TestServer.start() + "/error-book/1/90101/c1.png").openStream()) {
            Files.copy(in, photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return photo;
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

/*
 * Robolectric tests drive the homework screens against the backend that TestServer exposes. Each
 * test logs in, opens a screen from the main activity or through UIHelper.showSimpleBack, and then
 * checks the Intent extras, views, dialogs, toasts and WebView URLs that follow. The web pages'
 * scripts never run here, so the tests play their part: postMessage delivers each callback a page
 * would post, and request or json sends the backend call the page would make. Shared helpers reach
 * the list (homeworkFromProfile, rows), open a page with its lifecycle controller (page), move the
 * main looper's clock (elapse) and confirm a hand-in (handIn).
 */
package com.jalrono.student.homework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.fragment.BrowserFragment;
import com.jalrono.student.app.fragment.HomeworkPracticeDetailFragment;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.capture.CaptureSteps;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.media.SelectImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static com.jalrono.student.TestServer.pageLoaded;
import static com.jalrono.student.TestServer.postMessage;
import static com.jalrono.student.TestServer.request;
import static com.jalrono.student.profile.Screens.click;
import static com.jalrono.student.profile.Screens.clickText;
import static com.jalrono.student.profile.Screens.idle;
import static com.jalrono.student.profile.Screens.latestDialog;
import static com.jalrono.student.profile.Screens.mainScreen;
import static com.jalrono.student.profile.Screens.profileTab;
import static com.jalrono.student.profile.Screens.shows;
import static com.jalrono.student.profile.Screens.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After-class homework (J45-J47): the list, an exam done in exam.html, its report, an offline exam's
 * answer-sheet photos, and the pages they rest on. The exam handed in and the sheet uploaded are the
 * seed user xiaoqiang's (exam students 90006, 90007); xiaoming's stay as seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest {

    /**
     * JUnit runs this before every test method, so each test starts right after TestServer.fresh()
     * and not from what an earlier test handed in or uploaded.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    /** The homework list from the 我的 tab, once its rows are in. */
    private static Activity homeworkFromProfile() {
        ActivityController<MainActivity> main = profileTab();
        // The row click starts the list screen, and rows() picks that SimpleBackActivity up as the
        // activity just started.
        click(main, R.id.lay_exercise);
        return rows();
    }

    /** The homework list just started, once its rows are in. */
    private static Activity rows() {
        Activity list = started(SimpleBackActivity.class);
        // The wait ends once a row label is on screen, which means the backend's list has been
        // bound. Clicking row buttons before that point would find nothing to click.
        TestServer.waitFor(() -> shows(list.getWindow().getDecorView(), "答题方式：APP"));
        return list;
    }

    /**
     * Fails unless the intent's page extra equals page.getValue(). A missing extra reads as 0, so
     * it also fails for any page whose value is not 0. On success it returns the args bundle the
     * page will receive.
     */
    private static Bundle args(Intent intent, SimpleBackPage page) {
        assertEquals(page.getValue(), intent.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        return intent.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS);
    }

    @Test
    public void listRowsOpenPracticeOrReportByTheirState() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity list = homeworkFromProfile();
        View rows = list.getWindow().getDecorView();
        assertTrue(shows(rows, "第3讲课后练习") && shows(rows, "修改答卷"));

        // Each click records one started intent and getNextStartedActivity takes it off the queue.
        // The three checks therefore read the intents in click order: practice for 90001, report
        // for 90002, answer sheet for 90003.
        clickText(rows, "开始练习");
        assertEquals(90001, args(shadowOf(list).getNextStartedActivity(), SimpleBackPage.HomeworkPractice).getInt("exam_student_id"));
        clickText(rows, "查看报告");
        Bundle report = args(shadowOf(list).getNextStartedActivity(), SimpleBackPage.HomeworkPracticeDetail);
        assertEquals(90002, report.getInt("exam_student_id"));
        // The report page is also handed the answer type. Here it is 1, which is then passed on to
        // the page's setToken call.
        assertEquals(1, report.getInt("exam_answer_type"));
        clickText(rows, "修改答卷");
        assertEquals(90003, args(shadowOf(list).getNextStartedActivity(), SimpleBackPage.AnswerSheet).getInt("exam_student_id"));
    }

    @Test
    public void anAnswerSheetPhotoIsAddedListedAndDeleted() throws Exception {
        TestServer.login("xiaoqiang", "123456");
        MainActivity main = mainScreen().get();
        // This test reaches the list from the main screen's tv_after_exec view, not from the
        // profile tab.
        main.findViewById(R.id.tv_after_exec).performClick();
        clickText(rows().getWindow().getDecorView(), "上传答卷");
        Activity sheet = started(SimpleBackActivity.class);
        RecyclerView photos = sheet.findViewById(R.id.recyclerView);
        // Tapping add starts SelectImageActivity, which in turn starts an activity for its result.
        TestServer.tap(sheet.findViewById(R.id.btn_add));
        SelectImageActivity picker = started(SelectImageActivity.class);
        // Writes a 300×400 picture into the picker's cache directory. It is the file the simulated
        // pick returns.
        File photo = CaptureSteps.picture(new File(picker.getCacheDir(), "sheet.jpg"), 300, 400, null);
        // Hands the pending for-result request a RESULT_OK answer whose data is the file's Uri, as
        // if the user had picked that photo.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        // The upload runs asynchronously, so the test waits until the sheet's adapter holds
        // exactly one photo.
        TestServer.waitFor(() -> photos.getAdapter().getItemCount() == 1);
        String path = sheetPhotos().get(0).getAsJsonObject().get("exam_student_img_url").getAsString();
        // The backend lists the photo under a path relative to the server base. Comparing the
        // downloaded byte count with the file's size shows the whole file arrived. The
        // try-with-resources block closes the stream.
        try (InputStream in = new URL(TestServer.start() + "/" + path).openStream()) {
            assertEquals(Files.size(photo.toPath()), in.readAllBytes().length);
        }

        // Opening the list again must now show the edit-sheet label on the row, because the sheet
        // has a photo.
        main.findViewById(R.id.tv_after_exec).performClick();
        assertTrue(shows(rows().getWindow().getDecorView(), "修改答卷"));

        // Lets pending layout run so the RecyclerView has a child view whose delete button can be
        // tapped.
        idle();
        TestServer.tap(photos.getChildAt(0).findViewById(R.id.iv_del));
        // Deletion is asynchronous as well. The adapter empties first, and then the backend's own
        // listing is checked.
        TestServer.waitFor(() -> photos.getAdapter().getItemCount() == 0);
        assertEquals(0, sheetPhotos().size());
    }

    /** xiaoqiang's offline sheet's photos, as the backend lists them. */
    private static JsonArray sheetPhotos() throws Exception {
        // Lists the photos of exam student 90007, the offline sheet this test uploads to. It
        // returns the exam_student_img array.
        return TestServer.json("GET", "/v1/class-after/show-exam-student-img/90007", null).getAsJsonObject().getAsJsonArray("exam_student_img");
    }

    /**
     * Reads an integer field of a JSON row. Gson returns null for a missing key, so an absent key
     * ends in a NullPointerException.
     */
    private static int id(JsonElement row, String key) {
        return row.getAsJsonObject().get(key).getAsInt();
    }

    @Test
    public void anExamIsAnsweredInThePageAndHandedIn() throws Exception {
        TestServer.login("xiaoqiang", "123456");
        MainActivity main = mainScreen().get();
        main.findViewById(R.id.tv_after_exec).performClick();
        Activity list = rows();
        clickText(list.getWindow().getDecorView(), "开始练习");
        Activity page = started(SimpleBackActivity.class);
        WebView web = page.findViewById(R.id.webView);
        String token = AccountHelper.getToken();
        // pageLoaded returns the URL loaded once exam.html has finished loading. The app injects
        // setToken with the session token and the exam student id 90006.
        assertEquals("javascript:setToken('" + token + "',90006)", pageLoaded(web));

        // The paper is fetched the way the page would fetch it, because the answers built below
        // need its section, question and small-question ids.
        JsonObject paper = TestServer.json("GET", "/v1/class-after/questions?exam_student_id=90006", null).getAsJsonObject();
        postMessage(web, "loadsuccess", "");
        postMessage(web, "is_can_submit_answer", "");
        // Confirming the dialog makes the app load javascript:submitExecise(hours), with the time
        // spent given in hours.
        clickText(latestDialog(), "确定");
        String submit = shadowOf(web).getLastLoadedUrl();
        assertTrue(submit, submit.startsWith("javascript:submitExecise("));
        // The greedy pattern keeps the text between the call's parentheses. For example,
        // javascript:submitExecise(0.0167) gives 0.0167.
        double hours = Double.parseDouble(submit.replaceAll(".*\\((.*)\\)", "$1"));
        // Requires at least one minute, i.e. 1/60 ≈ 0.016667 hours. The 1e-9 slack lets a value of
        // exactly one minute pass despite floating-point rounding.
        assertTrue(hours >= 1 / 60.0 - 1e-9);

        // The body exam.html's submitExecise sends, every question answered B.
        List<Object> exam = new ArrayList<>();
        // Mirrors the paper's three levels: question-type sections, then questions, then small
        // questions. Every small question gets the answer list ["B"]. Map.of key order is
        // unspecified, which makes no difference in the JSON body.
        for (JsonElement s : paper.getAsJsonArray("exam_question")) {
            List<Object> questions = new ArrayList<>();
            for (JsonElement q : s.getAsJsonObject().getAsJsonArray("exam_question")) {
                List<Object> smalls = new ArrayList<>();
                for (JsonElement small : q.getAsJsonObject().getAsJsonArray("exam_question_small")) {
                    smalls.add(Map.of("exam_question_small_id", id(small, "exam_question_small_id"), "exam_question_small_answer", List.of("B")));
                }
                questions.add(Map.of("exam_question_id", id(q, "exam_question_id"), "question_small", smalls));
            }
            exam.add(Map.of("exam_question_type_id", id(s, "exam_question_type_id"), "question", questions));
        }
        String body = new Gson().toJson(Map.of("exam_student_id", 90006, "exam_student_actual_time", hours, "exam", exam));
        // request asserts status 200 for the submit, sent with the same token the page was given.
        request(200, "POST", "/v1/class-after/submit", token, body);
        // The page's success callback makes the app show a toast and finish the exam screen.
        postMessage(web, "submit_success", "");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.isFinishing());
        // With every answer B, the report for 90006 must count two correct answers.
        assertTrue(request(200, "GET", "/v1/class-after/report?exam_student_id=90006", token, null).contains("\"exam_question_corrct_count\":2"));
    }

    @Test
    public void anExamWithQuestionsLeftUnansweredIsNotHandedIn() throws Exception {
        TestServer.login("xiaoming", "123456");
        MainActivity main = mainScreen().get();
        Bundle bundle = new Bundle();
        bundle.putInt("exam_student_id", 90001);
        // Opens the practice page for 90001 directly, with only the exam_student_id argument that
        // the list would pass.
        UIHelper.showSimpleBack(main, SimpleBackPage.HomeworkPractice, bundle);
        Activity page = started(SimpleBackActivity.class);
        WebView web = page.findViewById(R.id.webView);
        pageLoaded(web);
        postMessage(web, "loadsuccess", "");
        postMessage(web, "is_can_submit_answer", "");
        clickText(latestDialog(), "确定");
        // The page posts no_entho when questions are left unanswered. The app shows a toast,
        // closes the confirm dialog and keeps the exam open.
        postMessage(web, "no_entho", "");
        assertEquals("所有题目都需要完成", ShadowToast.getTextOfLatestToast());
        assertFalse(latestDialog().isShowing());
        assertFalse(page.isFinishing());
        // Checks that the backend still serves the questions of 90001 with status 200 after the
        // refused hand-in.
        request(200, "GET", "/v1/class-after/questions?exam_student_id=90001", AccountHelper.getToken(), null);
    }

    @Test
    public void theReportShowsAQuestionsDetail() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity list = homeworkFromProfile();
        clickText(list.getWindow().getDecorView(), "查看报告");
        Activity page = started(SimpleBackActivity.class);
        // The report layout's WebView id is webview, in lower case, unlike the exam page's
        // webView.
        WebView web = page.findViewById(R.id.webview);
        String token = AccountHelper.getToken();
        // The report's setToken takes a third argument, the answer type 1 passed from the list
        // row.
        assertEquals("javascript:setToken('" + token + "',90002,1)", pageLoaded(web));
        // A loading dialog stays open until the page posts loadSuccess. This spelling differs in
        // case from the exam page's loadsuccess.
        assertTrue(latestDialog().isShowing());

        JsonObject report = TestServer.json("GET", "/v1/class-after/report?exam_student_id=90002", null).getAsJsonObject();
        postMessage(web, "loadSuccess", "");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(latestDialog().isShowing());

        JsonObject section = report.getAsJsonArray("exam_question").get(0).getAsJsonObject();
        // Builds the showDetail payload from the first question of the report's first section,
        // together with that section's question_type_category_id.
        JsonObject detail = new JsonObject();
        detail.add("question_info", section.getAsJsonArray("exam_question").get(0));
        detail.add("question_type_category_id", section.get("question_type_category_id"));
        postMessage(web, "showDetail", detail);
        View analysis = latestDialog().getWindow().getDecorView();
        assertTrue(latestDialog().isShowing());
        // The analysis dialog must show the analysis heading and the answer line, which has two
        // spaces before B.
        assertTrue(shows(analysis, "解析") && shows(analysis, "你的答案  B"));
    }

    @Test
    public void theNativeReportShowsTheReportFromTheBackend() throws Exception {
        TestServer.login("xiaoming", "123456");
        // Hosts the fragment in a bare FragmentActivity. commitNow creates its view synchronously,
        // so findViewById works right away.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putInt("exam_student_id", 90002);
        HomeworkPracticeDetailFragment report = new HomeworkPracticeDetailFragment();
        report.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
        TextView subject = host.findViewById(R.id.tv_subject_full_name);
        // The subject text is filled only when the report arrives, so a non-empty text marks that
        // moment.
        TestServer.waitFor(() -> subject.getText().length() > 0);
        assertEquals("练习科目：初中数学", subject.getText().toString());
        assertEquals("共3个知识点", ((TextView) host.findViewById(R.id.tv_knowledge_count)).getText().toString());
        WebView pie = host.findViewById(R.id.wv_v1);
        assertEquals("file:///android_asset/piechart.html", shadowOf(pie).getLastLoadedUrl());
        // After the pie chart asset page has loaded, the app feeds it a showCharts call.
        assertTrue(pageLoaded(pie).startsWith("javascript:showCharts("));
    }

    @Test
    public void theNativeReportsLoadingDialogClosesWithoutAReport() throws Exception {
        TestServer.login("xiaoming", "123456");
        // 90001 is not marked yet (the backend answers []); 90099 does not exist (404)
        for (int id : new int[] {90001, 90099}) {
            Bundle bundle = new Bundle();
            bundle.putInt("exam_student_id", id);
            HomeworkPracticeDetailFragment report = new HomeworkPracticeDetailFragment();
            report.setArguments(bundle);
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, report).commitNow();
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(loading.isShowing());
            TestServer.waitFor(() -> !loading.isShowing());
        }
    }

    /** A homework page opened for this exam student, with its controller to stop or close it. */
    private static ActivityController<SimpleBackActivity> page(SimpleBackPage page, int examStudentId) {
        MainActivity main = mainScreen().get();
        Bundle bundle = new Bundle();
        bundle.putInt("exam_student_id", examStudentId);
        UIHelper.showSimpleBack(main, page, bundle);
        ActivityController<SimpleBackActivity> screen = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        idle();
        return screen;
    }

    /** Time passes on the main looper: the exam timer ticks. */
    private static void elapse(Duration time) {
        // Moves the main looper's clock forward and runs every message due in that span, so a
        // timer driven by delayed messages ticks that many times.
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** 交卷 confirmed in the exam page: the hours it hands in. */
    private static double handIn(WebView web) throws Exception {
        postMessage(web, "is_can_submit_answer", "");
        clickText(latestDialog(), "确定");
        // Uses the same greedy pattern as above to take the hours out of the submitExecise call
        // loaded after confirming.
        return Double.parseDouble(shadowOf(web).getLastLoadedUrl().replaceAll(".*\\((.*)\\)", "$1"));
    }

    @Test
    public void theExamTimerRunsOnAfterTheBackgroundAndARejectedHandIn() throws Exception {
        TestServer.login("xiaoming", "123456");
        ActivityController<SimpleBackActivity> exam = page(SimpleBackPage.HomeworkPractice, 90001);
        WebView web = exam.get().findViewById(R.id.webView);
        pageLoaded(web);
        postMessage(web, "loadsuccess", "");
        // Takes the page through background and back before any time passes. The later hand-ins
        // show that the clock still counts.
        exam.pause().stop().restart().resume();
        elapse(Duration.ofMinutes(3));
        double first = handIn(web);
        // Three minutes pass, but only two are required (2/60 ≈ 0.0333 hours), which leaves slack
        // for when the timer started.
        assertTrue(first + " h", first >= 2 / 60.0);

        // the page's answers come back a few seconds after each hand-in
        elapse(Duration.ofSeconds(3));
        postMessage(web, "no_entho", "");
        elapse(Duration.ofMinutes(3));
        double second = handIn(web);
        // The second hand-in must exceed the first by two more minutes. This means the clock kept
        // counting after the no_entho rejection instead of starting again.
        assertTrue(second + " h", second >= first + 2 / 60.0);

        elapse(Duration.ofSeconds(3));
        postMessage(web, "submit_error", "提交失败");
        elapse(Duration.ofMinutes(3));
        // The same holds after a submit_error, so the clock keeps running after either kind of
        // refusal.
        assertTrue(handIn(web) >= second + 2 / 60.0);
    }

    @Test
    public void pagesThatPostAfterTheirScreenClosedAreLeftAlone() throws Exception {
        TestServer.login("xiaoming", "123456");
        ActivityController<SimpleBackActivity> report = page(SimpleBackPage.HomeworkPracticeDetail, 90002);
        WebView reportWeb = report.get().findViewById(R.id.webview);
        report.pause().stop().destroy();
        // The test has no assertions. It passes as long as delivering the page's callback after
        // destroy throws nothing.
        postMessage(reportWeb, "loadSuccess", "");

        ActivityController<SimpleBackActivity> exam = page(SimpleBackPage.HomeworkPractice, 90001);
        WebView examWeb = exam.get().findViewById(R.id.webView);
        exam.pause().stop().destroy();
        // The exam page is checked the same way, with its loadsuccess callback arriving after
        // destroy.
        postMessage(examWeb, "loadsuccess", "");
    }

    @Test
    public void theBrowserShowsTheAddressItIsGiven() throws Exception {
        MainActivity main = mainScreen().get();
        Bundle bundle = new Bundle();
        bundle.putString(BrowserFragment.BUNDLE_KEY_URL, "https://media.example/help/index.html");
        UIHelper.showSimpleBack(main, SimpleBackPage.BROWSER, bundle);
        Activity page = started(SimpleBackActivity.class);
        WebView web = page.findViewById(R.id.browser_webview);
        // The address given has another host, but the loaded URL must be the test server's base
        // followed by the same path.
        assertEquals(TestServer.start() + "/help/index.html", shadowOf(web).getLastLoadedUrl());
    }
}

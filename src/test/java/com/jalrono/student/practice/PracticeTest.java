/*
 * Robolectric tests of the practice screens: the practice tab list, exercise reports, choosing a
 * subject and knowledge points, the online exercise page and the practice home tab. The web pages'
 * scripts never run, so newExercise, submit and answers send the same backend requests
 * exercise.html would send, and postMessage delivers the page's callbacks. Screens are opened the
 * way UIHelper opens them (screen, open, page), or fragments are hosted alone (host), and
 * ActivityController calls stand in for leaving and coming back. Helpers such as shown, firstRow,
 * click and texts run the main looper's pending work before views are read.
 */
package com.jalrono.student.practice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrono.student.AppContext;
import com.jalrono.student.LaunchActivity;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.api.bean.ExerciseInfo;
import com.jalrono.student.api.bean.OptionInfo;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.controllers.OnlinePracticeListFragment;
import com.jalrono.student.app.fragment.CourseFragment;
import com.jalrono.student.app.fragment.OnlinePracticeFragment;
import com.jalrono.student.app.fragment.PracticeAnalysisFragment;
import com.jalrono.student.app.fragment.adapters.OnlinePracticeAdapter;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.app.main.tabs.ExerciseTabFragment;
import com.jalrono.student.app.main.tabs.NotebookTabFragment;
import com.jalrono.student.app.practise.KnowledgeTabFragment;
import com.jalrono.student.app.practise.NotebookDetailFragment;
import com.jalrono.student.app.practise.NotebookReportFragment;
import com.jalrono.student.app.practise.UserKnowledgeFragment;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.ui.empty.EmptyLayout;
import com.jalrono.student.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.jalrono.student.TestServer.find;
import static com.jalrono.student.TestServer.pageLoaded;
import static com.jalrono.student.TestServer.postMessage;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J39-J44: the practice tab, the exercise report, subject and knowledge points, the online
 * exercise and the practice home tab. The pages' scripts don't run here: their backend requests are
 * made with the bodies exercise.html / exercise_report.html send, their jsObject calls as they
 * make them.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /** A user of these tests only (its exercises and mastery change), registered once per run. */
    private static final String PRACTISER = "practiser39";

    /**
     * JUnit runs this before every test method, so each test starts right after
     * TestServer.fresh().
     */
    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    @Test
    public void practiceTabListsTheExercisesAndARowOpensItsReport() throws Exception {
        loginPractiser();
        // 0.1 hours is 6 minutes, which the row shows as 6分0秒. Two knowledge ids give a point
        // count of 2.
        int id = submit(newExercise(13, "301", "302"), 0.1).get("exercise_id").getAsInt();
        // The ACTION_Practice intent makes MainActivity show the practice tab, and tab() finds its
        // fragment once pending work has run.
        NotebookTabFragment tab = tab(Robolectric.buildActivity(MainActivity.class, practiceIntent()).setup().get());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.tv_exicse).getVisibility());
        View row = firstRow(tab.getView());
        // texts ends each TextView's text with a newline, so "初中数学\n" matches only a whole text,
        // not part of a longer one.
        assertTrue(texts(row), texts(row).contains("初中数学\n") && texts(row).contains("练习耗时：6分0秒")
                && texts(row).contains("涉及知识点数目：2个") && texts(row).contains("正确率："));

        row.performClick();
        // The row click starts the NotebookDetail page with the row's exercise_id among its args.
        Intent next = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(SimpleBackPage.NotebookDetail.getValue(), next.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        assertEquals(id, next.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getInt("exercise_id"));
    }

    @Test
    public void aGuestIsAskedToLogInAndGetsNoPracticeButton() {
        // With no login, the tab shows a toast and the error layout, and hides the practice
        // button.
        NotebookTabFragment tab = tab(Robolectric.buildActivity(MainActivity.class, practiceIntent()).setup().get());
        TestServer.waitToast("请先登录");
        assertEquals(View.GONE, tab.getView().findViewById(R.id.tv_exicse).getVisibility());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.error_layout).getVisibility());
    }

    @Test
    public void reportPageGetsTheTokenAndShowsAQuestionsAnalysis() throws Exception {
        loginPractiser();
        // 0.05 hours, i.e. 3 minutes, is enough for a report to exist for this exercise.
        int id = submit(newExercise(13, "301"), 0.05).get("exercise_id").getAsInt();
        Bundle args = new Bundle();
        args.putInt("exercise_id", id);
        NotebookReportFragment page = open(SimpleBackPage.NotebookDetail, args);
        WebView web = page.getView().findViewById(R.id.webview);
        assertEquals("file:///android_asset/exercise_report.html", shadowOf(web).getLastLoadedUrl());
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        pageLoaded(web);
        // Once exercise_report.html has loaded, the app injects setToken with the token and the
        // exercise id.
        assertEquals("javascript:setToken('" + AccountHelper.getToken() + "'," + id + ")", shadowOf(web).getLastLoadedUrl());

        // Fetches the report the page would fetch, so its first question can be posted to
        // showDetail.
        JsonObject report = TestServer.json("GET", "/v1/exercise/" + id, null).getAsJsonObject();
        postMessage(web, "loadSuccess", "");
        assertFalse(loading.isShowing());
        postMessage(web, "showDetail", report.getAsJsonArray("question").get(0));
        String shown = texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The analysis dialog must show the question stem and its explanation text.
        assertTrue(shown, shown.contains("下列各数中最小的是") && shown.contains("负数小于0"));
    }

    @Test
    public void coursePicksASubjectAndKnowledgeTabGathersPointsForThePractice() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // LaunchActivity loads the subject list into AppContext. The course screen's grids need
        // that list, so the test waits for it.
        TestServer.waitFor(() -> !AppContext.getSubjectList().isEmpty());
        // Takes the activity the launch screen started. The test does not use it.
        shadowOf(launch).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, practiceIntent()).setup().get();
        click(tab(main).getView().findViewById(R.id.tv_exicse));
        CourseFragment course = open(shadowOf(main).getNextStartedActivity());
        GridView primary = course.getView().findViewById(R.id.gv_primary);
        GridView junior = course.getView().findViewById(R.id.gv_junior);
        GridView high = course.getView().findViewById(R.id.gv_high);
        // Seeded subjects per school level: 4 primary, 5 junior and 2 high.
        assertEquals(Arrays.asList(4, 5, 2), Arrays.asList(primary.getCount(), junior.getCount(), high.getCount()));
        // Picks the junior grid's item at position 2. The args checked at the end show it is
        // subject "13".
        junior.performItemClick(junior.getAdapter().getView(2, null, junior), 2, 2);

        KnowledgeTabFragment knowledge = open(shadowOf(course.getActivity()).getNextStartedActivity());
        View root = knowledge.getView();
        // With no point selected, the next button gives a toast and starts nothing.
        click(root.findViewById(R.id.btn_next));
        assertEquals("请选择知识点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(knowledge.getActivity()).getNextStartedActivity());

        View row = firstRow(child(knowledge, UserKnowledgeFragment.class).getView());
        assertTrue(texts(row), texts(row).contains("有理数加法"));
        // Checks the first point in the user's list. This is the id "302" that heads the final
        // list.
        click(row.findViewById(R.id.iv_checked));
        assertTrue(texts(root).contains("已选知识点1个"));

        ((ViewPager) root.findViewById(R.id.base_viewPager)).setCurrentItem(2);
        // The pager's third page only gets a view after the posted work runs.
        shadowOf(Looper.getMainLooper()).idle();
        View tree = child(knowledge, OnlinePracticeListFragment.class).getView();
        TestServer.waitFor(() -> find(tree, "有理数") != null);
        // Expands the parent node, then picks the child point, which adds "301".
        click(find(tree, "有理数"));
        click(find(tree, "有理数大小比较"));
        assertTrue(texts(root).contains("已选知识点2个"));

        click(root.findViewById(R.id.btn_next));
        Intent next = shadowOf(knowledge.getActivity()).getNextStartedActivity();
        assertEquals(SimpleBackPage.OnlinePractice.getValue(), next.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        Bundle args = next.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS);
        assertEquals("13", args.getString("subject_id"));
        // The ids keep the order they were chosen in: "302" from the list row first, then "301"
        // from the tree.
        assertEquals(Arrays.asList("302", "301"), args.getStringArrayList("knowledge_id"));
    }

    @Test
    public void onlinePracticeMakesTheExerciseSubmitsItAndReturnsToThePracticeTab() throws Exception {
        loginPractiser();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, practiceIntent()).setup();
        NotebookTabFragment tab = tab(main.get());
        EmptyLayout state = tab.getView().findViewById(R.id.error_layout);
        // Lets the tab's first load finish before the main screen is stopped, so the later restart
        // starts from a loaded tab.
        TestServer.waitFor(() -> state.getErrorState() != EmptyLayout.NETWORK_LOADING);
        main.pause().stop();

        OnlinePracticeFragment page = open(SimpleBackPage.OnlinePractice, practiceArgs("301", "302"));
        WebView web = page.getView().findViewById(R.id.webView);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        pageLoaded(web);
        // The knowledge ids appear as [301, 302], which is the form List.toString gives.
        assertEquals("javascript:setToken('" + AccountHelper.getToken() + "',13,[301, 302])", shadowOf(web).getLastLoadedUrl());

        // Creates the exercise as the page's setToken would, before the page reports that it has
        // loaded.
        JsonObject exercise = newExercise(13, "301", "302");
        postMessage(web, "loadsuccess", "");
        assertFalse(loading.isShowing());
        // The page reports question 1 of 3, and the app shows it in the page's own views.
        postMessage(web, "question_index_change", "1/3");
        assertTrue(texts(page.getView()).contains("1/3"));
        postMessage(web, "is_can_submit_answer", "");
        View confirm = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(texts(confirm).contains("是否确认交卷"));
        click(find(confirm, "确定"));
        String submit = shadowOf(web).getLastLoadedUrl();
        assertTrue(submit, submit.startsWith("javascript:submitExecise("));

        // Takes the text between the first "(" and the first ")", which gives the same result as
        // the regex form for a call with one argument.
        double hours = Double.parseDouble(submit.substring(submit.indexOf('(') + 1, submit.indexOf(')')));
        int id = submit(exercise, hours).get("exercise_id").getAsInt();
        postMessage(web, "submit_success", "");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit makes the page start MainActivity with ACTION_Practice and finish
        // itself.
        Intent back = shadowOf(page.getActivity()).getNextStartedActivity();
        assertEquals(MainActivity.ACTION_Practice, back.getAction());
        assertTrue(page.getActivity().isFinishing());

        // Delivers that intent to the stopped main screen and brings it back, as returning to the
        // practice tab would.
        main.newIntent(back).restart().resume();
        assertTrue(tab(main.get()).isResumed());
        List<?> rows = ((BaseRecyclerAdapter<?>) ((RecyclerView) tab.getView().findViewById(R.id.recyclerView)).getAdapter()).getItems();
        // Waits until the tab's first row is the exercise just submitted.
        TestServer.waitFor(() -> !rows.isEmpty() && ((ExerciseInfo) rows.get(0)).getExercise_id() == id);
    }

    @Test
    public void practiceWithoutQuestionsShowsTheEmptyPageAndASecondSubmitIsRefused() throws Exception {
        loginPractiser();
        OnlinePracticeFragment page = open(SimpleBackPage.OnlinePractice, practiceArgs("300"));
        WebView web = page.getView().findViewById(R.id.webView);
        // The backend answers 422 for point "300". The page would then post no_question, and the
        // app shows the error layout.
        TestServer.request(422, "POST", "/v1/exercise/", null, "subject_id=13&knowledge_id%5B0%5D=300");
        postMessage(web, "loadsuccess", "");
        postMessage(web, "no_question", "");
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.error_layout).getVisibility());

        JsonObject exercise = newExercise(13, "301");
        // The first submit succeeds. Sending the same answers again gets 409, and that body
        // becomes the page's submit_error message.
        submit(exercise, 0.01);
        postMessage(web, "is_can_submit_answer", "");
        String refused = TestServer.request(409, "POST", "/v1/exercise/submit", null, answers(exercise, 0.01).toString());
        postMessage(web, "submit_error", refused);
        assertEquals("该练习已提交", ShadowToast.getTextOfLatestToast());
        // The refusal shows a toast and leaves the confirm dialog closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void thePracticeHomeTabListsASubjectsPointsAndTheDrawerPicksAGrade() throws Exception {
        TestServer.login("xiaoming", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the exercise tab shows ExerciseTabFragment, which shown() finds among the main
        // screen's fragments.
        click(main.findViewById(R.id.main_tab_exercise));
        ExerciseTabFragment tab = shown(main, ExerciseTabFragment.class);
        View root = tab.getView();
        // The label's parent holds the click listener for that subject's tab.
        TestServer.tap((View) find(root.findViewById(R.id.tab_nav), "数学").getParent());
        View tree = subjectPage(tab, 2).getView();
        TestServer.waitFor(() -> find(tree, "整数运算") != null);
        // The subject 2 page lists its own points and none of another subject's.
        assertNull(find(tree, "词汇"));

        click(root.findViewById(R.id.iv_icon));
        // The icon opens the grade drawer. Choosing grade 8 changes the title bar text.
        click(root.findViewById(R.id.btn_grade_8));
        assertTrue(texts(root.findViewById(R.id.lay_titlebar)).contains("初二"));
    }

    @Test
    public void pagesNoScreenOpensShowWhatTheirCodeShows() throws Exception {
        loginPractiser();
        JsonObject exercise = submit(newExercise(13, "301", "302"), 0.1);
        Bundle args = new Bundle();
        args.putInt("exercise_id", exercise.get("exercise_id").getAsInt());
        // NotebookDetailFragment is hosted alone with the exercise_id. Its texts appear only after
        // the backend answers.
        View detail = host(NotebookDetailFragment.class, args).getView();
        TestServer.waitFor(() -> texts(detail).contains("练习科目：数学"));
        assertTrue(texts(detail), texts(detail).contains("共2个知识点"));
        WebView pie = detail.findViewById(R.id.wv_v1);
        assertEquals("file:///android_asset/piechart.html", shadowOf(pie).getLastLoadedUrl());
        pageLoaded(pie);
        assertTrue(shadowOf(pie).getLastLoadedUrl(), shadowOf(pie).getLastLoadedUrl().startsWith("javascript:showCharts("));

        // PracticeAnalysisFragment is hosted with null args and must still show its heading.
        assertTrue(texts(host(PracticeAnalysisFragment.class, null).getView()).contains("练习分析"));
    }

    @Test
    public void practicePagesWithoutAReportOrLeftEarlyNeitherHangNorCrash() throws Exception {
        loginPractiser();
        // An exercise not yet submitted has no report: the backend answers [].
        JsonObject exercise = newExercise(13, "301");
        Bundle args = new Bundle();
        args.putInt("exercise_id", exercise.get("exercise_id").getAsInt());
        host(NotebookDetailFragment.class, args);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The detail fragment writes a log line under the tag "Result" when its request completes.
        // The loading dialog must be closed by then.
        TestServer.waitFor(() -> !ShadowLog.getLogsForTag("Result").isEmpty());
        assertFalse(loading.isShowing());

        // Left before the report arrives, then within the loading dialog's four seconds.
        submit(exercise, 0.05);
        // Leaves right after hosting. The second "Result" log shows that the request still
        // finished after the fragment was removed.
        leave(host(NotebookDetailFragment.class, args));
        TestServer.waitFor(() -> ShadowLog.getLogsForTag("Result").size() == 2);
        NotebookDetailFragment detail = host(NotebookDetailFragment.class, args);
        TestServer.waitFor(() -> texts(detail.getView()).contains("练习科目：数学"));
        leave(detail);
        List<Throwable> thrown = new ArrayList<>();
        // Walks a snapshot of all live threads. For each MyThread it collects any uncaught
        // exception, then interrupts the thread to end its wait early, and joins it so the handler
        // has run before the list is checked.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NotebookDetailFragment.MyThread) {
                thread.setUncaughtExceptionHandler((t, e) -> thrown.add(e));
                thread.interrupt();
                thread.join();
            }
        }
        // An empty list means no MyThread ended with an exception after its fragment was gone.
        assertEquals(new ArrayList<Throwable>(), thrown);

        // The pages' scripts post after their screens have closed.
        ActivityController<SimpleBackActivity> report = screen(SimpleBackPage.NotebookDetail, args);
        WebView web = ((NotebookReportFragment) page(report)).getView().findViewById(R.id.webview);
        report.pause().stop().destroy();
        // The test has no assertions for these callbacks. It passes if posting to a destroyed
        // screen's page throws nothing.
        postMessage(web, "loadSuccess", "");
        ActivityController<SimpleBackActivity> practice = screen(SimpleBackPage.OnlinePractice, practiceArgs("301"));
        web = ((OnlinePracticeFragment) page(practice)).getView().findViewById(R.id.webView);
        practice.pause().stop().destroy();
        postMessage(web, "submit_success", "");
    }

    @Test
    public void knowledgeRowsShowTheirOwnCheck() throws Exception {
        // A separate user keeps this test's mastery results apart from those of the shared
        // practice user.
        TestServer.loginOwn("knowledge24", "13603900024");
        // Every answer "A": 有理数加法 and 合并同类项 come out half or two thirds right, both 强化.
        submit(newExercise(13, "302", "311"), 0.1);
        Bundle args = new Bundle();
        args.putInt("subject_id", 13);
        args.putString("subject_name", "初中数学");
        KnowledgeTabFragment knowledge = open(SimpleBackPage.OnlinePracticeList, args);
        View strong = null;
        for (Fragment f : knowledge.getChildFragmentManager().getFragments()) {
            // Picks the child fragment whose "weak" argument is 2, the list that holds both points
            // after the all-A submit.
            if (f instanceof UserKnowledgeFragment && f.getArguments().getInt("weak") == 2) {
                strong = f.getView();
            }
        }
        RecyclerView list = strong.findViewById(R.id.recyclerView);
        View row = firstRow(strong);
        click(row.findViewById(R.id.iv_checked));
        // Checking the first row swaps its icon to icon_checked.
        assertEquals(R.mipmap.icon_checked, icon(row));
        // the row's holder is recycled for the second point, which is not checked
        list.getAdapter().bindViewHolder(list.getChildViewHolder(row), 1);
        assertEquals(R.mipmap.icon_un_checked, icon(row));
    }

    @Test
    public void onlinePracticeClockGoesOnAfterTheUserComesBack() throws Exception {
        loginPractiser();
        ActivityController<SimpleBackActivity> screen = screen(SimpleBackPage.OnlinePractice, practiceArgs("301"));
        // The title bar's back description is where the page shows its countdown.
        TextView clock = page(screen).getView().findViewById(R.id.title_bar_back_desc);
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        main.idleFor(Duration.ofSeconds(3));
        screen.pause().stop();
        main.idleFor(Duration.ofSeconds(5));
        String left = clock.getText().toString();
        // After three seconds of running and five seconds stopped, the page comes back. The text
        // must change over the next three seconds.
        screen.restart().resume();
        main.idleFor(Duration.ofSeconds(3));
        assertNotEquals(left, clock.getText().toString());
    }

    @Test
    public void onlinePracticeWithoutDataDropsItsLoadingDialog() throws Exception {
        OnlinePracticeFragment page = open(SimpleBackPage.OnlinePractice, practiceArgs("300"));
        Dialog loading = ShadowDialog.getLatestDialog();
        // No login is set up. The page's no_data callback shows the error layout and closes the
        // loading dialog.
        postMessage(page.getView().findViewById(R.id.webView), "no_data", "");
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.error_layout).getVisibility());
        assertFalse(loading.isShowing());
    }

    @Test
    public void optionListTakesItsHeaderOnceShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        List<OptionInfo> options = new ArrayList<>();
        for (String name : new String[]{"A", "B"}) {
            OptionInfo option = new OptionInfo();
            option.setOption_name(name);
            option.setOption_content("选项" + name);
            options.add(option);
        }
        OnlinePracticeAdapter adapter = new OnlinePracticeAdapter(activity, options);
        list.setAdapter(adapter);
        // The first layout binds the two options without a header.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        TextView header = new TextView(activity);
        header.setText("题干");
        adapter.setHeaderView(header);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // After setHeaderView the list holds three children: the header at position 0, then
        // options A and B.
        assertEquals(3, list.getChildCount());
        assertEquals(header, list.getLayoutManager().findViewByPosition(0));
    }

    // ---- screens ----

    private static Intent practiceIntent() {
        return new Intent(AppContext.getInstance(), MainActivity.class).setAction(MainActivity.ACTION_Practice);
    }

    /** The bundle KnowledgeTabFragment's 下一步 gives OnlinePractice, for subject 13 (初中数学). */
    private static Bundle practiceArgs(String... ids) {
        Bundle args = new Bundle();
        args.putString("subject_id", "13");
        args.putStringArrayList("knowledge_id", new ArrayList<>(Arrays.asList(ids)));
        return args;
    }

    private static NotebookTabFragment tab(MainActivity main) {
        return shown(main, NotebookTabFragment.class);
    }

    /** The main screen's tab of this class. */
    private static <T extends Fragment> T shown(MainActivity main, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && !f.isDetached()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The practice home's page of this subject, once laid out. */
    private static OnlinePracticeListFragment subjectPage(ExerciseTabFragment tab, int subjectId) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof OnlinePracticeListFragment && f.getView() != null && f.getArguments().getInt("subject_id") == subjectId) {
                return (OnlinePracticeListFragment) f;
            }
        }
        throw new AssertionError("no page of subject " + subjectId);
    }

    /** Opens a page as UIHelper opens it. */
    private static <T extends Fragment> T open(SimpleBackPage page, Bundle args) {
        return page(screen(page, args));
    }

    /** The screen of a page as UIHelper opens it, to be left and come back to. */
    private static ActivityController<SimpleBackActivity> screen(SimpleBackPage page, Bundle args) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.showSimpleBack(from, page, args);
        return screen(shadowOf(from).getNextStartedActivity());
    }

    private static ActivityController<SimpleBackActivity> screen(Intent intent) {
        // setup() runs create, start and resume. Idling then runs the fragment's posted start-up
        // work.
        ActivityController<SimpleBackActivity> screen = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(ActivityController<SimpleBackActivity> screen) {
        return (T) screen.get().getSupportFragmentManager().findFragmentByTag("simple_back_fragment");
    }

    private static <T extends Fragment> T open(Intent intent) {
        return page(screen(intent));
    }

    /** A fragment that no page opens, hosted on its own. */
    private static <T extends Fragment> T host(Class<T> type, Bundle args) {
        // Fragment.instantiate sets args, which may be null, before commitNow creates the view in
        // the activity's content.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = Fragment.instantiate(activity, type.getName(), args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return type.cast(fragment);
    }

    /** The user leaves a hosted fragment: it is removed, and detached. */
    private static void leave(Fragment fragment) {
        // commitNow removes the fragment synchronously, so the fragment is gone before the
        // caller's next step.
        fragment.getFragmentManager().beginTransaction().remove(fragment).commitNow();
    }

    /** The resource of the check icon of a knowledge row. */
    private static int icon(View row) {
        // Robolectric records the resource a drawable was created from, so the icon can be
        // compared with R.mipmap ids.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_checked)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first child of the type that has a view, which skips pages the pager has not
     * laid out.
     */
    private static <T extends Fragment> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** The first row of a page's list, once the backend has answered and the list is laid out. */
    private static View firstRow(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waits for the adapter to report more than one item, then idles 50 ms so the rows are
        // laid out before child 0 is read.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() > 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.getChildAt(0);
    }

    /** Clicks the view (or the row holding it) and lets the click's posted work run. */
    private static void click(View view) {
        View v = view;
        // Climbs to the nearest ancestor with a click listener, such as a row holding a label. If
        // none has one, the walk ends in an exception.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        TestServer.tap(v);
    }

    /**
     * Depth first, each TextView's text is followed by a newline. Views that are neither TextViews
     * nor groups add nothing.
     */
    private static String texts(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    // ---- the backend, as the pages' scripts call it ----

    private static void loginPractiser() throws Exception {
        // The fixed practice user for tests that create and submit exercises.
        TestServer.loginOwn(PRACTISER, "13603900039");
    }

    /** exercise.html's setToken: POST /exercise/ with subject_id and knowledge_id[i]. */
    private static JsonObject newExercise(int subject, String... ids) throws Exception {
        // %5B and %5D are URL-encoded brackets. For example, newExercise(13, "301", "302") sends
        // subject_id=13&knowledge_id%5B0%5D=301&knowledge_id%5B1%5D=302.
        StringBuilder form = new StringBuilder("subject_id=" + subject);
        for (int i = 0; i < ids.length; i++) {
            form.append("&knowledge_id%5B").append(i).append("%5D=").append(ids[i]);
        }
        return TestServer.json("POST", "/v1/exercise/", form.toString()).getAsJsonObject();
    }

    /** exercise.html's submitExecise(hours), every question answered "A". */
    private static JsonObject submit(JsonObject exercise, double hours) throws Exception {
        return TestServer.json("POST", "/v1/exercise/submit", answers(exercise, hours).toString()).getAsJsonObject();
    }

    /**
     * Builds the submit body from the created exercise: the id, the hours, and each section's
     * questions with every small question answered ["A"].
     */
    private static JsonObject answers(JsonObject exercise, double hours) {
        JsonObject submit = new JsonObject();
        submit.add("exercise_id", exercise.get("exercise_id"));
        submit.addProperty("exercise_actual_time", hours);
        JsonArray sections = new JsonArray();
        for (JsonElement s : exercise.getAsJsonArray("exercise")) {
            JsonArray questions = new JsonArray();
            for (JsonElement q : s.getAsJsonObject().getAsJsonArray("question")) {
                JsonArray smalls = q.getAsJsonObject().getAsJsonArray("exercise_question_small");
                JsonArray answered = new JsonArray();
                for (JsonElement small : smalls) {
                    JsonObject a = new JsonObject();
                    a.add("exercise_question_small_id", small.getAsJsonObject().get("exercise_question_small_id"));
                    JsonArray chosen = new JsonArray();
                    chosen.add("A");
                    a.add("exercise_question_small_answer", chosen);
                    answered.add(a);
                }
                JsonObject qa = new JsonObject();
                qa.add("exercise_question_id", q.getAsJsonObject().get("exercise_question_id"));
                // option_count is taken from the first small question's options, so a question
                // without small questions makes get(0) throw.
                qa.addProperty("option_count", smalls.get(0).getAsJsonObject().getAsJsonArray("option").size());
                qa.add("question_small", answered);
                questions.add(qa);
            }
            JsonObject section = new JsonObject();
            section.add("exercise_question_type_id", s.getAsJsonObject().get("exercise_question_type_id"));
            section.add("question", questions);
            sections.add(section);
        }
        submit.add("exercise", sections);
        return submit;
    }
}

/*
 * These Robolectric tests check two profile-tab screens for the user xiaoming: a lesson list that
 * moves a month at a time, and a knowledge screen whose level pages are WebViews. setUp resets the
 * TestServer and logs in before every test, so each test starts from the same data and the same
 * token. showsMonth counts how many of a fixed set of day offsets fall in a month, then waits
 * until the list holds exactly that many lessons of that month and checks the month label. web
 * finds the page for a level by its "weak" argument, and the knowledge tests read which URLs reach
 * those pages after subject and tab changes, or after the screen closes early.
 */
package com.jalrono.student.profile;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.api.bean.CourseStudent;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.controllers.MyKnowledgeFragment;
import com.jalrono.student.app.controllers.MyKnowledgeListFragment;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.stream.IntStream;

import static com.jalrono.student.TestServer.pageLoaded;
import static com.jalrono.student.profile.Screens.fragment;
import static com.jalrono.student.profile.Screens.idle;
import static com.jalrono.student.profile.Screens.profileTab;
import static com.jalrono.student.profile.Screens.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab's timetable (J16) and my knowledge points (J17), for xiaoming. */
@RunWith(RobolectricTestRunner.class)
public class TimetableKnowledgeTest {

    /**
     * Indexed by month value minus one, so March (3) gives 三月; it is used for every month except
     * the current one.
     */
    private static final String[] MONTHS = {"一月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "十一月", "十二月"};

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        TestServer.login("xiaoming", "123456");
    }

    /** The list holds xiaoming's lessons of the month (seed.json: these days from today) and the label names it. */
    @SuppressWarnings("unchecked")
    private static void showsMonth(FragmentActivity page, YearMonth month) {
        // Counts the lessons expected in the month. If today is the 10th, the offsets give the
        // 27th of the previous month and then the 3rd, 9th, 16th, 5th and 12th, so this month
        // expects 5, the previous month 1 and the next month 0.
        long expected = IntStream.of(-14, -7, -1, 6, -5, 2)
                .filter(d -> YearMonth.from(LocalDate.now().plusDays(d)).equals(month)).count();
        BaseRecyclerAdapter<CourseStudent> rows = (BaseRecyclerAdapter<CourseStudent>)
                ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
        // YearMonth.toString() is "yyyy-MM", so the prefix check holds only for lessons of that
        // month; requiring both size and prefix keeps a same-sized list from the previous month
        // from passing while the new one loads.
        TestServer.waitFor(() -> rows.getItems().size() == expected
                && rows.getItems().stream().allMatch(c -> c.getCourse_start_at().startsWith(month.toString())));
        // The current month is labelled 本月 instead of its name.
        String label = month.equals(YearMonth.now()) ? "本月" : MONTHS[month.getMonthValue() - 1];
        assertEquals(label, ((TextView) page.findViewById(R.id.tv_now)).getText().toString());
    }

    @Test
    public void timetableShowsTheMonthsLessonsAndTurnsMonths() throws Exception {
        FragmentActivity page = ProfileTest.open(profileTab(), R.id.rl_timetable, SimpleBackActivity.class);
        YearMonth now = YearMonth.now();
        showsMonth(page, now);
        // Each month check relies on the one before it: tv_prev steps back one month, and iv_next
        // and tv_next each step forward one.
        page.findViewById(R.id.tv_prev).performClick();
        showsMonth(page, now.minusMonths(1));
        page.findViewById(R.id.iv_next).performClick();
        showsMonth(page, now);
        page.findViewById(R.id.tv_next).performClick();
        showsMonth(page, now.plusMonths(1));
        // 本月 brings the window back to this month.
        page.findViewById(R.id.tv_now).performClick();
        showsMonth(page, now);
    }

    /** The WebView of the page of a level: 1 薄弱, 2 强化, 3 掌握. */
    private static WebView web(MyKnowledgeFragment knowledge, int weak) {
        // Only fragments the child manager already holds are searched, so the page for the level
        // must have been created; if none matches, the test fails with the level number.
        for (Fragment f : knowledge.getChildFragmentManager().getFragments()) {
            if (f instanceof MyKnowledgeListFragment && f.getArguments().getInt("weak") == weak) {
                return f.getView().findViewById(R.id.webview);
            }
        }
        throw new AssertionError("no page " + weak);
    }

    @Test
    public void myKnowledgeShowsTheChosenSubjectsPointsByLevel() throws Exception {
        FragmentActivity page = ProfileTest.open(profileTab(), R.id.rl_myknowledge, SimpleBackActivity.class);
        MyKnowledgeFragment knowledge = fragment(page, MyKnowledgeFragment.class);
        // Waits until the first subject's name is on screen, i.e. the subject list has arrived.
        TestServer.waitFor(() -> shows(page.getWindow().getDecorView(), "初中英语"));
        String token = AccountHelper.getToken();
        // The first subject goes to the page shown then (which, under Robolectric, may be created after the answer).
        assertTrue(pageLoaded(web(knowledge, 1)).startsWith("javascript:setToken('" + token + "',"));

        // The tag group is read only after iv_icon is clicked, and only the tag whose text is 初中数学
        // is clicked.
        knowledge.getView().findViewById(R.id.iv_icon).performClick();
        ViewGroup tags = knowledge.getView().findViewById(R.id.tag_subejct);
        for (int i = 0; i < tags.getChildCount(); i++) {
            if (((TextView) tags.getChildAt(i)).getText().toString().equals("初中数学")) {
                tags.getChildAt(i).performClick();
            }
        }
        // Runs the pending main-thread work so the subject change reaches the level-1 WebView
        // before its last URL is read.
        idle();
        // The visible page receives only setSubject, with subject 13, its name and level 1.
        assertEquals("javascript:setSubject(13,'初中数学',1)", shadowOf(web(knowledge, 1)).getLastLoadedUrl());
        // Asks the server directly, with the same token, for the first page of subject 13 at level
        // 1.
        assertTrue(TestServer.request(200, "GET", "/v1/knowledge/list?subject_id=13&weak=1&page=1", token, null).contains("有理数加法"));

        ((TabLayout) page.findViewById(R.id.tab_nav)).getTabAt(1).select();
        idle();
        // A page first shown after the subject change gets the token together with that subject
        // and its own level, 2, in one setToken call.
        assertEquals("javascript:setToken('" + token + "',13,'初中数学',2)", pageLoaded(web(knowledge, 2)));
    }

    @Test
    public void myKnowledgeLeftBeforeItsPageLoadsStaysQuiet() throws Exception {
        Screens.click(profileTab(), R.id.rl_myknowledge);
        // Builds the activity from the intent that the click started and destroys it right after
        // setup, before any subject can reach the page.
        ActivityController<SimpleBackActivity> page = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        WebView web = web(fragment(page.get(), MyKnowledgeFragment.class), 1);
        page.pause().stop().destroy();
        // Only the asset page was loaded; no setToken call followed it.
        assertEquals("file:///android_asset/knowledge_point_list.html", pageLoaded(web));
    }
}

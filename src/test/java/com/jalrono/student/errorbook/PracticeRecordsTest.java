/*
 * Exercises the 错题训练 tab under Robolectric. Before each test a fresh server, an own account and
 * one newly created practice error give every test a math record dated today. The helpers open the
 * math tile's tabbed date pages and fetch the WebView of the page on show once it has loaded. The
 * tests check the tab titles and the start and end dates each page receives, the tile grid when
 * the subject list is short or a reload fails offline, and printing to .docx, including a print
 * answer that arrives after the screens are closed.
 */
package com.jalrono.student.errorbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.jalrono.student.AppConfig;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.base.fragments.BaseViewPagerFragment;
import com.jalrono.student.bean.SimpleBackPage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import static com.jalrono.student.TestServer.pageLoaded;
import static com.jalrono.student.TestServer.postMessage;
import static com.jalrono.student.TestServer.tap;
import static com.jalrono.student.errorbook.ErrorBookSteps.args;
import static com.jalrono.student.errorbook.ErrorBookSteps.ids;
import static com.jalrono.student.errorbook.ErrorBookSteps.page;
import static com.jalrono.student.errorbook.ErrorBookSteps.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 错题训练 tab: practice errors per subject, by date, printed to .docx. */
@RunWith(RobolectricTestRunner.class)
public class PracticeRecordsTest {

    /**
     * An instance field is enough, since JUnit creates a new test instance for each test and
     * date() uses this format.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        TestServer.loginOwn("errorbook_p", "13900001002");
        // Creates the practice error that the today page is expected to list.
        ErrorBookSteps.newPracticeError();
    }

    @After
    public void tearDown() {
        ErrorBookSteps.closeAll();
    }

    /** The 数学 tile of the 错题训练 tab, its date tabs open. */
    private static Activity mathRecords() throws Exception {
        // Position 2 of the subject grid is math, which gives subject_id 3.
        return tapTile(R.id.main_tab_topic_train, "/v1/error-question/error-num-subject", "error_question_collect_count", 2);
    }

    /** The page (WrongHistoryFragment) of the tab on show, loaded. */
    private static WebView shownPage(Activity tabs) {
        ViewPager pager = (ViewPager) tabs.findViewById(R.id.base_viewPager);
        // getCurFragment returns the page currently shown, so after setCurrentItem this helper
        // returns the new page.
        View page = ((BaseViewPagerFragment.BaseViewPagerAdapter) pager.getAdapter()).getCurFragment().getView();
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("file:///android_asset/practice_list.html", shadowOf(web).getLastLoadedUrl());
        // practice_list.html gets its dates through setToken after this load callback.
        pageLoaded(web);
        return web;
    }

    private String date(int days) {
        // Offset from now in whole days: date(0) is today, date(1) tomorrow and date(-1)
        // yesterday.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return day.format(c.getTime());
    }

    @Test
    public void subjectTileOpensItsDateTabs() throws Exception {
        Activity tabs = mathRecords();
        assertEquals(SimpleBackPage.WrongHistoryTab, page(tabs));
        assertEquals(3, args(tabs).getInt("subject_id"));
        TabLayout nav = (TabLayout) tabs.findViewById(R.id.tab_nav);
        // Tab order: today, yesterday, this week, this month, all.
        String[] titles = {"今日", "昨日", "本周", "本月", "全部"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], nav.getTabAt(i).getText().toString());
        }
    }

    @Test
    public void aShortSubjectListFillsItsTilesAndAnOldListOpensNothingBeyondIt() throws Exception {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        GridView grid;
        try (TestServer.LateAnswer api = new TestServer.LateAnswer()) {
            tap(main.get().findViewById(R.id.main_tab_topic_train));
            api.taken();
            // A hand-written answer with two subjects takes the place of the server's list, so the
            // grid should shrink to two tiles.
            api.answer("[{\"subject_parent_id\":1,\"subject_parent_name\":\"语文\",\"error_question_collect_count\":0},"
                    + "{\"subject_parent_id\":3,\"subject_parent_name\":\"数学\",\"error_question_collect_count\":1}]");
        }
        grid = (GridView) main.get().findViewById(R.id.gv_subject);
        TestServer.waitFor(() -> grid.getCount() == 2);
        // Each tile's text is the subject name, a slash, then the error count.
        assertEquals("数学/1", ((Map<?, ?>) grid.getAdapter().getItem(1)).get("itemText"));
        grid.performItemClick(null, 1, 1);
        // The second tile carries the subject_parent_id of the second element in the answer, 3.
        assertEquals(3, shadowOf(main.get()).getNextStartedActivity().getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getInt("subject_id"));

        // logged out and in again while offline: the twelve guest tiles stay beside the old list
        AccountHelper.logout();
        // Resuming after logout brings back the guest tiles.
        main.pause().resume();
        TestServer.loginOwn("errorbook_p", "13900001002");
        try (AutoCloseable offline = TestServer.offline()) {
            // The reload fails offline, so the grid keeps 12 tiles while the data behind them is
            // still the two-subject list.
            main.pause().resume();
            assertEquals(12, grid.getCount());
            // Position 7 has a tile but no subject in the old list, so the click must start
            // nothing, as checked once the offline block has closed.
            grid.performItemClick(null, 7, 7);
        }
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        // The controller is torn down by hand because this test built MainActivity itself.
        main.pause().stop().destroy();
    }

    @Test
    public void datePagesListTheirRecords() throws Exception {
        Activity tabs = mathRecords();
        WebView today = shownPage(tabs);
        String token = AccountHelper.getToken();
        // Each page's range ends the day after its last day, so today's page runs from today to
        // tomorrow.
        assertEquals("javascript:setToken('" + token + "',3,'" + date(0) + "','" + date(1) + "')", shadowOf(today).getLastLoadedUrl());
        // practice_list.html asks for the records of its dates
        String path = "/v1/error-question/practice?subject_id=3&page=1";
        // The query the page would send for today returns at least the record created in setUp.
        assertTrue(ids(path + "&start_time=" + date(0) + "&end_time=" + date(1), "exercise_error_question_collect_id").length() > 0);

        ViewPager pager = (ViewPager) tabs.findViewById(R.id.base_viewPager);
        pager.setCurrentItem(1);
        TestServer.waitFor(() -> true);
        WebView yesterday = shownPage(tabs);
        assertEquals("javascript:setToken('" + token + "',3,'" + date(-1) + "','" + date(0) + "')", shadowOf(yesterday).getLastLoadedUrl());
        // An empty string means the query for yesterday returns no record ids.
        assertEquals("", ids(path + "&start_time=" + date(-1) + "&end_time=" + date(0), "exercise_error_question_collect_id"));

        BaseViewPagerFragment.BaseViewPagerAdapter adapter = (BaseViewPagerFragment.BaseViewPagerAdapter) pager.getAdapter();
        Calendar sunday = Calendar.getInstance();
        // Moves to Sunday of the current week in Calendar's week, which is the start the 本周 page
        // is expected to use.
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        String[] starts = {day.format(sunday.getTime()), new SimpleDateFormat("yyyy-MM-01").format(new Date()), "2000-01-01"};
        for (int i = 2; i < 5; i++) {
            // Pages 2 to 4 are checked through their fragment arguments, without showing them.
            Bundle dates = adapter.getItem(i).getArguments();
            // Each range starts at the week start, the first of the month or 2000-01-01, and all
            // of them end tomorrow.
            assertEquals(starts[i - 2] + ".." + date(1), dates.getString("start_time") + ".." + dates.getString("end_time"));
        }
    }

    @Test
    public void printSendsChosenRecordsAndSharesTheDocx() throws Exception {
        Activity tabs = mathRecords();
        WebView web = shownPage(tabs);
        ErrorBookSteps.installWps();
        postMessage(web, "change_print", "");
        // Print mode shows the cancel button in the title bar.
        assertEquals(View.VISIBLE, tabs.findViewById(R.id.lay_titlebar).findViewById(R.id.title_bar_cancel).getVisibility());
        // Tag 2 sets the content flag that print needs.
        tap(((ViewGroup) tabs.findViewById(R.id.tag_content_set)).getChildAt(2));

        String ids = ids("/v1/error-question/practice?subject_id=3&start_time=" + date(0) + "&end_time=" + date(1) + "&page=1",
                "exercise_error_question_collect_id");
        // The page posts the record ids it lists, so the test sends the ids that today's query
        // returns.
        postMessage(web, "print", ids);
        assertEquals("javascript:changePrint()", shadowOf(web).getLastLoadedUrl());
        TestServer.waitFor(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(tabs).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent wps = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Practice prints are saved as question_01.docx in the same download folder as the
        // error-book prints.
        assertTrue(String.valueOf(wps.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("/rxt/download/question_01.docx"));
        String docx = ErrorBookSteps.docx(new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "question_01.docx"));
        // The document holds the question, its analysis line and a 反思 section.
        assertTrue(docx, docx.contains("What is 25 plus 17?") && docx.contains("解析：25 + 17 = 42") && docx.contains("反思："));
    }

    @Test
    public void aPrintAnswerAfterLeavingTheRecordsIsDropped() throws Exception {
        WebView web = shownPage(mathRecords());
        try (TestServer.LateAnswer late = new TestServer.LateAnswer()) {
            postMessage(web, "print", "1");
            late.taken();
            // The screens close while the print request is held back, and the late body then has
            // no screen to go to; the test passes if nothing crashes.
            ErrorBookSteps.closeAll();
            late.answer("docx");
        }
    }

    @Test
    public void printNeedsARecordAndAContentFlag() throws Exception {
        Activity tabs = mathRecords();
        WebView web = shownPage(tabs);
        // An empty id list is refused before any request is made.
        postMessage(web, "print", "");
        assertEquals("请选择需要打印的错题", ShadowToast.getTextOfLatestToast());
        ViewGroup flags = (ViewGroup) tabs.findViewById(R.id.tag_content_set);
        tap(flags.getChildAt(0));
        // Toggling tags 0 and 4 leaves no content flag set, so the next print is refused.
        tap(flags.getChildAt(4));
        postMessage(web, "print", "1");
        assertEquals("请选择需要打印的选项", ShadowToast.getTextOfLatestToast());
        // After the refused print, no changePrint() is sent and the last URL is still setToken.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setToken("));
    }
}

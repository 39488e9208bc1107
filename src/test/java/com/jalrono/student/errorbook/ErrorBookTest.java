/*
 * Drives the 错题本 screens end to end under Robolectric against the TestServer backend. Each test
 * logs in, opens a screen by tapping a subject tile, posting a WebView message or calling
 * UIHelper, then asserts on the page type, its arguments, toasts, dialogs, started intents and
 * what the server has stored. The helpers build on each other: mathList opens the list activity,
 * loaded waits until that list's WebView has been given its token, and detail posts show_detail
 * from that list and returns the activity it starts. Requests answer asynchronously, so most
 * checks on server data or view contents go through TestServer.waitFor.
 */
package com.jalrono.student.errorbook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.jalrono.student.AppConfig;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.home.RxtCropActivity;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.UIHelper;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Map;

import static com.jalrono.student.TestServer.json;
import static com.jalrono.student.TestServer.pageLoaded;
import static com.jalrono.student.TestServer.postMessage;
import static com.jalrono.student.TestServer.tap;
import static com.jalrono.student.TestServer.waitToast;
import static com.jalrono.student.errorbook.ErrorBookSteps.args;
import static com.jalrono.student.errorbook.ErrorBookSteps.ids;
import static com.jalrono.student.errorbook.ErrorBookSteps.next;
import static com.jalrono.student.errorbook.ErrorBookSteps.page;
import static com.jalrono.student.errorbook.ErrorBookSteps.tapTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 错题本 tab: subjects, an entry list with its filter and print, one entry, its settings. */
@RunWith(RobolectricTestRunner.class)
public class ErrorBookTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the server's fixture data, such as entry
        // 90101 in the math list.
        TestServer.fresh();
    }

    @After
    public void tearDown() {
        // Runs after every test, whether it passed or failed.
        ErrorBookSteps.closeAll();
    }

    /** The 数学 tile of the 错题本 tab, its list page open. */
    private static Activity mathList() throws Exception {
        // Grid position 2 is the math tile: subjectTileOpensItsList checks that this click leads
        // to the title 数学 and subject_id 3.
        return tapTile(R.id.main_tab_topic_book, "/v1/error-book/subject", "error_question_book_count", 2);
    }

    private static WebView loaded(Activity list) {
        WebView web = (WebView) list.findViewById(R.id.webview);
        // The list is a bundled asset page, and the activity talks to it only through javascript:
        // URLs.
        assertEquals("file:///android_asset/error_list.html", shadowOf(web).getLastLoadedUrl());
        pageLoaded(web);
        // After the load callback, the activity injects setToken(...). Waiting for that URL means
        // the page has its token, subject and groups before any test posts a message to it.
        TestServer.waitFor(() -> shadowOf(web).getLastLoadedUrl().startsWith("javascript:setToken("));
        return web;
    }

    /** The entry's detail page as the list opens it (show_detail). */
    private static Activity detail(int bookId) throws Exception {
        Activity list = mathList();
        // The entry id travels as a string, the same form the page sends for show_detail.
        postMessage(loaded(list), "show_detail", String.valueOf(bookId));
        return next(list);
    }

    /** A page as UIHelper opens it (no screen opens these two; here from the main screen). */
    private static Activity open(SimpleBackPage page) throws Exception {
        // setup() takes MainActivity through create, start and resume, so it can start the page
        // like a live screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UIHelper.showSimpleBack(main, page);
        return next(main);
    }

    private static View tag(Activity activity, int layout, int position) {
        // Returns the tag at the given index in a flow or tag layout. Index 0 of lay_master_range,
        // for example, is the mastery tag that the filter test sends as proficiency 1.
        return ((ViewGroup) activity.findViewById(layout)).getChildAt(position);
    }

    @Test
    public void subjectTileOpensItsList() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity list = mathList();
        assertEquals(SimpleBackPage.WrongTopicList, page(list));
        // Subject 3 is passed on to the web page too, as the second setToken argument and as
        // subject_parent_id in the entry query.
        assertEquals(3, args(list).getInt("subject_id"));
        TextView title = (TextView) list.findViewById(R.id.nav_title_bar).findViewById(R.id.title_bar_title);
        assertEquals("数学", title.getText().toString());
    }

    @Test
    public void guestTilesAskToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both tabs are checked with the same click, because a guest must be stopped on either
        // one.
        for (int tab : new int[]{R.id.main_tab_topic_book, R.id.main_tab_topic_train}) {
            tap(main.findViewById(tab));
            GridView grid = (GridView) main.findViewById(R.id.gv_subject);
            // Position and id are both 2; the grid's click handling needs no child view here.
            grid.performItemClick(null, 2, 2);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            // No activity may start: the guest gets only the toast.
            assertNull(shadowOf(main).getNextStartedActivity());
        }
    }

    @Test
    public void listShowsFiltersAndOpensEntries() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity list = mathList();
        WebView web = loaded(list);
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:setToken('" + AccountHelper.getToken() + "',3,'"));
        assertTrue(url, url.contains("\\u671f\\u4e2d\\u590d\\u4e60|90201"));
        assertEquals(View.VISIBLE, web.getVisibility());
        // error_list.html asks for the subject's entries in the groups it was given
        assertTrue(ids("/v1/error-book?subject_parent_id=3&group_id[]=90201&page=1", "error_question_book_id").contains("90101"));

        // filter: from 2024-05-01 to today, 不懂 only
        tap(list.findViewById(R.id.iv_icon));
        tap(list.findViewById(R.id.tv_begintime));
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2024, 4, 1) gives 2024-05-01, the first argument
        // of setParams below.
        ErrorBookSteps.find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(2024, 4, 1);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        tap(list.findViewById(R.id.tv_endtime));
        // The end date is confirmed unchanged, so it stays at the picker's default, which the
        // assertion below expects to be today.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        tap(tag(list, R.id.lay_master_range, 0));
        tap(list.findViewById(R.id.btn_search));
        // Uses the same yyyy-MM-dd form the activity writes into setParams.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith("javascript:setParams('2024-05-01','" + today + "','"));
        // setParams(begin, end, groups, proficiency). The groups part still ends with |90201, and
        // the last argument '1' comes from the first mastery tag tapped above.
        assertTrue(url, url.contains("|90201") && url.endsWith("','1')"));
        // Replays the query the page would send with these filters and checks that entry 90101 is
        // no longer in it.
        assertFalse(ids("/v1/error-book?subject_parent_id=3&start_time=2024-05-01&end_time=" + today
                + "&group_id[]=90201&proficiency[]=1&page=1", "error_question_book_id").contains("90101"));

        tap(list.findViewById(R.id.btn_reset));
        url = shadowOf(web).getLastLoadedUrl();
        // Reset empties both dates and the proficiency but keeps the group list, and the begin
        // field shows its 开始时间 placeholder again.
        assertTrue(url, url.startsWith("javascript:setParams('','','") && url.endsWith("','')"));
        assertEquals("开始时间", ((TextView) list.findViewById(R.id.tv_begintime)).getText().toString());

        postMessage(web, "show_detail", "90101");
        Activity detail = next(list);
        assertEquals(SimpleBackPage.ErrorBookDetail, page(detail));
        // The entry id arrives as an int argument on the detail page, converted from the posted
        // string.
        assertEquals(90101, args(detail).getInt("error_question_book_id"));
    }

    @Test
    public void printSendsChosenEntriesAndSharesTheDocx() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity list = mathList();
        WebView web = loaded(list);
        // Called before printing, so the package checked on the shared intent below can be found.
        ErrorBookSteps.installWps();
        postMessage(web, "change_print", "");
        // The change_print message from the page shows the print options bar.
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_print).getVisibility());
        // Tag 1 of tag_content_set toggles one of the content flags that print requires.
        tap(tag(list, R.id.tag_content_set, 1));
        tap(list.findViewById(R.id.tv_order_desc));

        // Printing one id hides the bar and sends changePrint() back to the page; the .docx is
        // then downloaded and shared asynchronously.
        postMessage(web, "print", "90101");
        assertEquals(View.GONE, list.findViewById(R.id.lay_print).getVisibility());
        assertEquals("javascript:changePrint()", shadowOf(web).getLastLoadedUrl());
        // The chooser starts only after the download finishes, so the test waits for it.
        TestServer.waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent wps = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("cn.wps.moffice_eng", wps.getPackage());
        // The shared stream is the downloaded file under rxt/download, which is also read back
        // below.
        assertTrue(String.valueOf(wps.getParcelableExtra(Intent.EXTRA_STREAM)).endsWith("/rxt/download/eror_01.docx"));
        String docx = ErrorBookSteps.docx(new File(AppConfig.DEFAULT_SAVE_FILE_PATH + "eror_01.docx"));
        // Checks that the document holds the entry's tag line with its group and mastery, its
        // answer and a 反思 section.
        assertTrue(docx, docx.contains("标签：期中复习 · 略懂") && docx.contains("答案：(-3) + 5 = 2") && docx.contains("反思："));
    }

    @Test
    public void printNeedsAnEntryAndAContentFlag() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity list = mathList();
        WebView web = loaded(list);
        postMessage(web, "print", "");
        // An empty id list is refused before any request is made.
        assertEquals("请选择需要打印的错题", ShadowToast.getTextOfLatestToast());
        // Toggling tags 0, 2 and 5 leaves no content flag set, which is what the next print is
        // expected to reject.
        for (int flag : new int[]{0, 2, 5}) {
            tap(tag(list, R.id.tag_content_set, flag));
        }
        postMessage(web, "print", "90101");
        assertEquals("请选择需要打印的选项", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, list.findViewById(R.id.lay_print).getVisibility());
        // After the refused print the bar stays open and no changePrint() is sent, so the last URL
        // is still setToken.
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:setToken("));
    }

    @Test
    public void detailShowsImagesDeletesAndReEdits() throws Exception {
        // A separate own account is used, so the entries this test creates and changes are its
        // own.
        TestServer.loginOwn("errorbook_a", "13900001001");
        JsonObject book = ErrorBookSteps.newBook();
        int id = book.get("error_question_book_id").getAsInt();
        // Storage must be mounted for the original image to be saved; the crop intent below needs
        // a non-empty file at img_path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Activity detail = detail(id);
        RecyclerView stem = (RecyclerView) detail.findViewById(R.id.lv_stem);
        RecyclerView answer = (RecyclerView) detail.findViewById(R.id.lv_answer);
        // The entry from newBook is expected to have two stem images and one answer image.
        TestServer.waitFor(() -> stem.getChildCount() == 2 && answer.getChildCount() == 1);
        // The no-answer placeholder stays hidden while the answer list has an image.
        assertEquals(View.GONE, detail.findViewById(R.id.lay_no_answer_images).getVisibility());
        assertEquals(book.get("created_at").getAsString(), ((TextView) detail.findViewById(R.id.tagfl_error_time)).getText().toString());
        assertEquals("默认错题本", ((TextView) tag(detail, R.id.tagfl_error_book, 0)).getText().toString());
        assertEquals("略懂", ((TextView) tag(detail, R.id.tagfl_error_zhangwo, 0)).getText().toString());

        tap(answer.getChildAt(0).findViewById(R.id.iv_del));
        TestServer.waitFor(() -> answer.getChildCount() == 0);
        // The server call throws checked exceptions, so they are rethrown as AssertionError to fit
        // the lambda; the wait ends once the server's answer array is empty.
        TestServer.waitFor(() -> {
            try {
                return json("GET", "/v1/error-book/" + id, null).getAsJsonObject().getAsJsonArray("answer").size() == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        tap(stem.getChildAt(0).findViewById(R.id.iv_thumb));
        // The toast shows while the full image is fetched, before the crop screen opens.
        assertEquals("正在加载原图", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent crop = shadowOf(detail).getNextStartedActivity();
        assertEquals(RxtCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(id, crop.getIntExtra("error_question_book_id", 0));
        // image_id is the server id of the first content image, the same one whose thumbnail was
        // tapped.
        assertEquals(book.getAsJsonArray("content").get(0).getAsJsonObject().get("error_question_book_content_id").getAsInt(),
                crop.getIntExtra("image_id", 0));
        assertTrue(new File(crop.getStringExtra("img_path")).length() > 0);

        tap(detail.findViewById(R.id.tv_add_new_answer));
        Intent add = shadowOf(detail).getNextStartedActivity();
        assertEquals(WrongUploadActivity.class.getName(), add.getComponent().getClassName());
        // Adding an answer opens the upload screen with image_use_type 2 and this entry's id.
        assertEquals(2, add.getIntExtra("image_use_type", 0));
        assertEquals(id, add.getIntExtra("error_question_book_id", 0));
    }

    @Test
    public void settingsChangeProficiencyAndGroup() throws Exception {
        TestServer.loginOwn("errorbook_a", "13900001001");
        int id = ErrorBookSteps.newBook().get("error_question_book_id").getAsInt();
        Activity detail = detail(id);
        // Waits until the detail has loaded and drawn its mastery tag before opening the settings.
        TestServer.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.tagfl_error_zhangwo)).getChildCount() == 1);
        tap(detail.findViewById(R.id.lay_titlebar).findViewById(R.id.tv_more));
        Activity settings = next(detail);
        assertEquals(SimpleBackPage.ErrorSetting, page(settings));
        ViewGroup groups = (ViewGroup) settings.findViewById(R.id.lay_flow1);
        // Two children are shown at first; child 1 opens the add-group dialog, as the steps below
        // rely on.
        TestServer.waitFor(() -> groups.getChildCount() == 2);

        // Tag index 3 is saved as proficiency 4, as the server check below confirms.
        tap(tag(settings, R.id.lay_flow, 3));
        waitToast("设置修改成功");
        assertEquals(4, json("GET", "/v1/error-book/" + id, null).getAsJsonObject().get("error_question_book_proficiency").getAsInt());

        tap(groups.getChildAt(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.findViewById(R.id.tv_ok));
        // An empty title is refused with a toast, and the dialog stays open for the retry.
        assertEquals("请输入错题本标题", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.tv_msg)).setText("期末复习" + id);
        tap(dialog.findViewById(R.id.tv_ok));
        waitToast("添加成功");
        TestServer.waitFor(() -> groups.getChildCount() == 3);
        // Clears earlier toasts, because the next waitToast expects the same 设置修改成功 text as the
        // proficiency change.
        ShadowToast.reset();
        // With three children now, tapping child 1 assigns the new group, as the stored group name
        // confirms.
        tap(groups.getChildAt(1));
        waitToast("设置修改成功");
        JsonObject saved = json("GET", "/v1/error-book/" + id, null).getAsJsonObject();
        assertEquals("期末复习" + id, saved.getAsJsonObject("group").get("error_question_book_group_name").getAsString());
    }

    @Test
    public void errorBookAndSubjectPagesOpen() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity book = open(SimpleBackPage.ErrorBook);
        GridView grid = (GridView) book.findViewById(R.id.gv_subject);
        // Item 2 starts as 数学/0; the wait ends once the counts from the server have replaced that
        // text.
        TestServer.waitFor(() -> !"数学/0".equals(((Map<?, ?>) grid.getAdapter().getItem(2)).get("itemText")));
        grid.performItemClick(null, 2, 2);
        assertEquals(SimpleBackPage.WrongTopicList, page(next(book)));

        Activity subject = open(SimpleBackPage.ErrorBookSubject);
        // The subject page is expected to attach exactly one fragment to the container.
        assertEquals(1, ((ViewGroup) subject.findViewById(R.id.simple_back_container)).getChildCount());
    }

    @Test
    public void updateSendsThePhotoLists() throws Exception {
        TestServer.loginOwn("errorbook_a", "13900001001");
        int id = ErrorBookSteps.newBook().get("error_question_book_id").getAsInt();
        String photo = ErrorBookSteps.photo().getPath();
        // A one-element array so the callback can set a flag that the lambda below can read.
        boolean[] done = new boolean[1];
        // Sends proficiency 4, one content photo and the same photo twice as answers, for the
        // entry from newBook.
        OSChinaApi.error_book_update(id, 4, 0, Arrays.asList(photo), Arrays.asList(photo, photo), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // Fails the test on an HTTP error instead of letting the wait below time out.
                throw new AssertionError(responseString, throwable);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                done[0] = true;
            }
        });
        TestServer.waitFor(() -> done[0]);
        JsonObject saved = json("GET", "/v1/error-book/" + id, null).getAsJsonObject();
        assertEquals(4, saved.get("error_question_book_proficiency").getAsInt());
        // The counts add to the entry's existing images: 2 content images plus 1 new makes 3, and
        // 1 answer image plus 2 new makes 3.
        assertEquals(3, saved.getAsJsonArray("content").size());
        assertEquals(3, saved.getAsJsonArray("answer").size());
    }

    @Test
    public void screensLeftBeforeTheAnswerDoNotCrash() throws Exception {
        TestServer.loginOwn("errorbook_a", "13900001001");
        int id = ErrorBookSteps.newBook().get("error_question_book_id").getAsInt();
        Activity list = mathList();
        WebView web = loaded(list);
        // LateAnswer holds back the next request until answer() is called, so the screen can be
        // closed while its request is still pending.
        try (TestServer.LateAnswer late = new TestServer.LateAnswer()) {
            postMessage(web, "show_detail", String.valueOf(id));
            Activity detail = next(list);
            late.taken();
            ErrorBookSteps.leave(detail);
            // The answer arrives after the detail is gone; the test passes if nothing crashes.
            late.answer(json("GET", "/v1/error-book/" + id, null).toString());
        }

        postMessage(web, "show_detail", String.valueOf(id));
        Activity detail = next(list);
        TestServer.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.tagfl_error_zhangwo)).getChildCount() == 1);
        tap(detail.findViewById(R.id.lay_titlebar).findViewById(R.id.tv_more));
        Activity settings = next(detail);
        try (TestServer.LateAnswer late = new TestServer.LateAnswer()) {
            tap(tag(settings, R.id.lay_flow, 3));
            late.taken();
            ErrorBookSteps.leave(settings);
            // The same is done for the settings page, whose proficiency change is answered with an
            // empty object after the page has closed.
            late.answer("{}");
        }
    }

    @Test
    public void failedRequestsCloseTheirDialogs() throws Exception {
        TestServer.login("xiaoming", "123456");
        // the group list of the list page fails: the login has ended on the backend
        tapTile(R.id.main_tab_topic_book, "/v1/error-book/subject", "error_question_book_count", 2, ErrorBookSteps::endSession);
        waitToast("请先登录");
        // The loading dialog must be dismissed on failure as well as on success.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        TestServer.login("xiaoming", "123456");
        Activity list = mathList();
        WebView web = loaded(list);
        // printing on a lost network
        try (AutoCloseable offline = TestServer.offline()) {
            postMessage(web, "print", "90101");
        }
        waitToast("网络异常，请检查网络后重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // the entry's request fails
        ErrorBookSteps.endSession();
        // Clears the earlier 请先登录 toast, so this wait matches only the new failure.
        ShadowToast.reset();
        postMessage(web, "show_detail", "90101");
        next(list);
        waitToast("请先登录");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

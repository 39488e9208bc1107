/*
 * These Robolectric tests, with native graphics, cover photo search: an image of a question is
 * drawn, the OCR runs on it, a subject is picked and the upload opens a result page. The tests
 * check which page opens, its arguments and what the server recorded. setUp resets the server,
 * requests the dictionary and waits for the subject list, which both the grid count and pick
 * depend on. classification and ocrDone open the classification page and wait for a log under the
 * tag "RESULT". pick clicks the grid position of a subject, and upload picks a subject, taps 上传
 * and returns the intent of the next started activity. The guest upload count is kept in
 * AppContext under "photoCount" and checked after uploads.
 */
package com.jalrono.student.search;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.api.bean.DictionaryItem;
import com.jalrono.student.api.handler.HandlerResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.RegisterActivity;
import com.jalrono.student.app.home.RxtCropActivity;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.capture.CaptureSteps;
import com.jalrono.student.capture.FileCamera;
import com.jalrono.student.util.ImageUtil;
import com.jalrono.student.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import static com.jalrono.student.TestServer.find;
import static com.jalrono.student.TestServer.open;
import static com.jalrono.student.TestServer.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Photo search (J34-J36). The first test starts it as a user does (首页's 拍照录错题, the camera, the
 * crop screen's 搜题); the others open SimpleBackPage.Classification with UIHelper.showSimpleBack
 * on a rxt_crop.jpg they draw, as the crop screen leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSearchTest {

    /**
     * The text drawn into the test images; for it the server's answer is question 5003, whose
     * option B reads 42.
     */
    private static final String QUESTION = "What is 12 plus 30?";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Tests that open the classification page directly must write this file first; one test writes
     * an empty file to have the upload refused.
     */
    private final File photo = new File(Environment.getExternalStorageDirectory(), "rxt_crop.jpg");

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
        // The dictionary request is asynchronous, so the wait below is needed before any subject
        // can be picked.
        OSChinaApi.dictionary(HandlerResult.getDictionaryHandler());
        TestServer.waitFor(() -> !AppContext.getSubjectList().isEmpty());
    }

    @Test
    @Config(shadows = FileCamera.class)
    public void aPhotographedQuestionIsFoundAndBoundToThePhoto() throws Exception {
        CaptureSteps.loginOwnUser();
        // Draws a 1200 by 300 picture of the question and decodes it as the upright image.
        Bitmap upright = BitmapFactory.decodeFile(CaptureSteps.picture(new File(app.getCacheDir(), "shot.jpg"), 1200, 300, QUESTION).getPath());
        // The camera hands over the sensor's picture, which the camera screen turns upright.
        tap(CaptureSteps.cameraFromHome(ImageUtil.Bitmap2Bytes(ImageUtil.rotatePicture(upright, 270))).findViewById(R.id.btn_takephoto));
        RxtCropActivity crop = open(RxtCropActivity.class);
        // Clearing the log makes ocrDone wait for this search's RESULT log, not an earlier one.
        ShadowLog.clear();
        tap(crop.findViewById(R.id.tv_crop_search));
        assertTrue(crop.isFinishing());
        SimpleBackActivity page = ocrDone();
        // The grid has one cell per subject in AppContext's list, which pick relies on.
        assertEquals(AppContext.getSubjectList().size(), ((GridView) page.findViewById(R.id.gv_classification)).getCount());
        Intent found = upload(page, "初中数学");

        assertEquals(SimpleBackPage.UpSuccess.getValue(), found.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        Bundle args = found.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS);
        assertTrue(args.getString("search_question_result").contains(QUESTION));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(page.isFinishing());
        // One successful upload raises the guest count from 0 to 1.
        assertEquals(1, (int) AppContext.get("photoCount", 0));
        String record = TestServer.request(200, "GET", "/v1/error-question/record?error_question_collect_id=" + args.getInt("error_question_collect_id"), null, null);
        // The record may carry question_id as a number or as a string, so both forms are accepted.
        assertTrue(record, record.contains("\"question_id\":5003") || record.contains("\"question_id\":\"5003\""));
    }

    @Test
    public void theFoundQuestionIsShownCollectedAndFollowedUp() throws Exception {
        CaptureSteps.picture(photo, 1200, 200, QUESTION);
        Intent found = upload(classification(), "初中数学");
        int id = found.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getInt("error_question_collect_id");
        SimpleBackActivity result = Robolectric.buildActivity(SimpleBackActivity.class, found).setup().get();
        View question = result.findViewById(R.id.base_viewPager);
        // The answer view appears only after the question has loaded, so the checks below wait for
        // it.
        TestServer.waitFor(() -> question.findViewById(R.id.tv_answer_result) != null);

        // In this guest run the button row holds exactly one child.
        assertEquals(1, ((ViewGroup) result.findViewById(R.id.lay_button)).getChildCount());
        // Runs of whitespace in the title are collapsed to one space before comparing.
        assertEquals(QUESTION + " B", ((TextView) question.findViewById(R.id.tv_title)).getText().toString().replaceAll("\\s+", " "));
        assertEquals("故选 B", ((TextView) question.findViewById(R.id.tv_answer_result)).getText().toString());
        // Options A to D are shown and E is hidden.
        assertEquals(View.VISIBLE, question.findViewById(R.id.lay_D).getVisibility());
        assertEquals(View.GONE, question.findViewById(R.id.lay_E).getVisibility());
        assertNotNull(find(question.findViewById(R.id.lay_B), "42"));

        tap(result.findViewById(R.id.iv_fav));
        TestServer.waitToast("操作成功");
        assertTrue(TestServer.get("/v1/error-question/record?error_question_collect_id=" + id).contains("\"is_collect\":1"));
        // Resetting toasts keeps the second waitToast from matching the first 操作成功.
        ShadowToast.reset();
        tap(result.findViewById(R.id.iv_fav));
        TestServer.waitToast("操作成功");
        // A second tap turns is_collect from 1 to 2.
        assertTrue(TestServer.get("/v1/error-question/record?error_question_collect_id=" + id).contains("\"is_collect\":2"));

        tap(result.findViewById(R.id.iv_rec_exec));
        // The practice button sends the guest to registration with open_source 3.
        assertEquals(3, open(RegisterActivity.class).getIntent().getIntExtra("open_source", 0));
        tap(result.findViewById(R.id.btn_upwrong));
        TestServer.tapInDialog("继续上传");
        open(WrongUploadActivity.class);
    }

    @Test
    public void aPhotoThatMatchesNothingLeadsToNoFoundAndOnToUpload() throws Exception {
        // Text that matches no question, so the upload opens NoFound.
        CaptureSteps.picture(photo, 1200, 200, "Purple zebras dance quietly");
        Intent none = upload(classification(), "初中数学");
        assertEquals(SimpleBackPage.NoFound.getValue(), none.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));

        SimpleBackActivity noFound = Robolectric.buildActivity(SimpleBackActivity.class, none).setup().get();
        tap(noFound.findViewById(R.id.btn_login));
        // One guest upload is counted before this tap, so 2 of the 3 remain.
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "游客还可拍照上传2次\n注册登录后可无限次使用"));
        TestServer.tapInDialog("继续上传");
        // Continuing opens WrongUploadActivity with image_use_type 1, and the NoFound page
        // finishes.
        assertEquals(1, open(WrongUploadActivity.class).getIntent().getIntExtra("image_use_type", 0));
        assertTrue(noFound.isFinishing());
    }

    @Test
    public void atTheGuestLimitOnlyRegisteringIsOffered() {
        // A count of 3 is the limit, so the dialog offers only 注册, which opens registration with
        // open_source 2.
        AppContext.set("photoCount", 3);
        UIHelper.showSimpleBack(home(), SimpleBackPage.NoFound);
        tap(open(SimpleBackActivity.class).findViewById(R.id.btn_login));
        assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "游客最多可拍照上传3次，您的次数已用完\n注册登录后可无限次使用"));
        TestServer.tapInDialog("注册");
        assertEquals(2, open(RegisterActivity.class).getIntent().getIntExtra("open_source", 0));
    }

    @Test
    public void withoutASubjectNothingIsUploaded() throws Exception {
        CaptureSteps.picture(photo, 1200, 200, QUESTION);
        // No subject is picked before 上传 is tapped.
        tap(classification().findViewById(R.id.btn_login));
        assertEquals("请选择上传科目", ShadowToast.getTextOfLatestToast());
        assertEquals(0, (int) AppContext.get("photoCount", 0));
        // This also passes if no dialog was ever created.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aRefusedUploadClosesTheProgressDialog() throws Exception {
        photo.getParentFile().mkdirs();
        // An empty photo file, which the server rejects with Bad Request.
        new java.io.FileOutputStream(photo).close();
        SimpleBackActivity page = classification();
        pick(page, "初中数学");
        tap(page.findViewById(R.id.btn_login));
        // The progress dialog must close on the failure; no page is opened, yet the count still
        // rises to 1.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Bad Request", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, (int) AppContext.get("photoCount", 0));
    }

    private static MainActivity home() {
        // A fresh MainActivity is built on each call, to launch pages from.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The classification page on the drawn photo, once its OCR has finished. */
    private SimpleBackActivity classification() {
        // Clears old logs so ocrDone waits for this page's OCR result.
        ShadowLog.clear();
        UIHelper.showSimpleBack(home(), SimpleBackPage.Classification);
        return ocrDone();
    }

    /** The classification page just opened, once its OCR has finished. */
    private static SimpleBackActivity ocrDone() {
        SimpleBackActivity page = open(SimpleBackActivity.class);
        // Waits until a RESULT log line appears, taken here as the end of the page's OCR.
        TestServer.waitFor(() -> !ShadowLog.getLogsForTag("RESULT").isEmpty());
        return page;
    }

    private static void pick(SimpleBackActivity page, String subject) {
        List<DictionaryItem> subjects = AppContext.getSubjectList();
        GridView grid = page.findViewById(R.id.gv_classification);
        for (int i = 0; i < subjects.size(); i++) {
            if (subjects.get(i).getName().equals(subject)) {
                // The grid position is the subject's index in AppContext's list; there is no
                // break, so every entry with that name is clicked.
                grid.performItemClick(null, i, i);
            }
        }
    }

    /** Picks the subject, taps 上传 and waits for the page that the upload, search and bind open. */
    private Intent upload(SimpleBackActivity page, String subject) {
        pick(page, subject);
        tap(page.findViewById(R.id.btn_login));
        // Peeking waits without taking the intent; getNextStartedActivity then takes it, so later
        // checks see only activities started after it.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }
}

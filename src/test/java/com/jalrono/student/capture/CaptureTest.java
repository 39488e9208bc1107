/*
 * Robolectric tests that drive the question-photo flow through the app's real screens: the camera
 * screen, the crop screen, the eraser, the collect screen and the success screen. The FileCamera
 * shadow answers each shot with bytes a test drew, and TestServer stands in for the backend that
 * saves and lists error-book entries. TestServer.fresh runs before every test, so each test starts
 * from its own login and screens. The question draft passes between screens in ACache under
 * "content_img_list". FileCamera's static fields outlive a test, so a test that sets strict puts
 * it back in a finally block.
 */
package com.jalrono.student.capture;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.LoginActivity;
import com.jalrono.student.app.bean.ImgBean;
import com.jalrono.student.app.home.EraserActivity;
import com.jalrono.student.app.home.RecordSuccessActivity;
import com.jalrono.student.app.home.RxtCropActivity;
import com.jalrono.student.app.home.WrongCollectActivity;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.ACache;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.media.SelectImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import static com.jalrono.student.TestServer.find;
import static com.jalrono.student.TestServer.open;
import static com.jalrono.student.TestServer.tap;
import static com.jalrono.student.capture.CaptureSteps.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photographing a wrong question, cropping and erasing it, saving it to the error book (J25-J28, J32's image edits). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FileCamera.class)
public class CaptureTest {

    /**
     * The Robolectric application: shadowOf(app) reads the intents the screens started, and
     * ACache.get(app) reads the draft.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Question photos are written here, while shots and gallery answers go to the cache directory.
     */
    private final File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    @Test
    public void takePhotoFromHomeSendsTheTurnedShotToTheCropScreen() throws Exception {
        CaptureSteps.loginOwnUser();
        // The shot is a plain dark grey 400x300 JPEG, drawn to a cache file and read back as the
        // bytes the camera hands over.
        WrongUploadActivity upload = CaptureSteps.cameraFromHome(Files.readAllBytes(picture(new File(app.getCacheDir(), "shot.jpg"), 400, 300, null).toPath()));
        assertTrue(FileCamera.opened.isPreviewing());
        tap(upload.findViewById(R.id.btn_open_light));
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, FileCamera.opened.flashMode());
        // The focus callback reports success first; the tap at (10, 10) must then lead to another
        // autofocus request.
        FileCamera.opened.focused();
        upload.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertTrue(FileCamera.opened.hasRequestedAutoFocus());

        tap(upload.findViewById(R.id.btn_takephoto));
        RxtCropActivity crop = open(RxtCropActivity.class);
        // The crop screen gets the saved shot's path as "img_path", not the bytes.
        Bitmap shot = BitmapFactory.decodeFile(crop.getIntent().getStringExtra("img_path"));
        // The 400x300 shot arrives as 300 wide and 400 high, so it was turned a quarter turn
        // before it was saved.
        assertEquals(300, shot.getWidth());
        assertEquals(400, shot.getHeight());
        assertTrue(upload.isFinishing());
        assertFalse(crop.isFinishing());
    }

    @Test
    public void aCameraWithoutTheFullHdPictureSizeStillLeavesTheGallery() throws Exception {
        CaptureSteps.loginOwnUser();
        // With strict set, a setParameters call whose picture size the camera doesn't list throws,
        // and no shot is taken, so empty bytes are enough.
        FileCamera.strict = true;
        try {
            WrongUploadActivity upload = CaptureSteps.cameraFromHome(new byte[0]);
            assertFalse(upload.isFinishing());
            tap(upload.findViewById(R.id.tv_select_photo));
            assertEquals(SelectImageActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Reset because the field is static and would refuse camera parameters in every later
            // test.
            FileCamera.strict = false;
        }
    }

    @Test
    public void withoutTheCameraPermissionTheAppSettingsAreOffered() {
        // No CAMERA grant here, unlike cameraFromHome, so the screen shows its permission dialog.
        WrongUploadActivity.show(home(), 1, 0, 0);
        open(WrongUploadActivity.class);
        TestServer.tapInDialog("去开启");
        assertEquals(Settings.ACTION_APPLICATION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void theCroppedShotErasedWithTheWhiteBrushJoinsTheDraft() throws Exception {
        CaptureSteps.loginOwnUser();
        // A 500x400 dark grey photo whose red channel is low everywhere; the eraser's white brush
        // is the only source of light pixels.
        File shot = picture(new File(pictures, "question.jpg"), 500, 400, null);
        RxtCropActivity.show(home(), shot.getPath(), 1, 0, 0);
        RxtCropActivity crop = open(RxtCropActivity.class);
        assertEquals(View.VISIBLE, crop.findViewById(R.id.tv_crop_search).getVisibility());
        tap(crop.findViewById(R.id.tv_crop_confirm));

        EraserActivity eraser = open(EraserActivity.class);
        String cropped = eraser.getIntent().getStringExtra("img_url");
        assertEquals(shot.getPath(), eraser.getIntent().getStringExtra("original_img_url"));
        // The cropped file differs from the original, as its 400-pixel width shows against the
        // photo's 500.
        assertEquals(400, BitmapFactory.decodeFile(cropped).getWidth());
        tap(eraser.findViewById(R.id.btn_big));
        // The swipe runs along the middle of the thumbnail, so the centre pixel is brushed and the
        // (5, 5) corner is not.
        swipeAcross(eraser.findViewById(R.id.iv_thumb));
        tap(eraser.findViewById(R.id.iv_save));

        open(WrongCollectActivity.class);
        // The draft is a JSON array of ImgBean; the saved photo is its first and only entry.
        ImgBean draft = new Gson().fromJson(ACache.get(app).getAsString("content_img_list"), ImgBean[].class)[0];
        assertEquals(cropped, draft.getImg_url());
        assertEquals(shot.getPath(), draft.getOriginal_img_url());
        Bitmap erased = BitmapFactory.decodeFile(cropped);
        // Red above 230 in the middle means the brush painted white into the cropped file itself;
        // the corner stays dark grey, below 100.
        assertTrue(Color.red(erased.getPixel(erased.getWidth() / 2, erased.getHeight() / 2)) > 230);
        assertTrue(Color.red(erased.getPixel(5, 5)) < 100);
    }

    @Test
    public void anAnswerPickedFromTheGalleryIsUploadedToTheOpenEntry() throws Exception {
        TestServer.login("xiaoming", "123456");
        MainActivity main = home();
        Bundle args = new Bundle();
        args.putInt("error_question_book_id", 90101);
        // Opens entry 90101 of this account, whose page offers adding an answer.
        UIHelper.showSimpleBack(main, SimpleBackPage.ErrorBookDetail, args);
        tap(open(SimpleBackActivity.class).findViewById(R.id.tv_add_new_answer));

        tap(open(WrongUploadActivity.class).findViewById(R.id.tv_select_photo));
        SelectImageActivity select = open(SelectImageActivity.class);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        File picked = picture(new File(app.getCacheDir(), "answer.jpg"), 500, 400, null);
        // Stands in for the gallery: the chooser's result carries a file URI of a 500x400 picture.
        shadowOf(select).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        RxtCropActivity crop = open(RxtCropActivity.class);
        // Type 2 marks an answer image: the crop screen then hides its search button.
        assertEquals(2, crop.getIntent().getIntExtra("image_use_type", 0));
        assertEquals(View.GONE, crop.findViewById(R.id.tv_crop_search).getVisibility());
        tap(crop.findViewById(R.id.tv_crop_confirm));
        EraserActivity eraser = open(EraserActivity.class);
        tap(eraser.findViewById(R.id.iv_save));
        // The upload is asynchronous; the eraser finishes only once the save has come back.
        TestServer.waitFor(eraser::isFinishing);

        JsonArray answers = TestServer.json("GET", "/v1/error-book/90101", null).getAsJsonObject().getAsJsonArray("answer");
        // The new answer is taken to be the last one in the list.
        JsonObject added = answers.get(answers.size() - 1).getAsJsonObject();
        int id = added.get("error_question_book_answer_id").getAsInt();
        // The delete runs before the asserts, so the added answer is removed from the backend even
        // when one of them fails.
        TestServer.request(200, "DELETE", "/v1/error-book/destroy_answer_img/" + id, null, null);
        assertEquals(2, answers.size());
        assertTrue(added.get("error_question_book_answer_img").getAsString().endsWith(".jpg"));
        assertTrue(added.get("error_question_book_answer_original_img").getAsString().endsWith(".jpg"));
    }

    @Test
    public void anEditThatCannotReachTheServerSaysSoAndClosesItsDialog() throws Exception {
        File photo = picture(new File(pictures, "edit.jpg"), 500, 400, null);
        EraserActivity.show(home(), new ImgBean(photo.getPath(), photo.getPath()), 1, 90101, 0);
        EraserActivity eraser = open(EraserActivity.class);
        // The backend is out of reach only inside this block; closing it restores access before
        // the dialog is checked.
        try (AutoCloseable offline = TestServer.offline()) {
            tap(eraser.findViewById(R.id.iv_save));
            TestServer.waitToast("修改错题失败");
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A failed save keeps the eraser open so the edit isn't lost.
        assertFalse(eraser.isFinishing());
    }

    @Test
    public void aNewWrongQuestionIsSavedWithItsSubjectProficiencyAndANewGroup() throws Exception {
        CaptureSteps.loginOwnUser();
        WrongCollectActivity collect = collectScreen();
        tap(collect.findViewById(R.id.btn_next));
        ViewGroup books = collect.findViewById(R.id.lay_book);
        // The third subject tile (index 2) saves as subject_id 3, and the third proficiency choice
        // as proficiency 3.
        tap(((ViewGroup) collect.findViewById(R.id.lay_subject)).getChildAt(2));
        tap(((ViewGroup) collect.findViewById(R.id.lay_master)).getChildAt(2));
        // The group list loads from the backend, so the add button appears only after a wait.
        TestServer.waitFor(() -> find(books, "+ 添加") != null);
        tap(find(books, "+ 添加"));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg)).setText("几何");
        TestServer.tapInDialog("确定");
        // The new group shows up in the list only after the backend has created it.
        TestServer.waitFor(() -> find(books, "几何") != null);
        tap(find(books, "几何"));
        tap(collect.findViewById(R.id.btn_save));

        RecordSuccessActivity done = waitOpen(RecordSuccessActivity.class);
        assertEquals(3, done.getIntent().getIntExtra("subject_id", 0));
        // The first entry under subject 3 is the one just saved, since this account has no other
        // entry there.
        JsonObject book = TestServer.json("GET", "/v1/error-book?subject_parent_id=3", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(3, book.get("error_question_book_proficiency").getAsInt());
        assertEquals("几何", book.getAsJsonObject("group").get("error_question_book_group_name").getAsString());
        // The entry holds the one photo that collectScreen saved.
        assertEquals(1, book.getAsJsonArray("content").size());
    }

    @Test
    public void theChosenGroupStaysWhenAnotherPhotoIsAdded() throws Exception {
        CaptureSteps.loginOwnUser();
        // The group is made on the backend under subject 1 before any screen loads the group list.
        TestServer.json("POST", "/v1/error-book/store-error-group", "subject_parent_id=1&error_question_book_group_name="
                + URLEncoder.encode("默写", "UTF-8"));
        WrongCollectActivity collect = collectScreen();
        tap(collect.findViewById(R.id.btn_next));
        ViewGroup books = collect.findViewById(R.id.lay_book);
        TestServer.waitFor(() -> find(books, "默写") != null);
        tap(find(books, "默写"));

        // another question photo: the collect screen opens again on the draft
        WrongCollectActivity again = collectScreen();
        tap(again.findViewById(R.id.btn_next));
        // The second collect screen isn't tapped on the group again; saving must keep the earlier
        // choice.
        TestServer.waitFor(() -> find((ViewGroup) again.findViewById(R.id.lay_book), "默写") != null);
        tap(again.findViewById(R.id.btn_save));
        waitOpen(RecordSuccessActivity.class);
        // No subject was tapped, yet the entry is listed under subject 1, the subject the group
        // was created in.
        JsonObject book = TestServer.json("GET", "/v1/error-book?subject_parent_id=1", null).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("默写", book.getAsJsonObject("group").get("error_question_book_group_name").getAsString());
    }

    @Test
    public void anEmptyNewGroupNameIsRefused() throws Exception {
        CaptureSteps.loginOwnUser();
        WrongCollectActivity collect = collectScreen();
        tap(collect.findViewById(R.id.btn_next));
        ViewGroup books = collect.findViewById(R.id.lay_book);
        TestServer.waitFor(() -> find(books, "+ 添加") != null);
        // The child count before the dialog, so an empty name is shown to add no group.
        int count = books.getChildCount();
        tap(find(books, "+ 添加"));
        TestServer.tapInDialog("确定");
        assertEquals("请输入错题本标题", ShadowToast.getTextOfLatestToast());
        // The refused name leaves the dialog open for another try.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(count, books.getChildCount());
    }

    @Test
    public void aGuestLogsInBeforeSavingAndComesBackToTheDraft() throws Exception {
        // No login here: the guest reaches saving with a draft already made.
        WrongCollectActivity collect = collectScreen();
        tap(collect.findViewById(R.id.btn_next));
        tap(collect.findViewById(R.id.btn_save));
        // Saving as a guest closes the collect screen and sends the user to log in.
        assertTrue(collect.isFinishing());

        LoginActivity login = open(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_user_login_name)).setText("xiaoming");
        ((EditText) login.findViewById(R.id.et_password)).setText("123456");
        tap(login.findViewById(R.id.btn_login));
        TestServer.waitFor(AccountHelper::isLogin);
        WrongCollectActivity again = waitOpen(WrongCollectActivity.class);
        // After login the collect screen opens again with the one photo of the draft.
        assertEquals(1, ((RecyclerView) again.findViewById(R.id.lv_content)).getAdapter().getItemCount());
    }

    @Test
    public void afterSavingTheUserEndsAtTheSubjectsListOrTakesAnother() throws Exception {
        CaptureSteps.loginOwnUser();
        // A one-photo draft left over, as after a save.
        ACache.get(app).put("content_img_list", "[{\"img_url\":\"a.jpg\",\"original_img_url\":\"a.jpg\"}]");
        RecordSuccessActivity.show(home(), 3, "数学");
        RecordSuccessActivity done = open(RecordSuccessActivity.class);
        // Opening the success screen empties the draft, so the next capture starts anew.
        assertEquals("", ACache.get(app).getAsString("content_img_list"));

        tap(done.findViewById(R.id.btn_record_end));
        Intent list = shadowOf(app).getNextStartedActivity();
        // Ending goes to the wrong-topic list of the saved subject, here 3.
        assertEquals(SimpleBackPage.WrongTopicList.getValue(), list.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, 0));
        assertEquals(3, list.getBundleExtra(SimpleBackActivity.BUNDLE_KEY_ARGS).getInt("subject_id"));
        tap(done.findViewById(R.id.btn_record_continue));
        // Continuing opens the camera screen for a question photo (type 1).
        assertEquals(1, open(WrongUploadActivity.class).getIntent().getIntExtra("image_use_type", 0));
    }

    /** The collect screen as EraserActivity opens it after saving a new question photo. */
    private WrongCollectActivity collectScreen() throws Exception {
        // The same draft.jpg path is written on each call; EraserActivity gets entry id 0, and
        // saving leads on to the collect screen.
        File photo = picture(new File(pictures, "draft.jpg"), 500, 400, null);
        EraserActivity.show(home(), new ImgBean(photo.getPath(), photo.getPath()), 1, 0, 0);
        tap(open(EraserActivity.class).findViewById(R.id.iv_save));
        return open(WrongCollectActivity.class);
    }

    private static MainActivity home() {
        // A new, fully set-up main screen on each call, used as the context that starts other
        // screens.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T extends Activity> T waitOpen(Class<T> type) {
        // Saving answers later from the backend; peek leaves the recorded start in place for open
        // to take.
        TestServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        return open(type);
    }

    private static void swipeAcross(View view) {
        // Each event shares one timestamp; the views read only the actions and positions.
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        // Moves every 20 pixels at mid-height: for a 100-pixel-wide view, at x = 20, 40, 60, 80,
        // then up at 100.
        for (int x = 20; x < view.getWidth(); x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, view.getWidth(), y, 0));
    }
}

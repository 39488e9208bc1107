/*
 * Robolectric tests that drive the 我的 tab of MainActivity against the TestServer backend, which is
 * reset before every test. Most tests log a user in, open the tab through Screens.profileTab, tap
 * a row to start an edit screen and change a value there. They then tap 完成 through save or
 * notSaved and come back to the tab with Screens.back, which makes it ask the backend again. Each
 * ends by waiting for the tab's text to change and matching the raw GET /user body. The avatar
 * tests draw the portrait into a bitmap and sample its pixels to check what the user actually
 * sees.
 */
package com.jalrono.student.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.bean.ExamInfo;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.LoginActivity;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.app.others.AboutUsActivity;
import com.jalrono.student.app.others.ChangeCampusActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.widget.media.SelectImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

import static com.jalrono.student.profile.Screens.back;
import static com.jalrono.student.profile.Screens.click;
import static com.jalrono.student.profile.Screens.clickText;
import static com.jalrono.student.profile.Screens.idle;
import static com.jalrono.student.profile.Screens.latestDialog;
import static com.jalrono.student.profile.Screens.pageView;
import static com.jalrono.student.profile.Screens.profileTab;
import static com.jalrono.student.profile.Screens.registerAndLogin;
import static com.jalrono.student.profile.Screens.started;
import static com.jalrono.student.profile.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 我的 tab (J09-J15, J18): the profile from the backend, the avatar, the edits, the campus. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each one starts from the state TestServer.fresh sets up and
        // not from accounts or edits an earlier test left behind.
        TestServer.fresh();
    }

    /** The profile as GET /user answers it now. */
    private static String serverUser() throws Exception {
        // Returns the raw response body, sent with the token the app holds now. Callers look for
        // exact substrings such as "\"sex\":\"2\"", so a match depends on the backend writing its
        // JSON without spaces.
        return TestServer.request(200, "GET", "/v1/user", AccountHelper.getToken(), null);
    }

    /** Opens a row of the tab and returns the screen it started, of this class. */
    static <T extends Activity> T open(ActivityController<MainActivity> main, int row, Class<T> type) {
        // The tap goes through TestServer.tap on the tab fragment's own view, and started then
        // takes the next activity this tap launched, creates it and runs what it posted.
        click(main, row);
        return started(type);
    }

    private static void save(Activity page) {
        // pageView finds the 完成 inside the page fragment, not the same-named id in the activity's
        // title bar. The page only finishes once the backend has answered, so waiting for
        // isFinishing also waits for the save.
        pageView(page, R.id.tv_icon).performClick();
        TestServer.waitFor(page::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    /** 完成 is tapped and nothing is sent: the screen stays and the backend keeps its value. */
    private static void notSaved(Activity page, String kept) throws Exception {
        // Nothing finishes here to wait on, so a fixed 300 ms sleep and an idle give any request
        // the tap might start time to run before the checks.
        pageView(page, R.id.tv_icon).performClick();
        Thread.sleep(300);
        idle();
        assertFalse(page.isFinishing());
        assertTrue(serverUser().contains(kept));
    }

    @Test
    public void profileShowsTheUserFromTheBackend() throws Exception {
        TestServer.login("xiaoming", "123456");
        // A stale nickname is put in the local cache first, so the wait below passes only once the
        // backend's answer has replaced it.
        AccountHelper.getUser().setNickname("旧昵称");
        ActivityController<MainActivity> main = profileTab();
        // Only the nickname is polled; once it reads 小明, the rest of the fields are expected to
        // have been filled from the same answer.
        TestServer.waitFor(() -> text(main, R.id.tv_nickname).equals("小明"));
        assertEquals("小明", text(main, R.id.tv_nick));
        assertEquals("男", text(main, R.id.tv_sex));
        assertEquals("海淀实验中学", text(main, R.id.tv_read_school));
        assertEquals("王小明", text(main, R.id.tv_full_name));
        assertEquals("海淀校区", text(main, R.id.tv_campus));
        assertEquals("20240001", text(main, R.id.tv_no));
        assertEquals("初一", text(main, R.id.tv_grade));
    }

    @Test
    public void aGuestIsSentToLogIn() throws Exception {
        // No login happens in this test, so the tab opens as a guest.
        ActivityController<MainActivity> main = profileTab();
        assertEquals("点击头像登录", text(main, R.id.tv_nick));
        click(main, R.id.lay_nickname);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The toast alone is the answer to the guest: no screen was started by the nickname row.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        open(main, R.id.iv_portrait, LoginActivity.class);
    }

    /**
     * NATIVE graphics mode lets view.draw produce real pixels, which shown and isPhoto depend on;
     * without it the colour checks have nothing to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void avatarIsPickedCroppedUploadedAndViewed() throws Exception {
        registerAndLogin("profile_avatar");
        ActivityController<MainActivity> main = profileTab();
        assertTrue(pickAvatar(main).isFinishing());
        Bitmap cropped = BitmapFactory.decodeFile(new File(Environment.getExternalStorageDirectory(), "rxt_crop.jpg").getPath());
        // Only the pixel count is compared, so either 1024 by 768 or 768 by 1024 passes for the
        // 400 by 300 photo.
        assertEquals(1024 * 768, cropped.getWidth() * cropped.getHeight());

        // A non-empty user_head in the cached user is the sign that the upload finished and the
        // profile was updated.
        TestServer.waitFor(() -> !AccountHelper.getUser().getUser_head().isEmpty());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new avatar fills the portrait's circle: centre-cropped, not fitted into a squeezed oval.
        View portrait = main.get().findViewById(R.id.iv_portrait);
        TestServer.waitFor(() -> isPhoto(shown(portrait, 0.5f)));
        // The column is sampled at the middle and near the top: for a portrait 200 px high, rows
        // 100 and 24. A fitted or squeezed image would leave background at the upper point, while
        // a centre-cropped one covers it.
        assertTrue(isPhoto(shown(portrait, 0.12f)));
        // The stored avatar path is turned into an absolute URL and fetched, which proves the
        // backend really holds the file.
        try (InputStream in = new URL(ApiHttpClient.getAbsoluteApiUrl(AccountHelper.getUser().getUser_head())).openStream()) {
            assertTrue(in.readAllBytes().length > 0);
        }

        click(main, R.id.iv_portrait);
        clickText(latestDialog(), "查看头像");
        Dialog large = latestDialog();
        assertTrue(large.isShowing());
        // The large view is a dialog whose content is a single ImageView.
        assertTrue(((ViewGroup) large.findViewById(android.R.id.content)).getChildAt(0) instanceof ImageView);
    }

    /** 更换头像: a photo is picked and its crop confirmed, which starts the upload. Returns the picker. */
    private static SelectImageActivity pickAvatar(ActivityController<MainActivity> main) throws Exception {
        click(main, R.id.iv_portrait);
        clickText(latestDialog(), "更换头像");
        SelectImageActivity picker = started(SelectImageActivity.class);
        // A 400 by 300 PNG of a single blue is written to the picker's cache, to stand as the
        // photo the user chooses.
        File photo = new File(picker.getCacheDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picker has launched a chooser for a result; answering it with the file's Uri is what
        // a user's choice would return.
        Intent chooser = shadowOf(picker).getNextStartedActivityForResult().intent;
        shadowOf(picker).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Idling lets the picker load the photo into its crop view before the confirm button is
        // tapped.
        idle();
        picker.findViewById(R.id.tv_crop_confirm).performClick();
        return picker;
    }

    /**
     * The upload meets a network error (no backend on the port), then the backend turns it down (the
     * session ended): each time the user is told. Then the user leaves the app while it runs: its
     * late answer comes to no screen and stops nothing. (One test: the picker's file provider keeps
     * the first test's folders.)
     */
    @Test
    public void aFailedOrLateAvatarUploadIsHandled() throws Exception {
        registerAndLogin("profile_avatar_fail");
        ActivityController<MainActivity> main = profileTab();
        // While the AutoCloseable is open the backend can't be reached; closing it at the end of
        // the block brings it back for the next step.
        try (AutoCloseable offline = TestServer.offline()) {
            pickAvatar(main);
            TestServer.waitToast("头像上传失败");
        }
        // Toasts are cleared so that the next waitToast can't be satisfied by the toast the first
        // failure already showed.
        ShadowToast.reset();
        // The logout ends the session on the backend while the app keeps its token, so the next
        // upload is refused.
        TestServer.request(200, "POST", "/v1/auth/logout", null, "");
        pickAvatar(main);
        TestServer.waitToast("头像上传失败");

        try (TestServer.LateAnswer late = new TestServer.LateAnswer()) {
            pickAvatar(main);
            // taken returns once the request has reached the backend. Only then is the main screen
            // destroyed, so the empty answer arrives with no screen left, and the test passes if
            // nothing throws.
            late.taken();
            main.pause().stop().destroy();
            late.answer("");
        }
    }

    /** The colour a view draws in its middle column, at this fraction of its height. */
    private static int shown(View view, float height) {
        // view.getWidth() and view.getHeight() must be above zero, since Bitmap.createBitmap
        // refuses a zero size; the view has to be laid out first.
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Example: at a width of 120 and a height of 200, with 0.12 passed in, this reads pixel
        // (60, 24).
        return drawn.getPixel(view.getWidth() / 2, Math.round(view.getHeight() * height));
    }

    /** The blue of the picked photo (after JPEG), not the grey default face or the background. */
    private static boolean isPhoto(int color) {
        // The photo's 0xFF3366CC has red 51, green 102 and blue 204. The limits of blue above 180
        // and red below 90 leave room for JPEG drift while still ruling out greys, whose red and
        // blue are close.
        return Color.alpha(color) == 255 && Color.blue(color) > 180 && Color.red(color) < 90;
    }

    @Test
    public void nicknameIsSavedAndShown() throws Exception {
        registerAndLogin("profile_nick");
        ActivityController<MainActivity> main = profileTab();
        Activity page = open(main, R.id.lay_nickname, SimpleBackActivity.class);
        ((EditText) page.findViewById(R.id.et_content)).setText("新昵称");
        save(page);
        // The edit screen has finished; pausing and resuming the tab makes it load the profile
        // from the backend again.
        back(main);
        TestServer.waitFor(() -> text(main, R.id.tv_nickname).equals("新昵称"));
        assertTrue(serverUser().contains("\"nickname\":\"新昵称\""));
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        registerAndLogin("profile_empty");
        Activity page = open(profileTab(), R.id.lay_nickname, SimpleBackActivity.class);
        // The clear button empties the field, so 完成 has nothing to send.
        page.findViewById(R.id.iv_clear).performClick();
        // The backend's nickname is expected to still equal the login name given at registration.
        notSaved(page, "\"nickname\":\"profile_empty\"");
    }

    @Test
    public void sexIsSavedAndShown() throws Exception {
        registerAndLogin("profile_sex");
        ActivityController<MainActivity> main = profileTab();
        // Registration sent student_visitor_sex 1, which the tab shows as 男.
        assertEquals("男", text(main, R.id.tv_sex));
        Activity page = open(main, R.id.lay_sex, SimpleBackActivity.class);
        page.findViewById(R.id.lay_sex_female).performClick();
        save(page);
        back(main);
        TestServer.waitFor(() -> text(main, R.id.tv_sex).equals("女"));
        // The backend stores 女 as "2".
        assertTrue(serverUser().contains("\"sex\":\"2\""));
    }

    /** Picks entries by their text in the picker just opened and confirms. */
    private static void pick(String... names) {
        Dialog picker = latestDialog();
        for (String name : names) {
            // Entries are tapped in order on the one dialog. Each clickText idles first, so the
            // next level's entries, for example the cities after a province, are laid out before
            // they are searched for.
            clickText(picker, name);
        }
        clickText(picker, "确定");
    }

    /** 广东省 深圳市 南山区, then its 南山实验学校 once the area's schools have come. */
    private static void pickNanshanSchool(Activity page) {
        page.findViewById(R.id.lay_area).performClick();
        pick("广东省", "深圳市", "南山区");
        // The area's schools arrive from the backend later, so each poll taps the school row again
        // and looks in the newest dialog, until 南山实验学校 appears.
        TestServer.waitFor(() -> {
            page.findViewById(R.id.lay_school).performClick();
            return Screens.shows(latestDialog().getWindow().getDecorView(), "南山实验学校");
        });
        // The pick is made in the dialog the last successful poll opened.
        pick("南山实验学校");
    }

    @Test
    public void regionAndSchoolAreSavedAndShown() throws Exception {
        registerAndLogin("profile_school");
        ActivityController<MainActivity> main = profileTab();
        Activity page = open(main, R.id.lay_school, SimpleBackActivity.class);
        // The area the account registered with, 110000, 110100 and 110101, is shown by name.
        assertEquals("北京市,市辖区,东城区", ((TextView) page.findViewById(R.id.tv_area)).getText().toString());
        pickNanshanSchool(page);
        save(page);
        back(main);
        TestServer.waitFor(() -> text(main, R.id.tv_read_school).equals("南山实验学校"));
        // This backend gives 南山实验学校 the id 1006.
        assertTrue(serverUser().contains("\"school_id\":\"1006\""));
    }

    /** A school is picked, then another area: the school is cleared and nothing is saved until one of the new area is picked. */
    @Test
    public void aNewAreaClearsThePickedSchool() throws Exception {
        registerAndLogin("profile_newarea");
        Activity page = open(profileTab(), R.id.lay_school, SimpleBackActivity.class);
        pickNanshanSchool(page);
        page.findViewById(R.id.lay_area).performClick();
        pick("广东省", "广州市", "天河区");
        // Changing the area empties the school field, so the save below has no school to send.
        assertEquals("", ((TextView) page.findViewById(R.id.tv_school)).getText().toString());
        // The backend keeps school 1001, the one set at registration.
        notSaved(page, "\"school_id\":\"1001\"");
    }

    @Test
    public void noSchoolPickedIsNotSaved() throws Exception {
        registerAndLogin("profile_noschool");
        Activity page = open(profileTab(), R.id.lay_school, SimpleBackActivity.class);
        page.findViewById(R.id.lay_area).performClick();
        pick("广东省", "广州市", "天河区");
        // The backend's district stays 110101, since no school was ever picked.
        notSaved(page, "\"district_id\":\"110101\"");
    }

    @Test
    public void gradeIsSavedAndShown() throws Exception {
        registerAndLogin("profile_grade");
        ActivityController<MainActivity> main = profileTab();
        assertEquals("初一", text(main, R.id.tv_grade));
        Activity page = open(main, R.id.lay_grade, SimpleBackActivity.class);
        // The grades are laid out on the page itself and not in a dialog, so the whole window is
        // searched.
        clickText(page.getWindow().getDecorView(), "高一");
        save(page);
        back(main);
        TestServer.waitFor(() -> text(main, R.id.tv_grade).equals("高一"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void campusSwitchUsesTheNewCampusToken() throws Exception {
        TestServer.login("xiaoming", "123456");
        ActivityController<MainActivity> main = profileTab();
        // The token is kept so that the test can prove switching campus replaces it.
        String oldToken = AccountHelper.getToken();
        Activity page = open(main, R.id.tv_campus, ChangeCampusActivity.class);
        try {
            RecyclerView rows = page.findViewById(R.id.recyclerView);
            // getChildCount covers only the rows attached to the RecyclerView, so 朝阳校区 must be
            // among the rows laid out.
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView title = rows.getChildAt(i).findViewById(R.id.tv_title);
                if (title != null && title.getText().toString().equals("朝阳校区")) {
                    rows.getChildAt(i).findViewById(R.id.iv_checked).performClick();
                }
            }
            page.findViewById(R.id.tv_icon).performClick();
            TestServer.waitFor(page::isFinishing);
            assertEquals("切换成功", ShadowToast.getTextOfLatestToast());
            assertNotEquals(oldToken, AccountHelper.getToken());
            back(main);
            TestServer.waitFor(() -> text(main, R.id.tv_campus).equals("朝阳校区"));
            // The homework list now comes with the new campus's token: its one exam (90005).
            BaseRecyclerAdapter<ExamInfo> exams = (BaseRecyclerAdapter<ExamInfo>)
                    ((RecyclerView) open(main, R.id.lay_exercise, SimpleBackActivity.class).findViewById(R.id.recyclerView)).getAdapter();
            // The list fills asynchronously; the wait holds until it has exactly one exam, with
            // student id 90005.
            TestServer.waitFor(() -> exams.getItems().size() == 1 && exams.getItems().get(0).getExam_student_id() == 90005);
        } finally {
            // This runs even when an assertion fails, switching the account back to campus 1 with
            // whichever token is current.
            TestServer.request(200, "POST", "/v1/auth/switch-campus/1", AccountHelper.getToken(), "");
        }
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() throws Exception {
        // No login is needed, since the about row opens the same screen for a guest.
        Activity about = open(profileTab(), R.id.rl_about, AboutUsActivity.class);
        assertEquals("学生助手", ((TextView) about.findViewById(R.id.about_app_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
    }
}

/*
 * Exercises the account screens end to end under Robolectric against the backend replacement. Each
 * test starts as a guest and opens screens as the app does: LoginActivity with an open_source
 * extra, and settings through the profile tab. It types and taps through AccountSteps, then checks
 * toasts, finishing screens, the logged-in user and the backend's own answers. Tests that change a
 * password, a mobile or the parent mobile first register an account of their own; the seed users
 * are only logged in. refused and passwordIs share the check that one password logs in and another
 * is turned down.
 */
package com.jalrono.student.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.BindParentMobileActivity;
import com.jalrono.student.app.account.ChangeStudentMobileActivity;
import com.jalrono.student.app.account.ForgetPwdActivity;
import com.jalrono.student.app.account.LoginActivity;
import com.jalrono.student.app.account.RegisterActivity;
import com.jalrono.student.app.account.ResetPwdActivity;
import com.jalrono.student.app.account.UserAgreementActivity;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.app.home.WrongCollectActivity;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.app.others.FeedbackActivity;
import com.jalrono.student.base.activities.SimpleBackActivity;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import static com.jalrono.student.TestServer.open;
import static com.jalrono.student.TestServer.register;
import static com.jalrono.student.TestServer.tapInDialog;
import static com.jalrono.student.TestServer.waitToast;
import static com.jalrono.student.account.AccountSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (J03-J08, J19-J24) from the screens as the app opens them, and their branches. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    /**
     * Builds the login screen with the open_source extra. The tests show what each value does
     * after login: 0 starts nothing, 1 starts MainActivity, 2 starts WrongCollectActivity, and 3
     * starts SimpleBackActivity on the Course page.
     */
    private static LoginActivity login(int openSource) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("open_source", openSource);
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /**
     * Only fills both fields and taps login, without waiting for the answer; it returns the same
     * screen so callers can wait on it or submit again.
     */
    private static LoginActivity submit(LoginActivity screen, String name, String password) {
        type(screen, R.id.et_user_login_name, name);
        type(screen, R.id.et_password, password);
        tap(screen, R.id.btn_login);
        return screen;
    }

    /** The password is refused at login, with the backend's message, and nobody is logged in. */
    private static void refused(String name, String password) {
        // Logs out first, so an earlier login cannot make the isLogin check pass; after the error
        // toast the screen must still be open.
        AccountHelper.logout();
        LoginActivity screen = submit(login(0), name, password);
        waitToast("用户名或密码错误");
        assertFalse(AccountHelper.isLogin());
        assertFalse(screen.isFinishing());
    }

    /** The new password logs in; the old one (a wrong password now) is refused. */
    private static void passwordIs(String name, String now, String old) throws Exception {
        // Checks the old password while logged out; TestServer.login then logs in with the new one
        // and times out if that is refused.
        refused(name, old);
        TestServer.login(name, now);
        assertEquals(name, AccountHelper.getUser().getUser_name());
    }

    @Test
    public void logInFromTheSavedNamesAndGoOnByOpenSource() {
        // With open_source 1, the screen finishes after login and MainActivity is the next
        // activity started.
        LoginActivity first = submit(login(1), "xiaoming", "123456");
        TestServer.waitFor(first::isFinishing);
        assertTrue(AccountHelper.isLogin());
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        AccountHelper.logout();
        LoginActivity again = login(0);
        // After xiaoming's login, iv_more shows a popup with exactly one saved name; clicking that
        // row fills the name field and dismisses the popup.
        tap(again, R.id.iv_more);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView names = (ListView) popup.getContentView();
        assertEquals(1, names.getAdapter().getCount());
        names.getAdapter().getView(0, null, names).performClick();
        assertEquals("xiaoming", text(again, R.id.et_user_login_name));
        assertFalse(popup.isShowing());
        type(again, R.id.et_password, "123456");
        tap(again, R.id.btn_login);
        TestServer.waitFor(again::isFinishing);
        assertTrue(AccountHelper.isLogin());
        // With open_source 0, the screen only finishes and starts no activity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void registerInTwoStepsThenTheAccountLogsIn() throws Exception {
        // Stores the backend's division list in AppContext before the register screen opens; the
        // address pick below uses it.
        AppContext.set("division", TestServer.get("/v1/division"));
        LoginActivity login = login(0);
        tap(login, R.id.tv_register);
        RegisterActivity screen = open(RegisterActivity.class);
        type(screen, R.id.et_user_login_name, "acct_reg");
        type(screen, R.id.et_user_mobile, "13512340001");
        // smsCode taps send, waits for the success toast and reads the code the backend recorded
        // for this mobile, so step one carries a valid code.
        type(screen, R.id.et_sms_code, smsCode(screen, R.id.btn_sms_code, "13512340001"));
        type(screen, R.id.et_password, "abc123");
        tap(screen, R.id.btn_next);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_userinfo).getVisibility());

        type(screen, R.id.et_user_full_name, "赵小刚");
        tap(screen, R.id.iv_male);
        tap(screen, R.id.lay_address);
        // Picks the first province, the first city and the third district, then confirms; the
        // address field joins the three with commas.
        pick(0, 0, 2);
        assertEquals("北京市,市辖区,海淀区", text(screen, R.id.et_address));
        // The school and grade lists arrive over the network after the address is chosen, so the
        // rows are tapped only once both private fields are filled;
        // registerSchoolAndGradeRowsWaitForTheirLists covers the case where they never arrive.
        TestServer.waitFor(() -> field(screen, "schoolInfoList") != null && field(screen, "gradeResult") != null);
        tap(screen, R.id.lay_school);
        pick(0);
        tap(screen, R.id.lay_grade);
        pick(1);
        tap(screen, R.id.btn_reg);
        TestServer.waitFor(screen::isFinishing);

        // Logging in as the new account reads its data back: iv_male stored sex "1", grade pick 1
        // stored grade_id "2", and the step-one mobile became the bound mobile.
        TestServer.login("acct_reg", "abc123");
        User user = AccountHelper.getUser();
        assertEquals("赵小刚", user.getUser_full_name());
        assertEquals("1", user.getSex());
        assertEquals("海淀实验中学", user.getSchool_name());
        assertEquals("2", user.getGrade_id());
        assertEquals("13512340001", user.getBind_mobile());
    }

    @Test
    public void forgottenPasswordIsSetBySmsCode() throws Exception {
        // Registers directly on the backend with password 123456, which passwordIs then checks as
        // the old password.
        register("acct_forget", "13512340002");
        LoginActivity login = login(0);
        tap(login, R.id.tv_forget_psw);
        ForgetPwdActivity screen = open(ForgetPwdActivity.class);
        type(screen, R.id.et_user_login_name, "acct_forget");
        type(screen, R.id.et_user_mobile, "13512340002");
        type(screen, R.id.et_sms_code, smsCode(screen, R.id.btn_sms_code, "13512340002"));
        type(screen, R.id.et_password, "forget9");
        tap(screen, R.id.btn_save);
        waitToast("密码修改成功");
        assertTrue(screen.isFinishing());
        passwordIs("acct_forget", "forget9", "123456");
    }

    @Test
    public void passwordIsChangedFromSettings() throws Exception {
        register("acct_reset", "13512340003");
        TestServer.login("acct_reset", "123456");
        Activity settings = settings();
        tap(settings, R.id.rl_changepsw);
        ResetPwdActivity screen = open(ResetPwdActivity.class);
        assertEquals("13512340003", text(screen, R.id.et_user_mobile));
        type(screen, R.id.et_sms_code, smsCode(screen, R.id.btn_sms_code, "13512340003"));
        type(screen, R.id.et_password, "reset66");
        tap(screen, R.id.btn_save);
        waitToast("密码修改成功");
        assertTrue(screen.isFinishing());
        // The token from before the change still gets 200; request asserts the status itself.
        TestServer.request(200, "GET", "/v1/user", AccountHelper.getToken(), null);
        passwordIs("acct_reset", "reset66", "123456");
    }

    @Test
    public void userAgreementShowsItsPage() throws Exception {
        LoginActivity login = login(0);
        tap(login, R.id.tv_user_agreement);
        UserAgreementActivity screen = open(UserAgreementActivity.class);
        assertEquals("file:///android_asset/UserAgreement.html",
                shadowOf((WebView) screen.findViewById(R.id.webview)).getLastLoadedUrl());
        assertTrue(new String(screen.getAssets().open("UserAgreement.html").readAllBytes(), StandardCharsets.UTF_8)
                .contains("用户协议"));
    }

    @Test
    public void settingsShowMaskedMobilesClearTheCacheAndCheckTheVersion() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity settings = settings();
        // The parent mobile is waited for because it arrives after the screen opens; the student
        // mobile is asserted at once, both masked.
        TestServer.waitFor(() -> "139***0001".equals(text(settings, R.id.tv_parent_mobile)));
        assertEquals("138***0001", text(settings, R.id.tv_student_mobile));

        // An empty file in the cache dir shows that the clear deletes cache files. The size label
        // reads 0KB right after the tap, while the toast, and so the deletion check, are waited
        // for.
        File cached = new File(settings.getCacheDir(), "page.tmp");
        assertTrue(cached.createNewFile());
        tap(settings, R.id.rl_clean_cache);
        assertEquals("0KB", text(settings, R.id.tv_cache_size));
        waitToast("缓存清除成功");
        assertFalse(cached.exists());

        tap(settings, R.id.rl_about);
        waitToast("当前版本为:10,最新版本为:12");
    }

    @Test
    public void logOutDropsTheTokenAndOpensLogin() throws Exception {
        TestServer.login("xiaoming", "123456");
        String token = AccountHelper.getToken();
        Activity settings = settings();
        tap(settings, R.id.rl_logout);
        // Confirms in the dialog. Login then opens with open_source 0, and the backend now answers
        // 401 to the dropped token.
        tapInDialog("确定");
        TestServer.waitFor(settings::isFinishing);
        assertFalse(AccountHelper.isLogin());
        assertEquals(0, open(LoginActivity.class).getIntent().getIntExtra("open_source", -1));
        TestServer.request(401, "GET", "/v1/user", token, null);
    }

    @Test
    public void messageSettingsKeepTheirSwitches() {
        // switches[i] pairs with keys[i]. On the first pass each tap must store false; the second
        // pass opens a new page, and its taps must store true, which shows the page started from
        // the stored false. Reading with default !expected makes a missing key fail.
        int[] switches = {R.id.tb_show_msg_detail, R.id.tb_no_show_sys_msg, R.id.tb_msg_voice, R.id.tb_msg_shock};
        String[] keys = {"KEY_SHOW_MSG_DETAIL", "KEY_NO_SHOW_SYS_MSG", "KEY_MSG_VOICE", "KEY_MSG_SHOCK"};
        for (boolean expected : new boolean[]{false, true}) {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            UIHelper.showSimpleBack(main, SimpleBackPage.MESSAGESETTING);
            Activity page = open(SimpleBackActivity.class);
            TestServer.waitFor(() -> page.findViewById(R.id.tb_msg_shock) != null);
            for (int i = 0; i < switches.length; i++) {
                tap(page, switches[i]);
                assertEquals(keys[i], expected, AppContext.get(keys[i], !expected));
            }
        }
    }

    @Test
    public void studentMobileIsChangedBySmsCode() throws Exception {
        register("acct_mobile", "13512340004");
        TestServer.login("acct_mobile", "123456");
        Activity settings = settings();
        tap(settings, R.id.rl_changestudentmobile);
        ChangeStudentMobileActivity screen = open(ChangeStudentMobileActivity.class);
        // The change layout stays hidden until the current mobile passes its SMS check; after
        // btn_next the layouts swap, waited for because the check goes to the backend.
        assertEquals(View.GONE, screen.findViewById(R.id.lay_change_mobile).getVisibility());
        type(screen, R.id.et_user_mobile, "13512340004");
        type(screen, R.id.et_sms_code, smsCode(screen, R.id.btn_sms_code, "13512340004"));
        tap(screen, R.id.btn_next);
        TestServer.waitFor(() -> screen.findViewById(R.id.lay_change_mobile).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, screen.findViewById(R.id.lay_check_mobile).getVisibility());
        type(screen, R.id.et_new_user_mobile, "13512340005");
        type(screen, R.id.et_new_sms_code, smsCode(screen, R.id.btn_new_sms_code, "13512340005"));
        tap(screen, R.id.btn_save);
        waitToast("手机号修改成功");
        assertTrue(screen.isFinishing());
        assertEquals("13512340005", AccountHelper.getUser().getBind_mobile());
        // The new mobile works as a login name and yields the same account.
        TestServer.login("13512340005", "123456");
        assertEquals("acct_mobile", AccountHelper.getUser().getUser_name());
    }

    @Test
    public void parentMobileIsBoundBySmsCode() throws Exception {
        register("acct_parent", "13512340006");
        TestServer.login("acct_parent", "123456");
        Activity settings = settings();
        tap(settings, R.id.rl_bind_parent_mobile);
        BindParentMobileActivity screen = open(BindParentMobileActivity.class);
        type(screen, R.id.et_user_mobile, "13512340007");
        type(screen, R.id.et_sms_code, smsCode(screen, R.id.btn_sms_code, "13512340007"));
        tap(screen, R.id.btn_save);
        waitToast("家长手机绑定成功");
        assertTrue(screen.isFinishing());
        Activity again = settings();
        // Settings is reopened so the parent row is loaded again; it must show the new mobile
        // masked.
        TestServer.waitFor(() -> "135***0007".equals(text(again, R.id.tv_parent_mobile)));
    }

    @Test
    public void feedbackIsSentAndStored() throws Exception {
        TestServer.login("xiaoming", "123456");
        Activity settings = settings();
        tap(settings, R.id.rl_feedback);
        FeedbackActivity screen = open(FeedbackActivity.class);
        type(screen, R.id.et_content, "希望能按章节导出错题");
        tap(screen, R.id.btn_save);
        waitToast("发送成功，感谢您的反馈");
        // The backend stored the feedback under xiaoming's user_id 1. The screen finishes only
        // after a delay, so the looper clock is advanced one second before that check.
        assertTrue(TestServer.get("/debug/feedback").contains("\"user_id\":1,\"content\":\"希望能按章节导出错题\""));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertTrue(screen.isFinishing());
    }

    // ---- the branches the jobs rest on (a wrong password: passwordIs) ----

    @Test
    public void loginGoesToTheCollectionOrTheCourseWhenOpenedForThem() {
        // open_source 2 leads to WrongCollectActivity; open_source 3 leads to SimpleBackActivity
        // with the Course page's value as its page extra.
        LoginActivity collect = submit(login(2), "xiaoming", "123456");
        TestServer.waitFor(collect::isFinishing);
        assertEquals(WrongCollectActivity.class.getName(), shadowOf(collect).getNextStartedActivity().getComponent().getClassName());

        AccountHelper.logout();
        LoginActivity course = submit(login(3), "xiaoming", "123456");
        TestServer.waitFor(course::isFinishing);
        Intent page = shadowOf(course).getNextStartedActivity();
        assertEquals(SimpleBackActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(SimpleBackPage.Course.getValue(), page.getIntExtra(SimpleBackActivity.BUNDLE_KEY_PAGE, -1));
    }

    @Test
    public void wrongSmsCodeSendsTheRegistrationBackToStepOne() throws Exception {
        LoginActivity login = login(0);
        tap(login, R.id.tv_register);
        RegisterActivity screen = open(RegisterActivity.class);
        type(screen, R.id.et_user_login_name, "acct_wrong");
        type(screen, R.id.et_user_mobile, "13512340008");
        // Appending "0" makes the code wrong; step one still passes and the refusal comes from
        // btn_reg. The screen returns to step one and no account exists, which refused confirms.
        type(screen, R.id.et_sms_code, smsCode(screen, R.id.btn_sms_code, "13512340008") + "0");
        type(screen, R.id.et_password, "abc123");
        tap(screen, R.id.btn_next);
        type(screen, R.id.et_user_full_name, "钱小多");
        tap(screen, R.id.btn_reg);
        waitToast("验证码错误");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lay_reginfo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lay_userinfo).getVisibility());
        refused("acct_wrong", "abc123");
    }

    @Test
    public void registerSchoolAndGradeRowsWaitForTheirLists() throws Exception {
        // While offline, the app's requests fail; the toast count is reset so that exactly the
        // grade and school failures are counted. After the backend is restored, tapping the rows
        // leaves both fields empty because their lists never loaded.
        AppContext.set("division", TestServer.get("/v1/division"));
        RegisterActivity screen;
        try (AutoCloseable offline = TestServer.offline()) {
            ShadowToast.reset();
            tap(login(0), R.id.tv_register);
            screen = open(RegisterActivity.class);
            tap(screen, R.id.lay_address);
            pick(0, 0, 2);
            // The grade and the school requests both fail
            TestServer.waitFor(() -> ShadowToast.shownToastCount() == 2);
        }
        tap(screen, R.id.lay_grade);
        tap(screen, R.id.lay_school);
        assertEquals("", text(screen, R.id.et_grade));
        assertEquals("", text(screen, R.id.et_school));
    }

    @Test
    public void emptyFieldsAreRefusedOnTheScreen() throws Exception {
        // Empty fields are refused on the screen without a request. The name from the second
        // attempt is still stored in key_user_list.
        LoginActivity login = submit(login(0), "", "123456");
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        submit(login, "xiaoming", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals("xiaoming", AppContext.get("key_user_list", ""));

        tap(login, R.id.tv_register);
        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_user_login_name, "acct_empty");
        type(register, R.id.et_user_mobile, "13512340009");
        type(register, R.id.et_password, "abc123");
        tap(register, R.id.btn_next);
        // Without an SMS code, step one is refused and stays visible.
        assertEquals("请输入手机验证码", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, register.findViewById(R.id.lay_reginfo).getVisibility());

        // Snapshotting the backend's feedback store before and after shows that empty feedback
        // sends nothing and leaves the screen open.
        String stored = TestServer.get("/debug/feedback");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        tap(feedback, R.id.btn_save);
        assertEquals("请输入您的宝贵意见", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        assertEquals(stored, TestServer.get("/debug/feedback"));
    }

    @Test
    public void guestsSeeNoAccountRowsInSettings() {
        Activity settings = settings();
        // For a guest, every account row in settings is GONE.
        for (int row : new int[]{R.id.rl_changepsw, R.id.rl_changestudentmobile, R.id.rl_bind_parent_mobile, R.id.rl_logout}) {
            assertEquals(View.GONE, settings.findViewById(row).getVisibility());
        }
    }

    /**
     * Reads a field declared on the target's own runtime class (not a superclass) through
     * reflection; any lookup failure fails the test as an AssertionError.
     */
    private static Object field(Object target, String name) {
        try {
            java.lang.reflect.Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

package com.jalrono.student.profile;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrono.student.AppContext;
import com.jalrono.student.LaunchActivity;
import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.app.main.tabs.UserInfoFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Shared by the profile and homework tests: the 我的 tab as the app opens it, the screens it starts, clicks on what a screen shows. */
public final class Screens {

    private Screens() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The main screen, with what was started before it (the launch's, the login's screens) set aside. */
    public static ActivityController<MainActivity> mainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        while (shadowOf(main.get()).getNextStartedActivity() != null) {
            idle();
        }
        return main;
    }

    /** The launch (which caches the divisions and grades), then the main screen on the 我的 tab. */
    public static ActivityController<MainActivity> profileTab() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TestServer.waitFor(() -> !AppContext.get("division", "").isEmpty() && !AppContext.get("grade", "").isEmpty());
        ActivityController<MainActivity> main = mainScreen();
        main.get().findViewById(R.id.main_tab_user).performClick();
        idle();
        return main;
    }

    /** A text of the 我的 tab. */
    public static String text(ActivityController<MainActivity> main, int id) {
        return ((TextView) fragment(main.get(), UserInfoFragment.class).getView().findViewById(id)).getText().toString();
    }

    public static void click(ActivityController<MainActivity> main, int id) {
        TestServer.tap(fragment(main.get(), UserInfoFragment.class).getView().findViewById(id));
    }

    /** Back on the tab from another screen: it shows the cache and asks the backend again. */
    public static void back(ActivityController<MainActivity> main) {
        main.pause().resume();
        idle();
    }

    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " is not shown");
    }

    /** A view of the page a SimpleBackActivity shows (its own title bar has ids of the same names). */
    public static View pageView(Activity page, int id) {
        return ((FragmentActivity) page).getSupportFragmentManager().findFragmentById(R.id.simple_back_container)
                .getView().findViewById(id);
    }

    /** The activity started next, of this class, created and shown, with what it posted run (rows laid out). */
    public static <T extends Activity> T started(Class<T> type) {
        T activity = TestServer.open(type);
        idle();
        return activity;
    }

    /** Clicks what shows text under root as a user would: a button, a list or grid entry, a row. */
    public static void clickText(View root, String text) {
        idle();
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                idle();
                return;
            }
            view = (View) view.getParent();
        }
        TestServer.tap(view);
    }

    public static void clickText(Dialog dialog, String text) {
        clickText(dialog.getWindow().getDecorView(), text);
    }

    public static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a view under root shows text. */
    public static boolean shows(View root, String text) {
        return find(root, text) != null;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Registers a new account with what the profile tests edit (sex 男, grade 初一, 北京市东城区, a school;
     * TestServer.register sets none of these) and logs it in through LoginActivity.
     */
    public static void registerAndLogin(String name) throws Exception {
        String mobile = "136" + String.format("%08d", Math.floorMod(name.hashCode(), 100000000));
        TestServer.request(200, "GET", "/v1/user/send-code/" + mobile, null, null);
        String code = TestServer.smsCode(mobile);
        TestServer.request(200, "POST", "/v2/user", null, "{\"user_login_name\":\"" + name + "\",\"user_mobile\":\"" + mobile + "\",\"password\":\"123456\","
                + "\"user_full_name\":\"测试学生\",\"student_visitor_sex\":1,\"sms_code\":\"" + code + "\",\"grade_id\":7,"
                + "\"province_id\":110000,\"city_id\":110100,\"district_id\":110101,\"student_visitor_school_id\":1001}");
        TestServer.login(name, "123456");
    }
}

/*
 * Checks navigation in MainActivity under Robolectric, against the backend replacement that setUp
 * starts (if needed) before logging out to a guest. One test clicks the profile tab and sends new
 * intents with action strings to the running activity, checking which tab fragment is attached
 * after each. The other test opens every SimpleBackPage through UIHelper.showSimpleBack and builds
 * the activity from the intent the app started. It then checks that the page's class is either
 * that activity or a fragment attached in it. Both tests use assertShown as their shared check.
 */
package com.jalrono.student;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.jalrono.student.app.controllers.TopicBookFragment;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.app.main.tabs.HomeTabFragment;
import com.jalrono.student.app.main.tabs.NotebookTabFragment;
import com.jalrono.student.app.main.tabs.UserInfoFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.UIHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, its re-entry actions and every page that UIHelper opens. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    /**
     * Idles the main looper first so posted fragment transactions take effect. It passes if any
     * fragment in the support manager is an instance of type and is added and not detached, so a
     * matching fragment that is still listed but detached does not count.
     */
    private static void assertShown(FragmentActivity activity, Class<?> type) {
        shadowOf(Looper.getMainLooper()).idle();
        boolean shown = false;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown |= type.isInstance(fragment) && fragment.isAdded() && !fragment.isDetached();
        }
        assertTrue(type.getSimpleName() + " is not shown", shown);
    }

    @Test
    public void tabsSwitchAndTheReentryActionsChooseTheirTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertShown(main, HomeTabFragment.class);

        main.findViewById(R.id.main_tab_user).performClick();
        assertShown(main, UserInfoFragment.class);

        // newIntent hands the intent to the existing activity rather than creating a new one; each
        // action string must switch to its own tab.
        controller.newIntent(new Intent(main, MainActivity.class).setAction("ACTION_NOTICE"));
        assertShown(main, TopicBookFragment.class);
        controller.newIntent(new Intent(main, MainActivity.class).setAction("ACTION_Practice"));
        assertShown(main, NotebookTabFragment.class);
        controller.newIntent(new Intent(main, MainActivity.class).setAction("ACTION_HOME"));
        assertShown(main, HomeTabFragment.class);
    }

    @Test
    public void everySimpleBackPageOpens() throws Exception {
        // The loop runs with the seed user logged in, so every page opens with a user's token.
        TestServer.login("xiaoming", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (SimpleBackPage page : SimpleBackPage.values()) {
            Bundle args = new Bundle();
            // Every page gets the same argument, "type" = "text", whatever it reads.
            args.putString("type", "text");
            UIHelper.showSimpleBack(main, page, args);
            // getNextStartedActivity consumes the intent, so each pass reads the one its own
            // showSimpleBack started; the host class is loaded by name from the intent's
            // component.
            Intent intent = shadowOf(main).getNextStartedActivity();
            Class<? extends Activity> host = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(host, intent).setup().get();
            // A page class that is itself an Activity must be the started activity; otherwise it
            // must be a fragment attached inside a FragmentActivity host.
            if (Activity.class.isAssignableFrom(page.getClz())) {
                assertTrue(page.name(), page.getClz().isInstance(activity));
            } else {
                assertShown((FragmentActivity) activity, page.getClz());
            }
        }
    }
}

/*
 * Covers what LaunchActivity does on start: which screen follows on first and later launches,
 * which reference data it fetches, and how it treats an old or refused login. launch builds
 * LaunchActivity and returns the intent it started. Checks that depend on network requests wait
 * with TestServer.waitFor, because those requests finish asynchronously.
 */
package com.jalrono.student;

import android.content.Intent;

import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.app.others.WelcomeGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The start: the first-run guide, the prefetch of the reference data and the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    /**
     * Returns null if LaunchActivity started nothing.
     */
    private static Intent launch() {
        return shadowOf(Robolectric.buildActivity(LaunchActivity.class).setup().get()).getNextStartedActivity();
    }

    @Test
    public void firstLaunchShowsTheGuideWhichEntersTheMainScreen() {
        Intent guide = launch();
        assertEquals(WelcomeGuideActivity.class.getName(), guide.getComponent().getClassName());

        WelcomeGuideActivity activity = Robolectric.buildActivity(WelcomeGuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.btn_enter).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // A second launch goes straight to the main screen, so the guide appears only on first
        // run.
        assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
    }

    @Test
    public void launchFetchesOnlyTheReferenceDataNotYetCached() {
        // A value stored before launch must survive, showing that cached items are not fetched
        // again.
        AppContext.set("grade", "kept");
        launch();
        TestServer.waitFor(() -> !AppContext.get("division", "").isEmpty() && !AppContext.get("dictionary", "").isEmpty());
        assertEquals("kept", AppContext.get("grade", ""));
        assertFalse(AppContext.getSubjectList().isEmpty());
    }

    @Test
    public void aLoginOlderThanTenHoursIsRefreshed() throws Exception {
        TestServer.login("xiaohong", "123456");
        String old = AccountHelper.getToken();
        // A login time of 0 makes the stored login as old as possible, so launch must refresh it.
        AppContext.set("login_time", 0L);
        launch();
        TestServer.waitFor(() -> !AccountHelper.getToken().equals(old));
        assertNotEquals(0L, (long) AppContext.get("login_time", 0L));
        assertNotEquals("", AccountHelper.getToken());
    }

    @Test
    public void aRefusedRefreshLogsOut() throws Exception {
        TestServer.login("xiaohong", "123456");
        // The token "revoked" is written to both the cached user and the client, so the refresh
        // sends it. The test expects a logout and a toast.
        AccountHelper.getUser().getToken().setAccess_token("revoked");
        AccountHelper.updateUserCache(AccountHelper.getUser());
        ApiHttpClient.addToken("revoked");
        AppContext.set("login_time", 0L);
        launch();
        TestServer.waitFor(() -> !AccountHelper.isLogin());
        assertNotNull(ShadowToast.getTextOfLatestToast());
    }
}

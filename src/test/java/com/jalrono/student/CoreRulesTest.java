/*
 * Checks three rules through public entry points: how showCommonError picks its toast text, how
 * the Gson from AppOperator converts mistyped fields, and that a stored login survives an
 * application restart. Each test starts from TestServer.fresh. The restart test waits for its
 * asynchronous request before asserting.
 */
package com.jalrono.student;

import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.bean.User;
import com.loopj.android.http.TextHttpResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The rules the jobs rest on: error messages, the lenient Gson and the login kept across a restart. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Before
    public void setUp() throws Exception {
        TestServer.fresh();
    }

    @Test
    public void commonErrorShowsTheFieldMessagesThenTheMessageElseAGenericOne() {
        AppContext.showCommonError("{\"message\":\"The given data was invalid.\",\"errors\":{\"password\":[\"密码错误\"]}}");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        AppContext.showCommonError("{\"message\":\"登录已过期\"}");
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
        AppContext.showCommonError("<html><body>502 Bad Gateway</body></html>");
        assertEquals("服务端异常，请稍后重试", ShadowToast.getTextOfLatestToast());
        AppContext.showCommonError(null);
        assertEquals("网络异常，请检查网络后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gsonReadsUnexpectedValuesLeniently() {
        // An empty string in an int field becomes 0, and a number in a string field becomes its
        // text.
        User user = AppOperator.createGson().fromJson("{\"user_id\":\"\",\"nickname\":12}", User.class);
        assertEquals(0, user.getUser_id());
        assertEquals("12", user.getNickname());
    }

    @Test
    public void theLoginIsKeptAcrossARestart() throws Exception {
        TestServer.login("xiaohong", "123456");
        String token = AccountHelper.getToken();
        // Clearing the cached user by reflection and removing the client's token leaves only
        // stored data. Running onCreate again then acts like a fresh start.
        Field cached = AccountHelper.class.getDeclaredField("mUser");
        cached.setAccessible(true);
        cached.set(null, null);
        ApiHttpClient.removeToken();
        ((AppContext) RuntimeEnvironment.getApplication()).onCreate();

        assertEquals(token, AccountHelper.getToken());
        AtomicInteger status = new AtomicInteger();
        // Both callbacks record the status, so the wait below also ends on failure. A 200 shows
        // the restored token was accepted.
        OSChinaApi.user(new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String body) {
                status.set(statusCode);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String body, Throwable error) {
                status.set(statusCode);
            }
        });
        TestServer.waitFor(() -> status.get() != 0);
        assertEquals(200, status.get());
    }
}

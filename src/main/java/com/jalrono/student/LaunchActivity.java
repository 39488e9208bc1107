/*
 * Launch screen that, once its widgets are set up, starts background requests and immediately
 * forwards to another screen. It refreshes a login token older than ten hours, and it requests
 * division, grade and dictionary data whose cached value in AppContext is empty. It then opens the
 * welcome guide on first launch or the main screen otherwise, finishing itself in both cases. The
 * network calls are asynchronous, so their handlers run after this activity has already moved on.
 */
package com.jalrono.student;

import android.content.Intent;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.api.handler.HandlerResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.LoginActivity;
import com.jalrono.student.app.account.bean.Token;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.app.others.WelcomeGuideActivity;
import com.jalrono.student.base.activities.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

/**
 * 应用启动界面
 */
public class LaunchActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.app_start;
    }

    /**
     * Times are whole seconds, so the threshold is 36000. For example, login_time 1000 and now
     * 37001 give 36001, which triggers a refresh. A missing login_time defaults to 0, so a
     * logged-in user with no saved time is always refreshed.
     */
    private void refresh() {

        if (AccountHelper.isLogin()) {
            long sec = System.currentTimeMillis() / 1000;
            long login_time = AppContext.get("login_time", 0L);
            Log.i("REULT", String.valueOf(login_time));
            Log.i("REULT", String.valueOf(sec));
            // 登录超过10小时则刷新token
            if (sec - login_time > 3600 * 10) {
                OSChinaApi.refresh(new TextHttpResponseHandler() {

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Log.i("REULT", String.valueOf(responseString));
                        AppContext.showCommonError(responseString);
                        AccountHelper.logout();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Type type = new TypeToken<Token>() {
                        }.getType();
                        Token loginResult = AppOperator.createGson().fromJson(responseString, type);
                        User user = AccountHelper.getUser();
                        user.setToken(loginResult);
                        AccountHelper.updateUserCache(user);
                        AppContext.set("login_time", System.currentTimeMillis() / 1000);
                        OSChinaApi.addToken(AccountHelper.getToken());
                    }
                });
            }
        }
    }


    @Override
    protected void initWidget() {
        super.initWidget();

        refresh();
        // An empty or missing cached value triggers a fetch, which is handled by the handler from
        // HandlerResult.
        if (AppContext.get("division", "").equals("")) {
            OSChinaApi.division(HandlerResult.getDivisionHandler());
        }
        if (AppContext.get("grade", "").equals("")) {
            OSChinaApi.user_store_before(HandlerResult.getGradeHandler());
        }
        if (AppContext.get("dictionary", "").equals("")) {
            OSChinaApi.dictionary(HandlerResult.getDictionaryHandler());
        }

        // Defaults to true, so a missing flag counts as a first launch. The flag is cleared before
        // the guide opens, so the guide is shown only once.
        boolean isFirstLaunch = AppContext.get(AppConfig.KEY_FIRST_LAUNCH, true);
        if (isFirstLaunch) {
            AppContext.set(AppConfig.KEY_FIRST_LAUNCH, false);
            Intent intent = new Intent(this, WelcomeGuideActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Blocks the calling thread for two seconds and then redirects; an interruption only prints
     * the trace and redirects at once.
     */
    private void doMerge() {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        redirectTo();
    }


    /**
     * 已登录跳转到主界面，否则跳转到登录界面
     */
    private void redirectTo() {
        // finish() runs in both branches, so pressing back from the next screen does not return
        // here.
        if (AccountHelper.isLogin()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            LoginActivity.show(mContext, 1);
        }
        finish();
    }
}

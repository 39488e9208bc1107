package com.jalrono.student.app.account;

import android.view.View;

import com.jalrono.student.AppContext;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.bean.Token;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.TLog;

import cz.msebera.android.httpclient.Header;

/**
 * 账户辅助类：the logged-in User (with its token) is kept as JSON in AppContext's settings, so
 * the login survives a restart. getUser() always returns the same instance until the user changes,
 * so edits made on it are seen everywhere.
 */
public final class AccountHelper {

    private static final String KEY_USER = "account_user";

    private static User mUser;

    public static boolean isLogin() {
        return getUser() != null && !StringUtils.isEmpty(getToken());
    }

    /**
     * Null when nobody is logged in.
     */
    public static User getUser() {
        if (mUser == null) {
            String json = AppContext.get(KEY_USER, "");
            if (!StringUtils.isEmpty(json)) {
                try {
                    mUser = AppOperator.createGson().fromJson(json, User.class);
                } catch (Exception e) {
                    TLog.error("AccountHelper.getUser: " + e.getMessage());
                }
            }
        }
        return mUser;
    }

    public static long getUserId() {
        User user = getUser();
        return user != null ? user.getUser_id() : 0;
    }

    /**
     * The raw access token, "" when logged out.
     */
    public static String getToken() {
        User user = getUser();
        if (user == null || user.getToken() == null || user.getToken().getAccess_token() == null) {
            return "";
        }
        return user.getToken().getAccess_token();
    }

    /**
     * Stores the user of a login or campus-switch response. A user without a token takes it from
     * an "Authorization: Bearer <token>" response header. Returns false when no token is found.
     */
    public static boolean login(User user, Header[] headers) {
        if (user == null) {
            return false;
        }
        if ((user.getToken() == null || StringUtils.isEmpty(user.getToken().getAccess_token())) && headers != null) {
            for (Header header : headers) {
                if ("Authorization".equalsIgnoreCase(header.getName()) && !StringUtils.isEmpty(header.getValue())) {
                    String value = header.getValue().trim();
                    if (value.toLowerCase().startsWith("bearer ")) {
                        value = value.substring(7).trim();
                    }
                    Token token = new Token();
                    token.setAccess_token(value);
                    user.setToken(token);
                    break;
                }
            }
        }
        if (user.getToken() == null || StringUtils.isEmpty(user.getToken().getAccess_token())) {
            return false;
        }
        updateUserCache(user);
        ApiHttpClient.addToken(getToken());
        return true;
    }

    /**
     * Replaces the stored user.
     */
    public static void updateUserCache(User user) {
        mUser = user;
        if (user == null) {
            AppContext.remove(KEY_USER);
        } else {
            AppContext.set(KEY_USER, AppOperator.createGson().toJson(user));
        }
    }

    /**
     * Stores a user read from GET /user, which carries no token: the token and the campus data
     * the response leaves out are kept from the stored user.
     */
    public static void updatePartUserCache(User user) {
        User old = getUser();
        if (user == null || old == null) {
            return;
        }
        if (user.getToken() == null) {
            user.setToken(old.getToken());
        }
        if (user.getStudent_info() == null) {
            user.setStudent_info(old.getStudent_info());
        }
        if (user.getStudent_user_list() == null) {
            user.setStudent_user_list(old.getStudent_user_list());
        }
        if (user.getVisitor_info() == null) {
            user.setVisitor_info(old.getVisitor_info());
        }
        updateUserCache(user);
    }

    /**
     * Forgets the user and its token.
     */
    public static void logout() {
        updateUserCache(null);
        ApiHttpClient.removeToken();
    }

    /**
     * Logs out, then runs the callback on the view's thread.
     */
    public static void logout(View view, Runnable runnable) {
        logout();
        if (runnable == null) {
            return;
        }
        if (view != null) {
            view.post(runnable);
        } else {
            runnable.run();
        }
    }
}

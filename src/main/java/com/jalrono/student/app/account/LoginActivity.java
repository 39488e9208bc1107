/*
 * Signs a user in with a username and password through OSChinaApi.login. When AccountHelper
 * accepts the session, it stores the username and login time, passes AccountHelper's token to
 * OSChinaApi.addToken, and routes to a screen chosen by the open_source extra given to show. Each
 * username submitted with a login tap is appended to a comma-separated list in AppContext. The
 * drop-down opened by iv_more reads that list back without duplicates. A shared TextWatcher
 * restyles the login button as the fields change, and input filters block typed single spaces in
 * both fields.
 */
package com.jalrono.student.app.account;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.LoginResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.adapter.UserNameAdapter;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.app.home.WrongCollectActivity;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.TDevice;
import com.jalrono.student.util.UIHelper;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_user_login_name)
    EditText m_et_user_login_name;
    @BindView(R.id.et_password)
    EditText m_et_password;
    @BindView(R.id.btn_login)
    Button m_btn_login;
    @BindView(R.id.iv_eye)
    ImageView m_iv_eye;
    @BindView(R.id.lay_username)
    View m_lay_username;
    /**
     * Where the login was opened from, read from the open_source extra. It stays 0
     * (SOURCE_FRAGMENT) when the extra is missing, and it picks the follow-up screen in
     * loginSuccess.
     */
    private int open_source;
    private static final int SOURCE_FRAGMENT = 0;
    private static final int SOURCE_LAUCHER = 1;

    @Override
    protected int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        super.initData();
        // Guards against a null Bundle and a missing key; in either case open_source keeps its
        // default of 0.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("open_source"))
                open_source = getIntent().getExtras().getInt("open_source");
        }
    }

    /**
     * Replaces the field's filters with one that drops an insertion only when the inserted text is
     * exactly one space; returning null keeps any other input unchanged. A paste such as "a b" is
     * not a single space and passes through. Because setFilters replaces the whole array, any
     * filters set earlier on the field, such as a length limit from the layout, are removed.
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                if (source.equals(" ")) return "";
                return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    /**
     * Both fields share one watcher, and both lose typed spaces through the filter installed
     * below.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        m_et_password.addTextChangedListener(editclick);
        m_et_user_login_name.addTextChangedListener(editclick);
        setEditTextInhibitInputSpace(m_et_password);
        setEditTextInhibitInputSpace(m_et_user_login_name);

    }

    private ListView listView;
    PopupWindow popupWindow;

    /**
     * Builds the rows for the username drop-down from the comma-separated key_user_list value,
     * keeping the first occurrence of each name in stored order. For example, a stored
     * "amy,bob,amy" gives the rows amy and bob. The adapter receives popupWindow, so this must run
     * after onClick has created the window.
     */
    private void initListView() {
        listView = new ListView(this);
        listView.setDivider(null);
        listView.setVerticalScrollBarEnabled(false);

        List<String> list = new ArrayList<String>();
        String username_list = AppContext.get("key_user_list", "");
        if (username_list != "") {
            String[] userlist = username_list.split(",");
            for (String key_user : userlist) {
                if (!list.contains(key_user))
                    list.add(key_user);
            }
        }
        listView.setAdapter(new UserNameAdapter(list, mContext, m_et_user_login_name,popupWindow));
    }

    /**
     * Hides the keyboard on a background tap. With no focused view, the null focus throws and the
     * exception is ignored.
     */
    void tryCloseKey() {
        try {
            InputMethodManager imm;
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {
        }
    }

    //获取错题组
    TextHttpResponseHandler questionGroupHandler = new TextHttpResponseHandler() {

        // Stores the raw response text under question_group, then runs the same post-login routing
        // as a direct login. On failure the server text goes to showCommonError and the screen
        // stays open.
        @Override
        public void onSuccess(int arg0, Header[] arg1, String responseString) {
            AppContext.set("question_group", responseString);
            loginSuccess();
        }

        @Override
        public void onFailure(int arg0, Header[] arg1, String responseString, Throwable arg3) {
            AppContext.showCommonError(responseString);
        }
    };

    @Override
    @OnClick({R.id.iv_more, R.id.btn_login, R.id.iv_eye, R.id.tv_forget_psw, R.id.tv_register, R.id.lay_main, R.id.tv_user_agreement})
    public void onClick(View v) {
        String user_full_name = "";
        String password = "";

        switch (v.getId()) {
            case R.id.iv_more:
                // A new PopupWindow is made on each tap. It must exist before initListView, which
                // hands this reference to the adapter.
                popupWindow = new PopupWindow(this);
                initListView();

                // The drop-down matches the width of the username row, is 100 pixels high and is
                // anchored directly below that row.
                popupWindow.setWidth(m_lay_username.getWidth());
                popupWindow.setHeight(100);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setContentView(listView);
                popupWindow.showAsDropDown(m_lay_username, 0, 0);
                break;
            case R.id.btn_login:
                user_full_name = m_et_user_login_name.getText().toString();
                password = m_et_password.getText().toString();

                // Checks stop at the first failure: empty username, then empty password, then no
                // network. Each failure shows a toast and sends nothing.
                if (StringUtils.isEmpty(user_full_name)) {
                    AppContext.showToast("用户名不能为空");
                    return;
                }
                // The username is appended to the stored list before the password and network
                // checks, so it is recorded even when login goes no further. Repeats are appended
                // too: logging in twice as amy stores "amy,amy", which initListView shows once.
                String username_list = AppContext.get("key_user_list", "");
                if (username_list != "")
                    username_list += ",";
                username_list += user_full_name;
                AppContext.set("key_user_list", username_list);

                if (StringUtils.isEmpty(password)) {
                    AppContext.showToast("密码不能为空");
                    return;
                }
                if (!TDevice.hasInternet()) {
                    AppContext.showToast("当前网络不可用，请检查网络!");
                    return;
                }
                AppContext.showToast("登录中...");
                OSChinaApi.login(user_full_name, password, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Logs the raw body. If showCommonError throws on this body, a generic
                        // server-error toast is shown instead.
                        Log.i("LoginResult", String.valueOf(responseString));
                        try {
                            AppContext.showCommonError(responseString);
                        } catch (Exception ex) {
                            AppContext.showToast("服务端异常!");
                            return;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        Log.i("LoginResult", responseString);
                        // Parses the body into LoginResult with the app's Gson setup. A null
                        // result ends here with no message to the user.
                        Type type = new TypeToken<LoginResult>() {}.getType();
                        LoginResult loginResult = AppOperator.createGson().fromJson(responseString, type);

                        if (loginResult == null) {
                            return;
                        }

                        User user = loginResult.getUser();
                        // AccountHelper.login decides from the user and the response headers
                        // whether the session is usable. Only then is the username kept, the token
                        // handed to OSChinaApi and the login time stored in seconds since the
                        // epoch, before routing on.
                        boolean isLoginSuccess = AccountHelper.login(user, headers);
                        if (isLoginSuccess) {
                            holdAccount();
                            OSChinaApi.addToken(AccountHelper.getToken());
                            //记录登录时间
                            AppContext.set("login_time", System.currentTimeMillis() / 1000);
                            getErrorBookGroup();
                        } else {
                            AppContext.showToast("登录异常");
                        }
                    }
                });
                break;
            case R.id.tv_forget_psw:
                ForgetPwdActivity.show(mContext);
                break;
            // Toggles between plain and masked password text, swapping the eye icon to match.
            case R.id.iv_eye:
                isShowPsw = !isShowPsw;
                if (isShowPsw) {
                    m_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    m_iv_eye.setImageResource(R.mipmap.icon_eye_open);
                } else {
                    m_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    m_iv_eye.setImageResource(R.mipmap.icon_eye_close);
                }
                break;
            case R.id.tv_register:
                RegisterActivity.show(mContext, 0);
                break;
            case R.id.tv_user_agreement:
                UserAgreementActivity.show(mContext);
                break;
            case R.id.lay_main:
                tryCloseKey();
                break;
        }

    }

    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {


            // The login button looks active only when both fields are non-empty. Only the style
            // changes, taps are still taken, and onClick repeats the empty checks.
            if (m_et_user_login_name.getText().toString().length() > 0
                    && m_et_password.getText().toString().length() > 0
                ) {
                m_btn_login.setTextColor(getResources().getColor(R.color.white));
                m_btn_login.setBackgroundResource(R.drawable.bg_button_orange);
            } else {
                m_btn_login.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_login.setBackgroundResource(R.drawable.bg_button);
            }

        }
    };
    boolean isShowPsw = false;

    /**
     * Goes straight to loginSuccess with no request of its own.
     */
    private void getErrorBookGroup() {
        loginSuccess();
    }

    /**
     * Opens the follow-up screen for open_source: 1 opens MainActivity, 2 opens
     * WrongCollectActivity and 3 opens the Course simple-back page; 0 or any other value opens
     * nothing. In every case this screen then finishes, so with 0 the user lands back on the
     * screen that opened login.
     */
    private void loginSuccess() {
        if (open_source == SOURCE_LAUCHER) {
            Intent intent2Main = new Intent(mContext, MainActivity.class);
            startActivity(intent2Main);
        }
        if (open_source == 2) {
            WrongCollectActivity.show(mContext);
        }
        if (open_source == 3) {
            UIHelper.showSimpleBack(mContext, SimpleBackPage.Course);
        }

        finish();
    }

    /**
     * Saves the trimmed username under HOLD_USERNAME_KEY in the private hold_account preferences,
     * skipping a blank name. apply writes in the background, so the call returns before the value
     * reaches storage.
     */
    private void holdAccount() {
        String username = m_et_user_login_name.getText().toString().trim();
        if (!TextUtils.isEmpty(username)) {
            SharedPreferences sp = getSharedPreferences("hold_account", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(HOLD_USERNAME_KEY, username);
            SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
        }
    }

    public final static String HOLD_USERNAME_KEY = "holdUsernameKey";

    /**
     * Starts the login screen with the given open_source, which decides where loginSuccess goes
     * afterwards.
     */
    public static void show(Context context, int open_source) {
        Intent intent = new Intent(context, LoginActivity.class);

        intent.putExtra("open_source", open_source);
        context.startActivity(intent);
    }

}

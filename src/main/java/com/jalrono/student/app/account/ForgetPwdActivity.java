/*
 * Lets a user reset a forgotten password. onClick checks the username, mobile number, SMS code and
 * new password typed into four fields, sends them through OSChinaApi.findPassword, and closes the
 * screen on success. A separate SMS button requests a code with OSChinaApi.auth_find_password_sms;
 * once the request succeeds, a Handler-driven Runnable counts down once per second. is_count_down
 * is shared by the button handler, the Runnable and the TextWatcher, so no new code can be
 * requested while one is pending or counting down. The TextWatcher only restyles the SMS and save
 * buttons as fields fill or empty, and onDestroy drops any pending tick.
 */
package com.jalrono.student.app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.util.StringUtils;

import cz.msebera.android.httpclient.Header;

public class ForgetPwdActivity extends BaseActivity {
    @BindView(R.id.et_user_login_name)
    TextView m_et_user_login_name;
    @BindView(R.id.et_user_mobile)
    EditText m_et_user_mobile;
    @BindView(R.id.et_sms_code)
    EditText m_et_sms_code;
    @BindView(R.id.btn_sms_code)
    TextView m_btn_sms_code;
    @BindView(R.id.et_password)
    EditText m_et_password;
    @BindView(R.id.btn_save)
    Button m_btn_save;
    @BindView(R.id.iv_eye)
    ImageView m_iv_eye;

    /**
     * Length of the SMS countdown in one-second ticks. total_sec counts down from it and is reset
     * to it when a countdown ends.
     */
    final int SECS = 60;
    int total_sec = SECS;
    /**
     * True while a code request or a countdown is running, which blocks a new SMS request and keeps
     * the SMS button grey.
     */
    boolean is_count_down = false;

    @Override
    protected void initData() {
        super.initData();
        AppContext.get("login_mobile", "");
    }

    /**
     * Registers one watcher on all four fields, so every edit re-evaluates both button styles. The
     * watcher reads every field each time, not just the one that changed.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        m_et_password.addTextChangedListener(editclick);
        m_et_user_mobile.addTextChangedListener(editclick);
        m_et_user_login_name.addTextChangedListener(editclick);
        m_et_sms_code.addTextChangedListener(editclick);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_forget_pwd;
    }


    @Override
    @OnClick({R.id.lay_main, R.id.btn_sms_code, R.id.iv_eye,R.id.btn_save})
    public void onClick(View v) {
        final String mobile = m_et_user_mobile.getText().toString();
        final String user_login_name = m_et_user_login_name.getText().toString();
        final String sms_code = m_et_sms_code.getText().toString();
        final String password = m_et_password.getText().toString();
        switch (v.getId()) {
            // Checks run in a fixed order and stop at the first failure with a toast: username
            // present, mobile present, username length 2 to 32, mobile format, SMS code present,
            // password present, password length 6 to 32. For example, a one-character username
            // with a valid mobile stops at the length check before the mobile format is looked at.
            case R.id.btn_save:
                if (StringUtils.isEmpty(user_login_name)) {
                    AppContext.showToast("请输入用户名");
                    return;
                }
                if (StringUtils.isEmpty(mobile)) {
                    AppContext.showToast("请输入手机号");
                    return;
                }
                if (user_login_name.length() < 2 || user_login_name.length() > 32) {
                    AppContext.showToast("用户名长度应在2~32位之间");
                    return;
                }
                if (!StringUtils.isMobile(mobile)) {
                    AppContext.showToast("请输入正确的手机号");
                    return;
                }
                if (StringUtils.isEmpty(sms_code)) {
                    AppContext.showToast("请输入手机验证码");
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    AppContext.showToast("请输入新密码");
                    return;
                }
                if (password.length() < 6 || password.length() > 32) {
                    AppContext.showToast("密码长度应在6~32位之间");
                    return;
                }
                // On success a toast is shown and finish closes the screen. On failure the
                // server's response text goes to showCommonError and the filled form stays for
                // another try.
                OSChinaApi.findPassword(user_login_name, mobile, sms_code, password, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        AppContext.showCommonError(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        AppContext.showToast("密码修改成功");
                        finish();
                    }
                });
                break;
            case R.id.btn_sms_code:
                // The SMS request needs only a non-empty username and a well-formed mobile; the
                // username length rule is checked only on save.
                if (StringUtils.isEmpty(user_login_name)) {
                    AppContext.showToast("请输入用户名");
                    return;
                }
                if (!StringUtils.isMobile(mobile)) {
                    AppContext.showToast("请输入正确的手机号");
                    return;
                }
                if (is_count_down) return;
                // Set at the tap, so a second tap before the reply sends no second request.
                is_count_down = true;
                OSChinaApi.auth_find_password_sms(user_login_name, mobile, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // Clearing the flag on failure lets the user tap again at once. The button
                        // was not greyed at the tap, so nothing else needs undoing.
                        is_count_down = false;
                        AppContext.showCommonError(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        AppContext.showToast("验证码发送成功");
                        is_count_down = true;
                        // The first tick runs one second after the server confirms, so the
                        // countdown is timed from the reply, not from the tap.
                        countDownHandler.postDelayed(runnable, 1000);
                        // Greys the SMS button for the countdown; the runnable restores the orange
                        // style when it reaches zero.
                        m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                        m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
                    }
                });
                break;
            // Toggles between showing the password as plain text and masking it, swapping the eye
            // icon to match.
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
            case R.id.lay_main:
                tryCloseKey();
                break;
        }
    }

    /**
     * Hides the soft keyboard when the background layout is tapped. If no view has focus,
     * getCurrentFocus returns null and the resulting exception is swallowed, leaving the keyboard
     * as it is.
     */
    void tryCloseKey() {
        try {
            InputMethodManager imm;
            imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Maps the toolbar home arrow to the back action. Every item, handled or not, is reported
        // as consumed by returning true.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return true;
    }

    boolean isShowPsw = false;

    Handler countDownHandler = new Handler();
    /**
     * Each run decrements total_sec once and, unless it reached zero, reposts itself a second
     * later. Starting from 60, the first run shows 59s. The sixtieth run reaches zero, clears
     * is_count_down, restores the label and orange style, and resets total_sec to 60 for the next
     * request. If is_count_down is false when it runs, it does nothing and does not repost, which
     * ends the chain.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (is_count_down) {
                total_sec--;
                if (total_sec == 0) {
                    is_count_down = false;
                    m_btn_sms_code.setText("重新获取");
                    total_sec = SECS;
                    m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                    m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                    return;
                }
                m_btn_sms_code.setText(total_sec + "s");
                countDownHandler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the runnable cannot touch this activity's views after it is
        // destroyed.
        countDownHandler.removeCallbacks(runnable);
    }

    /**
     * Starts this screen from any Context with no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ForgetPwdActivity.class);
        context.startActivity(intent);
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

            // The SMS button turns orange only when username and mobile both have text and no
            // request or countdown is running; while counting down it stays grey even after edits.
            // Only colour and background change, so taps are still handled and onClick repeats the
            // real checks.
            if (m_et_user_login_name.getText().toString().length() > 0 && m_et_user_mobile.getText().toString().length() > 0) {
                if (!is_count_down) {
                    m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                    m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                }
            } else {
                m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
            }

            // The save button looks active only when all four fields are non-empty. Length and
            // format rules are left to onClick.
            if (m_et_user_mobile.getText().toString().length() > 0
                    && m_et_password.getText().toString().length() > 0
                    && m_et_user_login_name.getText().toString().length() > 0
                    && m_et_sms_code.getText().toString().length() > 0
                    ) {
                m_btn_save.setTextColor(getResources().getColor(R.color.white));
                m_btn_save.setBackgroundResource(R.drawable.bg_button_orange);

            } else {
                m_btn_save.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_save.setBackgroundResource(R.drawable.bg_button);
            }


        }
    };
}

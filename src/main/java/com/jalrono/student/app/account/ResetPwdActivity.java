/*
 * Lets the signed-in user reset their password by requesting an SMS code for a mobile number and
 * then sending that code with a new password. initWidget fills in and locks the mobile field from
 * the stored user, and attaches one text watcher to all three fields that recolors the SMS and
 * save buttons. onClick dispatches the taps. A successful SMS request starts a 60-second
 * countdown: runnable posts itself on countDownHandler once a second and shares total_sec and
 * is_count_down with the click and watcher code, and onDestroy removes any pending post. Saving
 * checks the fields locally, calls the find-password API and closes the screen on success.
 */
package com.jalrono.student.app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.TLog;

import cz.msebera.android.httpclient.Header;

public class ResetPwdActivity extends BaseActivity {

    @BindView(R.id.et_user_mobile)
    EditText m_et_user_mobile;
    @BindView(R.id.et_password)
    EditText m_et_password;
    @BindView(R.id.btn_sms_code)
    Button m_btn_sms_code;

    @BindView(R.id.btn_save)
    Button m_btn_save;

    @BindView(R.id.et_sms_code)
    EditText m_et_sms_code;

    @BindView(R.id.iv_eye)
    ImageView m_iv_eye;

    /**
     * Length of the SMS resend countdown in seconds; total_sec counts down from it and is set back
     * to it when a countdown ends.
     */
    final int SECS= 60;
    int total_sec= SECS;
    /**
     * While is_count_down is true (from the SMS tap until the request fails or the countdown ends),
     * new SMS requests are ignored and the SMS button keeps its grey look.
     */
    boolean is_count_down = false,  //是否开始倒数
            isShowPsw = false; //是否显示密码
    User loginUser;
    Handler countDownHandler = new Handler();
    /**
     * One countdown tick: each run lowers total_sec by one, then either shows the remaining
     * seconds (for example "59s") and reposts itself one second later, or at zero restores the
     * button and resets the counter. If is_count_down is false it returns without reposting, which
     * ends the chain.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (is_count_down==true){
                total_sec --;
            }else{
                return;
            }
            // Trace: the first post fires one second after success and takes total_sec from 60 to
            // 59. After 60 runs it reaches 0, so the button comes back about 60 seconds after the
            // code was sent.
            if (total_sec==0){
                is_count_down = false;
                m_btn_sms_code.setText("重新获取");
                total_sec= SECS;
                m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
            }else{
                m_btn_sms_code.setText(total_sec + "s");
                countDownHandler.postDelayed(this, 1000);
            }

        }
    };

    /**
     * Starts this screen from any context with no extras; the user is read from AccountHelper
     * instead.
     */
    public static void show(Context context)
    {
        Intent intent = new Intent(context,ResetPwdActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // A stored user is required here, since its mobile numbers are read below and its user
        // number is sent with the save request.
        loginUser = AccountHelper.getUser();
        m_et_password.addTextChangedListener(editclick);
        m_et_user_mobile.addTextChangedListener(editclick);
        m_et_sms_code.addTextChangedListener(editclick);
        // The bound mobile is preferred over the account mobile. When either one is present, the
        // field is filled and made non-focusable, so the user cannot type another number.
        String mobile = loginUser.getBind_mobile();
        if (StringUtils.isEmpty(mobile))
            mobile = loginUser.getUser_mobile();
        if (StringUtils.isEmpty(mobile)==false){
            m_et_user_mobile.setText(mobile);
            m_et_user_mobile.setCursorVisible(false);
            m_et_user_mobile.setFocusable(false);
            m_et_user_mobile.setFocusableInTouchMode(false);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_reset_pwd;
    }

    /**
     * Hides the soft keyboard for the focused view. If nothing has focus or the lookup throws, the
     * exception is caught and the call does nothing.
     */
    void tryCloseKey(){
        try {
            //隐藏软键盘
            InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch(Exception e){

        }
    }

    @Override
    @OnClick({R.id.lay_main, R.id.btn_save, R.id.btn_sms_code, R.id.iv_eye})
    public void onClick(View view) {
        // All three fields are read on every tap, even for taps that only toggle the password or
        // close the keyboard.
        String mobile = m_et_user_mobile.getText().toString(),
                sms_code = m_et_sms_code.getText().toString(),
                password = m_et_password.getText().toString();
        switch (view.getId()) {
            case R.id.lay_main:
                tryCloseKey();
                break;
            case R.id.btn_save:

                if (StringUtils.isEmpty(mobile)) {
                    AppContext.showToast("请输入手机号");
                    return;
                }
                if (StringUtils.isEmpty(sms_code)){
                    AppContext.showToast("请输入手机验证码");
                    return;
                }
                if (StringUtils.isEmpty(password)){
                    AppContext.showToast("请输入新密码");
                    return;
                }
                // Length is counted in chars: "abc123" (6) passes, while "abc12" (5) is rejected
                // before any request is sent.
                if (password.length()<6 || password.length()>32){
                    AppContext.showToast("密码长度应在6~32位之间");
                    return;
                }

                // On failure the server's response text is shown; on success a toast is shown and
                // the activity finishes.
                OSChinaApi.findPassword(loginUser.getUser_no(), mobile, sms_code, password, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                        AppContext.showCommonError(s);
                    }

                    @Override
                    public void onSuccess(int i, Header[] headers, String s) {
                        AppContext.showToast("密码修改成功");
                        ResetPwdActivity.this.finish();
                    }
                });
                break;
            case R.id.btn_sms_code:
                // Taps are ignored while a code request or a countdown runs, so at most one code
                // request goes out per 60 seconds. A failed request clears the flag again.
                if (is_count_down==false){
                    is_count_down = true;
                    // The user number is taken from AccountHelper at tap time rather than from
                    // loginUser.
                    OSChinaApi.auth_find_password_sms(AccountHelper.getUser().getUser_no(), mobile, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            is_count_down = false;
                            TLog.i("RESULT", s);
                            AppContext.showCommonError(s);
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            TLog.i("RESULT", s);
                            AppContext.showToast("验证码发送成功");
                            is_count_down = true;
                            // The first tick comes one second after success, and the button turns
                            // grey at the same moment.
                            countDownHandler.postDelayed(runnable,1000);
                            m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                            m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
                        }
                    });
                }
                break;
            case R.id.iv_eye:
                // Switches between plain and masked password display and swaps the eye icon to
                // match.
                isShowPsw = !isShowPsw;
                if (isShowPsw) {
                    m_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    m_iv_eye.setImageResource(R.mipmap.icon_eye_open);
                } else {
                    m_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    m_iv_eye.setImageResource(R.mipmap.icon_eye_close);
                }
                break;
        }

    }

    /**
     * Shared by the mobile, password and SMS fields. After any edit it recolors both buttons from
     * the current contents of all three fields, not only the one that was edited.
     */
    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        @Override
        public void afterTextChanged(Editable s) {
            // The SMS button turns orange only when a mobile is entered and no countdown is
            // running; an empty mobile greys it even during a countdown. The color is only visual,
            // since onClick checks is_count_down by itself.
            if (m_et_user_mobile.getText().toString().length() > 0) {
                if (is_count_down==false){
                    m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                    m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                }
            } else {
                m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
            }

            // Save turns orange only when all three fields are non-empty; onClick still runs its
            // own checks either way.
            if (  m_et_user_mobile.getText().toString().length() > 0
                    && m_et_password.getText().toString().length() > 0
                    && m_et_sms_code.getText().toString().length() > 0) {
                m_btn_save.setTextColor(getResources().getColor(R.color.white));
                m_btn_save.setBackgroundResource(R.drawable.bg_button_orange);
            } else {
                m_btn_save.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_save.setBackgroundResource(R.drawable.bg_button);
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

}

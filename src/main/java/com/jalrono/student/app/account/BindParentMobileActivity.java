/*
 * Runs the parent-mobile binding screen. onClick reads both inputs and acts on the tapped view's
 * id: it hides the keyboard, requests an SMS code, or posts the number and code for binding. A
 * successful code request sets is_count_down and starts a one-second chain of runnable on
 * countDownHandler, which rewrites the SMS button each tick and clears the flag at zero. The
 * editclick watcher restyles both buttons on every edit and reads the same flag. The view fields
 * must already be bound when initWidget runs, because it calls methods on them.
 */
package com.jalrono.student.app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.TLog;

import cz.msebera.android.httpclient.Header;

/**
 * 绑定家长手机：输入家长手机号，获取短信验证码后提交绑定。成功后关闭，设置页在 onResume 时重新读取家长手机。
 */
public class BindParentMobileActivity extends BaseActivity {

    /**
     * Assigned by the _ViewBinding constructor from the layout and set back to null by its unbind,
     * so any use after unbind throws a NullPointerException.
     */
    @BindView(R.id.et_user_mobile)
    EditText m_et_user_mobile;

    @BindView(R.id.et_sms_code)
    EditText m_et_sms_code;

    @BindView(R.id.btn_sms_code)
    Button m_btn_sms_code;

    @BindView(R.id.btn_save)
    Button m_btn_save;

    /**
     * Countdown length in seconds, as in ChangeStudentMobileActivity: "59s" is shown first and the
     * button is restored after 60 ticks.
     */
    final int SECS = 60;
    /**
     * Seconds left in the current countdown. runnable decrements it before showing it, and resets
     * it to SECS at zero so the next countdown starts full.
     */
    int total_sec = SECS;
    /**
     * True while a resend countdown runs; it blocks another code request.
     */
    boolean is_count_down = false;

    /**
     * Created with the no-argument constructor while the activity is being built, so it posts to
     * the main looper and runnable may change views directly.
     */
    Handler countDownHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.activity_bind_parent_mobile;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setTitle("绑定家长手机");

        // One watcher serves both fields because each button's style depends on both texts, not
        // only on the field that changed.
        m_et_user_mobile.addTextChangedListener(editclick);
        m_et_sms_code.addTextChangedListener(editclick);
    }

    /**
     * Hides the soft keyboard; a missing focus is ignored.
     */
    void tryCloseKey(){
        try {
            InputMethodManager inputManager =
                    (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus() is null when no view holds focus, and the resulting
            // NullPointerException lands in the empty catch.
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    @OnClick({R.id.btn_sms_code, R.id.btn_save, R.id.lay_main})
    @Override
    public void onClick(View v) {
        // Both texts are read before the switch, even for the background tap that uses neither,
        // and are passed to the API as typed.
        String mobile = m_et_user_mobile.getText().toString();
        String sms_code = m_et_sms_code.getText().toString();
        switch (v.getId()){
            case R.id.lay_main:
                tryCloseKey();
                break;

            case R.id.btn_sms_code:
                // Only emptiness is checked here; no length or format rule is applied before the
                // number is sent.
                if (StringUtils.isEmpty(mobile)){
                    AppContext.showToast("请输入家长手机号");
                    break;
                }
                // While a countdown runs, the tap does nothing and shows no message. The flag is
                // set only once the server answers with success.
                if(!is_count_down) {
                    OSChinaApi.get_bind_parent_mobile_code(mobile, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            // On failure the flag stays false, so the code can be requested again
                            // at once. The server's response body is handed to showCommonError.
                            is_count_down = false;
                            AppContext.showCommonError(responseString);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            TLog.i("RESULT", responseString);
                            AppContext.showToast("验证码发送成功");
                            is_count_down = true;
                            // The first tick runs one second later, so the button keeps its old
                            // text for that second and then shows 59s. The gray style below only
                            // looks disabled: the button stays clickable, and the flag is what
                            // blocks a second request.
                            countDownHandler.postDelayed(runnable, 1000);
                            m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                            m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
                        }
                    });
                }
                break;

            case R.id.btn_save:
                if (StringUtils.isEmpty(mobile)){
                    AppContext.showToast("请输入家长手机号");
                    break;
                }
                if (StringUtils.isEmpty(sms_code)){
                    AppContext.showToast("请输入手机验证码");
                    break;
                }
                // Saving does not depend on the countdown; a code can be submitted whenever both
                // fields are non-empty.
                OSChinaApi.bindParentMobile(mobile, sms_code, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        // On failure the screen stays open with both inputs intact, so the user
                        // can retry.
                        AppContext.showCommonError(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        TLog.i("RESULT", responseString);
                        AppContext.showToast("家长手机绑定成功");
                        finish();
                    }
                });
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Countdown tick on the main-thread handler; at zero the button is restyled for a resend.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // A tick that finds the flag already false does nothing and posts no successor, which
            // ends the chain.
            if(is_count_down) {
                total_sec--;
                // Example: total_sec starts at 60. Ticks 1 to 59 show 59s down to 1s; tick 60
                // reaches 0, so the resend text and the orange style return.
                if(total_sec == 0){
                    is_count_down = false;
                    total_sec = SECS;
                    m_btn_sms_code.setText("重新获取");
                    m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                    m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                }else{
                    // Only this branch schedules the next tick, so the chain stops after the
                    // reset.
                    m_btn_sms_code.setText(total_sec + "s");
                    countDownHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    /**
     * Shared by both inputs: the SMS button is active when a number is typed (and no countdown
     * runs), the save button when both number and code are filled.
     */
    private TextWatcher editclick = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        public void afterTextChanged(Editable s) {

            // Example: typing a number while the code is empty turns the SMS button orange but
            // keeps save gray. Typing a code as well turns save orange.
            if(m_et_user_mobile.getText().toString().length() > 0){
                if(!is_count_down) {
                    m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                    m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                }
            }else{
                // Emptying the number grays the SMS button even during a countdown. At zero,
                // runnable restores the orange style whatever the field holds.
                m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
            }

            if(m_et_user_mobile.getText().toString().length() > 0 && m_et_sms_code.getText().toString().length() > 0){
                m_btn_save.setTextColor(getResources().getColor(R.color.white));
                m_btn_save.setBackgroundResource(R.drawable.bg_button_orange);
            }else{
                m_btn_save.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_save.setBackgroundResource(R.drawable.bg_button);
            }
        }
    };

    /**
     * Starts the screen with a plain intent that carries no extras; the activity reads nothing
     * from it.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, BindParentMobileActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Walks a signed-in student through replacing the bound mobile number in two steps: prove control
 * of the current number with an SMS code, then request a code for the new number and save it. The
 * step-one panel shows first, unless the cached user has no bound number, in which case initWidget
 * jumps straight to step two. Both code buttons share one countdown. is_count_down gates requests,
 * isNext selects which button the runnable ticks down, and total_sec counts down from SECS. A
 * shared TextWatcher recolours the buttons as fields fill, and a successful save writes the new
 * number into the cached user before closing.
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
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.TLog;

import cz.msebera.android.httpclient.Header;

public class ChangeStudentMobileActivity extends BaseActivity {

    @BindView(R.id.et_user_mobile)
    EditText m_et_user_mobile;

    @BindView(R.id.et_sms_code)
    EditText m_et_sms_code;

    @BindView(R.id.btn_sms_code)
    Button m_btn_sms_code;

    @BindView(R.id.btn_next)
    Button m_btn_next;

    @BindView(R.id.et_new_user_mobile)
    EditText m_et_new_user_mobile;

    @BindView(R.id.et_new_sms_code)
    EditText m_et_new_sms_code;

    @BindView(R.id.btn_new_sms_code)
    Button m_btn_new_sms_code;

    @BindView(R.id.lay_check_mobile)
    View m_lay_check_mobile;

    @BindView(R.id.lay_change_mobile)
    View m_lay_change_mobile;

    @BindView(R.id.btn_save)
    Button m_btn_save;

    final int SECS = 60;
    /**
     * Seconds left in the current resend countdown; runnable decrements it once per second and
     * restores it to SECS when it reaches zero.
     */
    int total_sec = SECS;
    /**
     * True while a code request is pending or a resend countdown runs. A failed request clears it,
     * and it blocks both SMS buttons from requesting another code.
     */
    boolean is_count_down = false;

    /**
     * True once step two is showing; it picks which SMS button the countdown updates, and the
     * watcher ignores the step-two fields while it is false.
     */
    boolean isNext = false;

    /**
     * Created on the activity's thread, so the runnable's button updates run on the UI thread;
     * onDestroy removes any pending tick.
     */
    Handler countDownHandler = new Handler();

    @Override
    protected int getContentView() {
        return R.layout.activity_change_student_mobile;
    }

    User loginUser;
    @Override
    protected void initWidget() {
        super.initWidget();

        // The cached account read here decides which step the screen starts on.
        loginUser = AccountHelper.getUser();

        // One watcher serves all four fields, so each edit re-evaluates the look of every button.
        m_et_user_mobile.addTextChangedListener(editclick);
        m_et_sms_code.addTextChangedListener(editclick);

        // The layout opens on step one, which verifies the bound number. With no number bound
        // there is nothing to verify, so start on the new-mobile step
        if (StringUtils.isEmpty(loginUser.getBind_mobile())) {
            m_lay_check_mobile.setVisibility(View.GONE);
            m_lay_change_mobile.setVisibility(View.VISIBLE);
            isNext = true;
        }

        m_et_new_user_mobile.addTextChangedListener(editclick);
        m_et_new_sms_code.addTextChangedListener(editclick);
    }

    /**
     * Hides the soft keyboard for whichever view has focus; with no focused view getCurrentFocus
     * returns null, and the exception that follows is swallowed, so the tap does nothing.
     */
    void tryCloseKey(){
        try {
            InputMethodManager inputManager =
                    (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ignored) {
        }
    }

    /**
     * Routes taps from the four buttons and the root layout; all four fields are read up front,
     * though each case uses only its own pair.
     */
    @OnClick({R.id.btn_sms_code, R.id.btn_next, R.id.btn_save, R.id.btn_new_sms_code, R.id.lay_main})
    @Override
    public void onClick(View v) {
        String mobile = m_et_user_mobile.getText().toString();
        String sms_code = m_et_sms_code.getText().toString();
        String new_mobile = m_et_new_user_mobile.getText().toString();
        String new_sms_code = m_et_new_sms_code.getText().toString();
        switch (v.getId()){
            case R.id.lay_main:
                tryCloseKey();
                break;

            case R.id.btn_sms_code:
                // The flag turns true at the tap, so a second tap sends no second code. A failed
                // request sets it false again so the user can retry at once.
                if(!is_count_down) {
                    is_count_down = true;
                    OSChinaApi.get_edit_check_code(mobile, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            is_count_down = false;
                            TLog.i("RESULT", responseString);
                            AppContext.showCommonError(responseString);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            TLog.i("RESULT", responseString);
                            AppContext.showToast("验证码发送成功");
                            is_count_down = true;
                            // First tick fires after one second, and the runnable reposts itself
                            // until total_sec reaches zero; the grey styling marks the button as
                            // unavailable while it counts.
                            countDownHandler.postDelayed(runnable, 1000);
                            m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                            m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
                        }
                    });
                }
                break;

            case R.id.btn_next:
                // Only emptiness is checked here; the server judges the number and the code.
                if (StringUtils.isEmpty(mobile)){
                    AppContext.showToast("请输入手机号");
                    break;
                }
                if (StringUtils.isEmpty(sms_code)){
                    AppContext.showToast("请输入手机验证码");
                    break;
                }
                // The server checks the code against the current number, and only a success
                // reveals step two.
                OSChinaApi.checkStudentMobile(mobile, sms_code, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        AppContext.showCommonError(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        m_lay_check_mobile.setVisibility(View.GONE);
                        m_lay_change_mobile.setVisibility(View.VISIBLE);
                        // Clearing the flag ends any step-one countdown at its next tick, because
                        // the runnable does nothing while it is false, and lets the new-code
                        // button send a request at once; setting isNext points later ticks at the
                        // step-two button.
                        is_count_down = false;
                        isNext = true;
                    }
                });
                break;

            case R.id.btn_save:
                if (StringUtils.isEmpty(new_mobile)){
                    AppContext.showToast("请输入新手机号");
                    break;
                }
                if (StringUtils.isEmpty(new_sms_code)){
                    AppContext.showToast("请输入手机验证码");
                    break;
                }
                OSChinaApi.changeStudentMobile(new_mobile, new_sms_code, new TextHttpResponseHandler() {
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        AppContext.showCommonError(responseString);
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        // The server accepted the change, so the cached user's bound number is
                        // updated and persisted before the screen closes, letting later reads see
                        // the new number.
                        AppContext.showToast("手机号修改成功");
                        AccountHelper.getUser().setBind_mobile(new_mobile);
                        AccountHelper.updateUserCache(AccountHelper.getUser());
                        finish();
                    }
                });
                break;

            case R.id.btn_new_sms_code:
                // Same gating as the step-one button, but the code goes to the number typed in
                // step two through a separate request.
                if(!is_count_down) {
                    is_count_down = true;
                    OSChinaApi.get_bind_student_mobile_code(new_mobile, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            is_count_down = false;
                            AppContext.showCommonError(responseString);
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            TLog.i("RESULT", responseString);
                            AppContext.showToast("验证码发送成功");
                            is_count_down = true;
                            countDownHandler.postDelayed(runnable, 1000);
                            m_btn_new_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                            m_btn_new_sms_code.setBackgroundResource(R.drawable.bg_button_min);
                        }
                    });
                }
                break;
        }
    }

    /**
     * One tick of the resend countdown. Starting from SECS = 60, the first tick shows "59s" and
     * reposts. The sixtieth tick reaches 0, clears is_count_down, restores total_sec to 60 and
     * turns the button orange with the retry label. If the flag was cleared meanwhile, the tick
     * stops without reposting.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            if(is_count_down) {
                total_sec--;
                if(total_sec == 0){
                    is_count_down = false;
                    total_sec = SECS;
                    if(isNext) {
                        m_btn_new_sms_code.setText("重新获取");
                        m_btn_new_sms_code.setTextColor(getResources().getColor(R.color.white));
                        m_btn_new_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                    }else{
                        m_btn_sms_code.setText("重新获取");
                        m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                        m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                    }
                }else{
                    if(isNext) {
                        m_btn_new_sms_code.setText(total_sec + "s");
                    }else{
                        m_btn_sms_code.setText(total_sec + "s");
                    }
                    countDownHandler.postDelayed(this, 1000);
                }
            }
        }
    };

    private TextWatcher editclick = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        // Reads every field rather than s, because one watcher serves four fields. A code button
        // turns orange only when its number field has text and no countdown runs. Next and save
        // turn orange once both of their fields hold text. This changes styling only, and onClick
        // repeats the empty checks.
        public void afterTextChanged(Editable s) {

            if(m_et_user_mobile.getText().toString().length() > 0){
                if(!is_count_down) {
                    m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                    m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                }
            }else{
                m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
            }

            if(m_et_user_mobile.getText().toString().length() > 0 && m_et_sms_code.getText().toString().length() > 0){
                m_btn_next.setTextColor(getResources().getColor(R.color.white));
                m_btn_next.setBackgroundResource(R.drawable.bg_button_orange);
            }else{
                m_btn_next.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_next.setBackgroundResource(R.drawable.bg_button);
            }

            // The step-two buttons are left untouched until step two is showing.
            if(isNext ) {

                if(m_et_new_user_mobile.getText().toString().length() > 0){
                    if(!is_count_down) {
                        m_btn_new_sms_code.setTextColor(getResources().getColor(R.color.white));
                        m_btn_new_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                    }
                }else{
                    m_btn_new_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                    m_btn_new_sms_code.setBackgroundResource(R.drawable.bg_button_min);
                }

                if(m_et_new_user_mobile.getText().toString().length() > 0 && m_et_new_sms_code.getText().toString().length() > 0){
                    m_btn_save.setTextColor(getResources().getColor(R.color.white));
                    m_btn_save.setBackgroundResource(R.drawable.bg_button_orange);
                }else{
                    m_btn_save.setTextColor(getResources().getColor(R.color.gray88));
                    m_btn_save.setBackgroundResource(R.drawable.bg_button);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending tick so the runnable cannot touch the views of a destroyed activity.
        countDownHandler.removeCallbacks(runnable);
    }

    /**
     * Starts this screen from any context; the intent carries no extras.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, ChangeStudentMobileActivity.class);
        context.startActivity(intent);
    }
}

/*
 * Runs a two-step student registration screen that fills one shared UserRegModel. Step one
 * validates login name, mobile, SMS code and password, copies them into the model and swaps the
 * visible panel. Step two collects real name, sex, phone owner, address, school and grade, then
 * posts the whole model. Address choices come from three parallel name/ID lists built from the
 * cached division JSON. Confirming an address starts the school request that fills schoolInfoList,
 * and the grade list arrives from a request started in initData. The SMS button drives a 60-second
 * countdown on a main-thread Handler, which onDestroy cancels.
 */
package com.jalrono.student.app.account;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.DivisionInfo;
import com.jalrono.student.api.bean.DivisionResult;
import com.jalrono.student.api.bean.GradeInfo;
import com.jalrono.student.api.bean.GradeResult;
import com.jalrono.student.api.bean.SchoolInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.bean.UserRegModel;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.util.TDevice;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 注册页面
 */

public class RegisterActivity extends BaseActivity {


    /**
     * Index i here lines up with index i of options1Items_id, options2Items and options3Items.
     * initAreaData fills all of them once, and they stay empty when no division data is cached.
     */
    private ArrayList<String> options1Items = new ArrayList<>(); //第一级数据源
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();//第二级数据源
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();//第三级数据源

    /**
     * IDs are kept as strings parallel to the name lists. The address picker turns them into ints
     * with Integer.parseInt only when a choice is confirmed.
     */
    private ArrayList<String> options1Items_id = new ArrayList<>(); //第一级ID数据源
    private ArrayList<ArrayList<String>> options2Items_id = new ArrayList<>();//第二级ID数据源
    private ArrayList<ArrayList<ArrayList<String>>> options3Items_id = new ArrayList<>();//第三级ID数据源


    /**
     * editclick only recolours this button, so taps reach onClick whatever its look, and onClick
     * does the real validation.
     */
    @BindView(R.id.btn_next)
    Button m_btn_next;

    @BindView(R.id.et_user_mobile)
    EditText m_et_user_mobile;


    /**
     * First-step panel. A failed registration request makes it visible again so the user can
     * correct the first-step fields.
     */
    @BindView(R.id.lay_reginfo)
    View m_lay_reginfo;



    /**
     * Second-step panel, shown only after every first-step check in onClick has passed.
     */
    @BindView(R.id.lay_userinfo)
    View m_lay_userinfo;

    @BindView(R.id.iv_female)
    ImageView m_iv_female;
    @BindView(R.id.iv_male)
    ImageView m_iv_male;

    /**
     * Together with m_iv_parent_mobile this acts as a two-way toggle that sets mobile_type to 1 or
     * 2.
     */
    @BindView(R.id.iv_student_mobile)
    ImageView m_iv_student_mobile;

    @BindView(R.id.iv_parent_mobile)
    ImageView m_iv_parent_mobile;

    @BindView(R.id.et_school)
    TextView m_et_school;

    @BindView(R.id.et_grade)
    TextView m_et_grade;

    @BindView(R.id.et_address)
    TextView m_et_address;

    @BindView(R.id.et_password)
    EditText m_et_password;

    @BindView(R.id.et_sms_code)
    EditText m_et_sms_code;


    @BindView(R.id.et_user_login_name)
    EditText m_et_user_login_name;

    @BindView(R.id.et_user_full_name)
    EditText m_et_user_full_name;


    @BindView(R.id.btn_sms_code)
    Button m_btn_sms_code;

    @BindView(R.id.iv_eye)
    ImageView m_iv_eye;


    /**
     * Stays null until the grade request succeeds; while it is null, tapping the grade row does
     * nothing.
     */
    GradeResult gradeResult;

    //进入页面的来源，大于1时注册成功后打开登录页
    private int open_source;


    //当前注册信息结构体
    UserRegModel userRegModel;

    /**
     * Stays null until a school request succeeds, and each later answer replaces it wholesale.
     */
    List<SchoolInfo> schoolInfoList;




    /**
     * Length of the SMS countdown in seconds, at one tick per second.
     */
    final int SECS = 60;
    /**
     * Seconds left in the running countdown. The runnable resets it to SECS when it reaches zero,
     * so each new countdown starts from 60.
     */
    int total_sec = SECS;
    /**
     * True from the moment a code request is sent until that request fails or the countdown ends.
     * It blocks further requests and stops editclick from recolouring the SMS button.
     */
    boolean is_count_down = false;
    /**
     * Who owns the phone: 1 for the student (the default), 2 for a parent. It is copied into the
     * model only when the final registration is sent.
     */
    int mobile_type = 1;

    boolean isShowPsw = false;

    /**
     * The value stored under "open_source" is read back in initData and decides whether the login
     * page opens after success.
     */
    public static void show(Context context, int open_source) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra("open_source", open_source);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        super.initData();
        // The default "" makes the isEmpty check below work when nothing was saved, so the field
        // is pre-filled only when a mobile is stored.
        String login_mobile = AppContext.get("login_mobile", "");

        // Without the extra, open_source keeps its default of 0, so a successful registration just
        // closes this screen.
        if(getIntent().getExtras()!=null) {
            if(getIntent().getExtras().containsKey("open_source")){
                open_source = getIntent().getExtras().getInt("open_source");
            }
        }

        if (!login_mobile.isEmpty()) {
            m_et_user_mobile.setText(login_mobile);
        }

        // The area lists are built synchronously from the cache, while the grade data is only
        // requested here and arrives later through gradeHandler.
        initAreaData();
        initGradeData();


        userRegModel = new UserRegModel();

        // 2 is the value the female toggle writes, so the model starts as female until the male
        // image is tapped.
        userRegModel.student_visitor_sex = 2;

    }


    /**
     * 禁止输入框输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText){

        // Only an insertion whose text is exactly one space is dropped. Returning "" replaces that
        // insertion with nothing, and returning null keeps any other input unchanged.
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.equals(" ")? "":null;
            }
        };

        // setFilters replaces whatever filters the field had before with this single filter.
        editText.setFilters(new InputFilter[]{filter});

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow behaves like the back key. Returning true for every item means no
        // item reaches the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return true;
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // One shared watcher on the four first-step fields, so any edit re-evaluates the look of
        // both the SMS button and the next button.
        m_et_password.addTextChangedListener(editclick);
        m_et_user_mobile.addTextChangedListener(editclick);


        m_et_user_login_name.addTextChangedListener(editclick);
        m_et_sms_code.addTextChangedListener(editclick);


        setEditTextInhibitInputSpace(m_et_password);
        setEditTextInhibitInputSpace(m_et_user_mobile);
        setEditTextInhibitInputSpace(m_et_user_login_name);
        setEditTextInhibitInputSpace(m_et_sms_code);



    }

    @Override
    protected int getContentView() {
        return R.layout.activity_register;
    }


    /**
     * Created when the activity is constructed on the main thread, so the runnable it posts runs
     * on the UI thread and may change views.
     */
    Handler countDownHandler = new Handler();
    /**
     * Each run is one tick of the countdown. Example: after a successful send, the first run comes
     * 1 s later and shows "59s", and the 60th run reaches 0, restores the button and stops
     * rescheduling.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {

            // If the flag was cleared elsewhere, the chain simply stops here without posting
            // another tick.
            if (is_count_down) {
                total_sec--;
                if (total_sec == 0) {
                    is_count_down = false;
                    m_btn_sms_code.setText("重新获取");
                    m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                    m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                    total_sec = SECS;
                } else {
                    m_btn_sms_code.setText(total_sec + "s");
                    countDownHandler.postDelayed(this, 1000);
                }
            }

        }
    };


    private TextWatcher editclick = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // During a countdown a non-empty mobile keeps the grey countdown look, but emptying
            // the field greys the button even mid-countdown.
            if (m_et_user_mobile.getText().toString().length() > 0) {
                if (!is_count_down) {
                    m_btn_sms_code.setTextColor(getResources().getColor(R.color.white));
                    m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_orange_min);
                }
            } else {
                m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);
            }

            // This is only a non-empty check; formats and lengths are checked when next is tapped.
            if (m_et_user_mobile.getText().toString().length() > 0 && m_et_password.getText().toString().length() > 0
                    && m_et_user_login_name.getText().toString().length() > 0 && m_et_sms_code.getText().toString().length() > 0) {
                m_btn_next.setTextColor(getResources().getColor(R.color.white));
                m_btn_next.setBackgroundResource(R.drawable.bg_button_orange);
            } else {
                m_btn_next.setTextColor(getResources().getColor(R.color.gray88));
                m_btn_next.setBackgroundResource(R.drawable.bg_button);
            }


        }
    };


    @Override
    @OnClick({R.id.lay_grade, R.id.btn_next, R.id.lay_address, R.id.btn_sms_code, R.id.lay_school, R.id.btn_reg, R.id.iv_female, R.id.lay_main,R.id.iv_male, R.id.iv_parent_mobile, R.id.iv_student_mobile, R.id.iv_eye})
    public void onClick(View v) {
        // Read once and shared by the step-one checks and the SMS request.
        String user_mobile = m_et_user_mobile.getText().toString();


        switch (v.getId()) {
            // Final step: only the real name is validated before the whole model is sent.
            case R.id.btn_reg:
                userRegModel.user_full_name = m_et_user_full_name.getText().toString();
                if (StringUtils.isEmpty(userRegModel.user_full_name)) {
                    AppContext.showToast("请输入真实姓名");
                } else {

                    // Length counts UTF-16 chars. For example, a one-character name is rejected
                    // and a two-character name passes.
                    if (userRegModel.user_full_name.length() < 2 || userRegModel.user_full_name.length() > 32) {
                        AppContext.showToast("真实姓名长度应在2~32位之间");
                    } else {

                        // Device number and phone owner are attached just before sending. Address,
                        // school and grade are not required here, so whatever the pickers wrote,
                        // or the model's initial values, goes out.
                        userRegModel.device_num = TDevice.getDeviceNum();
                        userRegModel.mobile_type = mobile_type;


                        OSChinaApi.reg(userRegModel, new TextHttpResponseHandler() {
                            @Override
                            public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                                // Going back to step one lets the user change the name, mobile,
                                // code or password and submit again.
                                AppContext.showCommonError(s);
                                m_lay_reginfo.setVisibility(View.VISIBLE);
                                m_lay_userinfo.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(int i, Header[] headers, String s) {
                                Log.i("REGRESULT", s);
                                // For example, open_source 2 opens the login page and then closes
                                // this screen, while 0 or 1 only closes it.
                                if (open_source > 1) {
                                    LoginActivity.show(mContext, open_source);
                                }
                                finish();
                            }

                        });


                    }
                }
                break;
            case R.id.btn_next:
                // The checks run in a fixed order, and the first one that fails shows its toast
                // and returns, leaving the panels and the model untouched.
                String login_name = m_et_user_login_name.getText().toString();
                String sms_code = m_et_sms_code.getText().toString();
                String password = m_et_password.getText().toString();

                if (StringUtils.isEmpty(login_name)) {
                    AppContext.showToast("请输入用户名");
                    return;
                }
                // "12345" is rejected here, while "a1" passes as long as its length is in range.
                if (StringUtils.isNumeric(login_name)) {
                    AppContext.showToast("用户名不能是纯数字");
                    return;
                }

                // For example, "a" (length 1) is rejected, and so is any name longer than 32.
                if (login_name.length() < 2 || login_name.length() > 32) {
                    AppContext.showToast("用户名长度应在2~32位之间");
                    return;
                }

                if (!StringUtils.isMobile(user_mobile)) {
                    AppContext.showToast("请输入正确的手机号");
                    return;
                }

                if (StringUtils.isEmpty(sms_code)) {
                    AppContext.showToast("请输入手机验证码");
                    return;
                }

                if (StringUtils.isEmpty(password)) {
                    AppContext.showToast("请输入密码");
                    return;
                }

                if (password.length() < 6 || password.length() > 32) {
                    AppContext.showToast("密码长度应在6~32位之间");
                    return;
                }

                // Values reach the model only after every check passes, and step two relies on
                // them being there.
                userRegModel.user_login_name = login_name;
                userRegModel.user_mobile = user_mobile;
                userRegModel.sms_code = sms_code;
                userRegModel.password = password;


                m_lay_reginfo.setVisibility(View.GONE);
                m_lay_userinfo.setVisibility(View.VISIBLE);

                break;
            case R.id.iv_eye:
                // Each tap flips between plain and masked text, and the eye icon follows the new
                // state.
                isShowPsw = !isShowPsw;
                if (isShowPsw) {
                    m_et_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    m_iv_eye.setImageResource(R.mipmap.icon_eye_open);
                } else {
                    m_et_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    m_iv_eye.setImageResource(R.mipmap.icon_eye_close);
                }
                break;
            case R.id.btn_sms_code:
                if (!StringUtils.isMobile(user_mobile)) {
                    AppContext.showToast("请输入正确的手机号");
                    return;
                }
                // No request is sent while one is pending or a countdown is running. The countdown
                // starts only after the server reports success; a failure clears the flag.
                if (!is_count_down) {
                    is_count_down = true;
                    OSChinaApi.sendCode(user_mobile, new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            is_count_down = false;
                            AppContext.showCommonError(s);
                        }

                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            Log.i("RESULT", s);
                            AppContext.showToast("验证码发送成功");
                            // The first tick comes one second later and counts down from
                            // total_sec, which is SECS here because the runnable resets it on
                            // reaching zero.
                            is_count_down = true;
                            countDownHandler.postDelayed(runnable, 1000);
                            // Greyed for the length of the countdown; editclick leaves it alone
                            // while is_count_down is true.
                            m_btn_sms_code.setTextColor(getResources().getColor(R.color.gray88));
                            m_btn_sms_code.setBackgroundResource(R.drawable.bg_button_min);

                        }
                    });
                }
                break;

            case R.id.iv_female:
                m_iv_female.setImageResource(R.mipmap.icon_reg_sex_checked);
                m_iv_male.setImageResource(R.mipmap.icon_reg_sex_unchecked);
                // Female is stored as 2 and male as 1.
                userRegModel.student_visitor_sex = 2;
                break;
            case R.id.iv_male:
                m_iv_male.setImageResource(R.mipmap.icon_reg_sex_checked);
                m_iv_female.setImageResource(R.mipmap.icon_reg_sex_unchecked);
                userRegModel.student_visitor_sex = 1;
                break;
            case R.id.iv_parent_mobile:
                m_iv_parent_mobile.setImageResource(R.mipmap.icon_reg_sex_checked);
                m_iv_student_mobile.setImageResource(R.mipmap.icon_reg_sex_unchecked);
                // The parent owns the phone; the student toggle below sets 1 again.
                mobile_type = 2;
                break;
            case R.id.iv_student_mobile:
                m_iv_student_mobile.setImageResource(R.mipmap.icon_reg_sex_checked);
                m_iv_parent_mobile.setImageResource(R.mipmap.icon_reg_sex_unchecked);
                mobile_type = 1;
                break;

            case R.id.lay_address:
                tryCloseKey();
                // The keyboard is hidden first so the picker is not covered.
                showCityPickerView();
                break;

            case R.id.lay_school:
                tryCloseKey();
                // All three IDs must be non-zero. A city without districts gets the ID "0" from
                // initAreaData, so choosing it leaves district_id at 0 and this check blocks the
                // school list.
                if (userRegModel.province_id == 0 || userRegModel.city_id == 0 || userRegModel.district_id == 0) {
                    AppContext.showToast("请选择学校地址");
                    return;
                }
                // The school request has not answered yet, or it failed.
                if (schoolInfoList == null) {
                    return;
                }
                // Names are copied in list order, so the picker index maps straight back to
                // schoolInfoList.
                final List<String> school_list = new ArrayList<>();


                for (SchoolInfo si : schoolInfoList)
                    school_list.add(si.getSchool_name());


                OptionsPickerView schoolOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        m_et_school.setText(school_list.get(options1));
                        // Both the school name and its ID go into the model, taken from the same
                        // index the user confirmed.
                        userRegModel.student_visitor_school = schoolInfoList.get(options1).getSchool_name();
                        userRegModel.student_visitor_school_id = Integer.valueOf(schoolInfoList.get(options1).getSchool_id());
                    }
                })
                        .setTitleText("学校")
                        .setDividerColor(getResources().getColor(R.color.main_gray))
                        .setTextColorCenter(getResources().getColor(R.color.text_title_color)) //设置选中项文字颜色
                        .setCancelColor(getResources().getColor(R.color.gray88)) //取消按钮
                        .setSubmitColor(getResources().getColor(R.color.main_orange))//确定按钮
                        .setContentTextSize(18)
                        .build();


                // A single wheel, so only options1 is used in the listener.
                schoolOptions.setPicker(school_list);

                schoolOptions.show();

                break;


            case R.id.lay_grade:

                tryCloseKey();
                // The grade request has not answered yet, or it failed.
                if (gradeResult == null) {
                    return;
                }
                // Built in the order of gradeResult.getGrade(), so the selected index finds the
                // matching grade ID.
                final List<String> grade_list = new ArrayList<>();
                for (GradeInfo gi : gradeResult.getGrade())
                    grade_list.add(gi.getGrade_full_name());

                OptionsPickerView gradeOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        m_et_grade.setText(grade_list.get(options1));
                        userRegModel.grade_id = Integer.valueOf(gradeResult.getGrade().get(options1).getGrade_id());
                    }
                })
                        .setTitleText("年级")
                        .setDividerColor(getResources().getColor(R.color.main_gray))
                        .setTextColorCenter(getResources().getColor(R.color.text_title_color)) //设置选中项文字颜色
                        .setCancelColor(getResources().getColor(R.color.gray88)) //取消按钮
                        .setSubmitColor(getResources().getColor(R.color.main_orange))//确定按钮
                        .setContentTextSize(18)
                        .build();


                gradeOptions.setPicker(grade_list);

                gradeOptions.show();

                break;
            // Tapping the background only hides the soft keyboard.
            case R.id.lay_main:
                tryCloseKey();
                break;


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, so the runnable cannot touch the button after the screen is
        // gone.
        countDownHandler.removeCallbacks(runnable);
    }

    /**
     * getCurrentFocus can be null when no view has focus. The exception that causes is caught and
     * ignored, and the keyboard stays as it is.
     */
    void tryCloseKey() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception ex) {

        }

    }

    /**
     * A success replaces gradeResult with the parsed answer. A failure only shows an error and
     * leaves the previous value, which is null if nothing has loaded yet.
     */
    TextHttpResponseHandler gradeHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            AppContext.showCommonError(s);
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {

            Log.i("RESULT", s);

            Type type = new TypeToken<GradeResult>() {
            }.getType();

            gradeResult = AppOperator.createGson().fromJson(s, type);


        }
    };


    /**
     * Each confirmed address starts a new request, and each success replaces schoolInfoList with
     * the parsed list.
     */
    TextHttpResponseHandler schoolHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
            AppContext.showCommonError(s);
        }

        @Override
        public void onSuccess(int i, Header[] headers, String s) {
            Log.i("RESULT", s);

            Type type = new TypeToken<List<SchoolInfo>>() {
            }.getType();

            schoolInfoList = AppOperator.createGson().fromJson(s, type);


        }
    };

    /**
     * The answer is handled asynchronously by gradeHandler.
     */
    private void initGradeData() {
        OSChinaApi.user_store_before(gradeHandler);
    }

    /**
     * Builds three nested levels from the cached "division" JSON, filling name and ID lists side
     * by side. An empty cache leaves every list empty.
     */
    private void initAreaData() {
        String result = AppContext.get("division", "");

        if (!result.equals("")) {

            Type type = new TypeToken<DivisionResult>() {
            }.getType();

            DivisionResult divisionResult = AppOperator.createGson().fromJson(result, type);

            // For each province it appends the name and ID, plus one city list and one per-city
            // district list at that same index.
            for (DivisionInfo provinceInfo : divisionResult.getDivision()) {

                options1Items.add(provinceInfo.getDivision_name());
                options1Items_id.add(provinceInfo.getDivision_id());

                ArrayList<String> CityList = new ArrayList<>();//第二级数据源
                ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//第三级数据源

                //ID
                ArrayList<String> CityList_id = new ArrayList<>();//第二级数据源
                ArrayList<ArrayList<String>> Province_AreaList_id = new ArrayList<>();//第三级数据源


                for (DivisionInfo cityInfo : provinceInfo.getSon()) {

                    CityList.add(cityInfo.getDivision_name());

                    //ID
                    CityList_id.add(cityInfo.getDivision_id());


                    ArrayList<String> City_AreaList = new ArrayList<>();//第三级数据源

                    //ID
                    ArrayList<String> City_AreaList_id = new ArrayList<>();//第三级数据源



                    // A city with no districts gets one placeholder entry, "" with ID "0", so the
                    // third wheel always has an item and index 0 is valid.
                    if (cityInfo.getSon() == null || cityInfo.getSon().size() == 0) {
                        City_AreaList.add("");
                        City_AreaList_id.add("0");
                    } else

                        for (DivisionInfo areaInfo : cityInfo.getSon()) {
                            City_AreaList.add(areaInfo.getDivision_name());
                            City_AreaList_id.add(areaInfo.getDivision_id());
                        }


                    // City lists and their district lists are appended in step, keeping index j
                    // aligned across names and IDs.
                    Province_AreaList.add(City_AreaList);
                    Province_AreaList_id.add(City_AreaList_id);

                }

                // Added at the province's index, so options2Items.get(i) belongs to
                // options1Items.get(i).
                options2Items.add(CityList);
                options2Items_id.add(CityList_id);

                options3Items.add(Province_AreaList);
                options3Items_id.add(Province_AreaList_id);

            }
        }
    }


    /**
     * The three wheels are linked: the second shows the cities of the chosen province and the
     * third the districts of the chosen city.
     */
    private void showCityPickerView() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            // The shown text joins the three names with commas, e.g. "A,B,C". For a city with the
            // placeholder district it ends with a trailing comma, e.g. "A,B,".
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1)
                        + "," + options2Items.get(options1).get(options2)
                        + "," + options3Items.get(options1).get(options2).get(options3);


                // Picker indexes map to IDs through the parallel ID lists, which are parsed into
                // the model's int fields.
                userRegModel.province_id = Integer.parseInt(options1Items_id.get(options1));


                userRegModel.city_id = Integer.parseInt(options2Items_id.get(options1).get(options2));


                userRegModel.district_id = Integer.parseInt(options3Items_id.get(options1).get(options2)
                        .get(options3));


                m_et_address.setText(tx);


                // The school list is refreshed for every confirmed address, and schoolHandler
                // stores the answer for the school picker.
                OSChinaApi.school(userRegModel.province_id, userRegModel.city_id, userRegModel.district_id, schoolHandler);


            }
        })

                .setTitleText("地区选择")
                .setDividerColor(getResources().getColor(R.color.main_gray))
                .setTextColorCenter(getResources().getColor(R.color.text_title_color)) //设置选中项文字颜色
                .setCancelColor(getResources().getColor(R.color.gray88)) //取消按钮
                .setSubmitColor(getResources().getColor(R.color.main_orange))//确定按钮
                .setContentTextSize(18)
                .build();

        // The same nested lists built by initAreaData, so the selection indexes match the ID lists
        // used above.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


}

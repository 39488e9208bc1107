/*
 * Edits one field of the signed-in user's profile: the bundle's type picks the layout (radio for
 * sex, linkage for area and school, anything else for free text) and its key picks the API call on
 * save. The title bar's action and the layout's views are routed to onClick, whose tv_icon case
 * sends the edit through changeHanel; on success that copies the values into the cached User from
 * AccountHelper and finishes the activity. For the area, initAreaData fills parallel name and id
 * lists, the area picker sets the ids and asks schoolHandler for schools, and picking a school
 * enables the save.
 */
package com.jalrono.student.app.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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
import com.jalrono.student.api.bean.SchoolInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.bean.User;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.StringUtils;
import com.jalrono.student.widget.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class UserInfoEditFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Read once in initBundle; input_value then holds the sex code "1" or "2" between clicks, or
     * the nickname text at save time.
     */
    String input_type, input_key, input_title, input_value, input_value_ext;
    @BindView(R.id.lay_titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.et_content)
    EditText m_et_content;
    @BindView(R.id.lay_sex)
    View m_lay_sex;
    @BindView(R.id.lay_text)
    View m_lay_text;
    @BindView(R.id.lay_area)
    View m_lay_area;
    @BindView(R.id.lay_school)
    View m_lay_school;

    @BindView(R.id.iv_female)
    ImageView m_rb_female;
    @BindView(R.id.iv_male)
    ImageView m_rb_male;
    @BindView(R.id.tv_area)
    TextView m_tv_area;

    @BindView(R.id.tv_school)
    TextView m_tv_school;

    /**
     * Selected area, taken from the cached user or the area picker and sent on save; an id of 0
     * means nothing chosen, and the school picker refuses to open while any id is 0.
     */
    String province = "", city = "", district = "";
    int province_id = 0, city_id = 0, district_id = 0;

    /**
     * Picker columns as parallel name and id lists indexed [province][city][district], so the same
     * three picker indexes find a name and its id.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private ArrayList<String> options1Items_id = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items_id = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items_id = new ArrayList<>();
    /**
     * Gates the nickname and area saves; the sex save ignores it. Wherever it changes, the title
     * bar action turns orange for true and gray for false.
     */
    boolean isCanSave = true;

    private TextWatcher editclick = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Checks the whole text after each edit, so an empty field turns the nickname save off
            // and any typed character turns it back on.
            if (m_et_content.getText().toString().length() > 0) {
                mTitleBar.setMoreTitleColor(getResources().getColor(R.color.main_orange));
                isCanSave = true;
            } else {
                mTitleBar.setMoreTitleColor(getResources().getColor(R.color.main_gray));
                isCanSave = false;
            }

        }
    };


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // type has no default and initWidget switches on it, where a null String throws
        // NullPointerException, so the bundle must carry it; key is compared with equals on save
        // and must be present too.
        input_type = bundle.getString("type");
        input_key = bundle.getString("key");
        input_title = bundle.getString("title", "");
        input_value = bundle.getString("value", "");
        input_value_ext = bundle.getString("value_ext", "");
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTitleBar.setTitle(input_title);
        mTitleBar.setMoreTitleColor(getResources().getColor(R.color.main_orange));
        mTitleBar.setMoreOnClickListener(this);
        mTitleBar.setMoreTitle("完成");
        getActivity().setTitle(input_title);
        // The text is set before the watcher is added, so the watcher does not fire for the
        // starting value; the default branch below handles an empty starting value instead.
        m_et_content.setText(input_value);
        m_et_content.addTextChangedListener(editclick);
        switch (input_type) {
            case "radio":
                m_lay_sex.setVisibility(View.VISIBLE);
                // "1" shows male. Any other value, including "", shows female as checked, and
                // saving sends the female value "2" that is shown.
                if (input_value.equals("1")) {
                    m_rb_male.setImageResource(R.mipmap.icon_checked);
                    m_rb_female.setImageResource(R.mipmap.icon_un_checked);
                } else {
                    m_rb_male.setImageResource(R.mipmap.icon_un_checked);
                    m_rb_female.setImageResource(R.mipmap.icon_checked);
                    input_value = "2";
                }
                break;
            case "linkage":
                initAreaData();
                m_lay_area.setVisibility(View.VISIBLE);
                m_lay_school.setVisibility(View.VISIBLE);
                // Starts from the saved area, so the school picker works without reopening the
                // area picker; schools are fetched only when a district name is saved.
                User user = AccountHelper.getUser();
                if (!StringUtils.isEmpty(user.getDistrict_name())) {
                    m_tv_area.setText(user.getProvince_name() + "," + user.getCity_name() + "," + user.getDistrict_name());
                    province_id = user.getProvince_id();
                    city_id = user.getCity_id();
                    district_id = user.getDistrict_id();
                    // keep the current area names so saving only a new school does not clear them
                    province = user.getProvince_name();
                    city = user.getCity_name();
                    district = user.getDistrict_name();
                    OSChinaApi.school(province_id, city_id, district_id, schoolHandler);

                }
                // Pre-fills the school id, which the area save sends unless a new school is
                // picked.
                if (!StringUtils.isEmpty(user.getSchool_name())) {
                    m_tv_school.setText(user.getSchool_name());
                    student_visitor_school_id = Integer.valueOf(user.getSchool_id());
                    student_visitor_school = user.getCity_name();
                }
                // The area save stays off until a school is picked in the school picker, even if
                // the user already has one.
                mTitleBar.setMoreTitleColor(getResources().getColor(R.color.main_gray));
                isCanSave = false;

                break;
            default:
                m_lay_text.setVisibility(View.VISIBLE);
                if (StringUtils.isEmpty(input_value)) {
                    mTitleBar.setMoreTitleColor(getResources().getColor(R.color.main_gray));
                    isCanSave = false;
                }
                break;
        }
    }

    private void initAreaData() {
        // An empty cached value leaves all six lists empty, so the area picker opens with nothing
        // to choose.
        String division = AppContext.get("division", "");
        if (!division.equals("")) {

            Type type = new TypeToken<DivisionResult>() {
            }.getType();
            DivisionResult divisionResult = AppOperator.createGson()
                    .fromJson(division, type);
            for (DivisionInfo divisionInfo : divisionResult.getDivision()) {
                options1Items.add(divisionInfo.getDivision_name());
                options1Items_id.add(divisionInfo.getDivision_id());
                ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
                ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）
                ArrayList<String> CityList_id = new ArrayList<>();
                ArrayList<ArrayList<String>> Province_AreaList_id = new ArrayList<>();
                for (DivisionInfo divisionInfo1 : divisionInfo.getSon()) {
                    CityList.add(divisionInfo1.getDivision_name());//添加城市
                    CityList_id.add(divisionInfo1.getDivision_id());//添加城市
                    ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                    ArrayList<String> City_AreaList_id = new ArrayList<>();
                    // A city with no districts gets one placeholder, name "" and id "0", so the
                    // third column still has an index to select; picking it leaves district_id at
                    // 0, and the school picker then shows a toast instead of opening.
                    if (divisionInfo1.getSon() == null || divisionInfo1.getSon().size() == 0) {
                        City_AreaList.add("");
                        City_AreaList_id.add("0");
                    } else
                        for (DivisionInfo divisionInfo2 : divisionInfo1.getSon()) {
                            City_AreaList.add(divisionInfo2.getDivision_name());//添加该城市所有地区数据
                            City_AreaList_id.add(divisionInfo2.getDivision_id());
                        }
                    Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                    Province_AreaList_id.add(City_AreaList_id);
                }
                options2Items.add(CityList);
                options2Items_id.add(CityList_id);
                options3Items.add(Province_AreaList);
                options3Items_id.add(Province_AreaList_id);
            }
        }
    }

    private void showCityPickerView() {
        AccountHelper.getUser();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                province = options1Items.get(options1);
                city = options2Items.get(options1).get(options2);
                district = options3Items.get(options1).get(options2).get(options3);
                String tx = province + "," + city + "," + district;
                // Ids come from the same positions in the id lists: indexes (2, 0, 1) read
                // options1Items_id[2], options2Items_id[2][0] and options3Items_id[2][0][1], each
                // parsed to int.
                province_id = Integer.parseInt(options1Items_id.get(options1));
                city_id = Integer.parseInt(options2Items_id.get(options1).get(options2));
                district_id = Integer.parseInt(options3Items_id.get(options1).get(options2).get(options3));

                m_tv_area.setText(tx);
                // A school picked before belongs to the old area: it is cleared, and save waits
                // for a school of this area.
                m_tv_school.setText("");
                isCanSave = false;
                mTitleBar.setMoreTitleColor(getResources().getColor(R.color.main_gray));
                // The response replaces schoolInfoList in schoolHandler.
                OSChinaApi.school(province_id, city_id, district_id, schoolHandler);



            }
        }).setTitleText("地区选择")
                .setDividerColor(getResources().getColor(R.color.main_gray))
                .setTextColorCenter(getResources().getColor(R.color.text_title_color))
                .setCancelColor(getResources().getColor(R.color.gray88))
                .setSubmitColor(getResources().getColor(R.color.main_orange))
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_info_edit;
    }

    @OnClick({R.id.lay_area, R.id.lay_school, R.id.lay_sex_male, R.id.lay_sex_female, R.id.tv_icon, R.id.iv_clear})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_area:
                showCityPickerView();
                break;
            case R.id.lay_school:
                // All three ids must be non-zero; a district_id of 0 also comes from the
                // placeholder district of a city without districts.
                if (province_id == 0 || city_id == 0 || district_id == 0) {
                    AppContext.showToast("请选择学校地址");
                    return;
                }
                final List<String> school_list = new ArrayList<>();
                // A null list, before any school response or after a failed one, makes the tap do
                // nothing.
                if (schoolInfoList == null)
                    return;
                // school_list follows the order of schoolInfoList, so the picked index reads the
                // name and the id from the same entry.
                for (SchoolInfo si : schoolInfoList) {
                    school_list.add(si.getSchool_name());
                }
                OptionsPickerView schoolOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        m_tv_school.setText(school_list.get(options1));
                        student_visitor_school = schoolInfoList.get(options1).getSchool_name();
                        student_visitor_school_id = Integer.valueOf(schoolInfoList.get(options1).getSchool_id());
                        // Picking a school is what turns the area save on.
                        isCanSave = true;
                        mTitleBar.setMoreTitleColor(getResources().getColor(R.color.main_orange));

                    }
                }).setContentTextSize(18)
                        .setSubCalSize(18)
                        .setTitleSize(18)
                        .setDividerColor(getResources().getColor(R.color.main_gray))
                        .setTextColorCenter(getResources().getColor(R.color.text_title_color))
                        .setCancelColor(getResources().getColor(R.color.gray88))
                        .setSubmitColor(getResources().getColor(R.color.main_orange))
                        .build();

                schoolOptions.setPicker(school_list);
                schoolOptions.show();
                break;
            case R.id.tv_icon:
                // The nickname save needs non-empty text, the sex save sends the current "1" or
                // "2" code with no check, and the area save needs a school picked since opening or
                // since the last area change.
                if (input_key.equals("nickname") && isCanSave) {
                    input_value = m_et_content.getText().toString();
                    OSChinaApi.user_edit_nickname(input_value, changeHanel);
                }
                if (input_key.equals("sex")) {
                    Log.i("input_value", input_value);
                    OSChinaApi.user_edit_sex(input_value, changeHanel);
                }
                if (input_key.equals("area") && isCanSave) {
                    OSChinaApi.user_edit_school(province_id, city_id, district_id, student_visitor_school, student_visitor_school_id, changeHanel);
                }
                break;

            case R.id.iv_clear:
                // Clearing fires the text watcher, which turns the nickname save off.
                m_et_content.setText("");
                break;
            case R.id.lay_sex_male:
                m_rb_male.setImageResource(R.mipmap.icon_checked);
                m_rb_female.setImageResource(R.mipmap.icon_un_checked);
                // Only the stored code changes here; it is sent when the save action is clicked.
                input_value = "1";
                break;
            case R.id.lay_sex_female:
                m_rb_male.setImageResource(R.mipmap.icon_un_checked);
                m_rb_female.setImageResource(R.mipmap.icon_checked);
                input_value = "2";
                break;
        }
    }

    TextHttpResponseHandler changeHanel = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // On failure only the error is shown: the cached user is unchanged and the page stays
            // open.
            AppContext.showCommonError(responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            AppContext.showToast("修改成功");
            // Copies the saved values into the cached User from AccountHelper.getUser(); the area
            // and school ids are stored there as strings.
            if (input_key.equals("nickname")) {
                AccountHelper.getUser().setNickname(input_value);
            }
            if (input_key.equals("sex")) {
                AccountHelper.getUser().setSex(input_value);
            }
            if (input_key.equals("area")) {
                User user = AccountHelper.getUser();
                user.setProvince_id(String.valueOf(province_id));
                user.setCity_id(String.valueOf(city_id));
                user.setDistrict_id(String.valueOf(district_id));
                user.setProvince_name(province);
                user.setCity_name(city);
                user.setDistrict_name(district);
                user.setSchool_id(String.valueOf(student_visitor_school_id));
                user.setSchool_name(student_visitor_school);
            }
            // The host activity closes only after a successful save.
            getActivity().finish();
        }
    };


    /**
     * handler
     */
    TextHttpResponseHandler schoolHandler = new TextHttpResponseHandler() {
        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // The previous area's schools are not offered for the new area.
            schoolInfoList = null;
            AppContext.showCommonError(responseString);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Log.i("RESULT", responseString);
            Type type = new TypeToken<List<SchoolInfo>>() {
            }.getType();
            // Replaces the list the school picker reads; its order sets the picker's indexes.
            schoolInfoList = AppOperator.createGson()
                    .fromJson(responseString, type);
        }
    };
    /**
     * Shared by schoolHandler, which sets it on success and clears it on failure, and by the
     * lay_school click, which reads it; null until the first successful response.
     */
    List<SchoolInfo> schoolInfoList;
    /**
     * School sent with the area save, set by the school picker or, when the user already has one,
     * by initWidget.
     */
    String student_visitor_school;
    int student_visitor_school_id;
}

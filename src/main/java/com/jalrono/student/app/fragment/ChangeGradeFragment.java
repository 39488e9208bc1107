/*
 * Lets the user pick a school grade from three grids (primary, junior and high school) and saves
 * the choice to the server. The grids are built from grade JSON stored in AppContext under
 * "grade". initBundle reads the current grade id and name, then initWidget creates the three lists
 * before loadGradeData fills them. Clicking a grid cell stores that grade's id in grade_id and
 * passes its name to all three adapters. Clicking tv_icon sends grade_id and finishes the activity
 * on success. When no grade JSON is stored, the grids get no adapters.
 */
package com.jalrono.student.app.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.DictionaryItem;
import com.jalrono.student.api.bean.GradeInfo;
import com.jalrono.student.api.bean.GradeResult;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.app.controllers.adapters.WrongCourseAdapter;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.widget.GridViewForScrollView;
import com.jalrono.student.widget.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 切换年级
 */
public class ChangeGradeFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.lay_titlebar)
    TitleBar mTitleBar;
    @BindView(R.id.gv_high)
    GridViewForScrollView m_gv_high;
    @BindView(R.id.gv_junior)
    GridViewForScrollView m_gv_junior;
    @BindView(R.id.gv_primary)
    GridViewForScrollView m_gv_primary;

    WrongCourseAdapter high_adapter;
    WrongCourseAdapter junior_adapter;
    WrongCourseAdapter primary_adapter;

    /**
     * Each grid position equals the index in its list, because the title arrays are built from
     * these lists in the same order.
     */
    List<GradeInfo> gradeInfoList;
    List<DictionaryItem> primarySubjectList;//小学年级
    List<DictionaryItem> juniorSubjectList;//初中年级
    List<DictionaryItem> highSubjectList;//高中年级
    private String[] primary_titles;
    private String[] junior_titles;
    private String[] high_titles;

    /**
     * Starts from the bundle, is replaced on every grid click, and is sent on save.
     */
    String grade_id;
    String grade_name;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_grade;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if(bundle!=null){
            grade_id = bundle.getString("grade_id");
            grade_name = bundle.getString("grade_name");
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        primarySubjectList = new ArrayList<>();
        juniorSubjectList = new ArrayList<>();
        highSubjectList = new ArrayList<>();
        loadGradeData();
    }

    /**
     * 装载年级
     */
    private void loadGradeData() {
        String gradeJson = AppContext.get("grade", "");
        // The empty-string default means no grade data is stored, and then nothing is loaded.
        if (!gradeJson.equals("")) {
            Type type = new TypeToken<GradeResult>() {
            }.getType();
            GradeResult result = AppOperator.createGson().fromJson(gradeJson, type);
            gradeInfoList = result.getGrade();
            // Grades are sorted by substring of the full name. A full name containing two stage
            // words lands in two lists, and one containing none is left out.
            for (GradeInfo gradeInfo : gradeInfoList) {
                if (gradeInfo.getGrade_full_name().contains("小学")) {
                    primarySubjectList.add(new DictionaryItem(gradeInfo.getGrade_name(), gradeInfo.getGrade_id()));
                }
                if (gradeInfo.getGrade_full_name().contains("初中")) {
                    juniorSubjectList.add(new DictionaryItem(gradeInfo.getGrade_name(), gradeInfo.getGrade_id()));
                }
                if (gradeInfo.getGrade_full_name().contains("高中")) {
                    highSubjectList.add(new DictionaryItem(gradeInfo.getGrade_name(), gradeInfo.getGrade_id()));
                }
            }

            // Each title drops the stage word from the short name, so "小学三年级" shows as "三年级".
            int i = 0;
            primary_titles = new String[primarySubjectList.size()];
            for (DictionaryItem si : primarySubjectList) {
                primary_titles[i++] = si.getName().replace("小学", "");
            }
            i = 0;
            junior_titles = new String[juniorSubjectList.size()];
            for (DictionaryItem si : juniorSubjectList) {
                junior_titles[i++] = si.getName().replace("初中", "");
            }
            i = 0;
            high_titles = new String[highSubjectList.size()];
            for (DictionaryItem si : highSubjectList) {
                high_titles[i++] = si.getName().replace("高中", "");
            }

            // Every adapter gets the grade_name read from the bundle along with its titles.
            primary_adapter = new WrongCourseAdapter(mContext, primary_titles, grade_name);
            m_gv_primary.setAdapter(primary_adapter);
            m_gv_primary.setOnItemClickListener(this);

            junior_adapter = new WrongCourseAdapter(mContext, junior_titles, grade_name);
            m_gv_junior.setAdapter(junior_adapter);
            m_gv_junior.setOnItemClickListener(this);

            high_adapter = new WrongCourseAdapter(mContext, high_titles, grade_name);
            m_gv_high.setAdapter(high_adapter);
            m_gv_high.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // A fresh DictionaryItem is the fallback when the clicked view matches none of the three
        // grid ids.
        DictionaryItem dictionaryItem = new DictionaryItem();
        switch (adapterView.getId()) {
            case R.id.gv_high:
                dictionaryItem = highSubjectList.get(i);
                break;
            case R.id.gv_junior:
                dictionaryItem = juniorSubjectList.get(i);
                break;
            case R.id.gv_primary:
                dictionaryItem = primarySubjectList.get(i);
                break;
        }
        // The same name is passed to all three adapters.
        String value = dictionaryItem.getName();
        grade_id = dictionaryItem.getValue();
        high_adapter.setSelected(value);
        junior_adapter.setSelected(value);
        primary_adapter.setSelected(value);

        // Colors the title bar's extra title main_orange once a grade has been picked.
        mTitleBar.setMoreTitleColor(getResources().getColor(R.color.main_orange));
    }

    @OnClick({R.id.tv_icon})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_icon:
                // A null grade_id or "0" counts as no choice. Any other value must parse as an
                // integer for Integer.valueOf.
                if(grade_id!=null&&!grade_id.equals("0")){
                    OSChinaApi.user_edit_grade(Integer.valueOf(grade_id), new TextHttpResponseHandler() {
                        @Override
                        public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
                            AppContext.showCommonError(s);
                        }
                        @Override
                        public void onSuccess(int i, Header[] headers, String s) {
                            AppContext.showToast("修改成功");
                            getActivity().finish();
                        }
                    });
                }else{
                    AppContext.showToast("请选择年级");
                }
                break;
        }
    }
}

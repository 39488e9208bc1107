/*
 * Builds the exercise tab: a scrollable pager of six subject pages, each an
 * OnlinePracticeListFragment given its subject_id, under a title bar whose menu icon and grade
 * buttons share one click handler. Tapping the icon toggles a drawer on the right edge. Tapping a
 * grade button shows its text as the title's second label and toggles the drawer again.
 */
package com.jalrono.student.app.main.tabs;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.R;
import com.jalrono.student.app.controllers.OnlinePracticeListFragment;
import com.jalrono.student.base.fragments.BaseViewPagerFragment;
import com.jalrono.student.interf.OnTabReselectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: ExerciseTabFragment
 * @Description: 练习首页
 */
public class ExerciseTabFragment extends BaseViewPagerFragment implements OnTabReselectListener, View.OnClickListener {
    Button curButton;
    @BindView(R.id.lay_drawer)
    DrawerLayout mDrawerLayout;

    /**
     * Starts equal to the label set in initWidget and is replaced by the text of whichever grade
     * button is tapped.
     */
    String grade = "高一";


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_exercise_tab;
    }

    @Override
    protected int getTitleRes() {
        return R.string.main_tab_name_exercise;
    }

    @Override
    protected String getMoreTitle() {
        return "";
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        mTabNav.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTitleBar.setIcon(R.mipmap.icon_menu);
        mTitleBar.setMore2Title("高一");
        mTitleBar.hideBackIcon(true);
        // With this fragment as the listener, icon taps arrive in onClick below as R.id.iv_icon.
        mTitleBar.setIconOnClickListener(this);
    }

    @Override
    public void onTabReselect() {

    }

    @Override
    public void onTabReselect(String keyword) {
    }

    @Override
    protected PagerInfo[] getPagers() {
        final List<String> views = new ArrayList<>();
        views.add("语文");
        views.add("数学");
        views.add("英语");
        views.add("科学");
        views.add("物理");
        views.add("化学");

        int index = 0;
        PagerInfo[] pages = new PagerInfo[views.size()];
        for (String item : views) {
            Bundle pageBundle = new Bundle();
            // subject_id is 1-based in list order: 语文 is 1, 数学 2, up to 化学 6. Reordering or inserting
            // a subject shifts the ids sent to every later page.
            pageBundle.putInt("subject_id", index + 1);
            pages[index++] = new PagerInfo(item, OnlinePracticeListFragment.class, pageBundle);
        }

        return pages;
    }

    @Override
    protected View.OnClickListener getMoreClickListener() {
        return this;
    }

    @Override
    @OnClick({R.id.btn_grade_1, R.id.btn_grade_2, R.id.btn_grade_3, R.id.btn_grade_6, R.id.btn_grade_5, R.id.btn_grade_4,
            R.id.btn_grade_12, R.id.btn_grade_11, R.id.btn_grade_10, R.id.btn_grade_9, R.id.btn_grade_8, R.id.btn_grade_7})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon:
                showDrawerLayout();
                break;
            default:
                // Every id other than iv_icon is treated as a grade Button: its label, for example
                // 高一, becomes grade and the title text.
                grade = ((Button) v).getText().toString();

                mTitleBar.setMore2Title(grade);
                // This is the same toggle the icon uses, so a tap made while the drawer is open
                // closes it.
                showDrawerLayout();
                break;
        }
    }

    private void showDrawerLayout() {
        // Works on the right edge only: it opens the drawer if it is closed and closes it if it is
        // open.
        if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT))
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        else
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

}

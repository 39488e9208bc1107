/*
 * Hosts three knowledge-point list pages in a tabbed pager, plus a side drawer of subject tags
 * that chooses which subject those pages show. On start it fetches the student's subjects, makes
 * the first one current, shows it in the title bar and builds the tag list from the result.
 * Picking a tag or a tab sends the current subject_id and subject_name to whichever page the pager
 * adapter reports as current. Each page therefore receives the subject when it is shown, not all
 * pages at once.
 */
package com.jalrono.student.app.controllers;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.MySubjectResult;
import com.jalrono.student.api.bean.SubjectInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.base.fragments.BaseViewPagerFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyKnowledgeFragment extends BaseViewPagerFragment implements View.OnClickListener, TabLayout.OnTabSelectedListener {

    @BindView(R.id.tag_subejct)
    TagFlowLayout tag_subejct;
    @BindView(R.id.lay_drawer)
    DrawerLayout mDrawerLayout;
    TagAdapter tagBookAdapter;
    /**
     * The current subject is shared by the drawer, the title bar and the pages, and the default
     * values are what pages receive until the subject list arrives.
     */
    int subject_id = 0;
    String subject_name = "全部";

    List<SubjectInfo> mySubejctList = new ArrayList<>();
    /**
     * Holds the subjects drawn as selected; a tag click leaves exactly one entry in it.
     */
    List<SubjectInfo> selected_content_set_list = new ArrayList<>();
    MySubjectResult mySubjectResult = new MySubjectResult();


    @Override
    protected PagerInfo[] getPagers() {
        // Each page is the same list fragment, told apart only by its weak argument of 1, 2 or 3.
        return new PagerInfo[]{
                new PagerInfo("薄弱", MyKnowledgeListFragment.class, getBundleByWeak(1)),
                new PagerInfo("强化", MyKnowledgeListFragment.class, getBundleByWeak(2)),
                new PagerInfo("掌握", MyKnowledgeListFragment.class, getBundleByWeak(3))
        };
    }


    /**
     * Rebuilds the tag list from scratch. The adapter keeps the list object passed here, so this
     * must run again whenever mySubejctList is replaced by another list.
     */
    void initContentTagFlow() {
        tag_subejct.removeAllViews();
        tagBookAdapter = new TagAdapter<SubjectInfo>(mySubejctList) {
            @Override
            public View getView(FlowLayout parent, int position, SubjectInfo title) {
                Button tvTag = (Button) getLayoutInflater().inflate(R.layout.flowlayout_setting_item, tag_subejct, false);
                tvTag.setText(title.getSubject_full_name());
                // contains compares with equals, and the selected entries are taken from
                // mySubejctList itself; any subject not in the selected list is drawn in the
                // normal gray style.
                if (selected_content_set_list.contains(title)) {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_select_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_orange_grade));
                } else {
                    tvTag.setTextColor(getResources().getColor(R.color.error_setting_normal_text));
                    tvTag.setBackground(getResources().getDrawable(R.drawable.bg_button_gray));
                }
                return tvTag;
            }
        };
        tag_subejct.setAdapter(tagBookAdapter);
        tag_subejct.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SubjectInfo groupInfo = mySubejctList.get(position);
                // Clearing before adding keeps a single selected subject, and notifyDataChanged
                // redraws every tag so the earlier highlight goes away.
                selected_content_set_list.clear();
                selected_content_set_list.add(groupInfo);
                tagBookAdapter.notifyDataChanged();
                // Toggles the drawer, which closes it if it is open when the tag is picked.
                showDrawerLayout();
                subject_id = groupInfo.getSubject_id();
                subject_name = groupInfo.getSubject_full_name();
                mTitleBar.setMore2Title(subject_name);
                updateSubject();
                return true;
            }
        });
    }


    /**
     * Only the page shown now is updated; the other pages get the subject later through
     * onTabSelected.
     */
    private void updateSubject() {
        if (mBaseViewPager != null) {
            BaseViewPagerAdapter pagerAdapter = (BaseViewPagerAdapter) mBaseViewPager.getAdapter();
            Fragment fragment = pagerAdapter.getCurFragment();
            if (fragment != null && fragment instanceof MyKnowledgeListFragment) {
                ((MyKnowledgeListFragment) fragment).changeSubject(subject_id, subject_name);
            }
        }
    }

    private Bundle getBundleByWeak(int weak) {
        Bundle bundle = new Bundle();
        bundle.putInt("weak", weak);
        return bundle;
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的知识点");

        mTitleBar.setMore2Title("科目");
        mTitleBar.setIcon(R.mipmap.icon_menu);
        mTitleBar.setIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDrawerLayout();
            }
        });


        requestData();
    }

    private void requestData() {
        OSChinaApi.knowledge_list_before(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                AppContext.showCommonError(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Type type = new TypeToken<MySubjectResult>() {
                }.getType();
                mySubjectResult = AppOperator.createGson().fromJson(responseString, type);

                // A missing subject array becomes an empty list, so the size check and the adapter
                // below never see null.
                if (mySubjectResult.getSubject() == null) {
                    mySubjectResult.setSubject(new ArrayList<SubjectInfo>());
                }
                mySubejctList.clear();
                // The field now points at the parsed list, which is why initContentTagFlow runs
                // afterwards instead of only notifying the old adapter.
                mySubejctList = mySubjectResult.getSubject();

                // With subjects present, the first one becomes current; with none, the default
                // values stay and the drawer shows no tags.
                if (mySubejctList.size() > 0) {
                    SubjectInfo groupInfo = mySubejctList.get(0);
                    subject_id = groupInfo.getSubject_id();
                    subject_name = groupInfo.getSubject_full_name();
                    mTitleBar.setMore2Title(subject_name);
                    selected_content_set_list.add(groupInfo);
                    updateSubject();
                }
                initContentTagFlow();
            }
        });
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_my_knowledge;
    }

    @Override
    protected void initWidget(View root) {
        mTabNav.addOnTabSelectedListener(this);
        super.initWidget(root);

    }

    @Override
    protected int getTitleRes() {
        return 0;
    }

    @Override
    protected String getMoreTitle() {
        return null;
    }

    /**
     * The view binding routes clicks on the iv_icon view here; any other id is ignored.
     */
    @Override
    @OnClick(R.id.iv_icon)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon:
                showDrawerLayout();
                break;
            default:
                break;
        }
    }


    /**
     * Opens the right-side drawer when it is closed and closes it when it is open. The title bar
     * icon, the iv_icon view and tag clicks all use it.
     */
    private void showDrawerLayout() {
        if (!mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            mDrawerLayout.openDrawer(Gravity.RIGHT);
        } else {
            mDrawerLayout.closeDrawer(Gravity.RIGHT);
        }
    }

    /**
     * Sends the current subject again, because the page now shown may have been created or last
     * updated while another tab was showing.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (mBaseViewPager != null) {
            BaseViewPagerAdapter pagerAdapter = (BaseViewPagerAdapter) mBaseViewPager.getAdapter();
            Fragment fragment = pagerAdapter.getCurFragment();
            if (fragment != null && fragment instanceof MyKnowledgeListFragment) {
                ((MyKnowledgeListFragment) fragment).changeSubject(subject_id, subject_name);
            }
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Reselecting a tab sends the subject again in the same way.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        onTabSelected(tab);
    }
}

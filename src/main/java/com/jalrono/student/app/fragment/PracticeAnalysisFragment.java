/*
 * Shows a paged list of exam entries through the shared recycler base class and titles the screen
 * in initWidget. Both requestData overloads ask getBooksList for 10 items. getType tells the base
 * class how to parse the ResultBean<PageBean<ExamInfo>> reply that fills the HomeworkAdapter, and
 * tapping any row opens the online practice page.
 */
package com.jalrono.student.app.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.jalrono.student.R;
import com.jalrono.student.api.bean.ExamInfo;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.fragment.adapters.HomeworkAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.base.fragments.BaseGeneralRecyclerFragment;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.TitleBar;

import java.lang.reflect.Type;

public class PracticeAnalysisFragment extends BaseGeneralRecyclerFragment<ExamInfo> {
    @BindView(R.id.recyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.lay_titlebar)
    TitleBar mTitleBar;
    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mTitleBar.setTitle("练习分析");
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_homework;
    }

    @Override
    protected void requestData(String keyword) {
        // The keyword is ignored, so this overload sends the same request as the one below. A
        // refresh passes null instead of a page token so the list restarts at the first page;
        // otherwise the next page from mBean is requested.
        super.requestData();
        OSChinaApi.getBooksList(isRefreshing ? null : mBean.getNextPage(), "0", 10, "", mHandler);
    }

    @Override
    protected void requestData() {
        super.requestData();
        OSChinaApi.getBooksList(isRefreshing ? null : mBean.getNextPage(), "0", 10, "", mHandler);
    }

    @Override
    protected boolean isNeedEmptyView() {
        return true;
    }

    @Override
    protected BaseRecyclerAdapter<ExamInfo> getRecyclerAdapter() {
        return new HomeworkAdapter(this, BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    protected Type getType() {
        // The anonymous TypeToken subclass keeps the generic arguments at runtime, which Gson
        // needs to build the nested page and item objects.
        return new TypeToken<ResultBean<PageBean<ExamInfo>>>() {
        }.getType();
    }

    @Override
    protected Class<ExamInfo> getCacheClass() {
        return ExamInfo.class;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(int position, long itemId) {
        // Position and id are ignored, so every row opens the same OnlinePractice page and passes
        // it nothing from the row.
        UIHelper.showSimpleBack(mContext, SimpleBackPage.OnlinePractice);
    }
}

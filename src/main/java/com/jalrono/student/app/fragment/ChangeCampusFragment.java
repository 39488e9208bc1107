/*
 * Shows a paged list of StudentInfo rows through CampusAdapter and closes the hosting activity
 * when a row's selection checkbox changes. The base recycler fragment drives loading, and both
 * requestData overloads ask the API for the same list with a page size of 10. getType gives Gson
 * the ResultBean<PageBean<StudentInfo>> response type, and getCacheClass names the class used for
 * caching.
 */
package com.jalrono.student.app.fragment;

import android.widget.CompoundButton;

import com.google.gson.reflect.TypeToken;
import com.jalrono.student.R;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.bean.StudentInfo;
import com.jalrono.student.app.fragment.adapters.CampusAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.base.fragments.BaseGeneralRecyclerFragment;
import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;

import java.lang.reflect.Type;

/**
 * 切换校区
 */
public class ChangeCampusFragment extends BaseGeneralRecyclerFragment<StudentInfo> implements CompoundButton.OnCheckedChangeListener {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_change_campus;
    }

    /**
     * The key argument is ignored. This overload behaves exactly like the no-argument one below.
     */
    @Override
    protected void requestData(String key) {
        super.requestData();
        // While refreshing, null is passed in place of the next-page token from mBean, so mBean is
        // not consulted for a refresh.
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
    protected BaseRecyclerAdapter<StudentInfo> getRecyclerAdapter() {
        // The fragment listens for check changes from each row of the adapter.
        CampusAdapter adapter = new CampusAdapter(this, BaseRecyclerAdapter.ONLY_FOOTER);
        adapter.setOnCheckedChange(this);
        return adapter;
    }

    @Override
    protected Type getType() {
        return new TypeToken<ResultBean<PageBean<StudentInfo>>>() {
        }.getType();
    }

    @Override
    protected Class<StudentInfo> getCacheClass() {
        return StudentInfo.class;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any change on cb_selected finishes the activity, whether the box became checked or
        // unchecked.
        switch (buttonView.getId()){
            case R.id.cb_selected:
                getActivity().finish();
                break;
        }
    }

}

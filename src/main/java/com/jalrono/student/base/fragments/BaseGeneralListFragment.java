/*
 * Base for list pages where reselecting the tab forces a first-page reload through the subclass's
 * requestData.
 */
package com.jalrono.student.base.fragments;

/**
 * 列表页面：isRefreshing 为 true 时 requestData 取第一页，否则取下一页
 */
public abstract class BaseGeneralListFragment extends BaseFragment {

    protected boolean isRefreshing;

    /**
     * 重新选中所在标签：刷新列表
     */
    public void onTabReselect() {
        isRefreshing = true;
        requestData();
    }

    protected abstract void requestData();
}

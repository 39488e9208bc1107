package com.zhy.view.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Stand-in for TagAdapter of the hongyang "flowlayout-lib" (com.zhy.view.flowlayout), which is
 * not served in a form that builds here. Written from this app's callers: it holds the list it
 * is given, makes one tag view per item through getView, and notifyDataChanged makes the
 * TagFlowLayout it is set on build its tags again from the list as it is now.
 */
public abstract class TagAdapter<T> {

    interface OnDataChangedListener {
        void onChanged();
    }

    private final List<T> mTagDatas;
    private OnDataChangedListener mOnDataChangedListener;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        mOnDataChangedListener = listener;
    }

    int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    T getItem(int position) {
        return mTagDatas.get(position);
    }

    public void notifyDataChanged() {
        if (mOnDataChangedListener != null) {
            mOnDataChangedListener.onChanged();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}

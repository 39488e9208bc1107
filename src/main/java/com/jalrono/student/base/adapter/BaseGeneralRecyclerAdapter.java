/*
 * List adapter that takes its context from a host Callback and can append data while skipping
 * items it has already appended. mPreItems remembers every item passed through addItems until
 * clearPreItems empties it. It is kept apart from mItems, so clearing the list alone does not let
 * old items back in.
 */
package com.jalrono.student.base.adapter;

import android.content.Context;

import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 由宿主（Callback）提供上下文和图片加载器的列表适配器
 */
public abstract class BaseGeneralRecyclerAdapter<T> extends BaseRecyclerAdapter<T> {

    /**
     * addItems 加过的数据，用来跳过重复的数据
     */
    private final List<T> mPreItems = new ArrayList<>();

    public BaseGeneralRecyclerAdapter(Callback callback, int mode) {
        // Only the context is taken from the callback here.
        super(callback.getContext(), mode);
    }

    /**
     * 添加数据，已经添加过的（clearPreItems 之后）不再添加
     */
    public void addItems(List<T> items) {
        if (items == null) {
            return;
        }
        for (T item : items) {
            // contains uses equals, so T's equals decides what counts as a duplicate, including
            // duplicates within one batch; each check scans the whole list.
            if (!mPreItems.contains(item)) {
                mPreItems.add(item);
                mItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void clearPreItems() {
        mPreItems.clear();
    }

    public interface Callback {
        RequestManager getImgLoader();

        Context getContext();

        Date getSystemTime();
    }
}

/*
 * Paged list page that wires a RecyclerView, optional pull-to-refresh and an optional empty/error
 * view to one shared response handler. Subclasses send requests in requestData. A request that
 * uses mHandler has its body parsed with getType(); success goes to setListData, failure goes to
 * onRequestError, and onRequestFinish runs at the end. isRefreshing is set by the refresh and
 * load-more entry points before each request, tells setListData whether to replace or append, and
 * is cleared when each request finishes.
 */
package com.jalrono.student.base.fragments;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.AppOperator;
import com.jalrono.student.base.adapter.BaseGeneralRecyclerAdapter;
import com.jalrono.student.base.adapter.BaseRecyclerAdapter;
import com.jalrono.student.bean.base.PageBean;
import com.jalrono.student.bean.base.ResultBean;
import com.jalrono.student.ui.empty.EmptyLayout;
import com.jalrono.student.util.TLog;
import com.jalrono.student.widget.RecyclerRefreshLayout;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

/**
 * 分页列表页面。布局须含 recyclerView（RecyclerView），可含 refreshLayout（RecyclerRefreshLayout）
 * 和 error_layout（EmptyLayout）。创建后先刷新一次：isRefreshing 为 true 时 requestData 取第一页，
 * 否则取下一页；mHandler 按 getType() 把返回解析成 ResultBean<PageBean<T>> 交给 setListData。
 * 一页不少于 20 条时认为还有下一页。
 */
public abstract class BaseGeneralRecyclerFragment<T> extends BaseFragment implements
        BaseGeneralRecyclerAdapter.Callback, BaseRecyclerAdapter.OnItemClickListener,
        RecyclerRefreshLayout.SuperRefreshLayoutListener, View.OnClickListener {

    /**
     * Threshold for assuming there is another page: 20 or more rows means more may follow, and
     * fewer means the end.
     */
    private static final int PAGE_SIZE = 20;

    protected RecyclerView mRecyclerView;
    protected RecyclerRefreshLayout mRefreshLayout;
    protected EmptyLayout mErrorLayout;
    /**
     * Created by the subclass's getRecyclerAdapter in initWidget, before initData starts the first
     * request.
     */
    protected BaseRecyclerAdapter<T> mAdapter;
    protected boolean isRefreshing;
    /**
     * Receives only the next and previous page values from each successful response; the rows
     * themselves are not stored here.
     */
    protected PageBean<T> mBean;
    protected TextHttpResponseHandler mHandler;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // recyclerView is required. refreshLayout and error_layout may be absent, which is why
        // each later use checks them for null.
        mRecyclerView = root.findViewById(R.id.recyclerView);
        mRefreshLayout = root.findViewById(R.id.refreshLayout);
        mErrorLayout = root.findViewById(R.id.error_layout);

        mAdapter = getRecyclerAdapter();
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mAdapter);
        if (mRefreshLayout != null) {
            mRefreshLayout.setSuperRefreshLayoutListener(this);
            mRefreshLayout.setColorSchemeResources(
                    R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                    R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        mBean = new PageBean<>();
        // One handler serves every request of this page.
        mHandler = new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The list state is updated first, then the response text is passed to
                // AppContext.showCommonError.
                onRequestError();
                AppContext.showCommonError(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                TLog.log("HttpResponseHandler:onSuccess responseString:" + responseString);
                try {
                    // getType() must describe ResultBean<PageBean<T>>, so that Gson can build the
                    // nested generic types, which a plain Class cannot express.
                    ResultBean<PageBean<T>> resultBean = AppOperator.createGson().fromJson(responseString, getType());
                    if (resultBean != null && resultBean.isSuccess() && resultBean.getData() != null) {
                        setListData(resultBean);
                    } else {
                        // A 204 code shows the server's message as a toast. Every unsuccessful or
                        // empty result only switches the footer to no more.
                        if (resultBean != null && resultBean.getCode() == 204) {
                            AppContext.showToast(resultBean.getMsg());
                        }
                        mAdapter.setState(BaseRecyclerAdapter.STATE_NO_MORE, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A parse or handling error is routed into the failure path, so the page
                    // leaves the loading state just as it does for a network failure.
                    onFailure(statusCode, headers, responseString, e);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after either success or failure, so the refresh spinner is stopped
                // here.
                onRequestFinish();
            }
        };
        if (mRefreshLayout != null) {
            // Shows the spinner for the first load, which starts at once instead of waiting for a
            // pull.
            mRefreshLayout.setRefreshing(true);
        }
        onRefreshing();
    }

    /**
     * 下拉刷新：重新取第一页
     */
    @Override
    public void onRefreshing() {
        isRefreshing = true;
        requestData();
    }

    @Override
    public void onRefreshing(String keyword) {
        isRefreshing = true;
        requestData(keyword);
    }

    /**
     * 上拉加载下一页
     */
    @Override
    public void onLoadMore() {
        isRefreshing = false;
        // The footer shows loading before the request is sent, and isRefreshing false makes
        // setListData append.
        mAdapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        requestData();
    }

    /**
     * 重新选中所在标签：回到顶部并刷新
     */
    public void onTabReselect() {
        mRecyclerView.scrollToPosition(0);
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(true);
        }
        onRefreshing();
    }

    /**
     * 发起请求。子类先调用本方法再发请求；列表还没有数据时显示加载中。
     */
    protected void requestData() {
        // The full-page loading view appears only when nothing is listed yet. When rows are
        // present, only the spinner or the footer shows progress.
        if (mErrorLayout != null && mAdapter.getItems().isEmpty()) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    protected void requestData(String keyword) {
        // The keyword is dropped unless a subclass overrides this method.
        requestData();
    }

    /**
     * 刷新时替换列表，加载更多时追加
     */
    protected void setListData(ResultBean<PageBean<T>> resultBean) {
        PageBean<T> pageBean = resultBean.getData();
        List<T> rows = pageBean == null ? null : pageBean.getRows();
        if (pageBean != null) {
            // The page values are copied even when rows is null.
            mBean.setNextPage(pageBean.getNextPage());
            mBean.setPrevPage(pageBean.getPrevPage());
        }
        if (isRefreshing) {
            mAdapter.clear();
        }
        mAdapter.addAll(rows);

        // Example: a refresh returning 20 rows replaces the list, leaves the footer loading and
        // allows load more. A following page of 5 rows appends to make 25 and sets STATE_NO_MORE.
        boolean hasMore = rows != null && rows.size() >= PAGE_SIZE;
        mAdapter.setState(hasMore ? BaseRecyclerAdapter.STATE_LOADING : BaseRecyclerAdapter.STATE_NO_MORE, true);
        if (mRefreshLayout != null) {
            mRefreshLayout.setCanLoadMore(hasMore);
        }
        if (mErrorLayout != null) {
            // The no-data view is shown only when the subclass opts in through isNeedEmptyView;
            // otherwise an empty result just hides error_layout.
            mErrorLayout.setErrorType(isNeedEmptyView() && mAdapter.getItems().isEmpty()
                    ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * 请求失败：已有数据时保留，没有数据时显示加载失败
     */
    protected void onRequestError() {
        boolean empty = mAdapter.getItems().isEmpty();
        // The footer reads as an error only for an empty list. With rows present, a failed load
        // more looks like the end of the list.
        mAdapter.setState(empty ? BaseRecyclerAdapter.STATE_LOAD_ERROR : BaseRecyclerAdapter.STATE_NO_MORE, true);
        if (mErrorLayout != null) {
            mErrorLayout.setErrorType(empty ? EmptyLayout.NETWORK_ERROR : EmptyLayout.HIDE_LAYOUT);
        }
    }

    /**
     * 请求结束（成功或失败都会调用，可重复调用）
     */
    protected void onRequestFinish() {
        // Clearing isRefreshing here also covers failures, so the next requestData is a next-page
        // request unless an entry point sets the flag again.
        isRefreshing = false;
        if (mRefreshLayout != null) {
            mRefreshLayout.onComplete();
        }
    }

    /**
     * 点击错误提示重新加载
     */
    @Override
    public void onClick(View v) {
        // Only the error state reloads; taps on the loading or no-data view do nothing.
        if (v == mErrorLayout && mErrorLayout.getErrorState() == EmptyLayout.NETWORK_ERROR) {
            onRefreshing();
        }
    }

    @Override
    public void onItemClick(int position, long itemId) {
    }

    @Override
    public Date getSystemTime() {
        // getImgLoader comes from BaseFragment and getContext from Fragment, so this is the one
        // Callback method written here; it returns the device's current time.
        return new Date();
    }

    /**
     * 列表为空时是否显示空状态（需要布局里有 error_layout）
     */
    protected boolean isNeedEmptyView() {
        return false;
    }

    /**
     * 列表数据的类型
     */
    protected Class<T> getCacheClass() {
        return null;
    }

    protected abstract BaseRecyclerAdapter<T> getRecyclerAdapter();

    /**
     * 返回内容的类型，mHandler 用它解析为 ResultBean<PageBean<T>>
     */
    protected abstract Type getType();
}

/*
 * Base for the app's pages. It keeps the attached context, runs initBundle from onCreate, and
 * builds its view at most once per fragment object, keeping it in mRoot. getImgLoader creates a
 * Glide RequestManager for this fragment on its first call. Subclasses supply the layout id and
 * override the hooks they need.
 */
package com.jalrono.student.base.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 页面基类：onCreate 时 initBundle(参数)；第一次创建视图时加载 getLayoutId()、绑定视图、initWidget、initData。
 * 视图随页面对象保留，再次显示（如切换标签、翻页回来）时沿用，不会再次初始化。
 * 绑定的视图不解绑，页面关闭后才返回的请求回调仍可安全地更新它们。
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected View mRoot;
    private RequestManager mImgLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was created without arguments, so an override
        // of initBundle must accept null.
        initBundle(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a later onCreateView, the kept root may still be attached to its old parent. A view
        // can have only one parent, so it is detached before it is returned again.
        if (mRoot != null) {
            ViewGroup parent = (ViewGroup) mRoot.getParent();
            if (parent != null) {
                parent.removeView(mRoot);
            }
        } else {
            mRoot = inflater.inflate(getLayoutId(), container, false);
            // The bound fields stay set for the life of the fragment object, because the Unbinder
            // returned here is not kept.
            ButterKnife.bind(this, mRoot);
            initWidget(mRoot);
            initData();
        }
        return mRoot;
    }

    protected abstract int getLayoutId();

    protected void initBundle(Bundle bundle) {
    }

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    /**
     * 宿主界面按返回键时先问页面，返回 true 表示页面已处理
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 跟随本页面生命周期的图片加载器
     */
    public synchronized RequestManager getImgLoader() {
        if (mImgLoader == null) {
            mImgLoader = Glide.with(this);
        }
        return mImgLoader;
    }
}

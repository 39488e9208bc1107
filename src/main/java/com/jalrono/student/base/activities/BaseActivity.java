/*
 * Base for the app's screens. onCreate runs the setup hooks in a fixed order, and the activity
 * acts as its own click listener with an empty onClick that subclasses override. getImageLoader
 * creates the Glide RequestManager on its first call and returns the same one afterwards.
 */
package com.jalrono.student.base.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * 界面基类：先 initBundle（返回 false 则关闭），再设置布局、绑定视图、initWidget、initData。
 * 有 ActionBar 的界面显示返回箭头。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context mContext;
    private RequestManager mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // getExtras() is null when the intent carries no extras, so an override of initBundle must
        // accept null.
        if (initBundle(getIntent().getExtras())) {
            setContentView(getContentView());
            // Binding comes after setContentView so that the views exist; initWidget and initData
            // can rely on the bound fields being set.
            ButterKnife.bind(this);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
            initWidget();
            initData();
        } else {
            // When initBundle refuses, no layout is set and no init hook runs.
            finish();
        }
    }

    protected abstract int getContentView();

    /**
     * 读取启动参数，返回 false 时界面直接关闭
     */
    protected boolean initBundle(Bundle bundle) {
        return true;
    }

    protected void initWidget() {
    }

    protected void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * ActionBar 的返回箭头等同于按返回键
     */
    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells AppCompat that the up action was handled.
        onBackPressed();
        return true;
    }

    /**
     * 跟随本界面生命周期的图片加载器
     */
    public synchronized RequestManager getImageLoader() {
        if (mImageLoader == null) {
            mImageLoader = Glide.with(this);
        }
        return mImageLoader;
    }
}

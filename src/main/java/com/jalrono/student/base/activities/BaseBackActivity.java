package com.jalrono.student.base.activities;

import android.support.v7.app.ActionBar;

/**
 * 带返回的界面：有 ActionBar 时显示返回箭头，点它等同于按返回键。
 * 布局里的 TitleBar 的返回图标同样执行 onBackPressed。
 */
public abstract class BaseBackActivity extends BaseActivity {

    @Override
    protected void initWidget() {
        super.initWidget();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}

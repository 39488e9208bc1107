package com.jalrono.student.base.activities;

/**
 * 带返回的界面：返回箭头由 BaseActivity 处理，布局里的 TitleBar 的返回图标执行 onBackPressed。
 */
public abstract class BaseBackActivity extends BaseActivity {
}

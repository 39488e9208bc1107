/*
 * Three show variants (default, resource id or string text) each return the ProgressDialog, and
 * one hide call pairs with them.
 */
package com.jalrono.student.ui.dialog;

import android.app.ProgressDialog;

/**
 * Activity需要实现该接口来支持弹窗显示等控制
 */
public interface DialogControl {

    /**
     * 显示等待提示的对话框
     */
    public ProgressDialog showWaitDialog();

    public ProgressDialog showWaitDialog(int resid);

    public ProgressDialog showWaitDialog(String text);

    /**
     * 隐藏等待提示的对话框
     */
    public void hideWaitDialog();
}

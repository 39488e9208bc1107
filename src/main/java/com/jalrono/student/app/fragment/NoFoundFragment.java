/*
 * Handles the login button by choosing between the upload screen and registration. A logged-in
 * user goes straight to WrongUploadActivity and the screen closes. Otherwise the stored photoCount
 * picks one of two confirmation dialogs, each given 3 - photoCount as the remaining count. At 3 or
 * more, the second button only closes the dialog; below 3, it opens the upload screen.
 */
package com.jalrono.student.app.fragment;

import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.app.account.RegisterActivity;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.base.fragments.BaseFragment;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.widget.TitleBar;

public class NoFoundFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.lay_titlebar)
    TitleBar titleBar;
    /**
     * Holds the dialog currently shown, so its own button listeners can dismiss it.
     */
    AlertDialog dialog;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_no_found;
    }

    @OnClick({R.id.btn_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_icon:
                this.getActivity().finish();
                break;
            case R.id.btn_login:
                if(AccountHelper.isLogin()){
                    WrongUploadActivity.show(mContext, 1, 0,0);//首页题目上传，这里启动错题上传
                    getActivity().finish();
                }
                else {
                    // photoCount reads as 0 when never stored. For example, 1 stored photo passes
                    // 3 - 1 = 2 to the dialog.
                    int photoCount = AppContext.get("photoCount",0);
                    Log.i("RESULT",String.valueOf(photoCount));
                    // From 3 upward the count passed is 0 or negative, and the second button only
                    // dismisses the dialog.
                    if(photoCount>=3) {
                        dialog = DialogHelper.getTakePhotoConfirmDialog(mContext, new View.OnClickListener() {
                            @Override
                                public void onClick(View v) {//登录
                                dialog.dismiss();
                                RegisterActivity.show(mContext,2);
                                getActivity().finish();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {//退出
                                    dialog.dismiss();
                                }
                            },1,3 - photoCount
                            ).show();
                            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }else{
                    // Below 3, the second button goes on to the upload screen without logging in
                    // and closes this screen.
                    dialog = DialogHelper.getTakePhotoConfirmDialog(mContext, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//登录
                            dialog.dismiss();
                            RegisterActivity.show(mContext,2);
                            getActivity().finish();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            WrongUploadActivity.show(mContext, 1, 0,0);//首页题目上传，这里启动错题上传
                            getActivity().finish();
                        }
                    },2,3 - photoCount
                    ).show();
                    dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                    }
                }
                break;
        }
    }
}

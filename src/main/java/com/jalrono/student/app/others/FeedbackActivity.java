/*
 * Collects feedback text and posts it, together with the current user id, to the feedback API
 * while a progress dialog is shown. Empty input is rejected with a toast before any request is
 * sent. The reply is parsed as ResultBean<String>. On success a toast is shown and the activity
 * finishes one second later; every other outcome shows a failure toast. The dialog is created on
 * first use and reused, and it is dismissed from onFinish as well as from the failure and success
 * callbacks.
 */
package com.jalrono.student.app.others;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.TextHttpResponseHandler;
import com.jalrono.student.R;
import com.jalrono.student.api.remote.OSChinaApi;
import com.jalrono.student.app.account.AccountHelper;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.bean.base.ResultBean;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.widget.SimplexToast;
import com.jalrono.student.widget.TitleBar;

import cz.msebera.android.httpclient.Header;

import java.lang.reflect.Type;

public class FeedbackActivity extends BaseActivity {
    public static void show(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.lay_nav)
    TitleBar m_lay_nav;
    @BindView(R.id.et_content)
    EditText m_et_content;

    /**
     * Null until the first showLoadingDialog call, which is why dismissLoadingDialog checks it.
     */
    private ProgressDialog mWaitDialog;

    @OnClick({R.id.btn_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_save:
                commitFeedback();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.hide();

        // Taps on the title bar's more action reach onClick, where any id other than btn_save goes
        // to the base class.
        m_lay_nav.setMoreOnClickListener(this);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_commit, menu);
        return true;
    }

    private void commitFeedback() {
        String content = m_et_content.getText().toString();
        // Only an exactly empty string is rejected, so text made only of spaces is still sent.
        if (content.isEmpty()) {
            SimplexToast.show(mContext, "请输入您的宝贵意见");
        } else {
            showLoadingDialog("正在提交...");
            OSChinaApi.pubFeedback(AccountHelper.getUserId(), content, new TextHttpResponseHandler() {
                @Override
                public void onFinish() {
                    // onFinish runs after both success and failure, so the dialog is dismissed
                    // whichever callback ran.
                    super.onFinish();
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    SimplexToast.show(mContext, "发布失败");
                    dismissLoadingDialog();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    // A parse error, or a null result that would make isSuccess throw, lands in
                    // the catch and gets the same failure toast as a server-side rejection.
                    try {
                        dismissLoadingDialog();
                        Type type = new TypeToken<ResultBean<String>>() {
                        }.getType();
                        ResultBean<String> result = new Gson().fromJson(responseString, type);
                        if (result.isSuccess()) {
                            SimplexToast.show(mContext, "发送成功，感谢您的反馈");
                            finishActivity();
                        } else {
                            SimplexToast.show(mContext, "发布失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        SimplexToast.show(mContext, "发布失败");
                    }
                }
            });

        }
    }

    protected void finishActivity() {
        // The Handler is bound to the calling thread's looper; finish runs 1000 ms after the
        // success toast.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                finish();
            }

            ;
        }, 1000);
    }

    protected void showLoadingDialog(String message) {
        // The dialog is built once and only its message changes on later calls.
        if (mWaitDialog == null) {
            mWaitDialog = DialogHelper.getProgressDialog(this, true);
        }
        mWaitDialog.setMessage(message);
        mWaitDialog.show();
    }

    protected void dismissLoadingDialog() {
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

}

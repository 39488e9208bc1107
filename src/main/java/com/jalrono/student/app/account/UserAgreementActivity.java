/*
 * Screen that shows the user agreement from a bundled HTML asset inside a WebView. It is opened
 * through show(), and the page is loaded when initData runs.
 */
package com.jalrono.student.app.account;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import butterknife.BindView;

import com.jalrono.student.R;
import com.jalrono.student.base.activities.BaseActivity;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webView;

    public static void show(Context context)
    {
        Intent intent = new Intent(context,UserAgreementActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_user_agreement;
    }

    @Override
    protected void initData() {
        super.initData();
        webView.loadUrl("file:///android_asset/UserAgreement.html");
    }
}

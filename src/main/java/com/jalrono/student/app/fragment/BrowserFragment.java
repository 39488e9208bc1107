/*
 * Shows the page named by the bundle key url in a WebView, after resolving it through
 * ApiHttpClient.getAbsoluteApiUrl. It shows load progress, copies the page title onto the
 * activity, and lets the back key walk the page history before leaving.
 */
package com.jalrono.student.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.jalrono.student.R;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.base.fragments.BaseFragment;

/**
 * 网页：显示参数 url 的页面，页内链接在本页打开，返回键先回退网页历史
 */
public class BrowserFragment extends BaseFragment {

    public static final String BUNDLE_KEY_URL = "url";

    private WebView mWebView;
    private ProgressBar mProgress;
    private String mUrl;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_browser;
    }

    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // With no bundle, mUrl stays null and initData loads nothing.
        if (bundle != null) {
            mUrl = bundle.getString(BUNDLE_KEY_URL);
        }
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mWebView = root.findViewById(R.id.browser_webview);
        mProgress = root.findViewById(R.id.browser_progress);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // A plain WebViewClient keeps clicked links inside this WebView instead of handing them to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgress.setProgress(newProgress);
                // The bar stays visible below 100 and hides once loading completes.
                mProgress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Empty titles are ignored, and a detached fragment has no activity to title.
                if (!TextUtils.isEmpty(title) && getActivity() != null) {
                    getActivity().setTitle(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(ApiHttpClient.getAbsoluteApiUrl(mUrl));
        }
    }

    /**
     * Returns true when it used the key to step back one page. Returns false so the caller handles
     * back as usual.
     */
    @Override
    public boolean onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the fragment's own teardown. The null check covers a
        // view that was never created.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}

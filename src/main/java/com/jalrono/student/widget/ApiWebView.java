package com.jalrono.student.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.jalrono.student.AppConfig;
import com.jalrono.student.api.ApiHttpClient;

/**
 * The WebView of the asset pages: it hands them the backend's base (the student.api setting, or
 * the app's own URL without it) as appConfig.apiBase(), which assets/js/common.js reads.
 */
public class ApiWebView extends WebView {

    public ApiWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String apiBase() {
                return ApiHttpClient.getAbsoluteApiUrl(AppConfig.STATIC_URL);
            }
        }, "appConfig");
    }
}

/*
 * Shows the app name and the installed version name under a fixed title; initWidget fills the
 * views after the base class setup, reading the version from PackageManager.
 */
package com.jalrono.student.app.others;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.jalrono.student.R;
import com.jalrono.student.base.activities.BaseBackActivity;
import com.jalrono.student.widget.TitleBar;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseBackActivity {

    /**
     * Starts the screen with no extras; nothing else is needed to show it.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, AboutUsActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ((TitleBar) findViewById(R.id.lay_titlebar)).setTitle("关于我们");
        ((TextView) findViewById(R.id.about_app_name)).setText(R.string.app_name);
        // Left empty if the lookup fails, so the label then shows only the prefix.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + version);
    }
}

/*
 * Shows one short toast at a time by cancelling the previous one.
 */
package com.jalrono.student.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * 单一的提示：新消息替换正在显示的那一条，而不是排队
 */
public class SimplexToast {

    private static Toast mToast;

    public static void show(Context context, String message) {
        if (mToast != null) {
            mToast.cancel();
        }
        // The application context keeps the static toast from holding an Activity.
        mToast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        mToast.show();
    }
}

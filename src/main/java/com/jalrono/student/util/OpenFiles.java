/*
 * Builds, but does not start, a SEND intent that carries a Word file as its stream extra, with the
 * MIME type application/msword.
 */
package com.jalrono.student.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class OpenFiles {

    // 获取一个用于发送WORD文件的intent
    public static Intent getWordFileIntent(Context context, String Path) {
        Intent intent = new Intent("android.intent.action.SEND");
        File file = new File(Path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //参数2 应与Manifest的provider标签的authorities属性一致
            Uri contentUri = FileProvider.getUriForFile(context, "com.jalrono.student.provider", file);
            intent.setType("application/msword");
            intent.putExtra("android.intent.extra.STREAM", contentUri);
        } else {
            intent.setType("application/msword");
            intent.putExtra("android.intent.extra.STREAM", Uri.fromFile(file));
        }

        return intent;

    }
}

package com.jalrono.student.util;

import android.content.Context;

import java.io.File;

/**
 * 不同版本接口的兼容方法
 */
public class MethodsCompat {

    /**
     * The app's external cache folder, or null while external storage is not there.
     */
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}

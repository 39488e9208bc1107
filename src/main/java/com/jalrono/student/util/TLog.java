/*
 * Thin wrappers over android.util.Log using the fixed tag "student", except i, which takes the
 * caller's tag. String.valueOf turns a null message into "null".
 */
package com.jalrono.student.util;

import android.util.Log;

/**
 * 日志工具
 */
public class TLog {

    public static final String LOG_TAG = "student";

    public static void log(String log) {
        Log.d(LOG_TAG, String.valueOf(log));
    }

    public static void i(String tag, String log) {
        Log.i(tag, String.valueOf(log));
    }

    public static void error(String log) {
        Log.e(LOG_TAG, String.valueOf(log));
    }
}

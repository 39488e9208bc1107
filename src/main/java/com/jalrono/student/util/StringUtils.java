package com.jalrono.student.util;

import java.util.regex.Pattern;

/**
 * 字符串操作工具包
 */
public class StringUtils {

    private final static Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private final static Pattern NUMERIC = Pattern.compile("^\\d+$");

    /**
     * Null, "" and text of only whitespace are empty.
     */
    public static boolean isEmpty(String input) {
        return input == null || input.trim().length() == 0;
    }

    /**
     * 判断是否为手机号: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile.trim()).matches();
    }

    /**
     * 判断是否为纯数字
     */
    public static boolean isNumeric(String str) {
        return str != null && NUMERIC.matcher(str).matches();
    }

    /**
     * Milliseconds as "HH:mm:ss", e.g. 90000 gives "00:01:30".
     */
    public static String getFormatHMS(long time) {
        long seconds = time / 1000;
        return String.format("%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /**
     * A duration in hours, as text like "0.025", shown in minutes and seconds: "1分30秒". Text that
     * is not a number gives "0分0秒".
     */
    public static String timeToMM(String hours) {
        double h = 0;
        if (!isEmpty(hours)) {
            try {
                h = Double.parseDouble(hours.trim());
            } catch (NumberFormatException e) {
                h = 0;
            }
        }
        long seconds = Math.round(h * 3600);
        return (seconds / 60) + "分" + (seconds % 60) + "秒";
    }
}

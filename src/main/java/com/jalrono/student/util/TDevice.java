package com.jalrono.student.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalrono.student.AppContext;

import java.util.UUID;

/**
 * 设备信息
 */
public class TDevice {

    private static final String KEY_DEVICE_NUM = "device_num";

    /**
     * 设备号: made once per install and kept in AppContext's settings, so it stays the same until
     * the app's data is cleared.
     */
    public static synchronized String getDeviceNum() {
        String deviceNum = AppContext.get(KEY_DEVICE_NUM, "");
        if (StringUtils.isEmpty(deviceNum)) {
            deviceNum = UUID.randomUUID().toString().replace("-", "");
            AppContext.set(KEY_DEVICE_NUM, deviceNum);
        }
        return deviceNum;
    }

    /**
     * 是否有网络连接
     */
    public static boolean hasInternet() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

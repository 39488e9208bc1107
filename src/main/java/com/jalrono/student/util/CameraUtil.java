package com.jalrono.student.util;

import android.app.Activity;
import android.view.Surface;

/**
 * 相机工具
 */
public class CameraUtil {

    /**
     * The Camera.setDisplayOrientation degrees that show a back camera's preview upright for the
     * activity's current rotation.
     */
    public static int getPreviewDegree(Activity activity) {
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
        int degree = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 90;
                break;
            case Surface.ROTATION_90:
                degree = 0;
                break;
            case Surface.ROTATION_180:
                degree = 270;
                break;
            case Surface.ROTATION_270:
                degree = 180;
                break;
        }
        return degree;
    }
}

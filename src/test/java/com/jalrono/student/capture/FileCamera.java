package com.jalrono.student.capture;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Robolectric's camera, except that a shot hands over the JPEG bytes of {@link #picture} (a file
 * the test made) as the device would; the opened camera is kept in {@link #opened}.
 */
@Implements(Camera.class)
public class FileCamera extends ShadowCamera {

    public static byte[] picture;
    public static FileCamera opened;
    /** When set, parameters whose picture size the camera does not list are refused, as a device refuses them. */
    public static boolean strict;

    @RealObject
    private Camera camera;

    public String flashMode() {
        return getParameters().getFlashMode();
    }

    /** The focus that was asked for ends, as the device would report it. */
    public void focused() {
        invokeAutoFocusCallback(true, camera);
    }

    @Implementation
    @Override
    protected void setParameters(Camera.Parameters parameters) {
        if (strict && !parameters.getSupportedPictureSizes().contains(parameters.getPictureSize())) {
            throw new RuntimeException("setParameters failed");
        }
        super.setParameters(parameters);
        opened = this;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        jpeg.onPictureTaken(picture, camera);
    }
}

package com.jalrono.student.capture;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalrono.student.R;
import com.jalrono.student.TestServer;
import com.jalrono.student.app.home.WrongUploadActivity;
import com.jalrono.student.app.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** The pictures the capture and photo-search tests make, and the capture tests' own account. */
public final class CaptureSteps {

    private CaptureSteps() {
    }

    /** A picture drawn as a JPEG: large black text on white (inside the crop screen's first frame), or plain dark grey when text is null. */
    public static File picture(File file, int width, int height, String text) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(text == null ? Color.DKGRAY : Color.WHITE);
        if (text != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(height / 4f);
            canvas.drawText(text, width / 8f, height * 0.6f, paint);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    /** Logs in as these tests' own account (capture01 / 123456), registered on first use. */
    public static void loginOwnUser() throws Exception {
        TestServer.loginOwn("capture01", "13955500001");
    }

    /**
     * 首页's 拍照录错题 with the camera allowed (the test class runs with {@link FileCamera}): the
     * camera screen with its preview started; a shot hands over the bytes given.
     */
    public static WrongUploadActivity cameraFromHome(byte[] shot) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FileCamera.picture = shot;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.tap(main.findViewById(R.id.lay_takephoto));
        WrongUploadActivity upload = TestServer.open(WrongUploadActivity.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) upload.findViewById(R.id.sv_photo)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        return upload;
    }
}

package com.jalrono.student.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.jalrono.student.TestServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The pictures the capture and photo-search tests make, and the capture tests' own account. */
public final class CaptureSteps {

    private CaptureSteps() {
    }

    /** A picture drawn as a JPEG: large black text on white, or plain dark grey when text is null. */
    public static File picture(File file, int width, int height, String text) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(text == null ? Color.DKGRAY : Color.WHITE);
        if (text != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTextSize(height / 4f);
            canvas.drawText(text, width / 20f, height * 0.6f, paint);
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
}

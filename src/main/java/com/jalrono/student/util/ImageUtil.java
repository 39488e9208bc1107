/*
 * Small Bitmap helpers: decode from bytes, encode to PNG bytes, rotate, and write a JPEG to a file
 * path.
 */
package com.jalrono.student.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
    /**
     * 从byte数组中创建bitmap
     *
     * @param b
     * @return
     */
    public static Bitmap Bytes2Bimap(byte[] b)
    {
        // A null array throws here. An empty one returns null, and bytes that BitmapFactory cannot
        // decode also yield null.
        if (b.length != 0)
        {
            return BitmapFactory.decodeByteArray(b, 0, b.length);
        }
        else
        {
            return null;
        }
    }

    /**
     * 将Bitmap转成byte数组
     *
     * @param bm
     */
    public static byte[] Bitmap2Bytes(Bitmap bm)
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored for this format.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }

    /**

     * 图片旋转

     * @param bitmap

     * @param degree

     * @return

     */

    public static Bitmap rotatePicture(Bitmap bitmap, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The new bitmap takes the rotated bounds, so 90 degrees on a 400x300 bitmap gives
        // 300x400. The filter flag set to true smooths angles that are not right angles.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static boolean saveBmpToPath(Bitmap bp, String path)
    {
        if (bp == null || path == null)
        {
            return false;
        }
        boolean result = false;
        File file = new File(path);
        FileOutputStream fos = null;
        try
        {
            fos = new FileOutputStream(file);
            // This writes JPEG whatever the path's extension is. The method returns false for null
            // input or on any exception, and the finally block closes the stream either way.
            result = bp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

}

/*
 * Opens an image in the crop screen, downloading it first when needed. savePicture looks for
 * fileName in the public Pictures directory and, if it is there, opens RxtCropActivity at once.
 * Otherwise Glide fetches the absolute API URL as bytes, savaFileToSD writes them to that same
 * path, and only then is the crop screen opened. The context field drives Glide, while the
 * mContext argument starts the activity.
 */
package com.jalrono.student.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalrono.student.AppContext;
import com.jalrono.student.api.ApiHttpClient;
import com.jalrono.student.app.bean.ImgBean;
import com.jalrono.student.app.home.RxtCropActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 　* @Description: 文件助手，将以byte[]类型传入的数据转换成特定的文件存储在SD卡上
 */
public class SDFileHelper {
    /**
     * Glide needs this in savePicture when the file is absent, so that path requires an instance
     * made with the one-argument constructor.
     */
    private Context context;

    public SDFileHelper() { }

    public SDFileHelper(Context context)
    {
        this.context = context;
    }

    /**
     * 下载图片
     *
     * @param fileName
     *            创建的图片文件名
     */
    public void savePicture(final String fileName, String url,
                            final int m_image_use_type, final ImgBean imgBean,
                            final Context mContext)
    {
        File filePath = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File f = new File(filePath + "/" + fileName);
        // An existing file is reused without checking its content, so a stale file with the same
        // name opens as it is.
        if (!f.exists())
        {
            AppContext.showToast("正在加载原图");
            // Glide decodes the download to a bitmap and re-encodes it to bytes, then delivers
            // them to onResourceReady; the toast appears before that happens.
            Glide.with(context).load(ApiHttpClient.getAbsoluteApiUrl(url)).asBitmap().toBytes().into(
                    new SimpleTarget<byte[]>() {
                        @Override
                        public void onResourceReady(byte[] bytes,
                                                    GlideAnimation<? super byte[]> glideAnimation)
                        {

                            try
                            {
                                // Saving comes first so the crop screen is given a path that
                                // already exists.
                                savaFileToSD(fileName, bytes);
                                File filePath = Environment
                                        .getExternalStoragePublicDirectory(
                                                Environment.DIRECTORY_PICTURES);

                                RxtCropActivity.show(mContext,
                                        filePath + "/" + fileName, m_image_use_type,
                                        imgBean.getError_question_book_id(), imgBean.getId());

                            }
                            catch (Exception e)
                            {
                                // A failed save is only printed, and the crop screen is not
                                // opened. Its partial file is removed so the next call loads again.
                                e.printStackTrace();
                                f.delete();
                            }

                        }
                    });
        }
        else
        {
            RxtCropActivity.show(mContext, filePath + "/" + fileName,
                    m_image_use_type, imgBean.getError_question_book_id(), imgBean.getId());
        }
    }

    public void savaFileToSD(String filename, byte[] bytes) throws Exception
    {
        // 如果手机已插入sd卡
        String filePath = null;
        // Only mounted external storage is written to.
        if (Environment.getExternalStorageState()
                .equals(Environment.MEDIA_MOUNTED))
        {
            File filepath = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            // The folder is created first because FileOutputStream cannot create a file in a
            // missing directory.
            if (!filepath.exists())
            {
                filepath.mkdirs();
            }

            filePath = filepath + "/" + filename;
            FileOutputStream output = new FileOutputStream(filePath);
            // The bytes are decoded and re-encoded as PNG through ImageUtil.Bitmap2Bytes, so the
            // file holds PNG data whatever extension fileName has.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0,
                    bytes.length);
            try
            {
                output.write(ImageUtil.Bitmap2Bytes(bitmap));
            }
            finally
            {
                // Closing in finally releases the stream even when write throws, and the exception
                // still reaches the caller.
                output.close();
            }
            Log.i("ImageDownLoaded", filePath);
        }
        else
        {
            // Unmounted storage writes nothing and throws, so callers do not use the missing file.
            Log.i("ImageDownLoaded", "保存错误");
            throw new IOException("保存错误");
        }
    }

}

/*
 * Shows a live back-camera preview on a SurfaceView and turns either a photo taken there or one
 * picked from the gallery into a JPEG in the public Pictures directory, then passes its path to
 * RxtCropActivity and closes. initWidget checks the camera permission. Once it is granted,
 * MySurfaceCallback is attached: it opens and configures mCamera when the surface appears and
 * releases it when the surface goes. Touching the screen refocuses, the light button toggles torch
 * mode, and the shutter button takes a picture that MyPictureCallback rotates and saves. The
 * launch extras given to show are passed on to the crop screen.
 */
package com.jalrono.student.app.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.main.MainActivity;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.util.CameraUtil;
import com.jalrono.student.util.DialogHelper;
import com.jalrono.student.util.FileUtil;
import com.jalrono.student.util.ImageUtil;
import com.jalrono.student.widget.media.SelectImageActivity;
import com.jalrono.student.widget.media.config.SelectOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * @ClassName: WrongUploadActivity
 * @Description: 错题上传
 */
public class WrongUploadActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {
    String TAG = "WrongUploadActivity";
    @BindView(R.id.iv_cancel)
    ImageView m_iv_cancel;
    @BindView(R.id.tv_select_photo)
    TextView m_tv_select_photo;
    @BindView(R.id.tv_tips_1)
    TextView m_tv_tips_1;
    @BindView(R.id.btn_open_light)
    ImageView btn_open_light;
    @BindView(R.id.sv_photo)
    SurfaceView sv_photo;
    @BindView(R.id.btn_takephoto)
    ImageView m_btn_takephoto;

    private static final int RC_EXTERNAL_STORAGE = 4;
    /**
     * Set only between surfaceCreated and surfaceDestroyed and null outside that window, so every
     * use of it either checks for null or sits inside a try.
     */
    private Camera mCamera;
    private Camera.Parameters mParameters;

    /**
     * Holds the torch state from before the current tap; onClick flips it only after
     * switchFlashLight has read it.
     */
    boolean isOpenFlashLight = false;
    /**
     * initBundle overwrites these starting values, and an absent extra reads back as 0 there, so a
     * launch without extras sends image_use_type 0 rather than 1 to the crop screen.
     */
    int image_use_type = 1;
    /**
     * A value of 1 makes the cancel button go to MainActivity's home instead of simply going back.
     */
    int source = 0;
    int error_question_book_id = 0;

    /**
     * Puts the three ints into the intent under the same keys that initBundle reads back.
     */
    public static void show(Context context, int image_use_type, int source, int error_question_book_id) {
        Intent intent = new Intent(context, WrongUploadActivity.class);
        intent.putExtra("image_use_type", image_use_type);
        intent.putExtra("source", source);
        intent.putExtra("error_question_book_id", error_question_book_id);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The preview is connected here, so without the camera permission the screen shows only a
        // dialog and no camera.
        requestExternalStorage();
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        image_use_type = bundle.getInt("image_use_type");
        source = bundle.getInt("source");
        error_question_book_id = bundle.getInt("error_question_book_id");
        return super.initBundle(bundle);
    }

    @AfterPermissionGranted(RC_EXTERNAL_STORAGE)
    public void requestExternalStorage() {
        if (EasyPermissions.hasPermissions(this, Manifest.permission.CAMERA)) {
            SurfaceHolder holder = sv_photo.getHolder();// 取得holder
            holder.setKeepScreenOn(true);
            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            // Because the callback is added only after the permission check passes, Camera.open
            // never runs without the permission.
            holder.addCallback(new MySurfaceCallback()); // holder加入回调接口
        } else {
            //未定权限
            DialogHelper
                    .getConfirmDialog(
                            this, "温馨提示", "示例教育对您手机的摄像头以及存储空间进行访问，是否现在开启",
                            "去开启", "取消", true, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
                                }
                            }, null).show();
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_wrong_upload;
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    /**
     * Shows the same settings dialog as above, this time when EasyPermissions reports a denial.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        //没通过权限
        DialogHelper
                .getConfirmDialog(
                        this, "温馨提示", "示例教育对您手机的摄像头进行访问，是否现在开启",
                        "去开启", "取消", true, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
                            }
                        }, null).show();
    }

    @OnClick({R.id.iv_cancel, R.id.tv_select_photo, R.id.btn_takephoto, R.id.btn_open_light})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_open_light:
                //开关闪光灯
                switchFlashLight();
                // switchFlashLight chose the mode from the old value, so the flag is toggled
                // afterwards. Starting from false, a tap sets FLASH_MODE_TORCH and the open icon,
                // and then the flag becomes true.
                isOpenFlashLight = isOpenFlashLight ? false : true;
                break;
            case R.id.iv_cancel:
                // HomeTabFragment launches this screen with source 0, which takes the plain back
                // path.
                if (source == 1) {
                    Intent intent = new Intent(mContext, MainActivity.class);
                    intent.setAction("ACTION_HOME");
                    startActivity(intent);
                    finish();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.tv_select_photo:
                SelectImageActivity.show(mContext, getSelectBuilder().build());
                break;
            case R.id.btn_takephoto:
                Picture();
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * 图片选择配置
     */
    private SelectOptions.Builder getSelectBuilder() {
        // Allows a single selection and offers the camera option. The callback copies the chosen
        // file into Pictures under a millisecond timestamp name and crops the copy, so the user's
        // original file is left as it was.
        return new SelectOptions.Builder()
                .setSelectCount(1)
                .setHasCam(true)
                .setCallback(new SelectOptions.Callback() {
                    @Override
                    public void doSelected(String[] images) {
                        String or_image_path = images[0];
                        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                        String fileName = System.currentTimeMillis() + ".jpg";

                        FileUtil.copyFile(or_image_path, path + "/" + fileName);

                        gotoCrop(path + "/" + fileName);
                    }
                });
    }

    /**
     * 方法描述：拍照
     */
    private void Picture() {
        try {
            // If the preview never opened, mCamera is null and the exception is dropped here, so
            // no picture is taken.
            mCamera.takePicture(null, null, new MyPictureCallback());
        } catch (Exception e) {
        }
    }

    /**
     * 方法描述：触摸屏幕自动对焦
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean b = false;
        try {
            // Every touch on the screen starts a new focus pass before normal touch handling runs.
            autoFocus();
            b = super.onTouchEvent(event);
        } catch (Exception e) {
        }
        return b;
    }

    /**
     * 方法描述：自动对焦
     */
    private void autoFocus() {
        if (mCamera != null) {
            // Cancelling inside the callback ends the finished focus pass so that the next touch
            // can start a fresh one.
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean b, Camera camera) {
                    if (camera != null) {
                        camera.cancelAutoFocus();
                    }
                }
            });
        }
    }

    /**
     * 方法描述：切换闪光灯常亮与关闭
     */
    void switchFlashLight() {
        try {
            if (mCamera != null) {
                // The parameters are read fresh each time, so the flash change is applied on top
                // of the camera's current settings.
                mParameters = mCamera.getParameters();
                mParameters.setFlashMode(isOpenFlashLight ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(mParameters);
            }

            // The icon follows the same old flag value and is updated even when no camera is open.
            btn_open_light.setImageResource(isOpenFlashLight ? R.mipmap.icon_light_close : R.mipmap.icon_light_open);
        } catch (Exception e) {
        }
    }

    /**
     * 方法描述：surfaceView回调实现类
     */
    private final class MySurfaceCallback implements SurfaceHolder.Callback {
        /**
         * 方法描述：surfaceView创建
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            try {
                // Opens the default camera. If it is busy or missing, the RuntimeException caught
                // below leaves the screen without a preview.
                mCamera = Camera.open();
                Camera.Parameters params = mCamera.getParameters();
                // 1920x1080 must be among the camera's supported picture sizes. setParameters
                // throws a RuntimeException for a size the camera rejects; the catch below then
                // leaves the screen open without a preview, as it does for a busy camera.
                params.setPictureSize(1920, 1080);
                params.setPictureFormat(ImageFormat.JPEG);
                params.setJpegQuality(100);

                mCamera.setParameters(params);
                // Parameters, orientation and the display target are all set before startPreview,
                // and the first focus pass follows it.
                mCamera.setDisplayOrientation(CameraUtil.getPreviewDegree(WrongUploadActivity.this));
                mCamera.setPreviewDisplay(sv_photo.getHolder());
                mCamera.startPreview();
                autoFocus();
            } catch (IOException | RuntimeException e) {
                e.printStackTrace();
            }
        }

        /**
         * 方法描述：surfaceView尺寸改变
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        /**
         * 方法描述：surfaceView销毁
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (mCamera != null) {
                // Releasing on surface loss frees the camera when the screen goes away;
                // surfaceCreated opens it again if the surface comes back.
                mCamera.release();
                mCamera = null;
            }
        }
    }

    /**
     * 方法描述：拍照后回调
     */
    private final class MyPictureCallback implements Camera.PictureCallback {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            try {
                File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                // The Pictures directory may not exist yet, so it is created before the file is
                // written.
                if (!path.exists()) {
                    path.mkdirs();
                }

                // The JPEG bytes are decoded, turned 90 degrees by ImageUtil.rotatePicture,
                // re-encoded by ImageUtil.Bitmap2Bytes and written to a file named by timestamp.
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                String fileName = System.currentTimeMillis() + ".jpg";
                File file = new File(path, fileName);

                //旋转后写入文件
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    fos.write(ImageUtil.Bitmap2Bytes(ImageUtil.rotatePicture(bitmap, 90)));
                } finally {
                    // Closed in finally so the stream is released even when the write fails.
                    fos.close();
                }

                // The Camera API stops the preview after taking a picture, so it is restarted
                // here.
                camera.startPreview();

                String filePath = path + "/" + fileName;
                gotoCrop(filePath);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while saving, including a missing write permission, ends with this
                // toast and no crop screen.
                AppContext.showToast("没有开启应用读写文件权限，请先设置");
            }
        }
    }

    /**
     * 跳转到编辑页面
     */
    private void gotoCrop(String filePath) {
        Log.i(TAG, filePath);
        // finish() removes this screen, so returning from cropping does not reopen the camera.
        RxtCropActivity.show(mContext, filePath, image_use_type, error_question_book_id, 0);
        finish();
    }
}

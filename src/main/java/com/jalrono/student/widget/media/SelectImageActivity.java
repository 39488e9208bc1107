/*
 * Lets the user pick images from a picker or, when allowed, the camera, turns each result into a
 * file path and hands the paths to the callback in the options. show parks the options in a static
 * field, initWidget takes them and opens the chooser, and onActivityResult gathers the paths. In
 * crop mode the first path goes to the crop view, and the callback waits for the confirm button,
 * which runs saveCrop. onDestroy clears the parked options when this screen closes.
 */
package com.jalrono.student.widget.media;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.util.ImageUtil;
import com.jalrono.student.widget.media.config.SelectOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择图片：从相册选（ACTION_GET_CONTENT，image/*），SelectOptions 允许拍照时也可拍一张（ACTION_IMAGE_CAPTURE）。
 * 设置了裁剪宽高时，选中的第一张进入裁剪框（按该宽高比例），裁剪结果缩放到该尺寸存为外部存储根目录的 rxt_crop.jpg；
 * 最后把图片路径交给 SelectOptions.Callback.doSelected。裁剪界面与 RxtCropActivity 共用 activity_rxt_crop 布局。
 */
public class SelectImageActivity extends BaseActivity {
    String TAG = "SelectImageActivity";

    private static final int REQUEST_SELECT = 1;

    /**
     * 回调无法放进 Intent，由 show 暂存；打开的页面取走后在关闭时清掉（已被新的 show 替换时不动）
     */
    private static SelectOptions sOption;

    /**
     * Copy of the options taken in initWidget and used for the rest of this screen's life.
     */
    SelectOptions mOption;

    @BindView(R.id.iv_crop)
    CropView m_iv_crop;

    /**
     * 拍照时相机写入的文件
     */
    File mCameraFile;

    public static void show(Context context, SelectOptions options) {
        // The options are stored before the activity starts because initWidget reads them from
        // this field.
        sOption = options;
        Intent intent = new Intent(context, SelectImageActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rxt_crop;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mOption = sOption;
        // Opened without options, the screen closes at once.
        if (mOption == null) {
            finish();
            return;
        }
        startSelect();
    }

    private void startSelect() {
        Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
        pickIntent.setType("image/*");
        pickIntent.addCategory(Intent.CATEGORY_OPENABLE);
        // Multi-select is requested only when more than one image is wanted.
        if (mOption.getSelectCount() > 1) {
            pickIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        Intent chooser = Intent.createChooser(pickIntent, "选择图片");
        if (mOption.isHasCam()) {
            // A timestamped file in the cache directory receives the photo. FileProvider gives the
            // camera app a content Uri for it, and the grant flags let that app write there.
            mCameraFile = new File(getCacheDir(), System.currentTimeMillis() + ".jpg");
            Uri uri = FileProvider.getUriForFile(mContext, "com.jalrono.student.provider", mCameraFile);
            Intent camIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            camIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            camIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Adds the camera intent as an extra entry in the chooser, next to the picker apps.
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camIntent});
        }
        startActivityForResult(chooser, REQUEST_SELECT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT) {
            return;
        }
        // A cancelled or failed pick closes the screen without calling the callback.
        if (resultCode != RESULT_OK) {
            finish();
            return;
        }

        // 相册返回 Uri（多选时在 ClipData 里）；拍照写入 mCameraFile，不返回 Uri
        List<String> images = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            ClipData clipData = data.getClipData();
            // Stops once getSelectCount paths are collected; items that cannot be read are
            // skipped.
            for (int i = 0; i < clipData.getItemCount() && images.size() < mOption.getSelectCount(); i++) {
                String path = getImagePath(clipData.getItemAt(i).getUri(), i);
                if (path != null) {
                    images.add(path);
                }
            }
        } else if (data != null && data.getData() != null) {
            String path = getImagePath(data.getData(), 0);
            if (path != null) {
                images.add(path);
            }
        } else if (mCameraFile != null && mCameraFile.exists() && mCameraFile.length() > 0) {
            images.add(mCameraFile.getAbsolutePath());
        }

        if (images.size() == 0) {
            AppContext.showToast("图片加载失败");
            finish();
            return;
        }

        // Only the first image is shown for cropping; the callback runs later from saveCrop.
        if (mOption.isCrop()) {
            m_iv_crop.setAspect(mOption.getCropWidth(), mOption.getCropHeight());
            if (!m_iv_crop.setImagePath(images.get(0))) {
                AppContext.showToast("图片加载失败");
                finish();
            }
        } else {
            doSelected(images.toArray(new String[images.size()]));
        }
    }

    /**
     * file Uri 直接取路径；content Uri 的内容复制到缓存目录下的文件，回调拿到的都是文件路径。
     */
    private String getImagePath(Uri uri, int index) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // The timestamp and index in the name keep apart copies made from the same result.
        File file = new File(getCacheDir(), "select_" + System.currentTimeMillis() + "_" + index + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            // A null stream gives no path.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            // Any read or write failure yields null, and onActivityResult then skips this item.
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    @OnClick({R.id.tv_crop_cancel, R.id.tv_crop_confirm})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_crop_cancel:
                finish();
                break;
            case R.id.tv_crop_confirm:
                saveCrop();
                break;
            default:
                // Other ids go to BaseActivity's handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * 裁剪结果缩放到 SelectOptions 的裁剪宽高，覆盖写入外部存储根目录的 rxt_crop.jpg
     */
    private void saveCrop() {
        Bitmap cropBitmap = m_iv_crop.getCroppedBitmap();
        // Nothing is saved while the crop view has no image.
        if (cropBitmap == null) {
            return;
        }
        // The frame was fixed to the same ratio as this target size, so scaling changes resolution
        // without noticeably stretching the picture.
        Bitmap scaled = Bitmap.createScaledBitmap(cropBitmap, mOption.getCropWidth(), mOption.getCropHeight(), true);
        File file = new File(Environment.getExternalStorageDirectory(), "rxt_crop.jpg");
        // On failure the screen stays open and the callback is not called.
        if (!ImageUtil.saveBmpToPath(scaled, file.getAbsolutePath())) {
            AppContext.showToast("没有开启应用读写文件权限，请先设置");
            return;
        }
        Log.i(TAG, file.getAbsolutePath());
        doSelected(new String[]{file.getAbsolutePath()});
    }

    private void doSelected(String[] images) {
        SelectOptions.Callback callback = mOption.getCallback();
        // A missing callback still closes the screen.
        if (callback != null) {
            callback.doSelected(images);
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is false when the activity is only being recreated, and the new instance
        // reads sOption again in initWidget. The identity check leaves options from a later show
        // in place.
        if (isFinishing() && sOption == mOption) {
            sOption = null;
        }
    }
}

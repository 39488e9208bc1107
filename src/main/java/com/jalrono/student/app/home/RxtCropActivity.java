/*
 * Shows a photo in a CropView and lets the user cancel, save the crop for the eraser step, or, for
 * a new question photo only, save it for search. show packs the path, use type, wrong-question id
 * and image id into Intent extras, and initBundle copies them into fields that initWidget depends
 * on for the search button's visibility and for loading the image. Both save paths go through
 * saveCropTo and finish only when it returns true, so a failed or impossible save leaves the crop
 * screen open for another try.
 */
package com.jalrono.student.app.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalrono.student.AppConfig;
import com.jalrono.student.AppContext;
import com.jalrono.student.R;
import com.jalrono.student.app.bean.ImgBean;
import com.jalrono.student.base.activities.BaseActivity;
import com.jalrono.student.bean.SimpleBackPage;
import com.jalrono.student.util.ImageUtil;
import com.jalrono.student.util.UIHelper;
import com.jalrono.student.widget.media.CropView;

import java.io.File;

///////////////////////////////////////////////////////////////////////////
// 错题图片裁剪类
///////////////////////////////////////////////////////////////////////////
public class RxtCropActivity extends BaseActivity {
    /**
     * Tag for the logcat lines written on load and after each successful save.
     */
    String TAG = "RxtCropActivity";

    @BindView(R.id.iv_crop)
    CropView m_iv_crop;

    /**
     * 搜题：只有新的题目照片（类型 1，错题 id 0）显示
     */
    @BindView(R.id.tv_crop_search)
    TextView m_tv_crop_search;

    /**
     * 原图路径。裁剪结果另存为新文件，原图不动，EraserActivity 返回时用它重新裁剪。
     */
    String img_path = "";
    /**
     * 1 题目照片，2 答案照片，原样交给 EraserActivity
     */
    int image_use_type = 1;
    /**
     * 0 表示新增（本地）错题，大于 0 表示已存在的错题
     */
    int error_question_book_id = 0;
    /**
     * Passed through untouched to EraserActivity along with the use type and wrong-question id.
     */
    int image_id = 0;

    /**
     * The four arguments travel as Intent extras under the same keys initBundle reads back.
     */
    public static void show(Context context, String img_path, int image_use_type, int error_question_book_id, int image_id) {
        Intent intent = new Intent(context, RxtCropActivity.class);
        intent.putExtra("img_path", img_path);
        intent.putExtra("image_use_type", image_use_type);
        intent.putExtra("error_question_book_id", error_question_book_id);
        intent.putExtra("image_id", image_id);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_rxt_crop;
    }

    @Override
    protected boolean initBundle(Bundle bundle) {
        img_path = bundle.getString("img_path");
        // getInt yields 0 for a missing key, so a missing image_use_type hides search, while a
        // missing error_question_book_id counts as a new question.
        image_use_type = bundle.getInt("image_use_type");
        error_question_book_id = bundle.getInt("error_question_book_id");
        image_id = bundle.getInt("image_id");
        return super.initBundle(bundle);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        Log.i(TAG, String.valueOf(img_path));
        // Example: type 1 with id 0 shows search; type 2, or type 1 with id 5, hides it.
        m_tv_crop_search.setVisibility(image_use_type == 1 && error_question_book_id == 0 ? View.VISIBLE : View.GONE);
        // A failed load toasts and closes the screen instead of leaving an empty crop area.
        if (!m_iv_crop.setImagePath(img_path)) {
            AppContext.showToast("图片加载失败");
            finish();
        }
    }

    @OnClick({R.id.tv_crop_cancel, R.id.tv_crop_confirm, R.id.tv_crop_search})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_crop_cancel:
                finish();
                break;
            case R.id.tv_crop_confirm:
                saveCrop();
                break;
            case R.id.tv_crop_search:
                searchCrop();
                break;
            default:
                // Any other id goes to BaseActivity's handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * 裁剪结果以 "<毫秒>.jpg" 存到 AppConfig.DEFAULT_SAVE_IMAGE_PATH，再带着原图路径和同样的类型、id 打开擦除页。
     * 本页随即关闭：擦除页的返回会重新打开裁剪页。
     */
    private void saveCrop() {
        // The directory is created only on this path; searchCrop writes to the external storage
        // root instead.
        File dir = new File(AppConfig.DEFAULT_SAVE_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The constant is joined to the file name with no separator, so it must end in one for the
        // file to land inside dir.
        String crop_path = AppConfig.DEFAULT_SAVE_IMAGE_PATH + System.currentTimeMillis() + ".jpg";
        // If saving fails the activity stays open so the user can retry.
        if (saveCropTo(crop_path)) {
            EraserActivity.show(mContext, new ImgBean(crop_path, img_path), image_use_type, error_question_book_id, image_id);
            finish();
        }
    }

    /**
     * 搜题：裁剪结果存为外部存储根目录的 rxt_crop.jpg（搜题页 ClassificationFragment 读它），打开搜题页，本页随即关闭。
     */
    private void searchCrop() {
        // The fixed name means each search overwrites the previous crop.
        if (saveCropTo(new File(Environment.getExternalStorageDirectory(), "rxt_crop.jpg").getAbsolutePath())) {
            UIHelper.showSimpleBack(mContext, SimpleBackPage.Classification);
            finish();
        }
    }

    /**
     * 把裁剪框里的图存到 path；还没有图片，或写不进（提示去开权限）时返回 false
     */
    private boolean saveCropTo(String path) {
        Bitmap cropBitmap = m_iv_crop.getCroppedBitmap();
        // No crop yet returns false with no toast, leaving the screen open.
        if (cropBitmap == null) {
            return false;
        }
        if (!ImageUtil.saveBmpToPath(cropBitmap, path)) {
            AppContext.showToast("没有开启应用读写文件权限，请先设置");
            return false;
        }
        Log.i(TAG, path);
        return true;
    }
}

/*
 * Holds the settings for one image pick, fixed once built: how many images, whether the camera is
 * offered, the crop size and mode, and the callback. The Builder collects values, and build copies
 * them into a new instance through the private constructor, so the getters only read.
 */
package com.jalrono.student.widget.media.config;

/**
 * 图片选择配置：选几张、能否拍照、是否裁剪（裁剪宽高）以及选好后的回调。
 * 通过 Builder 构建，交给 SelectImageActivity.show(Context, SelectOptions)。
 */
public final class SelectOptions {

    /**
     * Maximum number of paths passed to the callback; the picker asks for multi-select only when
     * this is above 1.
     */
    private int mSelectCount;
    /**
     * When true, the chooser also offers the camera.
     */
    private boolean hasCam;
    /**
     * 裁剪宽高都大于 0 时才裁剪，结果按这个尺寸输出到外部存储根目录的 rxt_crop.jpg
     */
    private int mCropWidth;
    private int mCropHeight;
    /**
     * 裁剪模式。裁剪控件只有矩形框一种（调用方传的 0）。
     */
    private int mCropModel;
    private Callback mCallback;

    /**
     * Private, so instances come only from Builder.build.
     */
    private SelectOptions() {
    }

    public int getSelectCount() {
        return mSelectCount;
    }

    public boolean isHasCam() {
        return hasCam;
    }

    public boolean isCrop() {
        // A zero or negative side on either axis turns cropping off. The Builder leaves both at 0,
        // so cropping is off unless setCrop is called.
        return mCropWidth > 0 && mCropHeight > 0;
    }

    public int getCropWidth() {
        return mCropWidth;
    }

    public int getCropHeight() {
        return mCropHeight;
    }

    public int getCropModel() {
        return mCropModel;
    }

    public Callback getCallback() {
        return mCallback;
    }

    public static class Builder {
        /**
         * Defaults to a single image when setSelectCount is not called.
         */
        private int selectCount = 1;
        private boolean hasCam;
        private int cropWidth;
        private int cropHeight;
        private int cropModel;
        private Callback callback;

        public Builder setSelectCount(int selectCount) {
            this.selectCount = selectCount;
            return this;
        }

        public Builder setHasCam(boolean hasCam) {
            this.hasCam = hasCam;
            return this;
        }

        public Builder setCrop(int width, int height) {
            this.cropWidth = width;
            this.cropHeight = height;
            return this;
        }

        public Builder setCropModel(int cropModel) {
            this.cropModel = cropModel;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Each build returns a new instance, so later Builder changes do not affect options
         * already built.
         */
        public SelectOptions build() {
            SelectOptions options = new SelectOptions();
            options.mSelectCount = selectCount;
            options.hasCam = hasCam;
            options.mCropWidth = cropWidth;
            options.mCropHeight = cropHeight;
            options.mCropModel = cropModel;
            options.mCallback = callback;
            return options;
        }
    }

    /**
     * 选好（裁剪时为裁剪好）后回调，images 为图片文件的绝对路径
     */
    public interface Callback {
        void doSelected(String[] images);
    }
}

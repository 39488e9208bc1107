/*
 * Shows one decoded image scaled to fit inside a padded view, lets the user drag a crop frame over
 * it, and cuts the matching region out of the bitmap. setImagePath decodes and stores the bitmap,
 * and setAspect fixes or frees the frame ratio. Both then call layoutImage, as onSizeChanged also
 * does, to recompute the image rectangle and reset the frame. On ACTION_DOWN, hitTest picks a
 * touch mode; each ACTION_MOVE then either shifts or resizes the frame. mImageRect and mCropRect
 * are shared view-coordinate state, and getCroppedBitmap maps the frame back to bitmap pixels
 * through mImageRect.
 */
package com.jalrono.student.widget.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片裁剪控件：图片按比例居中显示，上面盖一个可拖动、可拉伸的裁剪框。
 * 拖框内部移动裁剪框，拖四角（不固定比例时还可拖四边）改变大小；框外区域变暗。
 * RxtCropActivity（自由比例）和 SelectImageActivity（按 SelectOptions 的裁剪宽高固定比例）共用。
 */
public class CropView extends View {

    /**
     * 解码时图片长边的上限，超过则按 2 的幂缩小采样，避免大图占满内存。
     */
    private static final int MAX_SIDE = 2048;

    /**
     * Touch modes are bit flags. The four edge values are distinct powers of two, so a corner is
     * stored as two of them OR-ed together; for example TOUCH_LEFT | TOUCH_TOP = 6. TOUCH_MOVE and
     * TOUCH_NONE are compared as whole values.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_MOVE = 1;
    private static final int TOUCH_LEFT = 2;
    private static final int TOUCH_TOP = 4;
    private static final int TOUCH_RIGHT = 8;
    private static final int TOUCH_BOTTOM = 16;

    private Bitmap mBitmap;
    /**
     * 图片在控件中的显示区域（控件坐标）
     */
    private final RectF mImageRect = new RectF();
    /**
     * 裁剪框（控件坐标），始终在 mImageRect 内
     */
    private final RectF mCropRect = new RectF();
    /**
     * 裁剪框宽高比，0 表示不固定
     */
    private float mAspect = 0;

    /**
     * Set by hitTest on ACTION_DOWN and reset to TOUCH_NONE on ACTION_UP or ACTION_CANCEL;
     * ACTION_MOVE reads it to choose between moving and resizing.
     */
    private int mTouchMode = TOUCH_NONE;
    /**
     * Last touch position, updated after every move so moveFrame receives only the step since the
     * previous event.
     */
    private float mLastX, mLastY;

    private final Paint mBitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mShadePaint = new Paint();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Distance in pixels within which a touch counts as hitting a frame edge.
     */
    private final float mTouchSlop;
    /**
     * Smallest frame width and height allowed while resizing, unless the displayed image itself is
     * smaller.
     */
    private final float mMinSize;
    private final float mHandleSize;
    /**
     * Gap kept between the view border and the displayed image on every side.
     */
    private final float mPadding;

    public CropView(Context context) {
        this(context, null);
    }

    public CropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Multiplying by density turns the dp sizes into pixels. At density 2 the slop is 48 px,
        // the minimum frame side 96 px, the handles 32 px and the padding 32 px.
        float density = getResources().getDisplayMetrics().density;
        mTouchSlop = 24 * density;
        mMinSize = 48 * density;
        mHandleSize = 16 * density;
        mPadding = 16 * density;

        // Black at alpha 0x99 (153 of 255, about 60% opacity) dims the area outside the frame.
        mShadePaint.setColor(0x99000000);
        mShadePaint.setStyle(Paint.Style.FILL);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(2 * density);
        mHandlePaint.setColor(Color.WHITE);
        mHandlePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 按路径解码图片（长边超过 MAX_SIDE 时缩小采样）并显示，裁剪框回到初始位置。
     *
     * @return 解码失败（文件不存在或不是图片）时返回 false
     */
    public boolean setImagePath(String path) {
        // With no path there is nothing to decode, so the current bitmap and frame stay as they
        // were.
        if (path == null) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size without allocating pixels. A non-positive size
        // afterwards means the file is missing or not decodable.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return false;
        }
        int sample = 1;
        // Doubles the sample size until the long side fits. For a 5000x3000 image: 5000 > 2048,
        // then 2500 > 2048, then 1250 fits, so sample is 4 and the decoded bitmap is about
        // 1250x750.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return false;
        }
        // The old bitmap is replaced only after a successful decode, so a failed call leaves the
        // previous image on screen.
        mBitmap = bitmap;
        // layoutImage does nothing until the view has a size; in that case onSizeChanged lays the
        // image out later.
        layoutImage();
        invalidate();
        return true;
    }

    /**
     * 固定裁剪框的宽高比，例如 (1024, 768) 为 4:3；任一值不大于 0 时不固定。
     */
    public void setAspect(int aspectX, int aspectY) {
        // (1, 0) gives 0, meaning a free frame, and (1024, 768) gives about 1.333. The frame is
        // laid out again so the new ratio applies at once, which also resets a frame the user
        // already moved.
        mAspect = aspectX > 0 && aspectY > 0 ? (float) aspectX / aspectY : 0;
        layoutImage();
        invalidate();
    }

    /**
     * 按裁剪框从（解码后的）原图中截出对应区域；还没有图片时返回 null。
     */
    public Bitmap getCroppedBitmap() {
        // An empty image rectangle means layoutImage has not run yet, and the scale below would
        // divide by its zero width.
        if (mBitmap == null || mImageRect.width() <= 0 || mImageRect.height() <= 0) {
            return null;
        }
        // One factor serves both axes because layoutImage scales the bitmap uniformly. A 1000 px
        // wide bitmap shown 656 px wide gives about 1.524 bitmap pixels per view pixel.
        float scale = mBitmap.getWidth() / mImageRect.width();
        int x = Math.round((mCropRect.left - mImageRect.left) * scale);
        int y = Math.round((mCropRect.top - mImageRect.top) * scale);
        int w = Math.round(mCropRect.width() * scale);
        int h = Math.round(mCropRect.height() * scale);
        // Rounding can push the region one pixel past the bitmap. So x and y are kept inside it,
        // and w and h are cut to the pixels left but never below 1, which createBitmap requires.
        x = Math.max(0, Math.min(x, mBitmap.getWidth() - 1));
        y = Math.max(0, Math.min(y, mBitmap.getHeight() - 1));
        w = Math.max(1, Math.min(w, mBitmap.getWidth() - x));
        h = Math.max(1, Math.min(h, mBitmap.getHeight() - y));
        return Bitmap.createBitmap(mBitmap, x, y, w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Layout depends on the view size, so a resize recomputes the image rectangle and resets
        // the frame.
        layoutImage();
    }

    /**
     * 图片居中等比缩放到控件内；裁剪框取图片显示区域的 80%（固定比例时取其中最大的该比例矩形）居中。
     */
    private void layoutImage() {
        // Without a bitmap, or before the first measure, there is nothing to fit; the call repeats
        // from onSizeChanged or the setters.
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float availW = getWidth() - mPadding * 2;
        float availH = getHeight() - mPadding * 2;
        // The smaller of the two ratios makes the whole image fit. A 720x1280 view with 32 px
        // padding leaves 656x1216. A 1000x500 bitmap then scales by min(0.656, 2.432) = 0.656 to
        // 656x328, placed at left 32 and top 476.
        float scale = Math.min(availW / mBitmap.getWidth(), availH / mBitmap.getHeight());
        float dw = mBitmap.getWidth() * scale;
        float dh = mBitmap.getHeight() * scale;
        float left = (getWidth() - dw) / 2;
        float top = (getHeight() - dh) / 2;
        mImageRect.set(left, top, left + dw, top + dh);

        float fw = dw * 0.8f;
        float fh = dh * 0.8f;
        // With a ratio, the frame shrinks along one side. From 524.8x262.4 (80% of 656x328), a
        // ratio of 1 makes 2 > 1 true, so the width drops to 262.4 and the frame is square.
        if (mAspect > 0) {
            if (fw / fh > mAspect) {
                fw = fh * mAspect;
            } else {
                fh = fw / mAspect;
            }
        }
        float cx = mImageRect.centerX();
        float cy = mImageRect.centerY();
        // The frame is centred on the image, so it starts fully inside mImageRect.
        mCropRect.set(cx - fw / 2, cy - fh / 2, cx + fw / 2, cy + fh / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        // A null source rectangle draws the whole bitmap, stretched into mImageRect.
        canvas.drawBitmap(mBitmap, null, mImageRect, mBitmapPaint);

        // 框外变暗
        canvas.save();
        // DIFFERENCE clips the frame out, so the full-view dark rectangle covers everything but
        // the crop area. save and restore drop the clip before the frame and handles are drawn.
        canvas.clipRect(mCropRect, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, getWidth(), getHeight(), mShadePaint);
        canvas.restore();

        canvas.drawRect(mCropRect, mFramePaint);

        // Each handle is a square of side mHandleSize centred on one frame corner.
        float half = mHandleSize / 2;
        canvas.drawRect(mCropRect.left - half, mCropRect.top - half, mCropRect.left + half, mCropRect.top + half, mHandlePaint);
        canvas.drawRect(mCropRect.right - half, mCropRect.top - half, mCropRect.right + half, mCropRect.top + half, mHandlePaint);
        canvas.drawRect(mCropRect.left - half, mCropRect.bottom - half, mCropRect.left + half, mCropRect.bottom + half, mHandlePaint);
        canvas.drawRect(mCropRect.right - half, mCropRect.bottom - half, mCropRect.right + half, mCropRect.bottom + half, mHandlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without an image the view ignores touches, so they reach whatever lies below.
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchMode = hitTest(x, y);
                // Returning false for a touch away from the frame means the view gets no further
                // events of that gesture.
                if (mTouchMode == TOUCH_NONE) {
                    return false;
                }
                mLastX = x;
                mLastY = y;
                // Keeps a scrolling parent from taking over once a drag starts on the frame.
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mTouchMode == TOUCH_MOVE) {
                    // Moving uses the step since the last event, while resizing uses the absolute
                    // finger position.
                    moveFrame(x - mLastX, y - mLastY);
                } else if (mTouchMode != TOUCH_NONE) {
                    resizeFrame(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchMode = TOUCH_NONE;
                return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 先判断四角，再判断四边（固定比例时不能单拖一边），最后判断框内。
     */
    private int hitTest(float x, float y) {
        // The slop applies on both sides of a line, so a touch up to mTouchSlop inside or outside
        // the frame still counts as on that edge.
        boolean nearLeft = Math.abs(x - mCropRect.left) <= mTouchSlop;
        boolean nearRight = Math.abs(x - mCropRect.right) <= mTouchSlop;
        boolean nearTop = Math.abs(y - mCropRect.top) <= mTouchSlop;
        boolean nearBottom = Math.abs(y - mCropRect.bottom) <= mTouchSlop;
        boolean inX = x >= mCropRect.left - mTouchSlop && x <= mCropRect.right + mTouchSlop;
        boolean inY = y >= mCropRect.top - mTouchSlop && y <= mCropRect.bottom + mTouchSlop;

        int mode = TOUCH_NONE;
        // Edge flags are set only within the frame grown by the slop. Left is tried before right
        // and top before bottom, so on a frame narrower than twice the slop the left or top edge
        // wins.
        if (inX && inY) {
            if (nearLeft) {
                mode |= TOUCH_LEFT;
            } else if (nearRight) {
                mode |= TOUCH_RIGHT;
            }
            if (nearTop) {
                mode |= TOUCH_TOP;
            } else if (nearBottom) {
                mode |= TOUCH_BOTTOM;
            }
        }
        boolean corner = (mode & (TOUCH_LEFT | TOUCH_RIGHT)) != 0 && (mode & (TOUCH_TOP | TOUCH_BOTTOM)) != 0;
        // With a fixed ratio a lone edge is rejected and falls through to the move test; a free
        // frame accepts edges and corners alike.
        if (mode != TOUCH_NONE && (corner || mAspect == 0)) {
            return mode;
        }
        // A touch inside the frame but away from every edge moves the whole frame.
        if (mCropRect.contains(x, y)) {
            return TOUCH_MOVE;
        }
        return TOUCH_NONE;
    }

    /**
     * 整体平移裁剪框，不超出图片显示区域。
     */
    private void moveFrame(float dx, float dy) {
        // dx is clamped between the room on the left and on the right. With the frame at left 100
        // and the image at left 32, dx cannot go below -68, so the frame stops at the image
        // border.
        dx = Math.max(mImageRect.left - mCropRect.left, Math.min(dx, mImageRect.right - mCropRect.right));
        dy = Math.max(mImageRect.top - mCropRect.top, Math.min(dy, mImageRect.bottom - mCropRect.bottom));
        mCropRect.offset(dx, dy);
    }

    /**
     * 被拖的边或角跟随手指（限制在图片显示区域内），对边/对角不动；宽高不小于 mMinSize（图片更小时以图片为限）。
     * 固定比例时以对角为锚点，取手指位置能容纳的最大该比例矩形。
     */
    private void resizeFrame(float x, float y) {
        // The finger position is clamped to the image first, so a dragged edge never passes the
        // image border.
        x = Math.max(mImageRect.left, Math.min(x, mImageRect.right));
        y = Math.max(mImageRect.top, Math.min(y, mImageRect.bottom));
        // If the displayed image is smaller than mMinSize, its own size becomes the minimum.
        float minW = Math.min(mMinSize, mImageRect.width());
        float minH = Math.min(mMinSize, mImageRect.height());

        if (mAspect > 0) {
            // In fixed-ratio mode only corners reach here, so the anchor is the opposite corner,
            // which stays put.
            float anchorX = (mTouchMode & TOUCH_LEFT) != 0 ? mCropRect.right : mCropRect.left;
            float anchorY = (mTouchMode & TOUCH_TOP) != 0 ? mCropRect.bottom : mCropRect.top;
            float w = Math.abs(x - anchorX);
            float h = Math.abs(y - anchorY);
            // Takes the largest frame of the ratio that fits the finger distance. With ratio 4:3,
            // anchor (100, 100) and finger (400, 400), w = h = 300; since 1 < 1.333, h becomes
            // 225. Math.max with 1 avoids dividing by zero when the finger is level with the
            // anchor.
            if (w / Math.max(h, 1f) > mAspect) {
                w = h * mAspect;
            } else {
                h = w / mAspect;
            }
            // Below the minimum, the frame grows back to a size that meets both minima while
            // keeping the ratio.
            if (w < minW || h < minH) {
                w = Math.max(minW, minH * mAspect);
                h = w / mAspect;
            }
            // The room from the anchor to the image border caps the size on each axis. Each cap
            // recomputes the other side so the ratio holds, even if that goes below the minimum.
            float maxW = (mTouchMode & TOUCH_LEFT) != 0 ? anchorX - mImageRect.left : mImageRect.right - anchorX;
            float maxH = (mTouchMode & TOUCH_TOP) != 0 ? anchorY - mImageRect.top : mImageRect.bottom - anchorY;
            if (w > maxW) {
                w = maxW;
                h = w / mAspect;
            }
            if (h > maxH) {
                h = maxH;
                w = h * mAspect;
            }
            if ((mTouchMode & TOUCH_LEFT) != 0) {
                mCropRect.left = anchorX - w;
            } else {
                mCropRect.right = anchorX + w;
            }
            if ((mTouchMode & TOUCH_TOP) != 0) {
                mCropRect.top = anchorY - h;
            } else {
                mCropRect.bottom = anchorY + h;
            }
            return;
        }

        // Free mode moves only the dragged edges. Each is held at least minW or minH from the
        // opposite edge, so the frame cannot invert.
        if ((mTouchMode & TOUCH_LEFT) != 0) {
            mCropRect.left = Math.min(x, mCropRect.right - minW);
        } else if ((mTouchMode & TOUCH_RIGHT) != 0) {
            mCropRect.right = Math.max(x, mCropRect.left + minW);
        }
        if ((mTouchMode & TOUCH_TOP) != 0) {
            mCropRect.top = Math.min(y, mCropRect.bottom - minH);
        } else if ((mTouchMode & TOUCH_BOTTOM) != 0) {
            mCropRect.bottom = Math.max(y, mCropRect.top + minH);
        }
    }
}

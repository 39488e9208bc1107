package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Stand-in for PhotoEditorView of PhotoEditor (ja.burhanrashid52.photoeditor), which is not
 * served in a form that builds with the support library here. Written from this app's callers: a
 * RelativeLayout holding the source ImageView (getSource) and, over it, the layer that records
 * brush and eraser strokes (resetBrushDrawingView removes them all).
 */
public class PhotoEditorView extends RelativeLayout {

    private ImageView mImgSource;
    private BrushDrawingView mBrushDrawingView;

    public PhotoEditorView(Context context) {
        super(context);
        init();
    }

    public PhotoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PhotoEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mImgSource = new ImageView(getContext());
        addView(mImgSource, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mBrushDrawingView = new BrushDrawingView(getContext());
        addView(mBrushDrawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ImageView getSource() {
        return mImgSource;
    }

    public void resetBrushDrawingView() {
        mBrushDrawingView.clearAll();
    }

    BrushDrawingView getBrushDrawingView() {
        return mBrushDrawingView;
    }

    /**
     * The source image at its own size with the strokes drawn over it (mapped from the screen
     * through the ImageView's image matrix); without an image, this view as it is shown.
     */
    Bitmap renderResult() {
        Drawable drawable = mImgSource.getDrawable();
        int dw = drawable == null ? 0 : drawable.getIntrinsicWidth();
        int dh = drawable == null ? 0 : drawable.getIntrinsicHeight();
        if (dw <= 0 || dh <= 0) {
            if (getWidth() <= 0 || getHeight() <= 0) {
                throw new IllegalStateException("PhotoEditorView has no image and no size to save");
            }
            Bitmap shown = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            draw(new Canvas(shown));
            return shown;
        }
        Bitmap source = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        int width = source != null ? source.getWidth() : dw;
        int height = source != null ? source.getHeight() : dh;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        if (source != null) {
            canvas.drawBitmap(source, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
        } else {
            Rect bounds = drawable.copyBounds();
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            drawable.setBounds(bounds);
        }
        // image -> stroke layer coordinates, then inverted
        Matrix imageToLayer = new Matrix(mImgSource.getImageMatrix());
        imageToLayer.postTranslate(
                mImgSource.getLeft() + mImgSource.getPaddingLeft() - mBrushDrawingView.getLeft(),
                mImgSource.getTop() + mImgSource.getPaddingTop() - mBrushDrawingView.getTop());
        Matrix layerToImage = new Matrix();
        if (imageToLayer.invert(layerToImage)) {
            layerToImage.postScale((float) width / dw, (float) height / dh);
            mBrushDrawingView.drawStrokes(canvas, layerToImage);
        }
        return result;
    }
}

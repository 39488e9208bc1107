package ja.burhanrashid52.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for PhotoEditor (ja.burhanrashid52.photoeditor), which is not served in a
 * form that builds with the support library here: the layer over the photo that records touch
 * strokes. A brush stroke paints in the brush colour and size; an eraser stroke clears (PorterDuff
 * CLEAR) what earlier strokes painted, inside this layer only, so the photo below stays.
 */
class BrushDrawingView extends View {

    static final float DEFAULT_BRUSH_SIZE = 25f;
    static final float DEFAULT_ERASER_SIZE = 50f;

    private final List<Path> mPaths = new ArrayList<>();
    private final List<Paint> mPaints = new ArrayList<>();
    private Path mCurrentPath;
    private float mLastX;
    private float mLastY;

    private float mBrushSize = DEFAULT_BRUSH_SIZE;
    private int mBrushColor = Color.BLACK;
    private boolean mBrushDrawMode;
    private boolean mErasing;

    BrushDrawingView(Context context) {
        super(context);
    }

    void setBrushDrawingMode(boolean brushDrawMode) {
        mBrushDrawMode = brushDrawMode;
        mErasing = false;
    }

    void brushEraser() {
        mBrushDrawMode = true;
        mErasing = true;
    }

    void setBrushSize(float size) {
        mBrushSize = size;
    }

    void setBrushColor(int color) {
        mBrushColor = color;
    }

    void clearAll() {
        mPaths.clear();
        mPaints.clear();
        mCurrentPath = null;
        invalidate();
    }

    private Paint newStrokePaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        if (mErasing) {
            paint.setStrokeWidth(DEFAULT_ERASER_SIZE);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(mBrushSize);
            paint.setColor(mBrushColor);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mBrushDrawMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mCurrentPath = new Path();
                mCurrentPath.moveTo(x, y);
                mPaths.add(mCurrentPath);
                mPaints.add(newStrokePaint());
                break;
            case MotionEvent.ACTION_MOVE:
                if (mCurrentPath != null) {
                    mCurrentPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mCurrentPath != null) {
                    mCurrentPath.lineTo(x, y);
                    mCurrentPath = null;
                }
                break;
            default:
                return true;
        }
        mLastX = x;
        mLastY = y;
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawStrokes(canvas, null);
    }

    /**
     * Draws the strokes in a layer of their own on canvas (so eraser strokes clear only strokes),
     * mapped by matrix (from this view's coordinates) when it is not null.
     */
    void drawStrokes(Canvas canvas, Matrix matrix) {
        if (mPaths.isEmpty()) {
            return;
        }
        int saved = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        for (int i = 0; i < mPaths.size(); i++) {
            Path path = mPaths.get(i);
            Paint paint = mPaints.get(i);
            if (matrix != null) {
                path = new Path(path);
                path.transform(matrix);
                paint = new Paint(paint);
                paint.setStrokeWidth(matrix.mapRadius(paint.getStrokeWidth()));
            }
            canvas.drawPath(path, paint);
        }
        canvas.restoreToCount(saved);
    }
}

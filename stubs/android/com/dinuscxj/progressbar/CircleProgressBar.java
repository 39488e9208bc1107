/*
 * Draws a plain grey ring and a round-capped arc, with fixed default colours, a 4dp stroke and
 * 14sp centre text. The attrs passed to the constructor go only to View, so none of the library's
 * own XML attributes for style, colours or sizes take effect here, and the library's other drawing
 * styles are not offered.
 */
package com.dinuscxj.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Stand-in for CircleProgressBar of dinuscxj's CircleProgressBar library
 * (com.dinuscxj.progressbar), which is not served in a form that builds here. Written from this
 * app's callers: a View that draws a grey ring with an arc for progress / max (clockwise from the
 * top) and, in its centre, the text of the ProgressFormatter (the percentage by default).
 */
public class CircleProgressBar extends View {

    public interface ProgressFormatter {
        CharSequence format(int progress, int max);
    }

    private static final int DEFAULT_PROGRESS_COLOR = 0xFFFF9A3C;
    private static final int DEFAULT_BACKGROUND_COLOR = 0xFFE5E5E5;
    private static final int DEFAULT_TEXT_COLOR = 0xFF333333;

    private int mMax = 100;
    private int mProgress;
    private ProgressFormatter mProgressFormatter;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                getResources().getDisplayMetrics());
        mBackgroundPaint.setStyle(Paint.Style.STROKE);
        mBackgroundPaint.setStrokeWidth(strokeWidth);
        mBackgroundPaint.setColor(DEFAULT_BACKGROUND_COLOR);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
        mProgressPaint.setColor(DEFAULT_PROGRESS_COLOR);
        mTextPaint.setColor(DEFAULT_TEXT_COLOR);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
    }

    public void setMax(int max) {
        mMax = max;
        invalidate();
    }

    public void setProgress(int progress) {
        mProgress = progress;
        invalidate();
    }

    public void setProgressFormatter(ProgressFormatter progressFormatter) {
        mProgressFormatter = progressFormatter;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float inset = mProgressPaint.getStrokeWidth() / 2;
        float radius = Math.min(width, height) / 2 - inset;
        if (radius <= 0) {
            return;
        }
        float cx = left + width / 2;
        float cy = top + height / 2;
        mRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.drawOval(mRect, mBackgroundPaint);

        // Progress is kept as set (it may be set before max) and only limited when drawn.
        float ratio = mMax > 0 ? Math.max(0f, Math.min(1f, (float) mProgress / mMax)) : 0f;
        if (ratio > 0) {
            canvas.drawArc(mRect, -90, 360 * ratio, false, mProgressPaint);
        }

        CharSequence text = mProgressFormatter != null ? mProgressFormatter.format(mProgress, mMax)
                : (int) (ratio * 100) + "%";
        if (text != null && text.length() > 0) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            float baseline = cy - (fm.ascent + fm.descent) / 2;
            canvas.drawText(text, 0, text.length(), cx, baseline, mTextPaint);
        }
    }
}

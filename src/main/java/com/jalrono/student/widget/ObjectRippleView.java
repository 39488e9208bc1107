/*
 * Draws rings that grow from the centre and fade, with the animation driven entirely by onDraw.
 * start records the start time, and each frame computes every ring's phase from the elapsed time
 * and then schedules the next frame.
 */
package com.jalrono.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

/**
 * 水波纹：从中心不断扩散、逐渐变淡的圆。每个圆扩散一次用时 duration，三个圆错开 duration/3 出发。
 * start 之后显示在窗口上时每 16 毫秒重画一次。
 */
public class ObjectRippleView extends View {

    private static final int RIPPLE_COUNT = 3;
    private static final long FRAME_DELAY = 16;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDuration = 2000;
    private Interpolator mInterpolator = new LinearInterpolator();
    private boolean mIsRunning = false;
    private long mStartTime;

    public ObjectRippleView(Context context) {
        this(context, null);
    }

    public ObjectRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ObjectRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            mStartTime = SystemClock.uptimeMillis();
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!mIsRunning) {
            return;
        }
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        long elapsed = SystemClock.uptimeMillis() - mStartTime;
        int color = mPaint.getColor();
        for (int i = 0; i < RIPPLE_COUNT; i++) {
            // Ring i starts mDuration*i/3 ms late. With 2000 ms the offsets are 0, 666 and 1333,
            // and a ring that is not yet due is skipped.
            long t = elapsed - (long) mDuration * i / RIPPLE_COUNT;
            if (t < 0) {
                continue;
            }
            // t % mDuration restarts each ring every cycle, so mDuration must be above zero. At t
            // = 1000 of 2000 the fraction is 0.5, which gives half the radius and half the
            // colour's alpha.
            float fraction = mInterpolator.getInterpolation((t % mDuration) / (float) mDuration);
            mPaint.setAlpha((int) (Color.alpha(color) * (1 - fraction)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * fraction, mPaint);
        }
        // setAlpha altered the paint colour, so the original is restored; otherwise the next frame
        // would fade from an already faded alpha.
        mPaint.setColor(color);
        postInvalidateDelayed(FRAME_DELAY);
    }
}

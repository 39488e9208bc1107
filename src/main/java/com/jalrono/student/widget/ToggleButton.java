/*
 * A self-drawn on/off switch. A click flips the state, the state selects the track colour in
 * onDraw, and the thumb circle sits at the left or right end.
 */
package com.jalrono.student.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.jalrono.student.R;

/**
 * 开关：点击切换并通知 OnToggleChanged；setToggleOn/setToggleOff 只改状态，不通知
 */
public class ToggleButton extends View {

    private boolean toggleOn = false;
    private OnToggleChanged listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final int onColor;
    private final int offColor;
    private final int thumbColor;

    public ToggleButton(Context context) {
        this(context, null);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The colours are read from resources once, at construction.
        onColor = getResources().getColor(R.color.main_orange);
        offColor = getResources().getColor(R.color.main_gray);
        thumbColor = getResources().getColor(R.color.white);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void toggle() {
        toggleOn = !toggleOn;
        invalidate();
        // The listener is optional; with none set, the state still changes.
        if (listener != null) {
            listener.onToggle(toggleOn);
        }
    }

    public void setToggleOn() {
        toggleOn = true;
        invalidate();
    }

    public void setToggleOff() {
        toggleOn = false;
        invalidate();
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        listener = onToggleChanged;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 50 by 30 dp, which is 100 by 60 px at density 2. The size is reduced if the
        // parent's limit is smaller, and replaced outright by an exact size.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // A corner radius of half the height turns the track into a pill.
        float radius = h / 2;
        paint.setColor(toggleOn ? onColor : offColor);
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(thumbColor);
        // For a view 60 px high: the radius is 30, the border 4 and the thumb radius 26. The thumb
        // is centred 30 px from the left when off, or 30 px from the right when on.
        float border = h / 15;
        float cx = toggleOn ? w - radius : radius;
        canvas.drawCircle(cx, radius, radius - border, paint);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }
}

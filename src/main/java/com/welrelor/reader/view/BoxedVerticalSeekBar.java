/*
 * Custom view that shows a value as a band filling a rounded box from the bottom, with the number
 * centred over it. The range and step are read from layout attributes once, in the constructor.
 * Both setValue and a touch drag keep value inside min..max. A drag calls the registered listener
 * in the order start, any number of progress changes, then stop. Progress is reported only when
 * the stepped value actually changes, and setValue never reports it.
 */
package com.welrelor.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.welrelor.reader.R;

/**
 * A vertical bar in a rounded box: the filled part from the bottom shows the value, dragging up or
 * down changes it in steps between the min and max set in the layout.
 */
public class BoxedVerticalSeekBar extends View {
    /**
     * Range defaults, used when the layout gives no attribute.
     */
    private int min = 0;
    private int max = 100;
    private int step = 1;
    private int value = 0;

    private Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private Path clip = new Path();
    private OnBoxedPointsChangeListener listener;

    public BoxedVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BoxedVerticalSeekBar);
        min = a.getInt(R.styleable.BoxedVerticalSeekBar_bvsMin, min);
        max = a.getInt(R.styleable.BoxedVerticalSeekBar_bvsMax, max);
        // A step below 1 from the layout becomes 1, because updateFromTouch divides by step.
        step = Math.max(1, a.getInt(R.styleable.BoxedVerticalSeekBar_bvsStep, step));
        a.recycle();
        // The bar starts at the bottom of the range until setValue or a drag changes it.
        value = min;
        boxPaint.setColor(getResources().getColor(R.color.colorLine));
        fillPaint.setColor(getResources().getColor(R.color.colorTheme));
        textPaint.setColor(getResources().getColor(R.color.colorThemeDayText));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getValue() {
        return value;
    }

    /**
     * Sets the shown value without telling the listener.
     */
    public void setValue(int value) {
        this.value = clamp(value);
        invalidate();
    }

    public void setOnBoxedPointsChangeListener(OnBoxedPointsChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int v) {
        // If the layout sets max below min, this returns min for every input.
        return Math.max(min, Math.min(max, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The corner radius is a quarter of the shorter side, so an 80 by 200 px view gets 20 px
        // corners.
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        // Clipping to the rounded path gives both the box and the square fill its round corners;
        // restore drops the clip so the text is not cut.
        canvas.clipPath(clip);
        canvas.drawRect(rect, boxPaint);
        // This is the filled share of the range: value 75 in 0..100 gives 0.75, so on a 200 px
        // tall view the fill starts at y 50. When max equals min the bar draws no fill rather than
        // dividing by zero.
        float fraction = max > min ? (value - min) / (float) (max - min) : 0f;
        // The fill is drawn faded while the bar is disabled.
        fillPaint.setAlpha(isEnabled() ? 255 : 90);
        canvas.drawRect(0, getHeight() * (1 - fraction), getWidth(), getHeight(), fillPaint);
        canvas.restore();
        // ascent is negative, so moving the baseline by half of ascent plus descent centres the
        // glyphs vertically.
        canvas.drawText(String.valueOf(value), getWidth() / 2f, getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar consumes nothing, so the touch goes back to the views around it.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a scrolling parent from taking over the vertical drag until the
                // finger lifts or the gesture is cancelled.
                getParent().requestDisallowInterceptTouchEvent(true);
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                // Start is reported before the first value change, so listeners always see start,
                // then progress, then stop.
                updateFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                updateFromTouch(event.getY());
                getParent().requestDisallowInterceptTouchEvent(false);
                if (listener != null) {
                    listener.onStopTrackingTouch(this);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateFromTouch(float y) {
        // Maps y to a share of the range measured from the bottom, clamped so that dragging above
        // or below the box gives max or min. With min 0, max 100 and step 5 on a 200 px bar, y 53
        // gives 0.735; 73.5 / 5 = 14.7 rounds to 15 steps, so the value is 75.
        float fraction = 1 - Math.max(0f, Math.min(1f, y / getHeight()));
        int steps = Math.round(fraction * (max - min) / step);
        // clamp covers a range that is not a multiple of step: for 0..10 with step 4, the top
        // gives 2.5, which rounds to 3 steps, or 12, held at 10.
        int newValue = clamp(min + steps * step);
        // Only a real change redraws and notifies, so moves within one step stay silent.
        if (newValue != value) {
            value = newValue;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, value);
            }
        }
    }

    public interface OnBoxedPointsChangeListener {
        void onStartTrackingTouch(BoxedVerticalSeekBar boxedPoints);

        void onProgressChanged(BoxedVerticalSeekBar boxedPoints, int points);

        void onStopTrackingTouch(BoxedVerticalSeekBar boxedPoints);
    }
}

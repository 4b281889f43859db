/*
 * Draws a full ring in bgColor and, over it, an arc in progressColor whose sweep follows
 * percentage. Each setter stores its value (the percentage is clamped) and invalidates, so the
 * next onDraw uses the new value.
 */
package com.welrelor.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.util.ViewUtils;

/**
 * Ring that shows a percentage (0..100) as an arc from the top, clockwise.
 */
public class CirclePercentView extends View {
    public float percentage = 0;
    public int progressColor = Color.DKGRAY;
    public int bgColor = Color.LTGRAY;
    public int strokeWidth = ViewUtils.dpToPx(3);
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF oval = new RectF();

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPercentage(float percentage) {
        this.percentage = Math.max(0, Math.min(100, percentage));
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is centred on the oval's edge, so insetting by half its width keeps it inside
        // the view: a 6 px stroke gives a 3 px inset.
        float half = strokeWidth / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(bgColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(progressColor);
        // The arc starts at -90 degrees, the top, and sweeps clockwise; 25 percent sweeps 90
        // degrees and 100 closes the ring.
        canvas.drawArc(oval, -90, 360 * percentage / 100f, false, paint);
    }
}

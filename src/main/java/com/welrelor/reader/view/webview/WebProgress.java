/*
 * Plain view that paints one rectangle from the left edge, with a width in proportion to progress.
 * setProgress clamps and redraws. show and hide only toggle visibility and leave progress
 * unchanged.
 */
package com.welrelor.reader.view.webview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Thin page-load bar: fills from the left in proportion to the progress (0..100).
 */
public class WebProgress extends View {
    public int progress = 0;
    public Paint paint = new Paint();

    public WebProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is red until setColor picks another colour.
        paint.setColor(Color.RED);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        // GONE rather than INVISIBLE, so the hidden bar takes no layout space.
        setVisibility(View.GONE);
    }

    public void reset() {
        setProgress(0);
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 1080 px wide bar at progress 40 fills 432 px; the float division keeps fractional
        // pixels.
        canvas.drawRect(0, 0, getWidth() * progress / 100f, getHeight(), paint);
    }
}

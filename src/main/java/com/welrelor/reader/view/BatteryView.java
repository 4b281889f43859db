/*
 * Custom view that draws a battery icon whose fill reflects power in percent, horizontally with
 * the head on the right when orientation is 0 and vertically with the head on top otherwise. The
 * constructor reads color, orientation, power and inset from the Battery styleable. onMeasure
 * caches the measured size in width and height, which both draw methods scale from. setColor and
 * setPower change state and invalidate to redraw.
 */
package com.welrelor.reader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.welrelor.reader.R;

public class BatteryView extends View {
    //线条颜色
    public int color;
    //电量块内边距
    public int inset;
    //当前电量
    public int power = 100;
    public int orientation;
    public int width;
    public int height;

    public BatteryView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
        TypedArray a = context.obtainStyledAttributes(attributeset, R.styleable.Battery);
        color = a.getColor(R.styleable.Battery_batteryColor, Color.WHITE);
        orientation = a.getInt(R.styleable.Battery_batteryOrientation, 0);
        power = a.getInt(R.styleable.Battery_batteryPower, 100);
        inset = a.getInt(R.styleable.Battery_batteryInset, 2);
        // The view has not been measured yet, so these are 0 here; onMeasure sets the real values
        // before drawing.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        a.recycle();
    }

    public BatteryView(Context context) {
        super(context);
    }


    public final void drawHorizontal(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 1/20 of the width, e.g. a width of 40 gives 2 px. The outline is inset by
        // half a stroke and leaves one stroke width on the right for the head.
        float stroke = width / 20.0f;

        //设置宽度
        paint.setStrokeWidth(stroke);
        RectF batteryInner = new RectF(stroke / 2, stroke / 2, width - stroke - stroke / 2.0f, height - stroke / 2.0f);
        // Corner radius is a fixed 6 px whatever the view size.
        canvas.drawRoundRect(batteryInner, 6, 6, paint);

        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);

        // For width 40, stroke 2, inset 2 and power 50: (40 - 6 - 4) * 50 / 100 = 15, so the fill
        // runs from 4 to 19.
        float percentage = (width - 3 * stroke - 2 * inset) * power / 100.0f;
        RectF powerStock = new RectF(inset + stroke, inset + stroke, inset + stroke + percentage, height - stroke - inset);
        // Horizontal mode turns the fill red below 15 percent; drawVertical always uses color.
        paint.setColor(power < 15 ? Color.RED : color);
        canvas.drawRoundRect(powerStock, 3, 3, paint);

        // The head spans the middle half of the height, e.g. 5 to 15 for a height of 20, one
        // stroke wide on the right.
        RectF batteryHead = new RectF(width - stroke, height * 0.25f, width, height * 0.75f);
        paint.setColor(color);
        canvas.drawRect(batteryHead, paint);
    }

    public final void drawVertical(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // Vertical mode scales its stroke from height and ignores inset.
        float stroke = height / 20.0f;

        //设置宽度
        paint.setStrokeWidth(stroke);
        // The outline top starts one head height lower; (int) (0.5f + stroke) rounds the stroke to
        // whole pixels, e.g. 4.6 becomes 5.
        RectF batteryInner = new RectF(stroke / 2.0f, stroke / 2.0f + (int) (0.5f + stroke), width - stroke / 2.0f, height - stroke / 2.0f);
        canvas.drawRect(batteryInner, paint);

        paint.setStrokeWidth(0);
        // The empty share pushes the fill's top down. For height 100, stroke 5, head 5 and power
        // 60: (100 - 5 - 5) * 40 / 100 = 36.
        float percentage = (height - (int) (0.5f + stroke) - stroke) * (100 - power) / 100.0f;
        RectF powerStock = new RectF(stroke, (int) (0.5f + stroke) + stroke + percentage, width - stroke, height - stroke);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(powerStock, paint);

        // The head is the middle half of the width and one rounded stroke tall, drawn with the
        // fill paint in color.
        RectF batteryHead = new RectF(width * 0.25f, 0, width * 0.75f, (int) (0.5f + stroke));
        canvas.drawRect(batteryHead, paint);
    }


    /**
     * 获取电量
     */
    public int getPower() {
        return power;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (orientation == 0) {
            drawHorizontal(canvas);
        } else {
            drawVertical(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached here because the draw methods read width and height rather than querying the
        // view.
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * 设置颜色
     */
    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /**
     * 设置电量
     */
    public void setPower(int power) {
        this.power = power;
        // Negative values fall back to 100; values above 100 are stored unchanged.
        if (power < 0) {
            this.power = 100;
        }
        invalidate();
    }

}

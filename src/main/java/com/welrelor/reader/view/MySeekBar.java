/*
 * Draws and drives a horizontal or vertical slider whose track, progress bar, thumb, optional
 * ticks and percentage bubble are all laid out in coordinates centred on the view. onMeasure
 * passes the size to layoutTrack, which sizes the rectangles and places the thumb, and onDraw
 * translates the canvas to the centre and paints them. Touches move the thumb through
 * setThumbPosition, and commitProgress turns the thumb centre back into a value and reports it.
 * setProgress and animateProgress move the thumb from code. progressToPosition and
 * positionToProgress map between values and pixels, and both rely on trackLength from the last
 * layout.
 */
package com.welrelor.reader.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.ColorInt;

import com.welrelor.reader.R;
import app.util.ViewUtils;

public class MySeekBar extends View {

    // ui
    public Paint tickPaint;
    public Paint thumbPaint;
    public Paint bubblePaint;
    public Paint bubbleTextPaint;
    public ValueAnimator progressAnimator;
    public ValueAnimator expandAnimator;
    public GradientDrawable backgroundDrawable;
    public GradientDrawable progressDrawable;
    public Rect backgroundRect;
    public Rect progressRect;
    public Rect tickRect;
    public Rect thumbRect;
    public OnProgressChangedListener progressListener;
    public Drawable thumbDrawable = null;

    // params
    public int viewWidth;
    public int viewHeight;
    /**
     * Extra margin in pixels around the thumb and track that still counts as a hit; layoutTrack
     * sets it to thumbRadius.
     */
    public int touchSlop;
    // 0: horizontal, otherwise vertical
    public int orientation = 0;
    /**
     * Pixel span the thumb centre can travel, set by layoutTrack; positions run from
     * -trackLength/2 to trackLength/2 around the view centre.
     */
    public int trackLength;
    public int backgroundColor = 0xFFDDDDDD;
    public int progressColor = 0xFF28AAE5;
    public int tickRadius = 6;
    public boolean sectionEnabled = false;
    public int thumbRadius = 18;
    public boolean thumbEnabled = true;
    public boolean expandOnTouch = false;
    public int progress;
    public int minProgress = 0;
    public int maxProgress = 100;
    public int cornerRadius = 2;
    public int trackThickness = 2;
    /**
     * When set, layoutTrack stretches the background and the fixed end of the progress bar to the
     * view edge instead of stopping at the track end.
     */
    public boolean reversed = false;
    public boolean bubbleEnabled = true;
    public int bubbleColor = 0xFFDDDDDD;
    public int bubbleTextColor = 0xFF28AAE5;
    /**
     * updatePaints uses this directly as the bubble text size in pixels.
     */
    public int bubbleTextSize = 15;

    // state
    public int lastProgress;
    /**
     * dragging means the press began on the thumb and MOVE events follow it; touching means the
     * press began on the thumb or the track, so UP moves the thumb to the release point.
     */
    public boolean dragging = false;
    public boolean touching = false;
    /**
     * Set by setThumbPosition when a position fell past a track end and progress was already
     * forced to that end's value; commitProgress then keeps that value instead of recomputing it,
     * and clears the flag.
     */
    public boolean clamped = false;
    /**
     * True only while a listener callback runs from commitProgress, or from setProgress with
     * fromUser set.
     */
    public boolean notifyingUser = false;
    /**
     * Thumb scale while pressed with expandOnTouch, which layoutTrack also uses to shorten the
     * track so the enlarged thumb fits; currentScale is the scale being drawn, moved between 1.0
     * and expandScale by animateScale.
     */
    public float expandScale = 1.4f;
    public float currentScale = 1.0f;


    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * readAttributes builds the paints and rectangles even without attributes, so every later
     * method can use them.
     */
    public MySeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    /**
     * Read the attribute values from layout.
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // Dimension fallbacks are converted from dp, whereas the field initialisers used
            // without attrs are raw pixels.
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MySeekBar);
            trackThickness = a.getDimensionPixelSize(R.styleable.MySeekBar_msbTrackThickness,
                    dpToPx(context, 2));
            cornerRadius = a.getDimensionPixelSize(R.styleable.MySeekBar_msbCornerRadius,
                    dpToPx(context, 2));

            thumbRadius = a.getDimensionPixelSize(R.styleable.MySeekBar_msbThumbRadius,
                    dpToPx(context, 18));
            thumbDrawable = a.getDrawable(R.styleable.MySeekBar_msbThumbDrawable);

            tickRadius = a.getDimensionPixelSize(R.styleable.MySeekBar_msbTickRadius,
                    dpToPx(context, 6));
            sectionEnabled = a.getBoolean(R.styleable.MySeekBar_msbSectionEnabled, false);
            backgroundColor = a.getColor(R.styleable.MySeekBar_msbBackgroundColor, 0xFFDDDDDD);
            progressColor = a.getColor(R.styleable.MySeekBar_msbProgressColor, 0xFF28AAE5);
            minProgress = a.getInt(R.styleable.MySeekBar_msbMinProgress, 0);
            maxProgress = a.getInt(R.styleable.MySeekBar_msbMaxProgress, 100);
            reversed = a.getBoolean(R.styleable.MySeekBar_msbReversed, false);
            expandOnTouch = a.getBoolean(R.styleable.MySeekBar_msbExpandOnTouch, false);
            orientation = a.getInt(R.styleable.MySeekBar_msbOrientation, 0);

            bubbleEnabled = a.getBoolean(R.styleable.MySeekBar_msbBubbleEnabled, true);
            bubbleColor = a.getColor(R.styleable.MySeekBar_msbBubbleColor, 0xFFDDDDDD);
            bubbleTextColor = a.getColor(R.styleable.MySeekBar_msbBubbleTextColor, 0xFF28AAE5);
            bubbleTextSize = a.getInt(R.styleable.MySeekBar_msbBubbleTextSize, ViewUtils.dpToPx(15));


            a.recycle();
        }

        // Starts at the minimum; the thumb is only placed there once layoutTrack runs with a real
        // size.
        progress = minProgress;
        // These objects must exist before updatePaints configures them and before any measure,
        // touch or draw.
        tickPaint = new Paint();
        thumbPaint = new Paint();
        backgroundDrawable = new GradientDrawable();
        progressDrawable = new GradientDrawable();
        progressRect = new Rect();
        backgroundRect = new Rect();
        tickRect = new Rect();
        thumbRect = new Rect();
        bubblePaint = new Paint();
        bubbleTextPaint = new Paint();

        updatePaints();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncation; for example 2dp at density 2.75
     * gives 5.5 + 0.5 = 6.
     */
    public final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Copies the colour and size fields into the paints and drawables; the colour setters call it
     * again after changing a field. The thumb paint gets its colour at draw time instead.
     */
    public final void updatePaints() {
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setColor(progressColor);
        tickPaint.setAntiAlias(true);

        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPaint.setAntiAlias(true);

        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        backgroundDrawable.setColor(backgroundColor);

        progressDrawable.setShape(GradientDrawable.RECTANGLE);
        progressDrawable.setColor(progressColor);

        // 气泡
        bubblePaint.setColor(bubbleColor);
        bubbleTextPaint.setStyle(Paint.Style.FILL);
        bubbleTextPaint.setStrokeWidth(8);
        bubbleTextPaint.setColor(bubbleTextColor);
        bubbleTextPaint.setTextSize(bubbleTextSize);
        bubbleTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * All rectangles use coordinates with the view centre at 0,0, matching the translate in onDraw
     * and the offsets in onTouchEvent. Returns without change while the size is unknown.
     */
    public final void layoutTrack(int measuredWidth, int measuredHeight) {
        if (measuredWidth <= 0 || measuredHeight <= 0) return;

        if (orientation == 0) {
            // Leaves thumbRadius pixels at each end, or thumbRadius times expandScale when the
            // thumb can grow. A width of 300 with radius 18 gives 300 - 36 = 264, so the thumb
            // centre runs from -132 to 132; with expandOnTouch it is 300 - 50.4, truncated to 249.
            trackLength = expandOnTouch
                    ? (int) (measuredWidth - 2 * thumbRadius * expandScale)
                    : (measuredWidth - 2 * thumbRadius);

            backgroundRect.top = -trackThickness;
            backgroundRect.bottom = trackThickness;
            backgroundRect.left = (reversed ? -measuredWidth : -trackLength) / 2;
            backgroundRect.right = (reversed ? measuredWidth : trackLength) / 2;

            progressRect.top = -trackThickness;
            progressRect.bottom = trackThickness;
            progressRect.left = (reversed ? -measuredWidth : -trackLength) / 2;
            // The bar starts empty, with its right edge at the track start; setThumbPosition later
            // moves that edge.
            progressRect.right = -trackLength / 2;

            thumbRect.top = -thumbRadius;
            thumbRect.bottom = thumbRadius;
            thumbRect.left = -trackLength / 2 - thumbRadius;
            thumbRect.right = -trackLength / 2 + thumbRadius;
        } else {
            trackLength = expandOnTouch
                    ? (int) (measuredHeight - 2 * thumbRadius * expandScale)
                    : (measuredHeight - 2 * thumbRadius);

            backgroundRect.top = (reversed ? -measuredHeight : -trackLength) / 2;
            backgroundRect.bottom = (reversed ? measuredHeight : trackLength) / 2;
            backgroundRect.left = -trackThickness;
            backgroundRect.right = trackThickness;

            // Vertically the bar grows upward from the bottom end, so its top edge is the one that
            // moves; it starts empty at trackLength/2.
            progressRect.top = trackLength / 2;
            progressRect.bottom = reversed ? measuredHeight / 2 : trackLength / 2;
            progressRect.left = -trackThickness;
            progressRect.right = trackThickness;

            thumbRect.top = -trackLength / 2 - thumbRadius;
            thumbRect.bottom = -trackLength / 2 + thumbRadius;
            thumbRect.left = -thumbRadius;
            thumbRect.right = thumbRadius;
        }

        tickRect.top = -tickRadius;
        tickRect.bottom = tickRadius;
        tickRect.left = -tickRadius;
        tickRect.right = tickRadius;

        touchSlop = thumbRadius;

        // Re-applies any drawable from attributes, since setThumbDrawable ignores null.
        // setProgress then moves the thumb and bar to the stored value, unless the thumb is
        // disabled or a press is active.
        setThumbDrawable(thumbDrawable);
        setProgress(progress);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // Moves the origin to the view centre so the centred rectangles land in place; the order
        // draws the background first, the progress over it, then ticks and thumb, with the bubble
        // on top.
        canvas.translate(viewWidth / 2, viewHeight / 2);
        drawBackground(canvas);
        drawProgress(canvas);
        if (sectionEnabled)
            drawTicks(canvas);
        drawThumb(canvas);
        drawBubble(canvas);
        canvas.restore();
    }

    /**
     * Draws a 40dp by 20dp rounded box whose bottom sits on the top of the possibly enlarged
     * thumb, with the progress as a percentage inside. The box's left edge is held at the view's
     * left edge so it stays inside the view when the thumb is near the start.
     */
    public final void drawBubble(Canvas canvas) {
        if (!bubbleEnabled) return;
        canvas.save();
        float left = thumbRect.centerX() - ViewUtils.dpToPx(20);
        left = left < -viewWidth / 2 ? -viewWidth / 2 : left;

        float top = thumbRect.centerY() - thumbRadius * currentScale - ViewUtils.dpToPx(20);

        RectF rectF = new RectF(left, top,
                left + ViewUtils.dpToPx(40),
                thumbRect.centerY() - thumbRadius * currentScale);
        canvas.drawRoundRect(rectF, ViewUtils.dpToPx(3),
                ViewUtils.dpToPx(3), bubblePaint);
        String text = progress + "%";
        // 获取 FontMetrics 对象
        Paint.FontMetrics fontMetrics = bubbleTextPaint.getFontMetrics();
        // 计算文本的基线位置
        float baseline = (fontMetrics.bottom - fontMetrics.top) / 2 - fontMetrics.bottom;
        float textY = top + ViewUtils.dpToPx(10) + baseline;
        canvas.drawText(text,
                thumbRect.centerX(),
                textY,
                bubbleTextPaint);
        canvas.restore();
    }

    public final void drawProgress(Canvas canvas) {
        canvas.save();
        progressDrawable.setBounds(progressRect);
        progressDrawable.setCornerRadius(cornerRadius);
        progressDrawable.draw(canvas);
        canvas.restore();
    }

    public final void drawBackground(Canvas canvas) {
        canvas.save();
        backgroundDrawable.setBounds(backgroundRect);
        backgroundDrawable.setCornerRadius(cornerRadius);
        backgroundDrawable.draw(canvas);
        canvas.restore();
    }

    /**
     * Draws one dot per integer value from minProgress to maxProgress, so a 0 to 100 range gives
     * 101 dots. A dot takes the progress colour when it lies inside the filled part: left of the
     * bar's right edge horizontally, below its top edge vertically.
     */
    public final void drawTicks(Canvas canvas) {
        canvas.save();
        for (int i = minProgress; i <= maxProgress; i++) {
            float tick = progressToPosition(i);
            if (orientation == 0) {
                tickRect.left = (int) (tick - tickRadius);
                tickRect.right = (int) (tick + tickRadius);
                tickPaint.setColor(tick <= progressRect.right ? progressColor : backgroundColor);
            } else {
                tickRect.top = (int) (tick - tickRadius);
                tickRect.bottom = (int) (tick + tickRadius);
                tickPaint.setColor(tick >= progressRect.top ? progressColor : backgroundColor);
            }
            canvas.drawCircle(tickRect.centerX(), tickRect.centerY(), tickRect.width() / 2, tickPaint);
        }
        canvas.restore();
    }

    /**
     * A custom drawable fills thumbRect at its normal size; only the default circle is scaled by
     * currentScale.
     */
    public final void drawThumb(Canvas canvas) {
        canvas.save();

        if (thumbDrawable != null) {
            thumbDrawable.setBounds(thumbRect);
            thumbDrawable.draw(canvas);
        } else {
            thumbPaint.setColor(progressColor);
            canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(),
                    thumbRect.width() * currentScale / 2, thumbPaint);
        }
        canvas.restore();
    }

    /**
     * Only an EXACTLY spec gives a new size; any other mode keeps the size the view already has,
     * which is 0 before the first layout, and layoutTrack ignores a 0 size.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        viewWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : getWidth();
        viewHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : getHeight();
        layoutTrack(viewWidth, viewHeight);

        setMeasuredDimension(viewWidth, viewHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Shifts touch coordinates into the centred system used by the rectangles.
        final float x = event.getX() - viewWidth / 2;
        final float y = event.getY() - viewHeight / 2;
        ViewParent parent = getParent();

        switch (event.getAction()) {
            // A press on the thumb starts a drag and stops the parent from intercepting, so a
            // scrolling parent cannot take the move events; a press elsewhere on the track only
            // arms a jump on release.
            case MotionEvent.ACTION_DOWN:
                if (!thumbEnabled)
                    return super.onTouchEvent(event);

                if (isOnThumb(x, y)) {
                    showBubble(true);
                    dragging = true;
                    touching = true;
                    if (parent != null)
                        parent.requestDisallowInterceptTouchEvent(true);
                } else if (isOnTrack(x, y)) {
                    showBubble(true);
                    touching = true;
                }
                break;
            // Only drags move the thumb mid-gesture, and each step reports with fromUser false, so
            // the thumb is not snapped yet.
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float position = orientation == 0 ? x : y;
                    setThumbPosition(position);
                    commitProgress(false);
                }
                break;
            // After a drag or track press, the thumb moves to the release point and
            // commitProgress(true) reports the final value and snaps the thumb to it; the parent
            // may then intercept again.
            case MotionEvent.ACTION_UP:
                showBubble(false);
                dragging = false;
                if (touching) {
                    touching = false;
                    float position = orientation == 0 ? x : y;
                    setThumbPosition(position);
                    commitProgress(true);
                }
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the gesture: the press ends without moving the thumb.
                showBubble(false);
                dragging = false;
                touching = false;
                if (parent != null)
                    parent.requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Returning true consumes the gesture after a down, even when the press missed the thumb
        // and track.
        return true;
    }

    /**
     * Does nothing unless expandOnTouch is set. Showing cancels any pending shrink and grows the
     * thumb; hiding shrinks it after one second, and a new press within that second cancels the
     * shrink.
     */
    public final void showBubble(boolean show) {
        if (!expandOnTouch) return;
        if (show) {
            removeCallbacks(hideBubbleTask);
            animateScale(true);
        } else {
            removeCallbacks(hideBubbleTask);
            postDelayed(hideBubbleTask, 1000);
        }
    }

    public Runnable hideBubbleTask = new Runnable() {
        @Override
        public void run() {
            animateScale(false);
        }
    };

    /**
     * The first two checks make a zero-size rectangle, as before any layout, return false; the
     * rest test the box widened by touchSlop on every side.
     */
    public final boolean isOnThumb(float x, float y) {
        return thumbRect.left < thumbRect.right
                && thumbRect.top < thumbRect.bottom
                && x >= thumbRect.left - touchSlop
                && x <= thumbRect.right + touchSlop
                && y >= thumbRect.top - touchSlop
                && y <= thumbRect.bottom + touchSlop;
    }

    /**
     * Same test as isOnThumb but against the background track, so a press near the track also
     * counts.
     */
    public final boolean isOnTrack(float x, float y) {
        return backgroundRect.left < backgroundRect.right
                && backgroundRect.top < backgroundRect.bottom
                && x >= backgroundRect.left - touchSlop
                && x <= backgroundRect.right + touchSlop
                && y >= backgroundRect.top - touchSlop
                && y <= backgroundRect.bottom + touchSlop;
    }

    /**
     * Limits a position to the track ends; trackLength / 2 uses integer division, so a track of
     * 249 gives limits of -124 and 124.
     */
    public final float clampToTrack(float position) {
        float limit = trackLength / 2;
        if (position > limit) {
            return limit;
        } else if (position < -limit) {
            return -limit;
        } else {
            return position;
        }
    }

    /**
     * Moves the thumb and the moving edge of the progress bar to a centred position. A position
     * past an end is pulled back and sets progress to that end's value: past the right end
     * horizontally gives maxProgress, past the bottom end vertically gives minProgress. In-range
     * positions leave progress for commitProgress to derive from the thumb.
     */
    public final void setThumbPosition(float position) {
        float limit = trackLength / 2;
        if (position > limit) {
            clamped = true;
            position = limit;
            progress = orientation == 0 ? maxProgress : minProgress;
        } else if (position < -limit) {
            clamped = true;
            position = -limit;
            progress = orientation == 0 ? minProgress : maxProgress;
        }
        if (orientation == 0) {
            thumbRect.left = (int) (position - thumbRadius);
            thumbRect.right = (int) (position + thumbRadius);
            progressRect.right = (int) position;
        } else {
            thumbRect.top = (int) (position - thumbRadius);
            thumbRect.bottom = (int) (position + thumbRadius);
            progressRect.top = (int) position;
        }
        invalidate();
    }

    /**
     * Reads the value from the thumb centre unless setThumbPosition already clamped it, then
     * notifies on every change and on every release, even an unchanged one.
     */
    public final void commitProgress(boolean fromUser) {
        if (!clamped) {
            int position = orientation == 0
                    ? thumbRect.centerX() : thumbRect.centerY();
            progress = positionToProgress(position);
        }
        // The listener always gets fromUser = true here, and committed tells a release apart from
        // drag updates.
        if (lastProgress != progress || fromUser) {
            if (progressListener != null) {
                notifyingUser = true;
                progressListener.onProgressChanged(this, true, fromUser);
                notifyingUser = false;
            }
            lastProgress = progress;
        }
        // On release the thumb snaps to the exact pixel of the rounded value, so it never rests
        // between two values.
        if (fromUser) {
            setThumbPosition(progressToPosition(progress));
        }
        // Cleared last so the next move recomputes the value from the thumb.
        clamped = false;
    }

    /**
     * Maps a value linearly onto the centred track. With trackLength 264 and range 0 to 100,
     * progress 25 gives 264 * 25 / 100 - 132 = -66 horizontally; vertically the sign flips to 66,
     * so larger values sit higher. With maxProgress equal to minProgress the float division yields
     * NaN or infinity.
     */
    public final float progressToPosition(int progress) {
        if (orientation == 0) {
            return (float) trackLength * (progress - minProgress) / (maxProgress - minProgress)
                    - trackLength / 2f;
        } else {
            return trackLength / 2
                    - (float) trackLength * (progress - minProgress) / (maxProgress - minProgress);
        }
    }

    /**
     * Inverse of progressToPosition, rounded to the nearest value. On a 264 track over 0 to 100,
     * position -66 gives round((-66 + 132) * 100 / 264) = 25 horizontally, and position 66 gives
     * round((132 - 66) * 100 / 264) = 25 vertically. Positions past an end return that end's
     * value.
     */
    public final int positionToProgress(int position) {
        if (position > trackLength / 2) {
            return orientation == 0 ? maxProgress : minProgress;
        } else if (position < -trackLength / 2) {
            return orientation == 0 ? minProgress : maxProgress;
        } else {
            return orientation == 0
                    ? Math.round((position + trackLength / 2f) * (maxProgress - minProgress) / (float) trackLength)
                    + minProgress
                    : Math.round((trackLength / 2f - position) * (maxProgress - minProgress) / (float) trackLength)
                    + minProgress;
        }
    }

    /**
     * Stores the new value at once, so getProgress returns the target while the thumb is still
     * moving. The animated path glides the thumb over 400 ms on a decelerating curve, reusing one
     * animator; a new call cancels any run and starts from the previously stored value's position.
     */
    public final void animateProgress(boolean animated, int progress) {
        // Below the checked API level the thumb jumps without animation.
        if (animated && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            final float oldPosition = clampToTrack(progressToPosition(this.progress));
            final float newPosition = clampToTrack(progressToPosition(progress));
            this.progress = progress;
            if (progressAnimator == null) {
                progressAnimator = new ValueAnimator();
                progressAnimator.setDuration(400);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        setThumbPosition((Float) animation.getAnimatedValue());
                    }
                });
            } else {
                progressAnimator.cancel();
            }
            progressAnimator.setFloatValues(oldPosition, newPosition);
            progressAnimator.start();
        } else {
            this.progress = progress;
            setThumbPosition(clampToTrack(progressToPosition(progress)));
        }
    }

    /**
     * Animates currentScale toward expandScale or 1.0 over 200 ms, starting from the scale drawn
     * now, so a reversal mid-way continues from there; each frame redraws. On older API levels the
     * scale just switches and no redraw is requested here.
     */
    public final void animateScale(boolean isExpand) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            final float oldScale = currentScale;
            final float newScale = isExpand ? expandScale : 1.0f;

            if (expandAnimator == null) {
                expandAnimator = new ValueAnimator();
                expandAnimator.setDuration(200);
                expandAnimator.setInterpolator(new DecelerateInterpolator());
                expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        currentScale = (float) animation.getAnimatedValue();
                        invalidate();
                    }
                });
            } else {
                expandAnimator.cancel();
            }
            expandAnimator.setFloatValues(oldScale, newScale);
            expandAnimator.start();
        } else {
            currentScale = isExpand ? expandScale : 1.0f;
        }
    }

    /**
     * setProgress uses this to leave the thumb alone while the user holds it.
     */
    public boolean isIdle() {
        return !touching && !dragging;
    }

    public int getLastProgress() {
        return lastProgress;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Changes only the field; the new limit applies from the next mapping, layout or setProgress.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    /**
     * Also raises the current value to the new minimum, without moving the thumb or notifying.
     */
    public void setMinProgress(int minProgress) {
        this.minProgress = minProgress;
        if (progress < minProgress) {
            progress = minProgress;
        }
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        progressListener = listener;
    }

    public void setProgress(int progress) {
        setProgress(progress, false, false);
    }

    /**
     * Ignored while the thumb is disabled or a press is active. Values are clamped to the range,
     * so 150 with a 0 to 100 range becomes 100.
     */
    public void setProgress(int progress, boolean animated, boolean fromUser) {
        if (!thumbEnabled || !isIdle()) return;
        if (progress <= minProgress) {
            progress = minProgress;
        } else if (progress >= maxProgress) {
            progress = maxProgress;
        }
        animateProgress(animated, progress);

        // The listener hears only real changes, always with committed set; lastProgress is updated
        // only when a listener is attached.
        if (this.progressListener != null) {
            if (lastProgress != this.progress) {
                notifyingUser = fromUser;
                this.progressListener.onProgressChanged(this, fromUser, true);
                notifyingUser = false;
            }
            lastProgress = this.progress;
        }
    }

    /**
     * The drawable is recoloured here and again by updatePaints; drawTicks reads the field on each
     * draw.
     */
    public void setProgressBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundDrawable.setColor(backgroundColor);
        updatePaints();
        invalidate();
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        progressDrawable.setColor(progressColor);
        updatePaints();
        invalidate();
    }

    /**
     * Takes effect on the next redraw; no invalidate is done here.
     */
    public void setSectionEnable(boolean sectionEnabled) {
        this.sectionEnabled = sectionEnabled;
    }

    public void setBubbleColor(@ColorInt int bubbleColor) {
        this.bubbleColor = bubbleColor;
        updatePaints();
        invalidate();
    }

    /**
     * A null drawable is ignored, so once set a custom thumb stays until another drawable replaces
     * it.
     */
    public void setThumbDrawable(Drawable drawable) {
        if (drawable == null) {
            return;
        }
        thumbDrawable = drawable;
        updatePaints();
    }

    /**
     * While false, presses go to View's own handling and setProgress does nothing.
     */
    public void setThumbEnable(boolean thumbEnabled) {
        this.thumbEnabled = thumbEnabled;
    }

    /**
     * fromUser tells a touch from a code call; committed is false only for updates sent during a
     * drag.
     */
    public interface OnProgressChangedListener {
        void onProgressChanged(MySeekBar seekBar, boolean fromUser, boolean committed);
    }

}

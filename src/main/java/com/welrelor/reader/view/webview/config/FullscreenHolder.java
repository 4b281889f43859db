/*
 * Frame layout with a black background that holds the web page's full-screen view.
 */
package com.welrelor.reader.view.webview.config;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Black full-screen holder for the web page's custom (video) view; keeps touches from the page below.
 */
public class FullscreenHolder extends FrameLayout {

    public FullscreenHolder(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch its children leave, so the event is not offered to views stacked
        // beneath the holder.
        return true;
    }
}

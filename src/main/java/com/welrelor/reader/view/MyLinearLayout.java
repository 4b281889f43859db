/*
 * LinearLayout that intercepts every touch event, so events go to its own touch handling and its
 * children never receive them.
 */
package com.welrelor.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Touch overlay of the reader page: takes every touch from its children, so its OnTouchListener
 * sees the whole gesture and passes on to the web view what it wants to.
 */
public class MyLinearLayout extends LinearLayout {

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true already on the first down event means no child ever starts handling a
        // gesture.
        return true;
    }
}

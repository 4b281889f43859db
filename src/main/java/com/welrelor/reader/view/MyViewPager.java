/*
 * A ViewPager whose only addition is setColorBackground, which builds a new ColorDrawable of the
 * given colour and keeps it in the public backgroundDrawable field; both constructors pass
 * straight through to ViewPager.
 */
package com.welrelor.reader.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {

    public ColorDrawable backgroundDrawable;

    public MyViewPager(@NonNull Context context) {
        super(context);
    }

    public MyViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColorBackground(int color){
        this.backgroundDrawable = new ColorDrawable();

        backgroundDrawable.setColor(color);
    }

}

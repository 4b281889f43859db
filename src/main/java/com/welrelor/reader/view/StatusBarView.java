/*
 * A plain View with the two standard constructors, adding no drawing, measuring or behaviour.
 */
package com.welrelor.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class StatusBarView extends View {

    public StatusBarView(Context context) {
        super(context);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Declares the feedback layout's three views as final fields that a concrete subclass fills in
 * once through the constructor.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the feedback text, its send button and the mail link.
 */
public abstract class ActivityNavFeedBackBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnFeedBack;

    @NonNull
    public final android.widget.EditText etFeedback;

    @NonNull
    public final android.widget.TextView tvEmail;

    /**
     * Arguments are positional: a TextView, an EditText, then a TextView. Swapping the two
     * TextViews would still compile but would bind the wrong views; _localFieldCount goes to
     * ViewDataBinding unchanged.
     */
    public ActivityNavFeedBackBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnFeedBack, android.widget.EditText etFeedback, android.widget.TextView tvEmail) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFeedBack = btnFeedBack;
        this.etFeedback = etFeedback;
        this.tvEmail = tvEmail;
    }
}

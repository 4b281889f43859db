/*
 * Stores the download page's share text view, the only view of this layout given a field; no
 * binding variable is declared.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the download page's share button.
 */
public abstract class ActivityNavDownloadBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvShare;

    public ActivityNavDownloadBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvShare = tvShare;
    }
}

/*
 * Stores the about page's four views as final public fields, handed in already cast by
 * ActivityNavAboutBindingImpl from their id slots 1 to 4. No binding variable is declared, so the
 * class gives typed view access and nothing is bound from data.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the about page's logo, version, download progress and share button.
 */
public abstract class ActivityNavAboutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView ivLogo;

    @NonNull
    public final android.widget.ProgressBar pbProgress;

    @NonNull
    public final android.widget.TextView tvShare;

    @NonNull
    public final android.widget.TextView tvVersion;

    public ActivityNavAboutBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivLogo, android.widget.ProgressBar pbProgress, android.widget.TextView tvShare, android.widget.TextView tvVersion) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivLogo = ivLogo;
        this.pbProgress = pbProgress;
        this.tvShare = tvShare;
        this.tvVersion = tvVersion;
    }
}

/*
 * Abstract binding for the book detail screen. It exposes the three action buttons and the content
 * layout as final views. It also holds two bindable variables, the screen's activity and a
 * BookDetailBean, that the concrete class turns into text.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the online book detail content: price, counts and introduction of the BookDetailBean.
 */
public abstract class ActivityBookDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView btnAction;

    @NonNull
    public final android.widget.TextView btnDownload;

    @NonNull
    public final android.widget.TextView btnOpen;

    @NonNull
    public final android.widget.LinearLayout contentLayout;

    /**
     * Set through setActivity; setVariable routes variable id 1 here.
     */
    @Bindable
    public com.welrelor.reader.ui.store.child.BookDetailActivity mActivity;

    /**
     * The detail texts are read from this bean. setVariable routes id 3 here, and a null bean
     * leaves only the labels showing.
     */
    @Bindable
    public com.welrelor.reader.bean.store.BookDetailBean mBookDetail;

    /**
     * Views arrive in a fixed order (action, download, open, content) that the concrete
     * constructor must match.
     */
    public ActivityBookDetailBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView btnAction, android.widget.TextView btnDownload, android.widget.TextView btnOpen, android.widget.LinearLayout contentLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAction = btnAction;
        this.btnDownload = btnDownload;
        this.btnOpen = btnOpen;
        this.contentLayout = contentLayout;
    }
    /**
     * Both setters are implemented by the concrete binding, which decides whether a change
     * schedules a rebind.
     */
    public abstract void setActivity(@Nullable com.welrelor.reader.ui.store.child.BookDetailActivity Activity);

    public abstract void setBookDetail(@Nullable com.welrelor.reader.bean.store.BookDetailBean BookDetail);

}

/*
 * Declares the views of a bookmark list row as final fields, set once from the constructor, along
 * with the bindable BookMark field. Callers reach the row's icons, texts, dash line and root
 * layout directly through these fields. Only the context text follows mBookmark, through the
 * subclass's binding pass.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Holds one bookmark or note row and the BookMark it shows. The subclass provides setBookmark.
 */
public abstract class ItemBookmarkBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView actionIcon;

    @NonNull
    public final android.widget.TextView contextText;

    @NonNull
    public final android.widget.TextView dashLine;

    @NonNull
    public final android.widget.TextView moreActionIcon;

    @NonNull
    public final android.widget.TextView progressText;

    @NonNull
    public final android.widget.LinearLayout rootLayout;

    @NonNull
    public final android.widget.TextView timeText;

    @NonNull
    public final android.widget.TextView totalProgressText;

    /**
     * The field is public and mutable, so writing it directly skips the dirty bit. The row is then
     * not refreshed until some other change triggers a pass.
     */
    @Bindable
    public com.welrelor.reader.data.room.BookMark mBookmark;

    /**
     * The parameter order fixes which bindings slot each field receives in the subclass
     * constructor. The views arrive already cast.
     */
    public ItemBookmarkBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView actionIcon, android.widget.TextView contextText, android.widget.TextView dashLine, android.widget.TextView moreActionIcon, android.widget.TextView progressText, android.widget.LinearLayout rootLayout, android.widget.TextView timeText, android.widget.TextView totalProgressText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionIcon = actionIcon;
        this.contextText = contextText;
        this.dashLine = dashLine;
        this.moreActionIcon = moreActionIcon;
        this.progressText = progressText;
        this.rootLayout = rootLayout;
        this.timeText = timeText;
        this.totalProgressText = totalProgressText;
    }

    public abstract void setBookmark(@Nullable com.welrelor.reader.data.room.BookMark Bookmark);
}

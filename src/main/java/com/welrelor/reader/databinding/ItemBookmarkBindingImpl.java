/*
 * Binds one bookmark row: only the context TextView follows the BookMark, and the other seven
 * views are just located. setBookmark stores the item, sets dirty bit 0x1 under the lock, fires
 * property id 3 and asks for a rebind. executeBindings claims the bits and writes
 * bookmark.getContext() to contextText. Because the constructor calls invalidateAll, the first
 * pass clears that text if no bookmark has been set yet.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.R;

public class ItemBookmarkBindingImpl extends ItemBookmarkBinding  {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 0 and 1 belong to the root layout and the context text, so the id-only views run
        // from 2 to 7.
        sViewsWithIds.put(R.id.action_icon, 2);
        sViewsWithIds.put(R.id.time_text, 3);
        sViewsWithIds.put(R.id.total_progress_text, 4);
        sViewsWithIds.put(R.id.more_action_icon, 5);
        sViewsWithIds.put(R.id.progress_text, 6);
        sViewsWithIds.put(R.id.dash_line, 7);
    }

    public ItemBookmarkBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ItemBookmarkBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's order, not slot order. For example,
        // actionIcon comes from slot 2 and contextText from slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the markers on the two views that mapBindings found by tag.
        this.rootLayout.setTag(null);
        this.contextText.setTag(null);
        setRootTag(root);
        // Forces a first pass that writes the context text even before any bookmark is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone is enough, because the 0x3 mask below treats it like a bookmark
                // change.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setBookmark((com.welrelor.reader.data.room.BookMark) variable);
        }
        else {
            // Ids other than 3 return false and leave mBookmark unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBookmark(@Nullable com.welrelor.reader.data.room.BookMark Bookmark) {
        // The field is stored before the bit is set, so a pass that claims 0x1 reads this bookmark
        // or a newer one.
        this.mBookmark = Bookmark;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires property id 3, the same id that setVariable routes here.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so changes inside a BookMark are not seen until
        // setBookmark is called again.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Claiming and resetting the bits under one lock keeps a concurrent setBookmark from
            // being lost; it re-marks the flags and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welrelor.reader.data.room.BookMark bookmark = mBookmark;
        java.lang.String bookmarkContext = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Without a bookmark, the context stays null and the TextView is cleared.
                if (bookmark != null) {
                    // read bookmark.context
                    bookmarkContext = bookmark.getContext();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contextText, bookmarkContext);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): bookmark
        flag 1 (0x2L): null
    flag mapping end*/
}

/*
 * Ties the reader screen's layout to typed view fields without any bound variables or observed
 * values. The short constructor has mapBindings walk the inflated tree into a 36-slot array: slot
 * 0 is the root DrawerLayout and slots 1 to 35 are the views listed in sViewsWithIds. The long
 * constructor then casts each slot to its view type and passes it to the base class in the order
 * the base constructor declares. After that, invalidateAll and executeBindings only raise and
 * clear one dirty bit, because there is nothing to copy into the views.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.R;

public class ActivityReaderViewBindingImpl extends ActivityReaderViewBinding  {

    /**
     * Null tells mapBindings that this layout has no included bindings to set up.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. The slot numbers must match the
        // indices read in the long constructor, so a new view needs an entry here, a larger count
        // than 36, and its slot passed on in the super call.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.reader_container, 1);
        sViewsWithIds.put(R.id.iv_background, 2);
        sViewsWithIds.put(R.id.ll_touch_view, 3);
        sViewsWithIds.put(R.id.ll_notch_padding, 4);
        sViewsWithIds.put(R.id.webview_detail, 5);
        sViewsWithIds.put(R.id.tv_bookmark_icon, 6);
        sViewsWithIds.put(R.id.av_audio_controller, 7);
        sViewsWithIds.put(R.id.pb_progress, 8);
        sViewsWithIds.put(R.id.rl_reading_info, 9);
        sViewsWithIds.put(R.id.bv_battery, 10);
        sViewsWithIds.put(R.id.tv_time, 11);
        sViewsWithIds.put(R.id.tv_reading_progress, 12);
        sViewsWithIds.put(R.id.tv_total_progress, 13);
        sViewsWithIds.put(R.id.top_tool_bar, 14);
        sViewsWithIds.put(R.id.top_bar_padding, 15);
        sViewsWithIds.put(R.id.title_tool_bar, 16);
        sViewsWithIds.put(R.id.tv_btn_back, 17);
        sViewsWithIds.put(R.id.tv_book_title, 18);
        sViewsWithIds.put(R.id.tv_book_author, 19);
        sViewsWithIds.put(R.id.tv_btn_bookmark, 20);
        sViewsWithIds.put(R.id.bottom_tool_bar, 21);
        sViewsWithIds.put(R.id.tv_prev_spine, 22);
        sViewsWithIds.put(R.id.sb_reading_progress, 23);
        sViewsWithIds.put(R.id.tv_seek_progress, 24);
        sViewsWithIds.put(R.id.tv_next_spine, 25);
        sViewsWithIds.put(R.id.tv_reader_setting, 26);
        sViewsWithIds.put(R.id.tv_reader_daynight, 27);
        sViewsWithIds.put(R.id.tv_reader_toc, 28);
        sViewsWithIds.put(R.id.tv_reader_search, 29);
        sViewsWithIds.put(R.id.bottom_bar_padding, 30);
        sViewsWithIds.put(R.id.cv_virtual_page_next, 31);
        sViewsWithIds.put(R.id.tv_virtual_page_next, 32);
        sViewsWithIds.put(R.id.cv_virtual_page_prev, 33);
        sViewsWithIds.put(R.id.tv_virtual_page_prev, 34);
        sViewsWithIds.put(R.id.nav_view, 35);
    }

    public ActivityReaderViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 36 is the array size: slot 0 for the root plus the 35 ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    public ActivityReaderViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, so nothing is ever registered for
        // onFieldChange to handle. Each cast pairs a slot with a base-class parameter by position,
        // so bindings[7] becomes the first view argument and bindings[35] the eleventh. A slot
        // that does not match its type fails with a ClassCastException during inflation.
        super(bindingComponent, root, 0
            , (com.welrelor.reader.view.AudioControllerView) bindings[7]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.LinearLayout) bindings[21]
            , (com.welrelor.reader.view.BatteryView) bindings[10]
            , (androidx.cardview.widget.CardView) bindings[31]
            , (androidx.cardview.widget.CardView) bindings[33]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (com.welrelor.reader.view.MyLinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[35]
            , (com.welrelor.reader.view.webview.WebProgress) bindings[8]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.welrelor.reader.view.MySeekBar) bindings[23]
            , (android.widget.RelativeLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (com.welrelor.reader.view.IconFontTextView) bindings[6]
            , (com.welrelor.reader.view.IconFontTextView) bindings[17]
            , (com.welrelor.reader.view.IconFontTextView) bindings[20]
            , (com.welrelor.reader.view.IconFontTextView) bindings[25]
            , (com.welrelor.reader.view.IconFontTextView) bindings[22]
            , (com.welrelor.reader.view.IconFontTextView) bindings[27]
            , (com.welrelor.reader.view.IconFontTextView) bindings[29]
            , (com.welrelor.reader.view.IconFontTextView) bindings[26]
            , (com.welrelor.reader.view.IconFontTextView) bindings[28]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[34]
            , (com.welrelor.reader.view.webview.MyWebView) bindings[5]
            );
        // The DrawerLayout carried the tag mapBindings used to locate it, and that tag is cleared
        // here. setRootTag then links this binding to the root view.
        this.drawerLayout.setTag(null);
        setRootTag(root);
        // Starts with one pending pass, so hasPendingBindings reports true until the first
        // executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so whatever bits were set, including the all-ones start
                // value, collapse to 0x1. That is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, and with no included bindings there is
            // nothing else to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a change never needs a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Nothing is bound, so a pass only clears the flags, under the same lock that
            // invalidateAll uses.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}

/*
 * Turns a BookDetailBean into the five text views of the detail layout. A setter records a dirty
 * bit and asks for a rebind. executeBindings later takes and clears the bits under the lock, reads
 * the bean once and writes all five texts in one pass. The buttons and the content layout are only
 * found and handed to the base class; this pass never writes them.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrelor.reader.R;

/**
 * Binds the detail's price, counts and introduction, each count after its label. Bit 0x1 is the
 * activity, 0x2 the detail and 0x4 a full rebind.
 */
public class ActivityBookDetailBindingImpl extends ActivityBookDetailBinding  {

    @Nullable
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The buttons take slots 6 to 8. Slots 1 to 5 are the unnamed text views and slot 0 is the
        // root content layout, which makes the 9 slots passed to mapBindings.
        sViewsWithIds.put(R.id.btn_action, 6);
        sViewsWithIds.put(R.id.btn_download, 7);
        sViewsWithIds.put(R.id.btn_open, 8);
    }
    // views
    @NonNull
    public final android.widget.TextView mboundView1;
    @NonNull
    public final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView mboundView3;
    @NonNull
    public final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView mboundView5;

    public ActivityBookDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public ActivityBookDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            );
        // The bound views' tags are cleared once mapBindings has matched them.
        this.contentLayout.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Because 0x4 is pending, the first pass fills the texts before any bean is set, so the
        // labels appear with no values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 forces a full pass. executeBindings tests against 0x6, so this bit alone
                // rewrites all five texts.
                mDirtyFlags = 0x4L;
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
        // Any id other than 1 or 3 returns false, telling the caller this layout has no such
        // variable.
        boolean variableSet = true;
        // variable id 1: activity, 3: bookDetail
        if (1 == variableId) {
            setActivity((com.welrelor.reader.ui.store.child.BookDetailActivity) variable);
        }
        else if (3 == variableId) {
            setBookDetail((com.welrelor.reader.bean.store.BookDetailBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable com.welrelor.reader.ui.store.child.BookDetailActivity Activity) {
        // Stores the activity without setting a dirty bit or requesting a rebind, and no text
        // reads it, so changing it alone redraws nothing.
        this.mActivity = Activity;
    }
    @Override
    public void setBookDetail(@Nullable com.welrelor.reader.bean.store.BookDetailBean BookDetail) {
        this.mBookDetail = BookDetail;
        synchronized(this) {
            // Bit 0x2 is set under the lock, so a concurrent pass either sees it or leaves it for
            // the next pass.
            mDirtyFlags |= 0x2L;
        }
        // Announces property 3 to listeners before the rebind is queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The flags are copied and zeroed inside the lock. A setter that runs during the pass sets
        // a fresh bit and starts another pass, so its change is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String bookDetailPrice = null;
        java.lang.String bookDetailFavCount = null;
        java.lang.String bookDetailRateCount = null;
        java.lang.String bookDetailReviewCount = null;
        java.lang.String bookDetailIntroduction = null;
        java.lang.String priceText = null;
        java.lang.String favCountText = null;
        java.lang.String rateCountText = null;
        java.lang.String reviewCountText = null;
        // The bean is read once into a local, so every text in this pass comes from the same bean
        // even if setBookDetail runs meanwhile.
        com.welrelor.reader.bean.store.BookDetailBean bookDetail = mBookDetail;

        // 0x6 covers the detail bit and the full rebind. After setBookDetail the flags are 0x2,
        // and 0x2 & 0x6 is 2, so the texts are recomputed; the activity bit 0x1 alone gives 0 and
        // skips them.
        if ((dirtyFlags & 0x6L) != 0) {



                // With a null bean, all five values stay null.
                if (bookDetail != null) {
                    // read bookDetail.price
                    bookDetailPrice = bookDetail.getPrice();
                    // read bookDetail.fav_count
                    bookDetailFavCount = bookDetail.getFav_count();
                    // read bookDetail.rate_count
                    bookDetailRateCount = bookDetail.getRate_count();
                    // read bookDetail.review_count
                    bookDetailReviewCount = bookDetail.getReview_count();
                    // read bookDetail.introduction
                    bookDetailIntroduction = bookDetail.getIntroduction();
                }


                // A label with no detail yet shows alone.
                priceText = mboundView1.getResources().getString(R.string.store_price) + (bookDetailPrice == null ? "" : bookDetailPrice);
                // Each value is put after its label, and null becomes an empty string. For
                // example, a fav count of "12" shows the store_fav_count label followed by 12.
                favCountText = mboundView2.getResources().getString(R.string.store_fav_count) + (bookDetailFavCount == null ? "" : bookDetailFavCount);
                rateCountText = mboundView3.getResources().getString(R.string.store_rate_count) + (bookDetailRateCount == null ? "" : bookDetailRateCount);
                reviewCountText = mboundView4.getResources().getString(R.string.store_review_count) + (bookDetailReviewCount == null ? "" : bookDetailReviewCount);
        }
        // Uses the same mask as above, so the texts are written exactly when they were recomputed.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, priceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, favCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, rateCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, reviewCountText);
            // The introduction gets no label and is passed as it is, including null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, bookDetailIntroduction);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): bookDetail
        flag 2 (0x4L): invalidate all
    flag mapping end*/
}

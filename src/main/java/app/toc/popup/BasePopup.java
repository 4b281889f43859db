/*
 * Sets up a full-width, content-high, focusable popup that closes on outside touches; its view
 * comes from the subclass's createContentView. With delayInit true the constructor skips building,
 * and buildContentView must run before any show call. Every show path starts the optional enter
 * animation on the content view. dismiss plays the optional exit animation before really closing.
 */
package app.toc.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * Base of the app's popups, over {@link PopupWindow}. Subclasses build their view in
 * createContentView and may give enter and exit animations.
 */
public abstract class BasePopup extends PopupWindow {

    private Context mContext;
    public Object host;
    public int popupGravity = Gravity.NO_GRAVITY;

    /**
     * Building can be deferred because a subclass's own fields are not yet initialized while this
     * constructor runs.
     */
    public BasePopup(Context context, boolean delayInit) {
        super(context);
        this.mContext = context;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
        if (!delayInit) {
            buildContentView();
        }
    }

    public void buildContentView() {
        setContentView(createContentView());
    }

    public abstract View createContentView();

    protected Animation createEnterAnimation() {
        return null;
    }

    protected Animation createExitAnimation() {
        return null;
    }

    /**
     * Values are fractions of the popup's own height, and X stays at 0. For example, fromY 1 and
     * toY 0 slides the popup up from one full height below its place.
     */
    protected Animation createTranslateAnimation(float fromY, float toY, int duration) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(duration);
        return animation;
    }

    protected Animation createDefaultAnimation(boolean in) {
        // Scales about the center, from 0 to 1 when entering and from 1 to 0 when leaving, over
        // 300 ms. fillAfter holds the final scale, so an exiting popup stays invisible until the
        // delayed dismiss runs.
        Animation animation = new ScaleAnimation(in ? 0 : 1, in ? 1 : 0, in ? 0 : 1, in ? 1 : 0,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(true);
        return animation;
    }

    protected View inflateLayout(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public void setAdjustEnabled(boolean enabled) {
        setInputMethodMode(enabled ? INPUT_METHOD_NEEDED : INPUT_METHOD_FROM_FOCUSABLE);
        setSoftInputMode(enabled ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
    }

    public void setBackground(Drawable background) {
        setBackgroundDrawable(background != null ? background : new ColorDrawable(Color.TRANSPARENT));
    }

    public void setDismissOnOutsideTouch(boolean dismiss) {
        setOutsideTouchable(dismiss);
    }

    public void setPopupGravity(int gravity) {
        this.popupGravity = gravity;
    }

    public void showPopupWindow(View anchor) {
        // Only the vertical bits count: TOP or TOP|CENTER_HORIZONTAL opens above the anchor, and
        // anything else opens below it.
        if ((popupGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP) {
            View content = getContentView();
            content.measure(View.MeasureSpec.makeMeasureSpec(anchor.getRootView().getWidth(), View.MeasureSpec.AT_MOST),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The content is measured first, at most the root view's width and any height. The
            // offset moves up by the anchor height plus the content height. With a 100 px anchor
            // and 300 px content the offset is -400, so the popup's bottom edge meets the anchor's
            // top.
            showAsDropDown(anchor, 0, -(anchor.getHeight() + content.getMeasuredHeight()));
        } else {
            showAsDropDown(anchor);
        }
        startEnterAnimation();
    }

    public void showPopupWindow(int anchorViewId) {
        // The context given to the constructor must be an Activity, or this cast throws.
        showPopupWindow(((Activity) mContext).findViewById(anchorViewId));
    }

    public void showPopupWindow(int x, int y) {
        showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.TOP | Gravity.START, x, y);
        startEnterAnimation();
    }

    private void startEnterAnimation() {
        Animation animation = createEnterAnimation();
        if (animation != null) {
            getContentView().startAnimation(animation);
        }
    }

    @Override
    public void dismiss() {
        Animation animation = createExitAnimation();
        final View content = getContentView();
        if (animation == null || content == null || !isShowing()) {
            super.dismiss();
            return;
        }
        content.startAnimation(animation);
        // Closes after the exit animation's duration. BasePopup.super is needed inside the
        // Runnable, because calling dismiss() here would start this override again.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                BasePopup.super.dismiss();
            }
        }, animation.getDuration());
    }
}

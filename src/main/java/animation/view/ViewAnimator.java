/*
 * Wraps the ViewPropertyAnimator that View.animate() returns for a view. Each builder method
 * passes its value to that animator and returns this, so calls chain, and start() launches it.
 * View.animate() gives the same animator for a view on every call, so two ViewAnimators made for
 * one view drive one animator, and the later settings win.
 */
package animation.view;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

/**
 * Chained property animation of a view, over View.animate().
 */
public class ViewAnimator {
    private final ViewPropertyAnimator animator;

    private ViewAnimator(View view) {
        animator = view.animate();
    }

    public static ViewAnimator animate(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator scaleX(float value) {
        animator.scaleX(value);
        return this;
    }

    public ViewAnimator scaleY(float value) {
        animator.scaleY(value);
        return this;
    }

    public ViewAnimator duration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public ViewAnimator interpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public void start() {
        animator.start();
    }
}

/*
 * Sets a view's scale at once, with no animation; 1 is natural size and 0.5 is half size.
 */
package animation.view;

import android.view.View;

/**
 * Sets a view's scale at once.
 */
public class ViewScaler {
    public static void scaleX(View view, float scale) {
        view.setScaleX(scale);
    }

    public static void scaleY(View view, float scale) {
        view.setScaleY(scale);
    }
}

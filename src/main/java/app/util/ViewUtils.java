/*
 * Converts dp to pixels, sets a view's height from a width ratio, and reads the screen width, all
 * through the App singleton's resources and window service.
 */
package app.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welrelor.reader.app.App;

public class ViewUtils {
    public static int dpToPx(float dpValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 is 27.5,
        // which becomes 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static void setLayoutHeightByRatio(View view, int screenWidth, float ratio, int layoutType) {
        // Height is width divided by ratio, truncated, so a width of 1080 at ratio 1.5 gives 720.
        int containerHeight = (int) (screenWidth / ratio);

        ViewGroup.LayoutParams layoutParams;

        // layoutType chooses the LayoutParams class: 1 is linear, 2 is relative, and anything else
        // is frame. It must match the view's parent, because a parent expects its own params
        // class.
        if (layoutType == 1) {
            layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    containerHeight
            );
        } else if (layoutType == 2) {
            layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    containerHeight
            );
        } else {
            layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    containerHeight
            );
        }

        view.setLayoutParams(
                layoutParams
        );
    }

    public static int getScreenWidth() {
        try {
            return ((WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        } catch (Exception e) {
            // Falls back to 1080 pixels if the window service or display cannot be read.
            return 1080;
        }
    }
}

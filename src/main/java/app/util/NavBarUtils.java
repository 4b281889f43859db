/*
 * The height lookups forward to the SystemBars object; hasNotch checks the window's insets for a
 * display cutout.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import app.ui.systembar.SystemBars;

public class NavBarUtils {

    public static int getStatusBarHeight(Context context) {
        return SystemBars.INSTANCE.getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return SystemBars.INSTANCE.getNavigationBarHeight(context);
    }

    /**
     * 是否为刘海屏（API 28 起由窗口的 DisplayCutout 判断）
     */
    public static boolean hasNotch(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        // getRootWindowInsets is null until the decor view is attached, so a call made too early,
        // such as in onCreate, reports no notch.
        return insets != null && insets.getDisplayCutout() != null;
    }
}

/*
 * Static UI helpers built around the App singleton or a given Activity. They detect the navigation
 * bar, copy to the clipboard, read and override window brightness, read the version name, show and
 * hide the soft keyboard, and apply full-screen flags. Brightness changes only set the window's
 * override, and resetScreenBrightness hands control back to the system. Failed system lookups are
 * caught and replaced with fallback values instead of propagating.
 */
package app.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.welrelor.reader.app.App;

import java.lang.reflect.Method;

public class UiUtils {

    public static void emptyHook(Activity act){

    }

    /**
     * Starts from the framework's config_showNavigationBar flag, then lets the qemu.hw.mainkeys
     * system property override it: '1' means no bar and '0' forces one. SystemProperties is
     * reached by reflection, and any failure there keeps the resource value.
     */
    public static boolean hasNavigationBar(Context ctx) {
        Resources res = ctx.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean ret = false;
        if (id > 0)
            ret = res.getBoolean(id);
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                ret = false;
            } else if ("0".equals(navBarOverride)) {
                ret = true;
            }
        } catch (Exception e) {}
        return ret;
    }

    public static void copyToClipboard(String s) {
        // Null or empty text returns early, leaving the clipboard untouched.
        if(TextUtils.isEmpty(s)) {
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(s.trim());

        ClipData data = ClipData.newPlainText(null, s);
        clipboard.setPrimaryClip(data);
    }

    public static int getScreenBrightness(Activity act) {
        ContentResolver cr = act.getContentResolver();
        // Returns 0 when the setting cannot be read. The system value is on the 0-255 scale that
        // setScreenBrightness also takes.
        int result = 0;
        try {
            result = Settings.System.getInt(cr, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getAppVersionName() {
        String versionName = "";
        PackageManager pm = App.getInstance().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(App.getInstance().getPackageName(), 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Falls back to '1.0' when the app's own package lookup fails.
            versionName = "1.0";
        }
        return versionName;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            IBinder windowToken = view.getWindowToken();
            // A view with no window token is not attached to a window, so the method returns
            // without calling the input manager.
            if(windowToken==null){
                return;
            }

            try {
                InputMethodManager inputManager = (InputMethodManager)
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Uses the focused view's token. If nothing has focus, getCurrentFocus() is null
                // and the resulting exception is swallowed, leaving the keyboard as it was.
                inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    public static void hideSystemUiLater(final View root) {
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one. The flags are applied 50 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideSystemUi(root);
            }
        }, 50);
    }

    public static void setScreenBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams p = activity.getWindow().getAttributes();
        // Converts the 0-255 scale to the window's 0.0-1.0 range, so 128 becomes about 0.502.
        float scale = (1.0f / 255.0f);
        p.screenBrightness = brightness * scale;
        activity.getWindow().setAttributes(p);
    }

    public static void hideSystemUi(View root) {
        // From KitKat on, sticky immersive mode hides the bars until swiped and re-hides them
        // afterwards. Older versions get LOW_PROFILE added instead of the immersive flag.
        int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) : (View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        root.setSystemUiVisibility(uiOptions);
    }

    public static void showKeyboard(final Activity activity, final View v) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 requests the keyboard without forcing it, so v generally needs focus for it to
        // appear.
        inputManager.showSoftInput(v, 0);
    }

    public static void resetScreenBrightness(Activity act) {
        WindowManager.LayoutParams p = act.getWindow().getAttributes();
        // -1 means no window override, so the system brightness applies again after
        // setScreenBrightness.
        p.screenBrightness = -1F;
        act.getWindow().setAttributes(p);
    }


}

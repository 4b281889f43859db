/*
 * Thin wrappers over the private SharedPreferences file named "config", fetched from the App
 * instance on every call. Getters fall back to the given default when a key is absent. Setters
 * write with apply, so a change is visible in memory at once and saved to disk asynchronously. The
 * night-mode and keep-screen-on pairs each use a fixed key.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PreferenceKeys;

import com.welrelor.reader.app.App;

public class PrefsUtils {
    public static boolean getBoolean(String key, Boolean defaultValue) {
        return getPrefs("config").getBoolean(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs("config").getInt(key, defaultValue);
    }

    public static boolean isNightMode() {
        return getBoolean(PreferenceKeys.uiModeNight, false);
    }

    public static SharedPreferences getPrefs(String name) {
        return App.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defaultValue) {
        return getPrefs("config").getString(key, defaultValue);
    }

    public static boolean isKeepScreenOn() {
        // isKeepScreenOn and setKeepScreenOn read and write the same messageReadTip key, so the
        // two always agree.
        return getBoolean(PreferenceKeys.messageReadTip, false);
    }

    public static void putBoolean(String key, Boolean value) {
        getPrefs("config").edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        getPrefs("config").edit().putInt(key, value).apply();
    }

    public static void putString(String key, String value) {
        getPrefs("config").edit().putString(key, value).apply();
    }

    public static void setNightMode(boolean enabled) {
        putBoolean(PreferenceKeys.uiModeNight, enabled);
    }

    public static void setKeepScreenOn(boolean value) {
        putBoolean(PreferenceKeys.messageReadTip, value);
    }
}

package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import app.prefs.PreferenceKeys;

import com.welrelor.reader.app.App;

public class PrefsUtils {
    public static boolean getBoolean2(String key, Boolean defaultValue) {
        return getPrefs("config").getBoolean(key, defaultValue);
    }

    public static int getInt2(String key, int defaultValue) {
        return getPrefs("config").getInt(key, defaultValue);
    }

    public static boolean isNightMode() {
        return getBoolean2(PreferenceKeys.uiModeNight, false);
    }

    public static SharedPreferences getPrefs(String keyName) {
        return App.getInstance().getSharedPreferences(keyName, Context.MODE_PRIVATE);
    }

    public static String getString2(String key, String defaultValue) {
        return getPrefs("config").getString(key, defaultValue);
    }

    public static boolean isKeepScreenOn() {
        return getBoolean2(PreferenceKeys.messageReadTip, false);
    }

    public static void putBoolean2(String key, Boolean value) {
        getPrefs("config").edit().putBoolean(key, value).apply();
    }

    public static void putInt2(String key, int value) {
        getPrefs("config").edit().putInt(key, value).apply();
    }

    public static void putString2(String key, String value) {
        getPrefs("config").edit().putString(key, value).apply();
    }

    public static void setNightMode(boolean enabled) {
        putBoolean2(PreferenceKeys.uiModeNight, enabled);
    }

    public static void setKeepScreenOn(boolean value) {
        putBoolean2(PreferenceKeys.messageReadTip, value);
    }
}

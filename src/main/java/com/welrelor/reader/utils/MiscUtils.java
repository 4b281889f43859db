/*
 * Static helpers that look up colors, dimensions and strings through the Resources of the App
 * instance, plus two native string methods.
 */
package com.welrelor.reader.utils;

import android.content.res.Resources;

import com.welrelor.reader.app.App;

public class MiscUtils {

    static {
        // Runs once at class initialization; the native methods below cannot be bound unless this
        // library is loaded first.
        System.loadLibrary("common");
    }

    public static native String encodeString(String text);

    public static native String hashString(String text);

    public static int getColor(int colorId) {
        return getResources().getColor(colorId);

    }

    public static float getDimension(int resId) {
        return getResources().getDimension(resId);
    }

    public static Resources getResources() {
        return App.getInstance().getResources();
    }

    public static String getString(int resId) {
        return getResources().getString(resId);
    }


}

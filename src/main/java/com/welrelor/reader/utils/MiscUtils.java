package com.welrelor.reader.utils;

import android.content.res.Resources;

import com.welrelor.reader.app.App;

public class MiscUtils {

    static {
        // The native methods below can only be called once this library has been loaded, which
        // happens when the class is first initialized.
        System.loadLibrary("common");
    }

    public static native String encodeString(String p0);

    public static native String hashString(String p0);

    public static int getColor2(int colorId) {
        return getResources2().getColor(colorId);

    }

    public static float getDimension2(int resId) {
        return getResources2().getDimension(resId);
    }

    /**
     * Every helper here looks resources up through the application instance, not through a view or
     * activity context.
     */
    public static Resources getResources2() {
        return App.getInstance().getResources();
    }

    public static String getString3(int string_id) {
        return getResources2().getString(string_id);
    }


}

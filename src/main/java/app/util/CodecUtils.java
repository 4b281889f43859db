/*
 * Passes text straight to the opencc4j ZhConverterUtil in each direction and returns its result,
 * adding no caching or checks of its own.
 */
package app.util;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

/**
 * Converts chapter text between simplified and traditional Chinese.
 */
public class CodecUtils {

    /**
     * Simplified to traditional.
     */
    public static String toTraditional(String text) {
        return ZhConverterUtil.toTraditional(text);
    }

    /**
     * Traditional to simplified.
     */
    public static String toSimplified(String text) {
        return ZhConverterUtil.toSimple(text);
    }
}

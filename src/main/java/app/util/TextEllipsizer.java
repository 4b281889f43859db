/*
 * Shortens text by display width, counting chars below 128 as one unit and all others as two, and
 * appends an ellipsis when it is too wide.
 */
package app.util;

import android.text.TextUtils;

public class TextEllipsizer {

    /**
     * 字符串缩略（英文和数字占一个字符，中文占两个字符）
     * @param text 待处理文字
     * @param maxLength 经过缩略后能显示的最大英文字符长度
     * @return 新文字
     */
    public static String ellipsize(String text, int maxLength) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        char[] chars = text.toCharArray();
        int length = 0, cutLength = 0;

        for (int i = 0; i < chars.length; i++) {
            if (chars[i] < 128) {
                length += 1;
            } else {
                length += 2;
            }

            // Records the cut when the width hits maxLength exactly, or when a wide char
            // overshoots it by one and is left out; "abc中文" with 4 cuts before 中 and returns
            // "abc...".
            if (maxLength == length || (chars[i] >= 128 && maxLength + 1 == length)) {
                cutLength = maxLength == length ? i + 1 : i;
            }
        }

        if (length <= maxLength) {
            return text;
        }

        return text.substring(0, cutLength) + "...";
    }

}

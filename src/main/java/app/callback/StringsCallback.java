/*
 * Single-method callback that delivers a loaded list of strings to its receiver.
 */
package app.callback;

import java.util.List;

/**
 * 字符串列表
 */
public interface StringsCallback {
    void onStringsLoaded(List<String> items);
}

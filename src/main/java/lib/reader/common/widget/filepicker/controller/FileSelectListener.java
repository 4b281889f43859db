/*
 * Callback that FilePickerDialog calls with the picked paths that were not already added.
 */
package lib.reader.common.widget.filepicker.controller;

/**
 * Receives the paths the user picked.
 */
public interface FileSelectListener {
    void onSelected(String[] paths);
}

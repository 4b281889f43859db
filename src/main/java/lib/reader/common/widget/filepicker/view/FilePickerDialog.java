/*
 * Subclass of the picker library's dialog that builds its DialogProperties from a
 * FilePickerConfig. It wraps the library's selection callback and drops every picked path that is
 * a key in addedFiles before passing the rest on.
 */
package lib.reader.common.widget.filepicker.view;

import android.content.Context;

import com.github.angads25.filepicker.controller.DialogSelectionListener;
import com.github.angads25.filepicker.model.DialogProperties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import lib.reader.common.widget.filepicker.controller.FileSelectListener;
import lib.reader.common.widget.filepicker.model.FilePickerConfig;

/**
 * File picker dialog. Files listed in addedFiles (path → index) are already in the library and
 * are left out of the selection handed to the listener.
 */
public class FilePickerDialog extends com.github.angads25.filepicker.view.FilePickerDialog {
    private final HashMap<String, Integer> addedFiles;

    public FilePickerDialog(Context context, FilePickerConfig config, HashMap<String, Integer> addedFiles) {
        super(context, toProperties(config));
        this.addedFiles = addedFiles;
    }

    /**
     * Each config field is copied straight across, with no checks or defaults added here.
     */
    public static DialogProperties toProperties(FilePickerConfig config) {
        DialogProperties properties = new DialogProperties();
        properties.selection_mode = config.selectionMode;
        properties.selection_type = config.selectionType;
        properties.root = config.root;
        properties.error_dir = config.errorDir;
        properties.offset = config.offset;
        properties.extensions = config.extensions;
        return properties;
    }

    public void setSelectionListener(final FileSelectListener listener) {
        // This replaces any selection listener the dialog already had.
        setDialogSelectionListener(new DialogSelectionListener() {
            @Override
            public void onSelectedFilePaths(String[] files) {
                List<String> paths = new ArrayList<>();
                for (String file : files) {
                    // Only the key matters, and a path whose stored index is null counts as not
                    // added. With addedFiles {a → 0}, picking a and b passes only b; a null map
                    // keeps every path.
                    if (addedFiles == null || addedFiles.get(file) == null) {
                        paths.add(file);
                    }
                }
                // The listener is called even when every pick was filtered out, and it then gets
                // an empty array.
                listener.onSelected(paths.toArray(new String[0]));
            }
        });
    }
}

/*
 * Mutable settings holder that FilePickerDialog.toProperties copies field by field into the picker
 * library's DialogProperties.
 */
package lib.reader.common.widget.filepicker.model;

import java.io.File;

/**
 * Settings of the file picker. selectionMode: 0 one file, 1 several; selectionType: 0 files,
 * 1 folders, 2 both.
 */
public class FilePickerConfig {
    public int selectionMode = 0;
    public int selectionType = 0;
    public File root;
    public File errorDir;
    public File offset;
    public String[] extensions;
}

package app.popup.checkbox;

import com.github.angads25.filepicker.widget.MaterialCheckbox;

/**
 * Listener for checked-state changes of a MaterialCheckbox; both the checkbox and its new state
 * are passed.
 */
public interface OnCheckedChangeListener {
    /**
     * <p>
     * Called when the checked state of the checkbox has changed.
     * </p>
     *
     * @param checkbox  The checkbox whose state changed.
     * @param isChecked The new checked state.
     */
    void onCheckedChanged(MaterialCheckbox checkbox, boolean isChecked);
}

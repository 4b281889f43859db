/*
 * Single-method contract for anything that can hand out a View.
 */
package app.toc.popup;

import android.view.View;

public interface ViewProvider {
    View getView();
}

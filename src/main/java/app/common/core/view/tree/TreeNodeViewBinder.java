/*
 * TreeView calls getItemLayoutId, then createViewBinder with the same view type, which is the
 * node's level.
 */
package app.common.core.view.tree;

import android.view.View;

/**
 * Gives TreeView the row layout and the holder for each view type (the node level).
 */
public abstract class TreeNodeViewBinder {
    public abstract int getItemLayoutId(int viewType);

    public abstract BaseNodeViewBinder createViewBinder(View view, int viewType);
}

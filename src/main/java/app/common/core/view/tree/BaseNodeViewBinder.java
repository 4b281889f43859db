/*
 * Subclasses fill the row in bindNode. TreeView sets treeHelper after creating the holder and, for
 * nodes with children, calls onNodeToggled with the current expanded state on every bind.
 */
package app.common.core.view.tree;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one tree row. treeHelper is the TreeView showing the row.
 */
public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {
    public TreeView treeHelper;

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract void bindNode(TreeNode treeNode);

    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}

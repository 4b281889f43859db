/*
 * Holds a row's value, its children in insertion order, its level, and its expanded and selected
 * flags. TreeView reads these to decide which rows to show and which layout each row gets.
 */
package app.common.core.view.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * One node of the tree shown by TreeView. The root is a hidden node at level 0.
 */
public class TreeNode {
    private Object value;
    /**
     * getChildren returns this live list, so adding to it directly works like addChild; neither
     * one refreshes a TreeView.
     */
    private List<TreeNode> children = new ArrayList<>();
    /**
     * The level is never computed here: addChild leaves it at 0, so callers set levels themselves.
     */
    private int level;
    private boolean expanded;
    private boolean selected;

    public TreeNode(Object value) {
        this.value = value;
    }

    public static TreeNode root() {
        return new TreeNode(null);
    }

    public void addChild(TreeNode child) {
        children.add(child);
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean hasChild() {
        return children.size() > 0;
    }

    public Object getValue() {
        return value;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

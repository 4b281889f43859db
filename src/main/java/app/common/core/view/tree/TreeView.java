/*
 * Flattens the tree under the hidden root into visibleNodes, depth first, and serves that list to
 * a RecyclerView through TreeAdapter. A collapsed node keeps its own row, but its descendants are
 * left out. Expanding or collapsing sets the node's flag, then refreshTreeView rebuilds the list
 * and redraws every row. TreeNodeViewBinder supplies a layout and a holder for each view type, and
 * each holder gets a reference back to this TreeView.
 */
package app.common.core.view.tree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the nodes under root as a list in a RecyclerView; children of collapsed nodes are hidden.
 */
public class TreeView {
    private TreeNode root;
    private Context context;
    private TreeNodeViewBinder viewBinder;
    private RecyclerView recyclerView;
    private List<TreeNode> visibleNodes = new ArrayList<>();
    private TreeAdapter adapter = new TreeAdapter();

    public TreeView(TreeNode root, Context context, TreeNodeViewBinder viewBinder) {
        this.root = root;
        this.context = context;
        this.viewBinder = viewBinder;
        // The list is filled at once, so the adapter's count is right even before getView is
        // called.
        collectVisible();
    }

    public View getView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setItemAnimator(null);
            recyclerView.setAdapter(adapter);
        }
        return recyclerView;
    }

    public List<TreeNode> getAllNodes() {
        List<TreeNode> nodes = new ArrayList<>();
        // Passing false walks every descendant whatever its expanded flag; the root itself is
        // never included.
        addDescendants(root, nodes, false);
        return nodes;
    }

    /**
     * Position of the node in the shown list, -1 when it is hidden under a collapsed parent.
     */
    public int getVisiblePosition(TreeNode node) {
        // A linear search. TreeNode does not override equals, so the match is by identity.
        return visibleNodes.indexOf(node);
    }

    public void expandAll() {
        for (TreeNode node : getAllNodes()) {
            node.setExpanded(true);
        }
        refreshTreeView();
    }

    public void expandNode(TreeNode node) {
        node.setExpanded(true);
        refreshTreeView();
    }

    public void collapseNode(TreeNode node) {
        node.setExpanded(false);
        refreshTreeView();
    }

    /**
     * Also needed after adding or removing children, since nothing else rebuilds visibleNodes.
     */
    public void refreshTreeView() {
        collectVisible();
        adapter.notifyDataSetChanged();
    }

    private void collectVisible() {
        visibleNodes.clear();
        addDescendants(root, visibleNodes, true);
    }

    /**
     * Pre-order walk. Example: root has A, which has child A1, and then B. With A expanded the
     * list is A, A1, B; with A collapsed it is A, B.
     */
    private void addDescendants(TreeNode node, List<TreeNode> out, boolean onlyExpanded) {
        for (TreeNode child : node.getChildren()) {
            out.add(child);
            if (!onlyExpanded || child.isExpanded()) {
                addDescendants(child, out, onlyExpanded);
            }
        }
    }

    private class TreeAdapter extends RecyclerView.Adapter<BaseNodeViewBinder> {
        @Override
        public int getItemViewType(int position) {
            // Rows of the same level share a layout and holder type; if levels are never set,
            // every row is type 0.
            return visibleNodes.get(position).getLevel();
        }

        @NonNull
        @Override
        public BaseNodeViewBinder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(viewBinder.getItemLayoutId(viewType), parent, false);
            BaseNodeViewBinder holder = viewBinder.createViewBinder(view, viewType);
            // Lets the holder call expandNode or collapseNode on the tree that shows it.
            holder.treeHelper = TreeView.this;
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseNodeViewBinder holder, int position) {
            TreeNode node = visibleNodes.get(position);
            holder.bindNode(node);
            if (node.hasChild()) {
                holder.onNodeToggled(node, node.isExpanded());
            }
        }

        @Override
        public int getItemCount() {
            return visibleNodes.size();
        }
    }
}

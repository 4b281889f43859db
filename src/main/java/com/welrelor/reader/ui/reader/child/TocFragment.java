/*
 * Shows a book's table of contents as an expandable tree and marks the entry being read. onAttach
 * gets a NavViewModel and starts observing the table of contents for the book passed to
 * newInstance. Each non-empty result rebuilds the tree from the flat BookToc list, linking entries
 * to their parents by id through nodesById, and replaces what the container shows. highlightMatch
 * then selects the nodes whose src contains the current href, scrolls to the match and hands its
 * title to the reader activity's pendingTitle.
 */
package com.welrelor.reader.ui.reader.child;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.view.tree.TreeNode;
import app.common.core.view.tree.TreeView;

import app.toc.TocItemProvider;

import com.welrelor.reader.R;
import com.welrelor.reader.bean.reader.BookTocBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.BookToc;
import com.welrelor.reader.databinding.FragmentTocBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.viewmodel.reader.NavViewModel;

import io.reactivex.annotations.NonNull;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link TocFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class TocFragment extends Fragment {

    public FragmentTocBinding binding;
    public FragmentActivity activity;

    /**
     * Set only through newInstance and setBook. A fragment the system recreates with the empty
     * constructor has no book, so observeToc returns early.
     */
    public BookItemBean book = null;
    public NavViewModel viewModel;
    public List<BookToc> tocList = null;
    public ArrayMap<Integer, TreeNode> nodesById = new ArrayMap<>();
    public TreeView treeView;


    public TocFragment() {
        // Required empty public constructor
    }

    public static TocFragment newInstance(String title, BookItemBean bookItem) {
        TocFragment fragment = new TocFragment();
        fragment.setBook(bookItem);
        Bundle args = new Bundle();
        args.putString("param1", title);
        fragment.setArguments(args);
        return fragment;
    }

    public void observeToc() {
        if (book == null || viewModel == null) {
            return;
        }
        // The fragment is the lifecycle owner, and LiveData delivers only once it is started,
        // which comes after onCreateView has created the binding this callback writes into.
        viewModel.loadToc(book.getId()).observe(this, new Observer<BookTocBean>() {
            @Override
            public void onChanged(@Nullable BookTocBean bookTocBean) {
                // A null or empty result leaves any tree already shown unchanged.
                if (bookTocBean == null || bookTocBean.getTocList() == null || bookTocBean.getTocList().size() <= 0) {
                    return;
                }
                tocList = bookTocBean.getTocList();

                TreeNode root = TreeNode.root();

                for (BookToc itemToc : tocList) {
                    TreeNode node = new TreeNode(itemToc);
                    node.setLevel(itemToc.getLevel());
                    nodesById.put(itemToc.getId(), node);

                    // A parent is found only if it came earlier in the list. For example, entry 5
                    // with parent 2 is nested under node 2 if entry 2 came first; otherwise it
                    // goes to the root, as do entries whose parent is 0 or less.
                    int parent_id = itemToc.getParent();
                    TreeNode parentNode = nodesById.get(parent_id);
                    if (parent_id > 0 && parentNode != null) {
                        parentNode.addChild(node);
                        nodesById.put(parent_id, parentNode);
                    } else {
                        root.addChild(node);
                    }
                }

                // render the tree view in a container view
                treeView = new TreeView(root, activity, new TocItemProvider());
                treeView.expandAll();

                View tree = treeView.getView();
                tree.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Removing the old children first keeps a single tree in the container when the
                // data is emitted again.
                binding.container.removeAllViews();
                binding.container.addView(tree);

            }
        });
    }

    public void setBook(BookItemBean itemBean) {
        this.book = itemBean;
    }

    /**
     * Highlight the active item reading
     *
     * @param href an href of the Active itemView
     */
    public void highlightMatch(String href) {
        String title = "";
        if (treeView != null) {
            int inIndex = -1;

            if (nodesById != null) {
                // Every node whose src contains href is selected. When several match, as
                // "ch3.xhtml" does with both "ch3.xhtml" and "ch3.xhtml#s1", the last one sets the
                // scroll position and the title.
                for (TreeNode node : treeView.getAllNodes()) {
                    BookToc toc = (BookToc) node.getValue();
                    if (toc.getSrc().indexOf(href) >= 0) {
                        node.setSelected(true);
                        inIndex = treeView.getVisiblePosition(node);
                        title = toc.getText();
                    } else {
                        node.setSelected(false);
                    }
                }
            }
            // update the tree UI
            treeView.refreshTreeView();

            if (inIndex >= 0) {
                // An offset of half the tree view's height scrolls the match to about the middle
                // of the view.
                int scrollY = treeView.getView().getHeight() / 2;
                // The casts require the tree's view to be a RecyclerView with a
                // LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) ((RecyclerView) treeView.getView()).getLayoutManager();
                layoutManager.scrollToPositionWithOffset(inIndex, scrollY);
            }

        }
        // hand the active chapter title to the reader activity

        EpubReaderActivity theActivity = EpubReaderActivity.getInstance();
        if (theActivity != null) {
            // The title stays empty when nothing matched or the tree has not been built yet.
            theActivity.pendingTitle = title;
        }
    }

    /**
     * Refresh the tree to update changes
     */
    public void refreshTree() {
        if (treeView != null) {
            treeView.refreshTreeView();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
        // The ViewModel is scoped to this fragment; observeToc needs it and a book, and returns
        // early without them.
        viewModel = ViewModelProviders.of(this).get(NavViewModel.class);

        observeToc();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding layout view
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.fragment_toc, null, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the user's book library as a three-column staggered grid under a filter header, loading
 * books page by page from LibraryViewModel and importing EPUB files. onActivityCreated restores
 * the saved view type, builds the list and header, subscribes to import events, marks the fragment
 * initialized and then asks for the first load. Full reloads go through refreshData, which resets
 * the page to 1 and posts loadBookList after 150 ms. Load-more raises the page and calls
 * loadBookList directly. The observer in loadBookList replaces the list on page 1 and appends on
 * later pages, so bookList, the adapter and the view model's page counter change together.
 */
package com.welrelor.reader.ui.library;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.callback.CompletionCallback;
import app.prefs.PreferenceKeys;
import lib.reader.common.rx.bus.EventBus;
import lib.reader.common.rx.bus.ImportEvent;
import app.ui.listener.ItemClickListener;
import app.util.DialogUtils;
import app.util.FileUtils;
import app.util.PrefsUtils;
import app.util.ToastUtil;
import lib.reader.common.widget.filepicker.controller.FileSelectListener;
import lib.reader.common.widget.filepicker.model.FilePickerConfig;
import lib.reader.common.widget.filepicker.view.FilePickerDialog;
import app.popup.views.LibraryViewPopup;

import io.reactivex.functions.Consumer;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.BookLibraryMatrixAdapter;
import com.welrelor.reader.app.App;
import com.welrelor.reader.base.BaseFragment;
import com.welrelor.reader.bean.CheckListItemBean;
import com.welrelor.reader.bean.library.LibraryBookBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.FragmentLibraryBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;
import com.welrelor.reader.viewmodel.library.LibraryViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LibraryFragment extends BaseFragment<LibraryViewModel, FragmentLibraryBinding> {
    /**
     * Index of the chosen library view, 0 or 1 as set by filterListener; it is saved under
     * libraryViewType and passed to the popup as its selected row.
     */
    public int viewType = 0;
    public View headerView;

    /**
     * Lets onLoadData start a load; it is cleared only when a non-empty page arrives, so an empty
     * first result leaves it set.
     */
    public boolean firstLoad = true;
    /**
     * Set at the end of onActivityCreated, so onLoadData does nothing if it is called before the
     * list and header exist.
     */
    public boolean initialized;
    /**
     * Set by requestReload and cleared when any load result arrives; refreshData(false) goes ahead
     * only while it is true.
     */
    public boolean needRefresh = false;

    public BookLibraryMatrixAdapter adapter;
    /**
     * Holds the same books as the adapter: it is cleared on page 1 and each page is appended to
     * it.
     */
    public List<BookItemBean> bookList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_library;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContent();
        // The view type reaches the view model before the list is built and before any load asks
        // for books.
        restoreViewType();
        initRecyclerView();
        registerEvents();
        // Must be set before onLoadData, which checks this flag.
        initialized = true;
        onLoadData();
    }

    @Override
    public void onRetry() {
        refreshData(true);
    }

    @Override
    public void onLoadData() {
        if (initialized && isVisible && firstLoad) {
            binding.swipeRefreshLayout.setRefreshing(true);
            // The spinner shows at once and the load runs 150 ms later.
            binding.swipeRefreshLayout.postDelayed(this::loadBookList, 150);
        }
    }

    public final void restoreViewType() {
        // Falls back to 0 when nothing is stored.
        viewType = PrefsUtils.getInt(PreferenceKeys.libraryViewType, 0);
        viewModel.setViewType(viewType);
    }

    public final void initFilterHeader() {
        // If no view name is stored, the header shows the reading-view string resource.
        setFilterName(PrefsUtils.getString(PreferenceKeys.libraryView, MiscUtils.getString(R.string.popup_library_view_reading)));
        LinearLayout viewTypeButton = headerView.findViewById(R.id.ll_view_type);
        viewTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LibraryViewPopup popup = new LibraryViewPopup(getActivity());
                popup.setBackground(null);
                popup.setSelectedIndex(viewType);
                popup.setClickListener(filterListener);
                popup.showPopupWindow(R.id.ll_view_type);
            }
        });
    }

    public ItemClickListener<CheckListItemBean> filterListener = new ItemClickListener<CheckListItemBean>() {
        @Override
        public void onClick(CheckListItemBean item, int position) {
            // 0 and 1 switch the view type, 2 scans the books folder, 3 opens the file picker
            switch (position) {
                case 0:
                case 1: {
                    viewType = position;
                    // Resetting the list and setting page 1 makes the next result count as a first
                    // page, so the old books are cleared rather than added to.
                    binding.libraryList.reset();
                    viewModel.setViewType(viewType);
                    viewModel.setPage(1);
                    String selected = item.getTitle();
                    PrefsUtils.putInt(PreferenceKeys.libraryViewType, viewType);
                    PrefsUtils.putString(PreferenceKeys.libraryView, selected);
                    setFilterName(selected);
                    // Marks a refresh as needed and forces it at once.
                    requestReload(true);
                    break;
                }
                case 2:
                    importBooksFromDirectory();
                    break;
                case 3:
                    importBooksFromDialog();
                    break;
                default:
                    break;
            }
        }
    };

    public final void initRecyclerView() {
        // Pull-to-refresh on the list is off because the SwipeRefreshLayout handles refresh; the
        // list's own onRefresh below is empty.
        binding.libraryList.setPullRefreshEnabled(false);
        binding.libraryList.setupFooter();
        binding.libraryList.setItemAnimator(null);
        adapter = new BookLibraryMatrixAdapter();

        // The header must be inflated before initFilterHeader, because that method and
        // setFilterName look up views inside headerView.
        headerView = View.inflate(getContext(), R.layout.header_item_library_filter, null);
        binding.libraryList.addHeaderView(headerView);
        initFilterHeader();

        binding.libraryList.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        binding.libraryList.setAdapter(adapter);

        adapter.setClickListener(new BookLibraryMatrixAdapter.OnClickListener() {
            @Override
            public void onClick(BookItemBean bookItemBean, ImageView targetView) {
                EpubReaderActivity.launch(getActivity(), bookItemBean);
            }
        });

        adapter.setLongClickListener(new BookLibraryMatrixAdapter.OnLongClickListener() {
            @Override
            public void onLongClick(BookItemBean bookItemBean, ImageView view) {
                // Passes refreshCallback, so when the book menu dialog completes the list reloads
                // from page 1.
                DialogUtils.showBookMenuDialog(getActivity(), view, bookItemBean, refreshCallback);
            }
        });

        binding.libraryList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // While a swipe refresh is running, load-more is ended without changing the page,
                // so a page-1 reload and a next-page load do not overlap.
                if (binding.swipeRefreshLayout.isRefreshing()) {
                    binding.libraryList.loadMoreComplete();
                    return;
                }
                int page = viewModel.getPage();
                // For example, page 2 becomes 3 and loadBookList asks for the third page.
                viewModel.setPage(page + 1);
                loadBookList();
            }
        });
        binding.swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData(true);
            }
        });
    }

    public final void registerEvents() {
        // Listens for bus events of type code 5 as ImportEvent; each one opens the file picker,
        // and the subscription is passed to addSubscription.
        addSubscription(EventBus.getDefault().ofType(5, ImportEvent.class).subscribe(new Consumer<ImportEvent>() {
            @Override
            public void accept(ImportEvent importEvent) {
                importBooksFromDialog();
            }
        }));
    }

    public final void loadBookList() {
        // Returns at once if no view model has been set.
        if (viewModel == null) {
            return;
        }
        // The page number counts from 1 and each load-more adds one. Tags are reloaded only
        // with the first page.
        if (viewModel.getPage() == 1) {
            viewModel.loadTags();
        }
        // Each call adds a new observer, tied to this fragment, to the data returned by loadBooks.
        viewModel.loadBooks().observe(this, new Observer<LibraryBookBean>() {
            @Override
            public void onChanged(@Nullable LibraryBookBean libraryBookBean) {
                // The spinner stops and needRefresh is cleared on every result, empty or not.
                binding.swipeRefreshLayout.setRefreshing(false);
                needRefresh = false;
                if (binding == null) {
                    return;
                }
                // A null bean, a null list or a list of size 0 all count as empty: page 1 shows
                // the empty state, and later pages mark the list as having no more data.
                if (libraryBookBean == null || libraryBookBean.getBookList() == null || libraryBookBean.getBookList().size() <= 0) {
                    if (viewModel.getPage() == 1) {
                        showEmpty(MiscUtils.getString(R.string.library_empty));
                    } else {
                        binding.libraryList.setNoMore();
                        binding.libraryList.loadMoreComplete();
                    }
                } else {
                    if (binding.swipeRefreshLayout.isRefreshing()) {
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                    // A non-empty first page replaces everything shown before.
                    if (viewModel.getPage() == 1) {
                        showContent();
                        adapter.clear();
                        bookList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // The count is taken before adding; for example, with 12 items and 10 new
                    // books, the insert is reported from position 13 for 10 items.
                    int count = adapter.getItemCount();
                    bookList.addAll(libraryBookBean.getBookList());
                    adapter.addAll(libraryBookBean.getBookList());
                    adapter.notifyItemRangeInserted(count + 1, libraryBookBean.getBookList().size());
                    binding.libraryList.loadMoreComplete();
                    // The automatic first load in onLoadData stops firing after this.
                    if (firstLoad) {
                        firstLoad = false;
                    }
                }
            }
        });
    }

    /**
     * Handed to the book menu dialog; on completion it forces a reload from page 1.
     */
    public CompletionCallback refreshCallback = new CompletionCallback() {
        @Override
        public void onComplete() {
            refreshData(true);
        }
    };

    /**
     * With false, this only marks the list as stale; a later refreshData(false), such as the one
     * scheduleRefresh posts, does the reload.
     */
    public void requestReload(boolean refreshNow) {
        needRefresh = true;
        if (refreshNow) {
            refreshData(true);
        }
    }

    public void scheduleRefresh() {
        // After 150 ms it calls refreshData(false), which reloads only if needRefresh is still
        // set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData(false);
            }
        }, 150);
    }

    public final void refreshData(boolean force) {
        // Without a pending refresh or a force, nothing happens.
        if (!needRefresh && !force) {
            return;
        }
        // Any exception during the reset is printed, and the method returns without reloading.
        try {
            viewModel.setPage(1);
            binding.libraryList.reset();
            binding.swipeRefreshLayout.setRefreshing(true);
            binding.swipeRefreshLayout.postDelayed(this::loadBookList, 150);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void importBooksFromDialog() {
        // Only files with the .epub suffix are offered.
        String suffix[] = {".epub"};
        FilePickerConfig config = new FilePickerConfig();
        config.selectionMode = 1;
        config.selectionType = 0;
        // Browsing starts at the external storage directory.
        config.root = Environment.getExternalStorageDirectory();
        config.errorDir = new File("/mnt");
        config.offset = new File("/mnt");
        config.extensions = suffix;
        FilePickerDialog dialog = new FilePickerDialog(getActivity(),
                config,
                viewModel.getBookIndexMap());
        dialog.setTitle(MiscUtils.getString(R.string.library_import_hint));
        dialog.setSelectionListener(new FileSelectListener() {
            @Override
            public void onSelected(String[] paths) {
                for (String path : paths) {
                    // Each chosen path is imported one at a time, in the order the picker returns
                    // them.
                    App.getInstance().importLocalBook(path);
                }
            }
        });
        dialog.show();
    }

    public void importBooksFromDirectory() {
        // Scans a fixed books folder under external storage and warns with a toast if it does not
        // exist.
        String path = Environment.getExternalStorageDirectory() + "/document/epubReader/books/";
        if (!FileUtils.fileExists(path)) {
            ToastUtil.showShort(MiscUtils.getString(R.string.library_folder_no_books));
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        HashMap<String, Integer> map = viewModel.getBookIndexMap();
        // Collects the paths of the files found with the epub extension into list.
        FileUtils.findFilesByExtension(path, "epub", true, list);
        for (String subpath : list) {
            // skip books that are already in the library
            Integer index = map.get(subpath);
            // Paths already present as keys in the book index map are skipped; the lookup uses the
            // exact path string.
            if (index != null) {
                continue;
            }
            App.getInstance().importLocalBook(subpath);
        }
    }

    public final void setFilterName(String name) {
        // Needs headerView to be inflated first, so it works only after initRecyclerView has
        // created the header.
        TextView filterName = headerView.findViewById(R.id.tx_name);
        filterName.setText(name);
    }
}

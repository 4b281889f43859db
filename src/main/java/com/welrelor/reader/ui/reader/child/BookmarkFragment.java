/*
 * Shows a list of bookmarks passed in through setBookmarks. The list is kept in a field, so it
 * appears whether it arrives before the adapter is built in onActivityCreated or after. applyTheme
 * sets the row text color and refills the adapter from the same stored list, so rows already shown
 * are bound again.
 */
package com.welrelor.reader.ui.reader.child;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.BookmarkAdapter;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.databinding.FragmentBookmarkBinding;
import com.welrelor.reader.viewmodel.reader.NavViewModel;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class BookmarkFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";

    public FragmentActivity activity;
    public FragmentBookmarkBinding binding;

    /**
     * Kept so applyTheme can refill the adapter, and so initRecyclerView can show bookmarks set
     * before the adapter exists.
     */
    public List<BookMark> bookmarks = null;
    public BookmarkAdapter adapter;

    public BookmarkFragment() {
        // Required empty public constructor
    }

    /**
     * The title goes into the arguments so it survives recreation; the book is not put there.
     */
    public static BookmarkFragment newInstance(String title, BookItemBean book) {
        BookmarkFragment fragment = new BookmarkFragment();
        fragment.setBook(book);

        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, title);
        fragment.setArguments(args);
        return fragment;
    }

    public final void initRecyclerView() {
        // Built in onActivityCreated, after onCreateView has set binding; until then setBookmarks
        // only stores the list.
        adapter = new BookmarkAdapter(activity);
        binding.bookmarkList.setAdapter(adapter);
        binding.bookmarkList.setLayoutManager(new LinearLayoutManager(activity));
        binding.bookmarkList.setItemAnimator(null);
        if (bookmarks != null)
            adapter.addAll(bookmarks);
    }

    public void setBook(BookItemBean book) {
    }

    /**
     * Replaces the shown rows by clearing, adding and then one full notify. A null list empties
     * the adapter and is stored as null.
     */
    public void setBookmarks(List<BookMark> bookmarks) {
        this.bookmarks = bookmarks;
        if (adapter != null) {
            adapter.clear();
            if (bookmarks != null)
                adapter.addAll(bookmarks);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Without an adapter the color is not applied anywhere.
     */
    public void applyTheme(UiThemeBean themeBean) {
        int textColor = Color.parseColor(themeBean.getUi_text_color());
        if (adapter != null) {
            adapter.setThemeColor(textColor);
            // The rows are cleared and added again so each one is bound again with the new color.
            adapter.clear();
            if (bookmarks != null)
                adapter.addAll(bookmarks);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRecyclerView();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        ViewModelProviders.of(this).get(NavViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Uses the activity's inflater saved in onAttach; the adapter is attached later, in
        // onActivityCreated.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.fragment_bookmark, null, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

/*
 * Lets the user tick subjects in a two-pane picker and returns the ticked ids. A category list
 * (rvSubjectList) and a six-column grid of all subjects (rvSubjectContent) are fed by
 * SubjectListViewModel LiveData and kept in step. Picking a category scrolls the grid to it, and
 * scrolling the grid highlights the category it has reached. inflateView sets things up in a fixed
 * order: view model with the given ids, binding, state views, recycler views with observers, then
 * the load request. Each tick rebuilds selectedIds and the summary text. Confirm hands selectedIds
 * to the OnSubjectSelectListener, and dismissing removes the observers.
 */
package app.popup.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.toc.popup.BasePopup;
import app.util.NavBarUtils;
import app.util.PrefsUtils;
import app.util.ViewUtils;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.SubjectContentAdapter;
import com.welrelor.reader.adapter.SubjectListAdapter;
import com.welrelor.reader.bean.store.SubjectBean;
import com.welrelor.reader.bean.store.SubjectListBean;
import com.welrelor.reader.databinding.FragmentSubjectListBinding;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.viewmodel.store.SubjectListViewModel;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.List;

public class SubjectListPopup extends BasePopup {


    public FragmentActivity activity;
    public SubjectListViewModel viewModel;
    public FragmentSubjectListBinding binding;
    public SubjectListAdapter listAdapter;
    public SubjectContentAdapter contentAdapter;
    public LinearLayoutManager layoutManager;
    public OnSubjectSelectListener subjectListener;
    /**
     * Index into listAdapter's data of the highlighted category, changed through setSelectedIndex.
     */
    public int selectedIndex = 0;
    /**
     * Comma-separated ids of ticked subjects, seeded by the constructor and rebuilt by
     * updateSelectedSubjects; empty means none.
     */
    public String selectedIds = "";
    public boolean dataLoaded;
    public View loadingView;
    public View errorView;
    public View emptyView;

    @Override
    public Animation createEnterAnimation() {
        return createTranslateAnimation(-1.0F, 0.0F, 200);
    }

    public SubjectListPopup(FragmentActivity activity, String subtitleIds) {
        super(activity, true);
        this.activity = activity;
        // Must be set before buildContentView, because inflateView passes it to the view model.
        this.selectedIds = subtitleIds;
        buildContentView();
    }

    @Override
    public View createContentView() {
        return inflateView();
    }

    /**
     * Rebuilds selectedIds and the summary from the grid's ticked subjects, in list order. With
     * ticked subjects "A" (id 3) and "B" (id 7), the text is "A,B" and selectedIds is "3,7". An
     * empty list, or one with nothing ticked, shows the subject_all string and leaves selectedIds
     * empty. A null list returns early and keeps both unchanged.
     */
    public final void updateSelectedSubjects() {
        List<SubjectBean> subjectList = contentAdapter.getData();
        if (subjectList == null) {
            return;
        }
        selectedIds = "";
        String subjectTitle = activity.getResources().getString(R.string.subject_all);
        if (subjectList.size() != 0) {

            subjectTitle = "";

            for (SubjectBean subject : subjectList) {
                if (subject.isChecked()) {
                    String title = subject.getTitle();
                    if (subjectTitle.equals("")) {
                        subjectTitle = title;
                        selectedIds += subject.getId();
                    } else {
                        subjectTitle += "," + title;
                        selectedIds += "," + subject.getId();
                    }
                }
            }

            if (subjectTitle.equals("")) {
                subjectTitle = activity.getResources().getString(R.string.subject_all);
            }
        }
        binding.tvSelectedSubjects.setText(subjectTitle);
    }

    public final void initRecyclerViews() {
        boolean nightMode = PrefsUtils.getBoolean("ui-mode-night", Boolean.FALSE);
        int textColor = MiscUtils.getColor(nightMode ? R.color.colorThemeNightText : R.color.colorThemeDayText);


        layoutManager = new LinearLayoutManager(activity);
        binding.rvSubjectList.setLayoutManager(layoutManager);
        listAdapter = new SubjectListAdapter();
        binding.rvSubjectList.setAdapter(listAdapter);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 6, GridLayoutManager.VERTICAL, false);
        binding.rvSubjectContent.setLayoutManager(gridLayoutManager);
        contentAdapter = new SubjectContentAdapter();
        contentAdapter.setTextColor(textColor);
        binding.rvSubjectContent.setAdapter(contentAdapter);

        listAdapter.setOnSelectListener(new SubjectListAdapter.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                setSelectedIndex(index);
                scrollToPosition(index);

                // idList gives a grid position for each category index; an offset of 0 places that
                // grid item at the top edge.
                List<Integer> idList = viewModel.getIdListLive().getValue();
                int position = idList.get(index);
                gridLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        contentAdapter.setOnSelectListener(new SubjectContentAdapter.OnSelectListener() {
            @Override
            public void onSelected(int index) {
                updateSelectedSubjects();
            }
        });

        binding.rvSubjectContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // positionMap holds entries only for some grid positions; when the first visible
                // item has one, its category is highlighted. The inequality check stops repeated
                // scroll callbacks within one category from restarting the list's smooth scroll.
                int position = gridLayoutManager.findFirstVisibleItemPosition();
                Integer index = viewModel.getPositionMap().get(position);
                if (index != null) {
                    if (selectedIndex != index) {
                        setSelectedIndex(index);
                        scrollToPosition(index);
                    }
                }
            }
        });

        binding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirm closes only when a listener is set; without one, the tap does nothing.
        binding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (subjectListener != null) {
                    subjectListener.onSelected(selectedIds);
                    dismiss();
                }

            }
        });

        // Registered last, after both adapters exist, because the observers write into them.
        observeViewModel();
    }

    public final View inflateView() {
        View view = inflateLayout(R.layout.fragment_base);
        // Scoped to the activity, so the same instance is returned each time the popup is built
        // while the activity lives. The checked ids are handed over before any load request.
        viewModel = ViewModelProviders.of(activity).get(SubjectListViewModel.class);
        viewModel.setCheckedIds(selectedIds);
        binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.fragment_subject_list, null, false);

        // Fixed 500dp height with 10dp side margins; the bottom margin adds the navigation bar
        // height so the panel clears it.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ViewUtils.dpToPx(500.0F));
        int margin = ViewUtils.dpToPx(10.0F);
        int bottomMargin = NavBarUtils.getNavigationBarHeight(activity);
        params.setMargins(margin, 0, margin, margin + bottomMargin);
        binding.getRoot().setLayoutParams(params);
        binding.getRoot().setPadding(margin, margin, margin, margin);
        binding.getRoot().setBackgroundResource(R.drawable.bg_frame_gray);

        RelativeLayout container = view.findViewById(R.id.container);

        container.addView(binding.getRoot());

        // Inflated here so the fields hold real views; showContent right after hides them and
        // shows the subject panel.
        loadingView = ((ViewStub) view.findViewById(R.id.vs_loading)).inflate();
        errorView = ((ViewStub) view.findViewById(R.id.vs_error_refresh)).inflate();
        emptyView = ((ViewStub) view.findViewById(R.id.vs_empty)).inflate();

        showContent();

        // Adapters and observers exist before loadSubjects, so a result delivered at once has
        // somewhere to go.
        initRecyclerViews();
        loadSubjects();

        return view;
    }

    public void loadSubjects() {
        viewModel.loadSubjects();
    }

    /**
     * Smoothly scrolls the category list so row index lands near its vertical middle. getChildAt
     * counts only attached children, so the index is turned into an offset from the first visible
     * row. A row not on screen gives null, and nothing scrolls. Example: list height 800, child
     * top 600, so it scrolls 200 down and the row's top moves to 400.
     */
    public final void scrollToPosition(int index) {
        int firstVisibleItemIndex = layoutManager.findFirstVisibleItemPosition();
        int scrollOffset = index - firstVisibleItemIndex;

        View childView = binding.rvSubjectList.getChildAt(scrollOffset);
        if (childView != null) {
            int listHeight = binding.rvSubjectList.getHeight();
            int childTop = childView.getTop();

            int scrollY = childTop - (listHeight  / 2);
            binding.rvSubjectList.smoothScrollBy(0, scrollY);
        }
    }

    public final void observeViewModel() {
        viewModel.getSubjectLive().observe(this.activity, new Observer<SubjectListBean>() {
            @Override
            public void onChanged(@Nullable SubjectListBean response) {
                // Null or empty results are ignored, so the previous categories stay; new data
                // highlights the first category.
                if (response != null && response.getSubjectList() != null && response.getSubjectList().size() > 0) {
                    listAdapter.clear();
                    listAdapter.addAll(response.getSubjectList());
                    setSelectedIndex(0);
                    listAdapter.notifyDataSetChanged();
                }
            }
        });

        viewModel.getFlatSubjectLive().observe(this.activity, new Observer<SubjectListBean>() {
            @Override
            public void onChanged(@Nullable SubjectListBean response) {
                // Replacing the grid data is followed by updateSelectedSubjects, so the summary
                // and ids follow the checked flags of the new data.
                if (response != null && response.getSubjectList() != null && response.getSubjectList().size() > 0) {
                    contentAdapter.clear();
                    contentAdapter.addAll(response.getSubjectList());
                    updateSelectedSubjects();
                    contentAdapter.notifyDataSetChanged();
                    dataLoaded =  false;
                }
            }
        });

        // A dismissed popup stops observing, so it is not kept by the activity.
        setOnDismissListener(() -> {
            viewModel.getSubjectLive().removeObservers(this.activity);
            viewModel.getFlatSubjectLive().removeObservers(this.activity);
        });
    }

    public final void setSelectedIndex(int index) {
        // Indices outside the current data are ignored. The old row's flag is cleared before the
        // new one is set.
        if (index < 0 || listAdapter.getData().size() <= index) {
            return;
        }
        listAdapter.getData().get(selectedIndex).setSelected(false);
        selectedIndex = index;
        listAdapter.getData().get(index).setSelected(true);
        listAdapter.notifyDataSetChanged();
    }

    public void setOnSubjectSelectListener(OnSubjectSelectListener subjectListener) {
        this.subjectListener = subjectListener;
    }

    @Override
    public Animation createExitAnimation() {
        return createTranslateAnimation(0.0F, -1.0F, 200);
    }

    /**
     * Shows the subject panel and hides the loading, error and empty views; the null checks cover
     * state views not yet inflated.
     */
    public void showContent() {
        if (binding.getRoot().getVisibility() != View.VISIBLE) {
            binding.getRoot().setVisibility(View.VISIBLE);
        }
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        if (emptyView != null) {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }


    public interface OnSubjectSelectListener {
        /**
         * Receives the comma-separated ids, or an empty string when nothing is ticked.
         */
        void onSelected(String subtitleIds);
    }
}

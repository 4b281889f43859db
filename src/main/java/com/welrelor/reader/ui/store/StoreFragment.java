/*
 * Shows a three-tab store screen whose tabs are built once, and only after the activity exists and
 * the fragment is visible. onActivityCreated marks readiness and calls onLoadData, which posts
 * setupTabs 110 ms later while pendingSetup is still true. setupTabs fills the index-aligned
 * titles, fragments and tabKeywords lists, wires the adapter, pager and tab layout, and then
 * clears pendingSetup. Selecting a tab redraws every custom tab view so that only the selected one
 * shows its arrow. Tapping the selected tab again opens a popup, and the subject picked there
 * becomes that tab's keyword and reloads that tab's page.
 */
package com.welrelor.reader.ui.store;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import app.util.PrefsUtils;
import app.popup.views.SubjectListPopup;

import com.google.android.material.tabs.TabLayout;
import com.welrelor.reader.R;
import com.welrelor.reader.base.BaseFragment;
import com.welrelor.reader.databinding.FragmentContentBinding;
import com.welrelor.reader.ui.store.child.StoreHotFragment;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.MyFragmentPagerAdapter;
import com.welrelor.reader.viewmodel.menu.NoViewModel;

import java.util.ArrayList;

/**
 * 数字书城
 */

public class StoreFragment extends BaseFragment<NoViewModel, FragmentContentBinding> {

    /**
     * 标题
     */
    public ArrayList<String> titles = new ArrayList<>(3);
    /**
     * Index-aligned with titles and tabKeywords, so position i in all three lists refers to the
     * same tab.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    /**
     * 标签的关键词
     */
    public ArrayList<String> tabKeywords = new ArrayList<>(3);
    /**
     * Avoid of initializing run
     */
    public boolean pendingSetup = true;
    /**
     * 是否Activity已经创建完毕（调用了onActivityCreated方法）
     */
    public boolean activityCreated;

    /**
     * activityCreated is set before onLoadData runs so that its guard can pass; if the fragment is
     * not visible yet, nothing is scheduled here and setup waits for another onLoadData call.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
        onLoadData();
    }

    @Override
    public void onLoadData() {
        // All three conditions must hold; once setupTabs has finished, pendingSetup is false and
        // any later call does nothing.
        if (activityCreated && isVisible && pendingSetup) {
            // The post runs setupTabs on the UI thread through the pager's message queue after 110
            // ms.
            binding.viewPager.postDelayed(this::setupTabs, 110);
        }
    }

    private void setupTabs() {
        showContent();
        // This must run before the adapter is built, because the adapter receives the fragments
        // and titles lists filled here.
        loadTabData();

        PagerAdapter pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, titles);
        //Viewpager设置适配器
        binding.viewPager.setAdapter(pagerAdapter);
        //刷新FragmentPagerAdapter
        pagerAdapter.notifyDataSetChanged();
        //设置viewpager保留界面不重新加载的页面数量
        binding.viewPager.setOffscreenPageLimit(3);
        binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        //Tab-Viewpager 绑定
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // setupWithViewPager has just created one tab per page, so getTabAt(0..2) inside
        // refreshTabViews finds three tabs; the first tab starts with the arrow.
        refreshTabViews(0);
        //监听选择tab
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                refreshTabViews(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Fires when the user taps the tab that is already selected; the keyword lookup falls
            // back to an empty string for a position beyond tabKeywords.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //弹出编辑关键词的对话框
                int position = binding.tabLayout.getSelectedTabPosition();
                String keyword=position<tabKeywords.size()? tabKeywords.get(position):"";
                int[] location = new int[2];
                // Only the vertical screen position of the top bar is used: the popup is shown at
                // x 0 and y location[1].
                binding.topBar.getLocationOnScreen(location);

                SubjectListPopup p = new SubjectListPopup(getActivity(),keyword);
                p.setBackground(null);

                p.setOnSubjectSelectListener(new SubjectListPopup.OnSubjectSelectListener() {
                    @Override
                    public void onSelected(String subjectIds) {
                        //select a new subject
                        //update subject title
                        //reload data
                        int position = binding.tabLayout.getSelectedTabPosition();
                        // The position is read again at selection time; the guard keeps set() and
                        // get() within the three entries.
                        if(position>=tabKeywords.size()) {
                            return;
                        }
                        // Storing the choice means the next reselect of this tab opens the popup
                        // with it; the cast holds because loadTabData fills fragments only with
                        // StoreHotFragment instances.
                        tabKeywords.set(position,subjectIds);
                        //refresh data
                        ((StoreHotFragment)(fragments.get(position))).reloadWithKeyword(subjectIds);
                    }
                });

                p.setPopupGravity(Gravity.BOTTOM);
                p.showPopupWindow(0, location[1]);
            }
        });
        //load data complete.
        pendingSetup = false;
    }

    /**
     * 加载关键词数据（暂时只使用默认分类，备用）
     */
    public final void loadTabData() {
        titles.clear();
        //加载默认数据
        titles.add(MiscUtils.getString(R.string.store_latest));
        titles.add(MiscUtils.getString(R.string.store_hot));
        titles.add(MiscUtils.getString(R.string.store_recommend));

        // Each page is created with the same string as its title, in the order latest, hot,
        // recommend, matching the titles added above.
        fragments.add(StoreHotFragment.newInstance(MiscUtils.getString(R.string.store_latest)));
        fragments.add(StoreHotFragment.newInstance(MiscUtils.getString(R.string.store_hot)));
        fragments.add(StoreHotFragment.newInstance(MiscUtils.getString(R.string.store_recommend)));

        // One empty keyword per tab means no subject has been chosen yet; this is the value the
        // popup receives on first reselect.
        tabKeywords.add("");
        tabKeywords.add("");
        tabKeywords.add("");

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_content;
    }

    /**
     * 设置标签数据
     */
    public final void refreshTabViews(int pos) {

        // The colour is picked once per call from the night-mode preference and is applied to both
        // the title and the arrow.
        boolean isNight = PrefsUtils.isNightMode();
        int colorText = MiscUtils.getColor(isNight ? R.color.colorThemeNightText : R.color.colorThemeDayText);

        // The bound is fixed at 3, so titles and the tab layout must each hold at least three
        // entries.
        for(int i =0;i < 3;i++) {
            String title = titles.get(i);

            // A new view is inflated on every call instead of the existing custom view being
            // updated.
            View tabView = getLayoutInflater().inflate(R.layout.tab_store_item, null);

            TextView tabTitle = tabView.findViewById(R.id.tv_tab_title);
            tabTitle.setText(title);
            tabTitle.setTextColor(colorText);

            TextView tabArrow = tabView.findViewById(R.id.tv_arrow);
            tabArrow.setTextColor(colorText);
            // Only the selected tab shows its arrow; for example, with pos 1 the arrows of tabs 0
            // and 2 are GONE and the arrow of tab 1 is VISIBLE.
            if(i==pos) {
                tabArrow.setVisibility(View.VISIBLE);
            }
            else {
                tabArrow.setVisibility(View.GONE);
            }

            //不改变位置，只改变view
            if(binding.tabLayout.getTabAt(i).getCustomView()!=null) {
                // The current custom view is detached from its parent before the new view replaces
                // it, so the tab keeps its position and only its view changes.
                ViewParent viewParent = binding.tabLayout.getTabAt(i).getCustomView().getParent();
                if (viewParent != null) {
                    ((ViewGroup)(viewParent)).removeView(binding.tabLayout.getTabAt(i).getCustomView());
                }
            }
            binding.tabLayout.getTabAt(i).setCustomView(tabView);
        }

    }

}

/*
 * Builds the launcher screen by inflating the title bar and drawer menu into their frames in the
 * main layout. It then fills a three-page pager tied to the title bar's tabs and wires the drawer
 * rows to the search, download, share, feedback and about actions. The night-mode switch writes
 * the preference and calls applyTheme, which recolours the bars, tabs, pager and drawer from the
 * same preference. A static instance lets other screens reach the activity to refresh the
 * bookshelf through libraryFragment or to install an update.
 */
package com.welrelor.reader.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.util.PrefsUtils;
import app.util.ShareUtils;
import app.util.UpdateChecker;

import com.welrelor.reader.R;
import com.welrelor.reader.base.BaseActivity;
import com.welrelor.reader.databinding.ActivityMainBinding;
import com.welrelor.reader.databinding.NavMenuMainBinding;
import com.welrelor.reader.databinding.TitleBarMainBinding;
import com.welrelor.reader.ui.library.LibraryFragment;
import com.welrelor.reader.ui.menu.NavAboutActivity;
import com.welrelor.reader.ui.menu.NavDownloadActivity;
import com.welrelor.reader.ui.menu.NavFeedBackActivity;
import com.welrelor.reader.ui.mine.MineFragment;
import com.welrelor.reader.ui.store.StoreFragment;
import com.welrelor.reader.ui.store.child.SearchActivity;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.MyFragmentPagerAdapter;
import com.welrelor.reader.viewmodel.library.MainViewModel;

import java.util.ArrayList;

/**
 * The launcher: title bar with the drawer button and the tabs (bookshelf, store, mine) over a
 * pager, and the drawer menu.
 */
public class MainActivity extends BaseActivity<MainViewModel, ActivityMainBinding> {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null before the first onCreate and after
     * the last onDestroy.
     */
    public static MainActivity instance;

    public TitleBarMainBinding titleBinding;
    public NavMenuMainBinding navBinding;
    public LibraryFragment libraryFragment;
    /**
     * Index-aligned with titles: position 0 is the library, 1 the store and 2 the mine page.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public ArrayList<String> titles = new ArrayList<>(3);

    /**
     * May return null when no instance is live, so callers must check the result.
     */
    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published early so that code run during the rest of onCreate can already reach this
        // instance.
        instance = this;
        setContentView(R.layout.activity_main);
        hideTitleBar();

        // Attached straight into the frames, so the bars are children of the main layout.
        // initPager and initNavMenu need these bindings, so they must run after this.
        titleBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.title_bar_main, binding.flTitleBar, true);
        navBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nav_menu_main, binding.flNavMenu, true);
        // The drawer variant of the status-bar builder fits the main column below the bars.
        drawerLayout = binding.drawerLayout;
        toolbar = binding.llMain;
        statusBarView = binding.flNavMenu;

        // The pager comes first because it creates libraryFragment, which refreshBookshelf and
        // setReaderOpen rely on.
        initPager();
        initNavMenu();
        showContent();

        requestStoragePermission();
        UpdateChecker.checkUpdate(this, false);
    }

    public final void initPager() {
        libraryFragment = new LibraryFragment();
        fragments.add(libraryFragment);
        fragments.add(new StoreFragment());
        fragments.add(new MineFragment());
        titles.add(MiscUtils.getString(R.string.main_tab_library));
        titles.add(MiscUtils.getString(R.string.main_tab_store));
        titles.add(MiscUtils.getString(R.string.main_tab_mine));

        binding.viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // With three pages, a limit of 3 keeps every page alive while swiping, so none is
        // destroyed and rebuilt.
        binding.viewPager.setOffscreenPageLimit(3);
        // Links tab selection and pager position both ways. The tabs follow the adapter set just
        // above.
        titleBinding.tabLayout.setupWithViewPager(binding.viewPager);
        titleBinding.tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.drawerLayout.openDrawer(Gravity.START);
            }
        });
    }

    public final void initNavMenu() {
        // navClickListener is a field initialised when the activity is constructed, so it is
        // already non-null when onCreate calls this method.
        navBinding.tvNavSearch.setOnClickListener(navClickListener);
        navBinding.tvNavDownload.setOnClickListener(navClickListener);
        navBinding.tvNavShare.setOnClickListener(navClickListener);
        navBinding.tvNavFeedback.setOnClickListener(navClickListener);
        navBinding.tvNavAbout.setOnClickListener(navClickListener);
        // The saved state is applied before the listener is attached, so it neither writes the
        // preference nor recolours the screen.
        navBinding.switchNight.setChecked(PrefsUtils.isNightMode());
        navBinding.switchNight.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.setNightMode(isChecked);
                applyTheme();
            }
        });
    }

    public View.OnClickListener navClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The drawer closes first for every tap. An id not listed below does nothing else.
            binding.drawerLayout.closeDrawer(Gravity.START);
            switch (v.getId()) {
                case R.id.tv_nav_search:
                    SearchActivity.start(MainActivity.this);
                    break;
                case R.id.tv_nav_download:
                    startActivity(new Intent(MainActivity.this, NavDownloadActivity.class));
                    break;
                case R.id.tv_nav_share:
                    ShareUtils.shareStringResource(MainActivity.this, R.string.string_share_text);
                    break;
                case R.id.tv_nav_feedback:
                    NavFeedBackActivity.startActivity(MainActivity.this);
                    break;
                case R.id.tv_nav_about:
                    NavAboutActivity.startActivity(MainActivity.this);
                    break;
            }
        }
    };

    /**
     * Colours the bars (in BaseActivity), then the title bar, tabs and drawer, by the night-mode
     * preference.
     */
    @Override
    public void applyTheme() {
        // The base class colours its bars first. The views below then get matching day or night
        // colours read from the same preference.
        super.applyTheme();
        boolean isNightMode = PrefsUtils.isNightMode();
        int backColor = MiscUtils.getColor(isNightMode ? R.color.colorThemeNight : R.color.colorThemeDay);
        int fontColor = MiscUtils.getColor(isNightMode ? R.color.colorThemeNightText : R.color.colorThemeDayText);
        int activeColor = MiscUtils.getColor(isNightMode ? R.color.colorThemeIconNight : R.color.colorThemeIconDay);

        titleBinding.rlTitleBar.setBackgroundColor(backColor);
        titleBinding.tvMenu.setTextColor(fontColor);
        // Unselected tabs use fontColor, while the selected tab and its indicator use activeColor.
        titleBinding.tabLayout.setTabTextColors(fontColor, activeColor);
        titleBinding.tabLayout.setSelectedTabIndicatorColor(activeColor);
        binding.viewPager.setBackgroundColor(backColor);

        navBinding.llNavMenu.setBackgroundColor(backColor);
        navBinding.tvNavSearch.setTextColor(fontColor);
        navBinding.tvNavDownload.setTextColor(fontColor);
        navBinding.tvNavShare.setTextColor(fontColor);
        navBinding.tvNavFeedback.setTextColor(fontColor);
        navBinding.tvNavAbout.setTextColor(fontColor);
        navBinding.switchNight.setTextColor(fontColor);
    }

    public void installApk(String apkPath) {
        UpdateChecker.installApk(this, apkPath);
    }

    public void refreshBookshelf(boolean now) {
        // Depends on initPager having run, since libraryFragment is null until then.
        libraryFragment.requestReload(now);
    }

    /**
     * Called with false when the reader closes, so the shelf picks up the new reading order.
     */
    public void setReaderOpen(boolean open) {
        // Only closing schedules a refresh, so opening the reader does nothing here.
        if (!open) {
            libraryFragment.scheduleRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer activity that has already replaced instance from being cleared
        // when an older one is destroyed after it.
        if (instance == this) {
            instance = null;
        }
    }
}

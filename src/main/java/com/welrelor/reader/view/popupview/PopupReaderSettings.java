/*
 * Dialog fragment that holds a four-tab settings pager and tints itself with the reader activity's
 * UI theme. onCreateDialog drops the title, onCreateView builds the pages and tabs and stores root
 * and tabLayout, and onStart then sizes the window and docks it at the bottom. applyUiTheme reads
 * both stored views, so it can run only after onCreateView has set them. It runs once at the end
 * of onCreateView and again whenever the text tab reports a theme change.
 */
package com.welrelor.reader.view.popupview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welrelor.reader.R;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.ui.reader.child.AdvancedSettingsFragment;
import com.welrelor.reader.ui.reader.child.EncodingSettingsFragment;
import com.welrelor.reader.ui.reader.child.LayoutSettingsFragment;
import com.welrelor.reader.ui.reader.child.TextSettingsFragment;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.MyFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reader settings shown at the bottom of the screen: text, layout, encoding and advanced tabs.
 */
public class PopupReaderSettings extends DialogFragment {

    public FragmentActivity activity;
    private View root;
    private TabLayout tabLayout;

    public PopupReaderSettings() {
    }

    public PopupReaderSettings(FragmentActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Dropping the title feature leaves the window to the tab layout and pager alone.
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.popup_reader_settings, container, false);
        tabLayout = root.findViewById(R.id.tl_settings);
        ViewPager viewPager = root.findViewById(R.id.vp_settings);

        // A theme picked on the text tab can switch between day and night UI colours; the reader
        // has switched its UI theme before telling the popup, which follows it at once.
        TextSettingsFragment textSettings = TextSettingsFragment.newInstance();
        // The theme id passed in is ignored; applyUiTheme reads the current theme from the reader
        // again.
        textSettings.setThemeListener(uiThemeId -> applyUiTheme());
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(textSettings);
        fragments.add(LayoutSettingsFragment.newInstance());
        fragments.add(EncodingSettingsFragment.newInstance());
        fragments.add(AdvancedSettingsFragment.newInstance());
        List<String> titles = new ArrayList<>();
        // Titles are added in the same order as the pages, because the adapter pairs them by
        // index.
        titles.add(MiscUtils.getString(R.string.settings_tab_text));
        titles.add(MiscUtils.getString(R.string.settings_tab_layout));
        titles.add(MiscUtils.getString(R.string.settings_tab_encoding));
        titles.add(MiscUtils.getString(R.string.settings_tab_advanced));

        // The child fragment manager ties the pages' lifetime to this dialog rather than to the
        // activity.
        viewPager.setAdapter(new MyFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        // Keeping three pages beside the current one keeps all four tabs alive, so switching tabs
        // does not rebuild a page or lose its state.
        viewPager.setOffscreenPageLimit(3);
        // Fixed mode splits the width evenly among the four tabs instead of scrolling them.
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.setupWithViewPager(viewPager);

        // This call needs root and tabLayout, both of which are set above.
        applyUiTheme();
        return root;
    }

    /** Colours the popup's background and its tabs from the reader's current UI theme. */
    private void applyUiTheme() {
        UiThemeBean uiTheme = EpubReaderActivity.getInstance().getUiTheme();
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, so every
        // theme colour must be in a form it accepts, such as #RRGGBB.
        int bkgColor = Color.parseColor(uiTheme.getUi_bkg_color());
        root.setBackgroundColor(bkgColor);
        tabLayout.setBackgroundColor(bkgColor);
        // The first colour is for unselected tabs and the second for the selected tab.
        tabLayout.setTabTextColors(Color.parseColor(uiTheme.getUi_text_color()), Color.parseColor(uiTheme.getUi_text_active_color()));
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(uiTheme.getUi_tab_indicator_color()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart because the dialog and its window exist by then; the layout is
        // applied each time the dialog starts.
        Window window = getDialog().getWindow();
        // A transparent window background drops the default dialog frame, so only root's theme
        // colour shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Full width, content height and pinned to the bottom, so the popup sits as a sheet over
        // the lower part of the reader.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }
}

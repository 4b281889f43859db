/*
 * Shows two buttons that move reading settings between the book open in EpubReaderActivity and a
 * saved global default. Saving copies the reader's current settings into the global store and
 * shows a toast. Loading copies the global settings onto the current book, saves them for that
 * book and asks the reader to reload them. Both buttons take their text and fill colors from the
 * reader's UI theme, and every action reaches the reader through EpubReaderActivity.getInstance().
 */
package com.welrelor.reader.ui.reader.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.BookRepository;
import app.util.ToastUtil;

import com.welrelor.reader.R;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.bean.reader.ReadingSettings;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.FragmentAdvancedSettingsBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.utils.MiscUtils;

import io.reactivex.annotations.NonNull;

public class AdvancedSettingsFragment extends Fragment {
    public FragmentActivity activity;
    public FragmentAdvancedSettingsBinding binding;

    public AdvancedSettingsFragment() {
    }

    public static AdvancedSettingsFragment newInstance() {
        return new AdvancedSettingsFragment();
    }

    public final void bindListeners() {
        binding.saveAsDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves the settings object the reader is using now, so changes made in the other
                // setting panels are included.
                ReadingSettings settings = EpubReaderActivity.getInstance().getReadingSettings();
                BookRepository.saveGlobalReadingSettings(settings);
                ToastUtil.showShort(MiscUtils.getString(R.string.save_as_default_hint));
            }
        });
        binding.loadDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadingSettings settings = BookRepository.loadGlobalReadingSettings();
                BookItemBean bookItem = EpubReaderActivity.getInstance().getBookItem();
                // The defaults are attached to the current book and saved for it before the reader
                // reloads, so the book keeps them.
                bookItem.setReadingSettings(settings);
                BookRepository.saveReadingSettings(bookItem);
                EpubReaderActivity.getInstance().reloadSettings(false);
            }
        });

        applyTheme();
    }

    public void applyTheme() {
        UiThemeBean themeBean = EpubReaderActivity.getInstance().getUiTheme();
        // Color.parseColor throws IllegalArgumentException on text it cannot parse, so both theme
        // strings must be valid color strings such as "#RRGGBB".
        int colorText = Color.parseColor(themeBean.getUi_text_color());
        int colorBkg = Color.parseColor(themeBean.getUi_bkg_color());

        // The casts below require each button background to be a GradientDrawable. Only its fill
        // color changes; its shape stays as it is.
        binding.loadDefaultButton.setTextColor(colorText);
        ((GradientDrawable) binding.loadDefaultButton.getBackground()).setColor(colorBkg);

        binding.saveAsDefaultButton.setTextColor(colorText);
        ((GradientDrawable) binding.saveAsDefaultButton.getBackground()).setColor(colorBkg);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the second call after the one in onCreateView. The click listeners are replaced,
        // not added, and the theme is applied again.
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which uses this activity's layout inflater; onAttach runs before
        // onCreateView.
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the returned root is attached to the container by the
        // fragment manager.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.fragment_advanced_settings, null, false);
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

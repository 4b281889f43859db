/*
 * Builds the reader's settings panel: a font picker popup, text-size and brightness seek bars, an
 * auto-brightness checkbox and a horizontal row of reader themes. Font, text-size and theme
 * changes are written into the current book's ReadingSettings and saved through BookRepository,
 * then the reader activity, reached through EpubReaderActivity.getInstance(), reloads or switches
 * theme. The activity field is set in onAttach and the binding in onCreateView, and setupViews
 * needs both. It also pulls the book from the reader activity, so the handlers that touch the book
 * depend on it having run. Brightness is not stored per book but in preferences under "brightness"
 * and "brightness-auto".
 */
package com.welrelor.reader.ui.reader.child;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.ItemClickListener;
import app.util.UiUtils;
import app.util.BookRepository;
import app.util.PrefsUtils;
import app.popup.views.FontPopup;

import com.welrelor.reader.R;
import com.welrelor.reader.adapter.ThemeItemAdapter;
import com.welrelor.reader.bean.ReaderThemeBean;
import com.welrelor.reader.bean.ThemeListBean;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.bean.reader.FontBean;
import com.welrelor.reader.bean.reader.ReadingSettings;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.FragmentTextSettingsBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.BoxedVerticalSeekBar;

import io.reactivex.annotations.NonNull;

/**
 * Text, themes and brightness controls of the reader
 */
public class TextSettingsFragment extends Fragment {

    /**
     * Set in onAttach and used as the context for the popup, the layout inflation and the window
     * brightness calls.
     */
    public FragmentActivity activity;
    public FragmentTextSettingsBinding binding;
    /**
     * Filled by setupViews from the reader activity and left null when no activity instance
     * exists; the text-size and theme handlers check for that.
     */
    public BookItemBean book;

    public ThemeItemAdapter themeAdapter;
    /**
     * Optional; applyTheme notifies it only when the saved theme id actually changes.
     */
    public ThemeChangeListener themeListener;

    // stores the picked font and reloads the reader
    public ItemClickListener fontPickListener = new ItemClickListener() {
        @Override
        public void onClick(Object item, int position) {
            // A null item means no font: name and src stay empty, so an empty font family is
            // stored.
            FontBean font = (FontBean) item;
            String name = "";
            String src = "";
            if (font != null) {
                name = font.getName();
                src = font.getSrc();
            }
            // Assumes book was loaded by setupViews, which is also where the picker that opens
            // this popup gets its click handler.
            ReadingSettings readingSettings = book.getReadingSettings();
            readingSettings.setFont_family_name(name);
            readingSettings.setFont_family_src(src);
            // The empty name is stored as it is; only the label shown to the user is replaced with
            // the localized system font string.
            if (name.equals("")) {
                name = MiscUtils.getString(R.string.system_font);
            }

            binding.tvFontName.setText(name);
            book.setReadingSettings(readingSettings);
            BookRepository.saveReadingSettings(book);
            // The settings are saved before the reader is told to reload.
            EpubReaderActivity.getInstance().reloadSettings(true);
        }
    };


    // applies brightness and text size changes from the seek bars
    public BoxedVerticalSeekBar.OnBoxedPointsChangeListener seekBarListener = new BoxedVerticalSeekBar.OnBoxedPointsChangeListener() {
        @Override
        public void onStartTrackingTouch(BoxedVerticalSeekBar boxedPoints) {

        }

        @Override
        public void onProgressChanged(BoxedVerticalSeekBar boxedPoints, int progress) {
            // Only brightness is previewed while dragging. Text size waits for release in
            // onStopTrackingTouch, because each text-size change saves the book and reloads the
            // reader.
            switch (boxedPoints.getId()) {
                case R.id.bs_brightness:
                    UiUtils.setScreenBrightness(activity, progress);
                    break;
            }
        }

        @Override
        public void onStopTrackingTouch(BoxedVerticalSeekBar boxedPoints) {
            int value = boxedPoints.getValue();
            switch (boxedPoints.getId()) {
                case R.id.bs_text_size:
                    if (book != null) {
                        ReadingSettings styleSettings = book.getReadingSettings();
                        styleSettings.setFont_size_percent(value);
                        BookRepository.saveReadingSettings(book);
                        EpubReaderActivity.getInstance().reloadSettings(true);
                    }
                    break;
                case R.id.bs_brightness:
                    UiUtils.setScreenBrightness(activity, value);
                    // Only the released value is saved; the values passed to onProgressChanged
                    // while dragging change the window brightness alone.
                    PrefsUtils.putInt("brightness", value);
                    break;

            }
        }
    };


    public TextSettingsFragment() {
    }

    public static TextSettingsFragment newInstance() {
        return new TextSettingsFragment();
    }

    /**
     * Runs from onCreateView after the layout is inflated, and again from onActivityCreated. Each
     * run reads the book again and registers the handlers again.
     */
    public final void setupViews() {
        if (EpubReaderActivity.getInstance() != null) {
            this.book = EpubReaderActivity.getInstance().getBookItem();
        }

        binding.fontPicker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new popup is made on each click, shown at top gravity against the picker, and
                // reports the chosen font to fontPickListener.
                FontPopup popupFontPick = new FontPopup(
                        activity);
                popupFontPick.setBackground(null);
                popupFontPick.setDismissOnOutsideTouch(true);
                popupFontPick.setPopupGravity(Gravity.TOP);
                popupFontPick.setClickListener(fontPickListener);
                popupFontPick.showPopupWindow(binding.fontPicker);
            }
        });

        // listen to value changes from steps
        binding.bsTextSize.setOnBoxedPointsChangeListener(seekBarListener);
        // config the seek bars
        if (book != null) {
            // Starts from the saved font_size_percent; with no book, the bar keeps its layout
            // default.
            binding.bsTextSize.setValue(book.getReadingSettings().getFont_size_percent());
        }


        binding.bsBrightness.setOnBoxedPointsChangeListener(seekBarListener);

        // Auto brightness counts as on when it was never set. In auto mode the window brightness
        // is reset and the slider disabled; otherwise the saved value, 50 by default, is applied
        // and shown.
        boolean autoBrightness = PrefsUtils.getBoolean("brightness-auto", Boolean.TRUE);
        if (autoBrightness) {
            UiUtils.resetScreenBrightness(activity);
        } else {
            UiUtils.emptyHook(activity);
            int value = PrefsUtils.getInt("brightness", 50);
            UiUtils.setScreenBrightness(activity, value);
            binding.bsBrightness.setValue(value);
        }
        binding.bsBrightness.setEnabled(!autoBrightness);
        binding.cbAutoBrightness.setChecked(autoBrightness);

        binding.cbAutoBrightness.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.putBoolean("brightness-auto", isChecked);
                binding.bsBrightness.setEnabled(!isChecked);
                if (isChecked) {
                    UiUtils.resetScreenBrightness(activity);
                    // Turning auto on moves the slider to the current screen brightness but does
                    // not save that value, so turning auto off again restores the last released
                    // manual value.
                    binding.bsBrightness.setValue(UiUtils.getScreenBrightness(activity));
                } else {
                    UiUtils.emptyHook(activity);
                    int value = PrefsUtils.getInt("brightness", 50);
                    UiUtils.setScreenBrightness(activity, value);
                    binding.bsBrightness.setValue(value);
                }
            }
        });

        // Set the adapter_list and populate it
        themeAdapter = new ThemeItemAdapter();
        // A grid with one span and horizontal orientation lays the themes out as a single
        // scrolling row.
        LinearLayoutManager layoutManager = new GridLayoutManager(activity, 1);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvThemes.setLayoutManager(layoutManager);
        // With no item animator, the notifyDataSetChanged call after each theme click redraws the
        // items without change animations.
        binding.rvThemes.setItemAnimator(null);
        binding.rvThemes.setHasFixedSize(true);
        binding.rvThemes.setAdapter(themeAdapter);

        // Set the Adapter click listener
        themeAdapter.setClickListener(new ThemeItemAdapter.OnClickListener() {
            @Override
            public void onClick(ReaderThemeBean readerTheme) {
                if (book != null) {
                    applyTheme(readerTheme);
                }
            }
        });

        populateThemes();
        // Apply the current theme
        ReaderThemeBean theme = EpubReaderActivity.getInstance().getReaderTheme();
        if (book != null) {
            applyTheme(theme);
        }
    }

    /**
     * Gives the adapter the activity's reader theme list; does nothing while the activity has no
     * theme list.
     */
    public final void populateThemes() {
        ThemeListBean themeList = EpubReaderActivity.getInstance().getThemeList();
        if (themeList == null) {
            return;
        }
        themeAdapter.addAll(themeList.getReader_theme_list());
        themeAdapter.notifyDataSetChanged();
    }

    public void setThemeListener(ThemeChangeListener listener) {
        this.themeListener = listener;
    }

    /**
     * Saves and switches only when the id differs from the saved reader_theme_id. For example,
     * with 2 saved, clicking theme 2 only refreshes the label and colors, while clicking theme 3
     * saves 3, calls switchTheme and passes theme 3's ui_theme_id to the listener. The font label
     * and colors are refreshed in every case.
     */
    public void applyTheme(ReaderThemeBean themeBean) {
        ReadingSettings preferences = book.getReadingSettings();
        int old_theme_id = preferences.getReader_theme_id();
        if (old_theme_id != themeBean.getId()) {
            preferences.setReader_theme_id(themeBean.getId());

            book.setReadingSettings(preferences);
            BookRepository.saveReadingSettings(book);
            EpubReaderActivity.getInstance().switchTheme();

            if (themeListener != null) {
                themeListener.onUiThemeChanged(themeBean.getUi_theme_id());
            }
        }

        // update preview font name
        String fontName = preferences.getFont_family_name();
        if (fontName.equals("")) {
            fontName = MiscUtils.getString(R.string.system_font);
        }
        binding.tvFontName.setText(fontName);

        // Color the controls with the current UI theme
        UiThemeBean uiTheme = EpubReaderActivity.getInstance().getUiTheme();
        // The colors come as strings from the activity's current UI theme; Color.parseColor throws
        // IllegalArgumentException for a string it cannot parse.
        int textColor = Color.parseColor(uiTheme.getUi_text_color());
        int bkgColor = Color.parseColor(uiTheme.getUi_bkg_color());

        // The cast requires the picker's background to be a GradientDrawable; that shape is
        // recolored in place.
        GradientDrawable shape = (GradientDrawable) binding.fontPicker.getBackground();
        shape.setColor(bkgColor);
        // Apply all these colors
        binding.tvThemeLabel.setTextColor(textColor);
        binding.tvSettingsTitle.setTextColor(textColor);
        binding.tvFontLabel.setTextColor(textColor);
        binding.tvFontName.setTextColor(textColor);
        binding.tvTextSizeLabel.setTextColor(textColor);
        binding.tvBrightnessLabel.setTextColor(textColor);
        binding.cbAutoBrightness.setTextColor(textColor);
        // Notify the Change in the themes adapter_list
        themeAdapter.notifyDataSetChanged();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must be set before onCreateView, which inflates the layout through this activity's
        // inflater.
        activity = getActivity();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding layout view
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.fragment_text_settings, null, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * Notified with the new UI theme id when the reader theme gets changed
     */
    public interface ThemeChangeListener {
        void onUiThemeChanged(int theme_id);
    }
}

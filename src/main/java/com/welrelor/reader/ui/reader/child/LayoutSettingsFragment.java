/*
 * Shows the open book's layout settings (line height, paragraph spacing, letter spacing, text
 * indent, justify, vertical layout) as four boxed seek bars and two switches, and writes each user
 * change back. Starting values come from the reader activity's singleton, and the book's own
 * stored line height overrides the reader-wide one. Every change is saved through BookRepository
 * and followed by a settings reload on the reader. bindSettings needs binding to be inflated
 * already, so it runs from onCreateView and again from onActivityCreated.
 */
package com.welrelor.reader.ui.reader.child;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.BookRepository;

import com.welrelor.reader.R;
import com.welrelor.reader.bean.reader.ReadingSettings;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.FragmentLayoutSettingsBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.view.BoxedVerticalSeekBar;

import io.reactivex.annotations.NonNull;

public class LayoutSettingsFragment extends Fragment {

    /**
     * The book open in the reader, fetched in bindSettings. When it is null, both listeners return
     * early and nothing is saved.
     */
    public BookItemBean bookItem;
    public FragmentLayoutSettingsBinding binding;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, where this
     * activity's inflater is used.
     */
    public FragmentActivity activity;

    public static LayoutSettingsFragment newInstance() {
        return new LayoutSettingsFragment();
    }

    /**
     * Values are written before the listeners are attached, so on the first call the initial fill
     * reaches no listener.
     */
    public final void bindSettings() {
        bookItem = EpubReaderActivity.getInstance().getBookItem();
        ReadingSettings settings = EpubReaderActivity.getInstance().getReadingSettings();
        binding.bsLineHeight.setValue(settings.getLine_height());
        binding.bsParagraphSpacing.setValue(settings.getParagraph_spacing());
        binding.bsLetterSpacing.setValue(settings.getLetter_spacing());
        binding.bsTextIndent.setValue(settings.getText_indent());
        binding.swAlignJustify.setChecked(settings.isAlign_justify());
        binding.swLayoutVertical.setChecked(settings.isLayout_vertical());

        binding.bsLineHeight.setOnBoxedPointsChangeListener(seekBarListener);
        binding.bsParagraphSpacing.setOnBoxedPointsChangeListener(seekBarListener);
        binding.bsLetterSpacing.setOnBoxedPointsChangeListener(seekBarListener);
        binding.bsTextIndent.setOnBoxedPointsChangeListener(seekBarListener);
        binding.swAlignJustify.setOnCheckedChangeListener(checkedListener);
        binding.swLayoutVertical.setOnCheckedChangeListener(checkedListener);

        // Runs last because it may overwrite the line height just set from the reader-wide
        // settings with the book's own value.
        applyTextColors();
    }

    /**
     * Color.parseColor throws IllegalArgumentException on a theme color string it cannot parse.
     * The parsed active color is applied to every label and switch.
     */
    public void applyTextColors() {
        int colorActive = Color.parseColor(EpubReaderActivity.getInstance().getUiTheme().getUi_text_active_color());
        binding.tvLineHeight.setTextColor(colorActive);
        // With no book loaded, line height keeps the value taken from getReadingSettings.
        if (bookItem != null) {
            binding.bsLineHeight.setValue(bookItem.getReadingSettings().getLine_height());
        }
        binding.tvLineHeight.setTextColor(colorActive);
        binding.tvParagraphSpacing.setTextColor(colorActive);
        binding.tvLetterSpacing.setTextColor(colorActive);
        binding.swAlignJustify.setTextColor(colorActive);
        binding.swLayoutVertical.setTextColor(colorActive);
        binding.tvTextIndent.setTextColor(colorActive);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindSettings();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Inflated with no parent, and the root is returned so the container attaches it.
        // bindSettings dereferences binding, so it must run after this assignment.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.fragment_layout_settings, null, false);
        bindSettings();
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public BoxedVerticalSeekBar.OnBoxedPointsChangeListener seekBarListener = new BoxedVerticalSeekBar.OnBoxedPointsChangeListener() {
        @Override
        public void onStartTrackingTouch(BoxedVerticalSeekBar boxedVerticalSeekBar) {

        }

        @Override
        public void onProgressChanged(BoxedVerticalSeekBar boxedVerticalSeekBar,
                                      int progress) {

        }

        // Acts only when a drag ends, so each gesture causes one save and one reload rather than
        // one per progress step. The bar is identified by its view id. For example, releasing the
        // letter spacing bar at 3 stores 3 as letter spacing, persists the book's settings and
        // reloads the reader. An id outside the four cases changes nothing but still saves and
        // reloads.
        @Override
        public void onStopTrackingTouch(BoxedVerticalSeekBar boxedVerticalSeekBar) {
            if (bookItem == null) return;
            int value = boxedVerticalSeekBar.getValue();
            switch (boxedVerticalSeekBar.getId()) {
                case R.id.bs_line_height:
                    bookItem.getReadingSettings().setLine_height(value);
                    break;
                case R.id.bs_paragraph_spacing:
                    bookItem.getReadingSettings().setParagraph_spacing(value);
                    break;
                case R.id.bs_letter_spacing:
                    bookItem.getReadingSettings().setLetter_spacing(value);
                    break;
                case R.id.bs_text_indent:
                    bookItem.getReadingSettings().setText_indent(value);
                    break;
            }
            BookRepository.saveReadingSettings(bookItem);
            EpubReaderActivity.getInstance().reloadSettings(true);
        }
    };

    /**
     * Follows the same flow as the seek bars, but runs on each checked-state change and stores the
     * new state as the justify or vertical-layout flag.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean value) {

            if (bookItem == null) return;
            switch (button.getId()) {
                case R.id.sw_align_justify:
                    bookItem.getReadingSettings().setAlign_justify(value);
                    break;
                case R.id.sw_layout_vertical:
                    bookItem.getReadingSettings().setLayout_vertical(value);
                    break;
            }
            BookRepository.saveReadingSettings(bookItem);
            EpubReaderActivity.getInstance().reloadSettings(true);
        }
    };
}

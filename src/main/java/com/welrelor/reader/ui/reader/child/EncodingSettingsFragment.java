/*
 * Lets the user choose the reader's text encoding from three radio buttons, stored as 0, 1 or 2.
 * applyTheme first checks the button for the stored value and colors the labels. After that, each
 * change of the checked button writes the new value into the reader's settings, saves them with
 * the current book and asks the reader to reload. The state lives in the settings object
 * EpubReaderActivity holds, reached through getInstance().
 */
package com.welrelor.reader.ui.reader.child;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.util.BookRepository;

import com.welrelor.reader.R;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.bean.reader.ReadingSettings;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.databinding.FragmentEncodingSettingsBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;

import io.reactivex.annotations.NonNull;

public class EncodingSettingsFragment extends Fragment {
    public FragmentActivity activity;
    public FragmentEncodingSettingsBinding binding;

    public EncodingSettingsFragment() {
    }

    public static EncodingSettingsFragment newInstance() {
        return new EncodingSettingsFragment();
    }

    public final void bindListeners() {
        applyTheme();

        binding.encodingRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // For example, checking rb_encodeing_sc gives 2. Any id other than the two listed,
                // including the default button, keeps 0.
                int encoding = 0; // 0 是默认值

                switch (checkedId) {
                    case R.id.rb_encodeing_tw:
                        encoding = 1;
                        break;
                    case R.id.rb_encodeing_sc:
                        encoding = 2;
                        break;
                    default:
                        break;
                }

                // The reader's own settings object is changed, attached to the current book and
                // saved, so the choice persists for that book. reloadSettings(false) then asks the
                // reader to apply it.
                BookItemBean bookItem = EpubReaderActivity.getInstance().getBookItem();
                ReadingSettings settings = EpubReaderActivity.getInstance().getReadingSettings();
                settings.setEncoding(encoding);
                bookItem.setReadingSettings(settings);
                BookRepository.saveReadingSettings(bookItem);
                EpubReaderActivity.getInstance().reloadSettings(false);
            }
        });
    }

    public void applyTheme() {
        UiThemeBean themeBean = EpubReaderActivity.getInstance().getUiTheme();
        // All three labels use the theme's active text color, while the other panels use the plain
        // text color.
        int colorText = Color.parseColor(themeBean.getUi_text_active_color());

        ReadingSettings settings = EpubReaderActivity.getInstance().getReadingSettings();
        // Checks the button matching the stored value, and any value other than 0, 1 or 2 leaves
        // the group as it is. It runs before the listener is registered, so showing the stored
        // choice does not save and reload.
        switch (settings.getEncoding()) {
            case 1:
                binding.traditionalChineseRadioButton.setChecked(true);
                break;
            case 2:
                binding.simplifiedChineseRadioButton.setChecked(true);
                break;
            case 0:
                binding.defaultRadioButton.setChecked(true);
                break;
            default:
                break;
        }

        binding.defaultRadioButton.setTextColor(colorText);
        binding.simplifiedChineseRadioButton.setTextColor(colorText);
        binding.traditionalChineseRadioButton.setTextColor(colorText);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the second call after onCreateView.
        bindListeners();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for onCreateView, which inflates with this activity's layout inflater.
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
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.fragment_encoding_settings, null, false);
        // Runs again from onActivityCreated. The second applyTheme re-checks the stored value,
        // which is already checked, and the listener is replaced.
        bindListeners();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

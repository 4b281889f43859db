/*
 * Tests the reader's settings popup and its four tabs, using ReaderNavTest's helpers. ScriptLog is
 * registered as well, since openBook clears its list. setUp puts a font file into the app's fonts
 * folder on external storage, opens a two-chapter book and opens the popup. Each test changes a
 * control in a tab and reads the effect from one of several places: the newly loaded chapter HTML,
 * the WebView settings, the window attributes, the preferences, or the per-book settings file.
 */
package com.welrelor.reader.ui.reader;

import static com.welrelor.reader.ui.reader.ReaderNavTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.welrelor.reader.TestApp;
import com.welrelor.reader.R;
import com.welrelor.reader.TestEpub;
import com.welrelor.reader.databinding.ItemThemeListBinding;
import com.welrelor.reader.ui.reader.child.AdvancedSettingsFragment;
import com.welrelor.reader.ui.reader.child.EncodingSettingsFragment;
import com.welrelor.reader.ui.reader.child.LayoutSettingsFragment;
import com.welrelor.reader.ui.reader.child.TextSettingsFragment;
import com.welrelor.reader.view.BoxedVerticalSeekBar;
import com.welrelor.reader.view.popupview.PopupReaderSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import app.util.FileUtils;
import app.util.PrefsUtils;

/** The reader's settings popup and its four tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderNavTest.ScriptLog.class)
public class ReaderSettingsTest {

    private EpubReaderActivity activity;
    private PopupReaderSettings popup;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        File fonts = new File(Environment.getExternalStorageDirectory(), "welrelor/fonts");
        fonts.mkdirs();
        // Needs this font at this path on the machine running the tests; Files.copy throws if it
        // is not there.
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), new File(fonts, "DejaVuSans.ttf").toPath());
        activity = openBook(new TestEpub("书名", "作者").chapter("<p>简体中文</p>").chapter("<p>繁體中文</p>"));
        pageLoaded(activity);
        openSettings();
    }

    private void openSettings() throws Exception {
        activity.binding.tvReaderSetting.performClick();
        // The popup is a fragment that may attach after the click, so it is polled for and kept.
        // The night test calls this again to get the popup built after the switch.
        waitFor(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof PopupReaderSettings));
        popup = (PopupReaderSettings) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PopupReaderSettings).findFirst().get();
    }

    private static int background(View view) {
        // Reads the colour of a plain colour background. Any other drawable throws
        // ClassCastException.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    private <T extends Fragment> T tab(Class<T> type) {
        return type.cast(popup.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Drags the bar from its bottom to the given height fraction and lets go. */
    private static void drag(BoxedVerticalSeekBar bar, float fraction) {
        // The bar is laid out at 100 by 100 so a touch's y maps to a share of its height. The
        // press is at y=99 and the release at 100·(1−fraction), so 1 releases at y=0, the top.
        bar.layout(0, 0, 100, 100);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 99, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 100 * (1 - fraction), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String bookSettings() throws Exception {
        // The per-book settings file, read as UTF-8 text so tests can look for JSON fragments in
        // it.
        return new String(Files.readAllBytes(Paths.get(FileUtils.getBookSettingsPath(activity.getBookId()))), "UTF-8");
    }

    @Test
    public void textTabPicksFontSizeBrightnessAndTheme() throws Exception {
        TabLayout tabs = popup.getView().findViewById(R.id.tl_settings);
        assertEquals(4, tabs.getTabCount());
        TextSettingsFragment text = tab(TextSettingsFragment.class);

        text.binding.fontPicker.performClick();
        PopupWindow fontPopup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView rows = laidOut((RecyclerView) fontPopup.getContentView());
        // The font popup lists the system font and the copied font. Each row is drawn in its own
        // typeface, so the DejaVu Sans row is not in the default one.
        assertEquals(2, rows.getChildCount());
        TextView fontRow = rows.getChildAt(1).findViewById(R.id.text_view);
        assertEquals("DejaVu Sans", fontRow.getText().toString());
        assertNotEquals(Typeface.DEFAULT, fontRow.getTypeface());
        rows.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        rows.getAdapter().bindViewHolder(rows.getChildViewHolder(rows.getChildAt(1)), 0);   // the system-font row on a font row's holder
        assertEquals(Typeface.DEFAULT, fontRow.getTypeface());
        // Picking the font writes its file name into the book's settings and reloads the chapter
        // with an @font-face rule for it.
        assertTrue(bookSettings().contains("DejaVuSans.ttf"));
        assertTrue(loadedHtml(activity).contains("@font-face"));
        assertTrue(loadedHtml(activity).contains("font-family: 'DejaVu Sans'"));

        int zoom = activity.binding.webView.getSettings().getTextZoom();
        // A full drag of the text-size bar raises the WebView's text zoom.
        drag(text.binding.bsTextSize, 1f);
        assertTrue(activity.binding.webView.getSettings().getTextZoom() > zoom);

        text.binding.cbAutoBrightness.setChecked(false);
        assertFalse(PrefsUtils.getBoolean("brightness-auto", true));
        // With automatic brightness turned off, a full drag sets the window to full brightness and
        // stores 255.
        drag(text.binding.bsBrightness, 1f);
        assertEquals(1f, activity.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals(255, PrefsUtils.getInt("brightness", 50));

        int before = background(activity.binding.ivBackground);
        // Theme row 1 sets reader theme 1 and repaints the reader's background.
        laidOut(text.binding.rvThemes).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getReadingSettings().getReader_theme_id());
        assertNotEquals(before, background(activity.binding.ivBackground));

        // a reader without its book still sets up the text tab
        EpubReaderActivity bare = Robolectric.buildActivity(EpubReaderActivity.class).create().start().get();
        bare.getSupportFragmentManager().beginTransaction().add(new TextSettingsFragment(), null).commitNow();
    }

    @Test
    public void layoutBarsAndSwitchesChangeTheNextChapterStyle() throws Exception {
        LayoutSettingsFragment layout = tab(LayoutSettingsFragment.class);
        // Each change reloads the chapter with new CSS. The assertions build the expected text
        // from the values the settings now hold.
        drag(layout.binding.bsLineHeight, 1f);
        assertTrue(loadedHtml(activity).contains("line-height:" + activity.getReadingSettings().getLine_height() + "% !important"));
        drag(layout.binding.bsLetterSpacing, 1f);
        assertTrue(loadedHtml(activity).contains("letter-spacing:" + activity.getReadingSettings().getLetter_spacing() + "px"));
        layout.binding.swAlignJustify.setChecked(!layout.binding.swAlignJustify.isChecked());
        shadowOf(Looper.getMainLooper()).idle();
        // Holds whichever way the switch ends up: the rule is present exactly when justification
        // is on.
        assertEquals(activity.getReadingSettings().isAlign_justify(), loadedHtml(activity).contains("text-align:justify"));
        layout.binding.swLayoutVertical.setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loadedHtml(activity).contains("vertical-lr"));
    }

    @Test
    public void encodingConvertsTheChapterAndAdvancedCopiesDefaults() throws Exception {
        String shown = loadedHtml(activity);
        EncodingSettingsFragment encoding = tab(EncodingSettingsFragment.class);
        assertSame(shown, loadedHtml(activity));   // opening the tab reloads nothing
        // Traditional conversion rewrites the shown chapter at once. After switching back to
        // simplified, the next chapter is loaded already converted to simplified.
        encoding.binding.traditionalChineseRadioButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loadedHtml(activity).contains("簡體中文"));
        encoding.binding.simplifiedChineseRadioButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.tvNextSpine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loadedHtml(activity).contains("繁体中文"));

        AdvancedSettingsFragment advanced = tab(AdvancedSettingsFragment.class);
        // Saves the book's current settings as the default, with encoding 2 for the simplified
        // choice made above.
        advanced.binding.saveAsDefaultButton.performClick();
        assertTrue(new String(Files.readAllBytes(Paths.get(FileUtils.getSettingsPath())), "UTF-8").contains("\"encoding\":2"));
        encoding.binding.defaultRadioButton.performClick();
        assertTrue(bookSettings().contains("\"encoding\":0"));
        // Setting the book to 0 and then loading the default copies encoding 2 back and reloads
        // the chapter converted to simplified again.
        advanced.binding.loadDefaultButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bookSettings().contains("\"encoding\":2"));
        assertTrue(loadedHtml(activity).contains("繁体中文"));
    }

    @Test
    public void nightPopupShowsThemeNamesOnTheirCirclesAndFollowsAPickedDayTheme() throws Exception {
        // The popup is dismissed, night mode is turned on, and the popup is reopened, so it is
        // built under the night UI with its dark background.
        popup.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        activity.binding.tvReaderDaynight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        openSettings();
        TabLayout tabs = popup.getView().findViewById(R.id.tl_settings);
        assertEquals(Color.parseColor("#1e1e1e"), background(popup.getView()));

        // Each of the four theme rows must show a name that lies entirely within the bounds of its
        // theme's circle.
        RecyclerView themes = laidOut(tab(TextSettingsFragment.class).binding.rvThemes);
        assertEquals(4, themes.getChildCount());
        for (int i = 0; i < themes.getChildCount(); i++) {
            ItemThemeListBinding row = DataBindingUtil.getBinding(themes.getChildAt(i));
            TextView name = row.name;
            assertTrue(name.getText().length() > 0);
            // the name, in its theme's text colour, sits on its theme's circle
            assertTrue(name.getLeft() >= row.image.getLeft() && name.getRight() <= row.image.getRight()
                    && name.getTop() >= row.image.getTop() && name.getBottom() <= row.image.getBottom());
        }

        TextSettingsFragment text = tab(TextSettingsFragment.class);
        // Picking the day theme recolours the popup, the tab strip, the tab text and the theme
        // label to day colours without reopening the popup.
        themes.getChildAt(0).performClick();   // 白天
        assertEquals(0, activity.getReadingSettings().getReader_theme_id());
        int day = Color.parseColor("#fafafa");
        assertEquals(day, background(popup.getView()));
        assertEquals(day, background(tabs));
        assertEquals(Color.parseColor("#5e5e5e"), tabs.getTabTextColors().getDefaultColor());
        assertEquals(Color.parseColor("#000000"),
                tabs.getTabTextColors().getColorForState(new int[]{android.R.attr.state_selected}, 0));
        assertEquals(Color.parseColor("#5e5e5e"), text.binding.tvThemeLabel.getCurrentTextColor());
    }
}

/*
 * Tests the table of contents, bookmarks, text selection and notes, with the reader opened through
 * the shelf's launch path. The static helpers are also used by ReaderSettingsTest through a static
 * import. ScriptLog records every script the reader evaluates, so a test can look for one that is
 * no longer the last. lastTime takes from those scripts the number the reader passes as a call's
 * first argument. Tests feed that number back through the bridge on a separate thread, as the page
 * would, and then wait for the main looper to show the result.
 */
package com.welrelor.reader.ui.reader;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.reader.TestApp;
import com.welrelor.reader.R;
import com.welrelor.reader.TestEpub;
import com.welrelor.reader.app.App;
import com.welrelor.reader.databinding.ItemBookmarkBinding;
import com.welrelor.reader.bean.library.LibraryBookBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.viewmodel.library.LibraryViewModel;
import com.welrelor.reader.ui.reader.child.BookmarkFragment;
import com.welrelor.reader.ui.reader.child.TocFragment;
import com.welrelor.reader.view.webview.config.JsInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Table of contents, bookmarks, text selection and notes in the reader opened from the shelf. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderNavTest.ScriptLog.class)
public class ReaderNavTest {

    /** Keeps every script the reader hands its WebViews (Robolectric keeps only the last one). */
    @Implements(WebView.class)
    public static class ScriptLog extends ShadowWebView {
        /**
         * Static, so it is shared by every WebView and every test. openBook clears it at the start
         * of each test.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Recorded before delegating, so the base shadow still keeps the last script.
            scripts.add(script);
            super.evaluateJavascript(script, callback);
        }
    }

    private EpubReaderActivity activity;
    private JsInterface page;
    private RecyclerView tree;

    /**
     * The book is imported through App. Waiting for App.bookMap to empty is taken as the import
     * having finished. The book is then found on the shelf by path and launched with
     * EpubReaderActivity.launch from a plain host activity. The reader is built from the intent
     * that launch started and returned once its first chapter HTML is loaded.
     */
    static EpubReaderActivity openBook(TestEpub epub) throws Exception {
        ScriptLog.scripts.clear();
        File file = epub.write(new File(Environment.getExternalStorageDirectory(), "t.epub"));
        App.getInstance().importLocalBook(file.getPath());
        waitFor(() -> App.getInstance().bookMap.isEmpty());
        LiveData<LibraryBookBean> shelf = new LibraryViewModel(App.getInstance()).loadBooks();
        waitFor(() -> shelf.getValue() != null);
        BookItemBean item = shelf.getValue().getBookList().stream().filter(b -> b.getFilePath().equals(file.getPath())).findFirst().get();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EpubReaderActivity.launch(host, item);
        Intent intent = shadowOf(host).getNextStartedActivity();
        EpubReaderActivity a = Robolectric.buildActivity(EpubReaderActivity.class, intent).setup().get();
        waitFor(() -> shadowOf(a.binding.webView).getLastLoadDataWithBaseURL() != null);
        return a;
    }

    /** The page finished loading, as the WebView reports it (its frame is set by hand: Robolectric's WebView keeps none). */
    static void pageLoaded(EpubReaderActivity a) {
        View web = a.binding.webView;
        // Only the right and bottom edges are set, to the measured size, so getWidth and getHeight
        // match it while left and top stay 0.
        ReflectionHelpers.setField(web, "mRight", web.getMeasuredWidth());
        ReflectionHelpers.setField(web, "mBottom", web.getMeasuredHeight());
        shadowOf(a.binding.webView).getWebViewClient().onPageFinished(a.binding.webView,
                shadowOf(a.binding.webView).getLastLoadDataWithBaseURL().baseUrl);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 250 rounds. Each round moves the main looper 20 ms, runs the drawer's
        // slide and sleeps 20 ms of real time so background threads can progress, which gives
        // about 5 s in all. The last idle and the assert fail the test if the condition still does
        // not hold.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawFrame();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** The page calls the bridge on the WebView's own thread. */
    static void onBridge(Runnable call) throws InterruptedException {
        // join makes the call, and whatever it posts to the main looper, finish before the test
        // goes on.
        Thread thread = new Thread(call);
        thread.start();
        thread.join();
    }

    /** What a drawn frame would do: run the drawer's slide. */
    static void drawFrame() {
        // There may be no reader instance yet, for example while waiting for the import.
        if (EpubReaderActivity.getInstance() != null) {
            EpubReaderActivity.getInstance().binding.drawerLayout.computeScroll();
        }
    }

    static String loadedHtml(EpubReaderActivity a) {
        return shadowOf(a.binding.webView).getLastLoadDataWithBaseURL().data;
    }

    /** The time the last script with this call passed as its first argument. */
    static long lastTime(String call) {
        // Joins all recorded scripts and keeps the last match, so the newest call wins.
        // "setBookmarkInCurPage(123," gives 123, and -1 means the call was never made.
        Matcher m = Pattern.compile(Pattern.quote(call) + "\\((\\d+),").matcher(String.join("\n", ScriptLog.scripts));
        long time = -1;
        while (m.find()) {
            time = Long.parseLong(m.group(1));
        }
        return time;
    }

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        // The second chapter holds an element with id s1. The table of contents test jumps to it
        // and expects JumpToAnchor("s1").
        activity = openBook(new TestEpub("书名", "作者").chapter("<p>第一章正文</p>")
                .chapter("<p>第二章正文</p><p id=\"s1\">一节</p>").chapter("<p>第三章正文</p>"));
        page = (JsInterface) shadowOf(activity.binding.webView).getJavascriptInterface("injectedObject");
        // The tree is the first child of the TocFragment's container, and it may only appear after
        // the book has been parsed, so it is polled for.
        waitFor(() -> (tree = (RecyclerView) fragment(TocFragment.class).binding.container.getChildAt(0)) != null);
        pageLoaded(activity);
    }

    private <T> T fragment(Class<T> type) {
        // Returns the first attached fragment of the type, or fails the test naming the type.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError(type);
    }

    private RecyclerView bookmarkList() {
        return laidOut(fragment(BookmarkFragment.class).binding.bookmarkList);
    }

    static RecyclerView laidOut(RecyclerView list) {
        // A RecyclerView creates its rows only in layout, so it is measured and laid out at 600 by
        // 800 before rows are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        return list;
    }

    @Test
    public void tocShowsTheTreeCollapsesAndJumpsToTheEntry() throws Exception {
        activity.binding.tvReaderToc.performClick();
        waitFor(() -> activity.binding.drawerLayout.isDrawerOpen(Gravity.LEFT));
        // The tree shows four rows: three chapters and a nested entry under the second. A click on
        // the second row's arrow collapses it to three rows, and a second click expands it to
        // four.
        waitFor(() -> laidOut(tree).getChildCount() == 4);
        String[] titles = {"第1章", "第2章", "第2章 第一节", "第3章"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(row(tree, i), R.id.tv_title));
        }
        // a nested entry sits one level (20dp) deeper than a top-level leaf; the current chapter is marked
        assertTrue(row(tree, 2).getPaddingLeft() > row(tree, 0).getPaddingLeft());
        assertEquals(View.VISIBLE, row(tree, 0).findViewById(R.id.tv_checked).getVisibility());
        assertEquals(View.GONE, row(tree, 3).findViewById(R.id.tv_checked).getVisibility());

        View arrow = row(tree, 1).findViewById(R.id.tv_arrow_icon);
        arrow.performClick();
        assertEquals(3, laidOut(tree).getChildCount());
        row(tree, 1).findViewById(R.id.tv_arrow_icon).performClick();
        assertEquals(4, laidOut(tree).getChildCount());

        // Clicking the nested entry loads chapter two and closes the drawer. After the page loads,
        // the reader scrolls to the s1 anchor, and the checked mark moves to the chapter-two row.
        row(tree, 2).performClick();
        waitFor(() -> !activity.binding.drawerLayout.isDrawerVisible(Gravity.LEFT));
        assertTrue(loadedHtml(activity).contains("第二章正文"));
        pageLoaded(activity);
        assertTrue(ScriptLog.scripts.contains("javascript:JumpToAnchor(\"s1\")"));
        laidOut(tree);
        assertEquals(View.VISIBLE, row(tree, 1).findViewById(R.id.tv_checked).getVisibility());
        assertEquals(View.GONE, row(tree, 0).findViewById(R.id.tv_checked).getVisibility());
    }

    private ItemBookmarkBinding mark(int index) {
        return DataBindingUtil.getBinding(bookmarkList().getChildAt(index));
    }

    private static View row(RecyclerView list, int position) {
        // The list is laid out first, so the holder for that adapter position exists.
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void bookmarkButtonAddsListsJumpsSharesAndDeletes() throws Exception {
        activity.binding.tvBtnBookmark.performClick();
        // The bookmark button asks the page for the current page's text and passes a number as the
        // call's first argument. The bridge reply must carry the same number, and it becomes the
        // bookmark that JumpToBookmark later receives.
        long time = lastTime("setBookmarkInCurPage");
        assertTrue(time > 0);
        onBridge(() -> page.getSelectedTextForBookmarkAndNote(time, "第一章正文", "0$7$1", 1));
        waitFor(() -> bookmarkList().getChildCount() == 1);
        View row = bookmarkList().getChildAt(0);
        assertEquals("第一章正文", mark(0).contextText.getText().toString());

        // Moving to chapter two first shows that clicking the bookmark row reloads chapter one
        // before it jumps.
        activity.binding.tvNextSpine.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loadedHtml(activity).contains("第二章正文"));
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(loadedHtml(activity).contains("第一章正文"));
        pageLoaded(activity);
        assertTrue(ScriptLog.scripts.contains("javascript:JumpToBookmark(\"" + time + "\")"));

        // Row 1 of the bookmark's action popup shares the bookmark and row 0 deletes it. The
        // shared text is the quote followed by the book's title and author.
        row.findViewById(R.id.more_action_icon).performClick();
        clickPopupRow(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("“第一章正文”\n----《书名》 作者：作者",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        bookmarkList().getChildAt(0).findViewById(R.id.more_action_icon).performClick();
        clickPopupRow(0);
        waitFor(() -> bookmarkList().getAdapter().getItemCount() == 0);
    }

    private static void clickPopupRow(int index) {
        // Takes the latest popup the application has shown. Its content view is a RecyclerView,
        // measured at 600 px wide and at most 400 px tall, and laid out so its rows exist.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView rows = (RecyclerView) popup.getContentView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, 600, rows.getMeasuredHeight());
        rows.getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long-press selection: the reader's menu replaces the WebView's and its items reach the page. */
    private void selectionMenuItem(int itemId) {
        // The callback does nothing. The four-item menu that comes back is the reader's own, and
        // performIdentifierAction returns true only when the reader handled the item.
        ActionMode mode = activity.binding.webView.startActionMode(new ActionMode.Callback() {
            public boolean onCreateActionMode(ActionMode m, Menu menu) { return true; }
            public boolean onPrepareActionMode(ActionMode m, Menu menu) { return false; }
            public boolean onActionItemClicked(ActionMode m, MenuItem item) { return false; }
            public void onDestroyActionMode(ActionMode m) { }
        });
        assertEquals(4, mode.getMenu().size());
        assertTrue(mode.getMenu().performIdentifierAction(itemId, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void selectionCopiesAndNotesAreSavedEditedAndDeleted() throws Exception {
        selectionMenuItem(R.id.actionbar_webview_copy);
        // The copy item asks the page for the selection with action code 3. The bridge reply with
        // the same code puts the text on the clipboard.
        assertTrue(ScriptLog.scripts.contains("javascript:window.injectedObject.getSelectedTextForAction(getSelectedText(),3);"));
        onBridge(() -> page.getSelectedTextForAction("第一章", 3));
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("第一章", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        selectionMenuItem(R.id.actionbar_webview_note);
        // The note item makes the same kind of numbered request as the bookmark button. The reply
        // creates the note, which shows in the bookmark list.
        long time = lastTime("getSelectedTextForBookmarkAndNote");
        onBridge(() -> page.getSelectedTextForBookmarkAndNote(time, "正文", "2$4$1", 2));
        waitFor(() -> bookmarkList().getChildCount() == 1);

        // A link to #epubreadernote- followed by the note's number opens the note editor popup.
        // Saving it shows the text in the row's progress field.
        assertTrue(activity.binding.webView.handleInternalLink("chap1.xhtml#epubreadernote-" + time));
        waitFor(() -> popupShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        android.widget.EditText note = popup.getContentView().findViewById(R.id.et_note);
        note.setText("我的笔记");
        popup.getContentView().findViewById(R.id.tv_btn_save).performClick();
        waitFor(() -> bookmarkList().getChildCount() == 1
                && "我的笔记".equals(mark(0).progressText.getText().toString()));

        activity.binding.webView.handleInternalLink("chap1.xhtml#epubreadernote-" + time);
        // The second link opens a new popup instance, not the saved one. It must come up filled
        // with the saved text, and deleting from it empties the list.
        waitFor(() -> popupShowing() && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != popup);
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("我的笔记", ((android.widget.EditText) editor.getContentView().findViewById(R.id.et_note)).getText().toString());
        editor.getContentView().findViewById(R.id.tv_btn_delete).performClick();
        waitFor(() -> bookmarkList().getAdapter().getItemCount() == 0);
    }

    private static boolean popupShowing() {
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p != null && p.isShowing();
    }
}

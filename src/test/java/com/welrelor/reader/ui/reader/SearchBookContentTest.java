/*
 * Drives the book-content search screen under Robolectric, opening it from a reader holding a
 * generated three-chapter EPUB. Each keyword search is answered one chapter at a time. found waits
 * until the hidden WebView holds that chapter, reports the page as fully loaded, then hands the
 * view model a final match count, so found calls must follow the book's chapter order. The tests
 * check the result rows, the keyword history with its cap and clearing, and that tapping a hit
 * moves the reader to its chapter.
 */
package com.welrelor.reader.ui.reader;

import static com.welrelor.reader.ui.reader.ReaderNavTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welrelor.reader.TestApp;
import com.welrelor.reader.TestEpub;
import com.welrelor.reader.databinding.ItemSearchBookContentResultBinding;
import com.welrelor.reader.ui.reader.child.SearchBookContentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import androidx.databinding.DataBindingUtil;

/** Full-text search in the open book, with its history. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ReaderNavTest.ScriptLog.class)
public class SearchBookContentTest {

    /**
     * Built anew in each test from the intent the reader started, so submit and found act on that
     * test's screen.
     */
    private SearchBookContentActivity search;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
    }

    private void submit(String keyword) {
        search.binding.searchEditText.setText(keyword);
        search.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling runs the work the search action posts to the main thread, so its effects are
        // visible when submit returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The hidden WebView finished the chapter holding the given text and found it the given number of times. */
    private void found(String chapterText, int matches) throws Exception {
        waitFor(() -> shadowOf(search.binding.webView).getLastLoadDataWithBaseURL() != null
                && shadowOf(search.binding.webView).getLastLoadDataWithBaseURL().data.contains(chapterText));
        // A progress of 100 stands for the chapter having finished loading, and it is given ahead
        // of that chapter's find result.
        shadowOf(search.binding.webView).getWebChromeClient().onProgressChanged(search.binding.webView, 100);
        // Ordinal 0 with isDoneCounting true gives a final count; a count of 0 is how a chapter
        // without the keyword is answered.
        search.viewModel.findListener.onFindResultReceived(0, matches, true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keywordSearchesEveryChapterAndKeepsItsHistory() throws Exception {
        EpubReaderActivity reader = openBook(new TestEpub("书名", "作者").chapter("<p>甲乙甲</p>")
                .chapter("<p>丙丁</p>").chapter("<p>甲</p>"));
        reader.binding.tvReaderSearch.performClick();
        Intent intent = shadowOf(reader).getNextStartedActivity();
        // setup runs the full create, start and resume cycle on the intent the reader sent.
        search = Robolectric.buildActivity(SearchBookContentActivity.class, intent).setup().get();

        submit("甲");
        found("甲乙甲", 2);
        found("丙丁", 0);
        found("<p>甲</p>", 1);
        laidOut(search.binding.recyclerView);
        // The counts 2, 0 and 1 give two rows, because the chapter with no match adds none.
        assertEquals(2, search.adapter.getData().size());
        // Row text counts chapters from 1 and names only the chapters that had a match.
        String[] rows = {"第1个spine找到2个符合条件的位置。", "第3个spine找到1个符合条件的位置。"};
        for (int i = 0; i < 2; i++) {
            ItemSearchBookContentResultBinding row = DataBindingUtil.getBinding(
                    search.binding.recyclerView.findViewHolderForAdapterPosition(i).itemView);
            assertEquals(rows[i], row.contextText.getText().toString());
        }
        assertEquals(1, search.binding.historyFlowLayout.getChildCount());
        assertEquals("甲", ((TextView) search.binding.historyFlowLayout.getChildAt(0)).getText().toString());

        for (int i = 1; i <= 13; i++) {
            submit("词" + i);
        }
        // Fourteen keywords were submitted (甲 plus 13), and only the newest 12 are kept, newest
        // first; history is stored on submit without any chapter answering.
        assertEquals(12, search.binding.historyFlowLayout.getChildCount());
        assertEquals("词13", ((TextView) search.binding.historyFlowLayout.getChildAt(0)).getText().toString());

        search.binding.deleteHistoryButton.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // The history stays until the dialog's positive button is pressed.
        assertEquals(12, search.binding.historyFlowLayout.getChildCount());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(android.view.View.GONE, search.binding.historyTagLayout.getVisibility());
        assertTrue(search.viewModel.loadHistory().isEmpty());
    }

    @Test
    public void tappingAHitClosesTheSearchAndOpensItsChapter() throws Exception {
        EpubReaderActivity reader = openBook(new TestEpub("书名", "作者").chapter("<p>甲在第一章</p>")
                .chapter("<p>丙丁</p>").chapter("<p>甲在第三章</p>"));
        pageLoaded(reader);
        reader.binding.tvReaderSearch.performClick();
        search = Robolectric.buildActivity(SearchBookContentActivity.class, shadowOf(reader).getNextStartedActivity()).setup().get();

        submit("戊");   // found nowhere: the search ends on the empty list
        found("甲在第一章", 0);
        found("丙丁", 0);
        found("甲在第三章", 0);
        // After the last chapter answers with no match, the list is shown even though it is empty,
        // and the spinner is gone.
        waitFor(() -> search.binding.recyclerView.getVisibility() == android.view.View.VISIBLE);
        assertEquals(android.view.View.GONE, search.binding.loadingLayout.getVisibility());

        submit("甲");   // a new search shows its spinner until the first hit
        assertEquals(android.view.View.VISIBLE, search.binding.loadingLayout.getVisibility());
        found("甲在第一章", 1);
        found("丙丁", 0);
        found("甲在第三章", 1);
        laidOut(search.binding.recyclerView);
        ItemSearchBookContentResultBinding second = DataBindingUtil.getBinding(
                search.binding.recyclerView.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("第3个spine找到1个符合条件的位置。", second.contextText.getText().toString());
        // The stored spine_index counts from 0, so the third chapter is 2.
        assertEquals(2, search.adapter.getData().get(1).getSpine_index());
        // Clearing the script log first makes the final check see only scripts run after the tap.
        ScriptLog.scripts.clear();
        second.rootLayout.performClick();
        // Tapping a hit ends the search screen, and the reader then loads the chosen chapter.
        assertTrue(search.isFinishing());

        waitFor(() -> loadedHtml(reader).contains("甲在第三章"));
        assertEquals(2, reader.getBookItem().getSpine_index());
        pageLoaded(reader);
        assertTrue(String.join("\n", ScriptLog.scripts).contains("JumpToAnchor(\"\")"));
    }
}

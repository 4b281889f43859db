package com.welrelor.reader.ui.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welrelor.reader.TestApp;
import com.welrelor.reader.R;
import com.welrelor.reader.TestEpub;
import com.welrelor.reader.app.App;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.BookDataBase;
import com.welrelor.reader.databinding.ItemLibraryMatrixBinding;
import com.welrelor.reader.ui.MainActivity;
import com.welrelor.reader.ui.library.child.LibraryBookDetailActivity;

import com.welrelor.reader.adapter.epub.BookImporter;
import app.util.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;

/** The bookshelf tab: import (picker, folder), list and sort, the long-press menu and the info page. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {

    private MainActivity activity;
    private LibraryFragment shelf;
    private File root;

    @Before
    public void setUp() throws Exception {
        shadowOf(App.getInstance()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        root = Environment.getExternalStorageDirectory();
        TestApp.reset();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shelf = activity.libraryFragment;
        idle(1000);
    }

    @Test
    public void pickedBooksAppearWithTitleCoverAndProgress() throws Exception {
        // the entity splits the dc:title's text into several chunks
        pick(epub("a.epub", "书 &amp; 剑", "甲"), epub("b.epub", "乙书", "乙"));
        assertEquals(2, shelf.bookList.size());
        List<String> titles = new ArrayList<>();
        for (ItemLibraryMatrixBinding cell : cells()) {
            titles.add(titleOf(cell));
            assertEquals(0, cell.progressBar.getProgress());
        }
        assertTrue(titles.contains("书 & 剑") && titles.contains("乙书"));
        for (BookItemBean book : shelf.bookList) {
            assertTrue(book.getCover().endsWith("OEBPS/cover.png") && new File(book.getCover()).isFile());
            assertEquals(2, count("SELECT count(*) FROM BookSpine WHERE book_id = " + book.getId()));
        }
        // the NCX's nested entry is stored one level down, under its chapter
        assertEquals(3 * 2, count("SELECT count(*) FROM BookToc"));
        assertEquals(2, count("SELECT count(*) FROM BookToc c JOIN BookToc p ON c.parent = p.id "
                + "WHERE c.level = 2 AND c.text = '第2章 第一节' AND p.text = '第2章'"));
        assertEquals(1, count("SELECT count(*) FROM Book WHERE author = '甲'"));
        // the page list after the navMap is read without failing the NCX and adds no entry
        int id = shelf.bookList.get(0).getId();
        String ncx = FileUtils.getBookDir(id) + "OEBPS/toc.ncx";
        assertTrue(CompletableFuture.supplyAsync(() -> BookImporter.parseToc(ncx, id)).get());
        assertEquals(3 * 3, count("SELECT count(*) FROM BookToc"));
    }

    @Test
    public void sortSwitchReordersTheShelf() throws Exception {
        pick(epub("a.epub", "甲书", "甲"), epub("b.epub", "乙书", "乙"));
        sql("UPDATE Book SET latest_reading = '2024-01-02 00:00:00', update_time = '2024-01-01 00:00:00' WHERE title = '甲书'");
        sql("UPDATE Book SET latest_reading = '2024-01-01 00:00:00', update_time = '2024-01-02 00:00:00' WHERE title = '乙书'");
        menu(1);
        waitFor(() -> "乙书".equals(shelf.bookList.get(0).getTitle()));
        menu(0);
        waitFor(() -> "甲书".equals(shelf.bookList.get(0).getTitle()));
    }

    @Test
    public void folderImportTakesNewFilesAndSkipsImportedOnes() throws Exception {
        File dir = new File(root, "document/epubReader/books");
        new TestEpub("丙书", "丙").chapter("<p>一</p>").chapter("<p>二</p>").write(new File(dir, "c.epub"));
        // hidden folders are not searched
        new TestEpub("隐书", "隐").chapter("<p>一</p>").chapter("<p>二</p>").write(new File(dir, ".hidden/e.epub"));
        menu(2);
        waitFor(() -> shelf.bookList.size() == 1);
        new TestEpub("丁书", "丁").chapter("<p>一</p>").chapter("<p>二</p>").write(new File(dir, "d.epub"));
        menu(2);
        waitFor(() -> shelf.bookList.size() == 2);
        idle(1000);
        assertEquals(2, count("SELECT count(*) FROM Book"));
    }

    @Test
    public void aFileThatIsNotAnEpubFailsWithAToast() throws Exception {
        File bad = new File(root, "bad.epub");
        try (FileOutputStream out = new FileOutputStream(bad)) {
            out.write("not a zip".getBytes());
        }
        // a book whose package file is not well-formed (a bare & in its title) fails the same way
        new TestEpub("书 & 剑", "甲").chapter("<p>一</p>").write(new File(root, "bad2.epub"));
        // the empty shelf's own view opens the picker (event 5)
        assertEquals(View.VISIBLE, shelf.emptyView.getVisibility());
        shelf.emptyView.performClick();
        idle(200);
        choose("bad.epub", "bad2.epub");
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("导入失败"));
        assertEquals(0, count("SELECT count(*) FROM Book"));
    }

    @Test
    public void removeDeletesTheRowAndTheFileOnlyWhenAsked() throws Exception {
        File a = epub("a.epub", "甲书", "甲");
        File b = epub("b.epub", "乙书", "乙");
        pick(a, b);
        String bDir = new File(shelf.bookList.get(bookIndex("乙书")).getCover()).getParentFile().getParent();
        bookMenu("甲书", 0, false);
        waitFor(() -> shelf.bookList.size() == 1);
        assertEquals(0, count("SELECT count(*) FROM Book WHERE title = '甲书'"));
        assertTrue(a.exists());
        bookMenu("乙书", 0, true);
        waitFor(() -> shelf.emptyView != null && shelf.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, count("SELECT count(*) FROM Book"));
        assertFalse(b.exists());
        assertFalse(new File(bDir).exists());
    }

    @Test
    public void shareAndInfoStartTheirScreens() throws Exception {
        pick(epub("a.epub", "甲书", "甲"));
        bookMenu("甲书", 1, true);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri stream = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertTrue(stream.toString(), stream.toString().startsWith("content://com.welrelor.reader.fileprovider/"));

        bookMenu("甲书", 2, true);
        Intent info = shadowOf(activity).getNextStartedActivity();
        assertEquals(LibraryBookDetailActivity.class.getName(), info.getComponent().getClassName());
        LibraryBookDetailActivity detail = Robolectric.buildActivity(LibraryBookDetailActivity.class, info).setup().get();
        assertEquals("甲书", detail.titleBarBinding.tvTitle.getText().toString());
        assertEquals("甲", detail.titleBarBinding.tvSubtitle.getText().toString());
        String size = detail.binding.tvFileSize.getText().toString();
        assertTrue(size, size.matches("[0-9.]+[BKMG]"));
    }

    @Test
    public void pullingAShortShelfReloadsItAndTheEndOfALongOneLoadsTheNextPage() throws Exception {
        pick(epub("a.epub", "甲书", "甲"), epub("b.epub", "乙书", "乙"), epub("c.epub", "丙书", "丙"));
        String read = shelf.bookList.get(2).getTitle();
        sql("UPDATE Book SET latest_reading = '2099-01-01 00:00:00', total_percent = 40 WHERE title = '" + read + "'");
        pull();
        waitFor(() -> read.equals(shelf.bookList.get(0).getTitle()));
        assertEquals(40, cells().get(0).progressBar.getProgress());

        // 3 + 13 books: the first page holds 15, the end of the list loads the 16th
        for (int i = 0; i < 13; i++) {
            sql("INSERT INTO Book (book_id, file_path, title, cover_path, author, spine_index, spine_page_index, spine_percent, total_percent, latest_reading, is_online_download, total_reading_time) SELECT book_id, file_path, title, cover_path, author, 0, 0, 0, 0, '2000-01-01', 0, 0 FROM Book LIMIT 1");
        }
        pull();
        waitFor(() -> shelf.bookList.size() == 15);
        while (shelf.binding.libraryList.canScrollVertically(1)) {
            drag(-40);
        }
        waitFor(() -> shelf.bookList.size() == 16);
    }

    // --- helpers

    private File epub(String name, String title, String author) throws Exception {
        return new TestEpub(title, author).chapter("<p>一</p>").chapter("<p>二</p>").write(new File(root, name));
    }

    /** Picks the files in the file picker opened from the header menu and waits for them on the shelf. */
    private void pick(File... files) throws Exception {
        int before = shelf.bookList.size();
        menu(3);
        String[] names = new String[files.length];
        for (int i = 0; i < files.length; i++) {
            names[i] = files[i].getName();
        }
        choose(names);
        waitFor(() -> shelf.bookList.size() == before + files.length);
    }

    /** Header "view type" → popup row. */
    private void menu(int row) {
        int loads = shelf.bookList.size();
        shelf.headerView.findViewById(R.id.ll_view_type).performClick();
        PopupWindow popup = shadowOf(App.getInstance()).getLatestPopupWindow();
        RecyclerView list = (RecyclerView) popup.getContentView();
        layout(list);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.item_layout).performClick();
        idle(1000);
    }

    /** Pulls the shelf down from its top to refresh it. */
    private void pull() {
        drag(25);
        // Robolectric runs the spinner's move into place but never calls the view's onAnimationEnd,
        // which is where the layout starts its refresh.
        ReflectionHelpers.callInstanceMethod(shelf.binding.swipeRefreshLayout.getChildAt(1), "onAnimationEnd");
    }

    /** A finger drags the shelf by step pixels 15 times, holds still and lets go. */
    private void drag(int step) {
        View decor = activity.getWindow().getDecorView();
        int[] at = new int[2];
        shelf.binding.libraryList.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 21; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 21 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            decor.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, action, at[0] + 100, at[1] + 200 + Math.min(i, 15) * step, 0));
            idle(50);
        }
    }

    private void choose(String... names) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(com.github.angads25.filepicker.R.id.fileList);
        layout(list);
        for (String name : names) {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView fname = row.findViewById(com.github.angads25.filepicker.R.id.fname);
                if (fname != null && name.equals(fname.getText().toString())) {
                    list.performItemClick(row, i, i);
                }
            }
        }
        dialog.findViewById(com.github.angads25.filepicker.R.id.select).performClick();
        idle(200);
    }

    /** Long press on a book, optionally set "delete file", then tap menu row. */
    private void bookMenu(String title, int row, boolean deleteFile) {
        for (ItemLibraryMatrixBinding cell : cells()) {
            if (title.equals(titleOf(cell))) {
                cell.cardView.performLongClick();
            }
        }
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        layout(list);
        CheckBox check = list.getChildAt(0).findViewById(R.id.cb_check);
        check.setChecked(deleteFile);
        list.performItemClick(list.getChildAt(row), row, row);
        idle(1000);
    }

    private List<ItemLibraryMatrixBinding> cells() {
        layout(shelf.binding.libraryList);
        List<ItemLibraryMatrixBinding> cells = new ArrayList<>();
        RecyclerView list = shelf.binding.libraryList;
        for (int i = 0; i < list.getChildCount(); i++) {
            Object binding = DataBindingUtil.getBinding(list.getChildAt(i));
            if (binding instanceof ItemLibraryMatrixBinding) {
                cells.add((ItemLibraryMatrixBinding) binding);
            }
        }
        return cells;
    }

    private static String titleOf(ItemLibraryMatrixBinding cell) {
        return ((TextView) ((ViewGroup) ((ViewGroup) cell.getRoot()).getChildAt(0)).getChildAt(2)).getText().toString();
    }

    private int bookIndex(String title) {
        for (int i = 0; i < shelf.bookList.size(); i++) {
            if (title.equals(shelf.bookList.get(i).getTitle())) {
                return i;
            }
        }
        return -1;
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    private static int count(String query) {
        try (Cursor c = BookDataBase.getDatabase().getOpenHelper().getReadableDatabase().query(query)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    private static void sql(String statement) {
        BookDataBase.getDatabase().getOpenHelper().getWritableDatabase().execSQL(statement);
    }

    private static void idle(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle(100);
        }
        idle(300);
        assertTrue("timed out", condition.getAsBoolean());
    }
}

/*
 * Robolectric tests of the store against the stub server. They cover paging the store tabs to
 * their end, the subject popup opened by reselecting a tab, login errors and success, downloading
 * a book from its detail page after logging in, and the error view that retries once a server
 * appears. Every test resets statics and ensures the stub first, and tearDown stops Downloads.
 * texts, loadMore and login are also used by AccountTest.
 */
package com.welrelor.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.welrelor.reader.TestApp.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.popup.views.SubjectListPopup;
import app.prefs.PreferenceKeys;
import app.util.PrefsUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.welrelor.reader.R;
import com.welrelor.reader.TestApp;
import com.welrelor.reader.Downloads;
import com.welrelor.reader.StubServer;
import com.welrelor.reader.app.App;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.Book;
import com.welrelor.reader.data.room.BookDataCallback;
import com.welrelor.reader.data.room.Injection;
import com.welrelor.reader.data.room.User;
import com.welrelor.reader.data.room.UserDataCallback;
import com.welrelor.reader.databinding.ItemStoreListBinding;
import com.welrelor.reader.databinding.ItemStoreMatrixBinding;
import com.welrelor.reader.ui.MainActivity;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.ui.store.StoreFragment;
import com.welrelor.reader.ui.store.child.BookDetailActivity;
import com.welrelor.reader.ui.store.child.LoginActivity;
import com.welrelor.reader.ui.store.child.StoreHotFragment;
import com.welrelor.reader.utils.MiscUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * This is the stub's base URL, used to check cover URLs and to build a download task.
     */
    private String base;

    @Before
    public void setUp() throws Exception {
        TestApp.reset();
        base = StubServer.start();
    }

    @After
    public void tearDown() {
        Downloads.stop();
    }

    /**
     * Flattens text depth-first, each TextView followed by "|": a group holding a TextView "A" and
     * a nested group with "B" gives "A|B|". Visibility is ignored, descent stops at a TextView,
     * and other leaves add nothing.
     */
    static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    /**
     * The store is pager page 1, and its three tab fragments must exist before one is selected.
     * The wait ends on either data or an error view, so each caller checks which one it expects.
     */
    static StoreHotFragment openStoreTab(MainActivity activity, int tab) throws InterruptedException {
        activity.binding.viewPager.setCurrentItem(1);
        StoreFragment store = (StoreFragment) activity.fragments.get(1);
        waitFor(() -> store.fragments.size() == 3);
        store.binding.tabLayout.getTabAt(tab).select();
        StoreHotFragment hot = (StoreHotFragment) store.fragments.get(tab);
        waitFor(() -> hot.adapter != null && (hot.adapter.getItemCount() > 0 || hot.errorView != null));
        return hot;
    }

    /**
     * These are the same steps as AccountTest.loadMore, applied to the store list.
     */
    static void loadMore(StoreHotFragment hot) {
        hot.binding.storeList.scrollToPosition(hot.binding.storeList.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        hot.binding.storeList.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void storeTabsListTheirBooksAndPageToTheLast() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreHotFragment latest = openStoreTab(activity, 0);
        assertEquals(10, latest.adapter.getItemCount());
        BookItemBean first = latest.adapter.getData().get(0);
        assertEquals("背包里的地图", first.getTitle());
        // The cover URL is built from the server base and the book id, here 1025 for the newest
        // book.
        assertEquals(base + "cover/1025.png", first.getCover());
        View card = latest.binding.storeList.getLayoutManager().findViewByPosition(0);
        assertTrue(texts(card).contains("背包里的地图|骆驼|"));
        @SuppressWarnings("unchecked")
        ItemStoreMatrixBinding cell = ((BaseRecyclerViewHolder<BookItemBean, ItemStoreMatrixBinding>)
                latest.binding.storeList.findViewHolderForAdapterPosition(0)).binding;
        // The cover counts as loaded once the image view holds a TransitionDrawable.
        waitFor(() -> cell.cover.getDrawable() instanceof TransitionDrawable);

        // With ten per page, 25 books take three loads: 10, 20, 25. The next load leaves 25 items
        // with the page counter at 4, and one more after 300 ms of looper time must not raise it.
        loadMore(latest);
        waitFor(() -> latest.adapter.getItemCount() == 20);
        loadMore(latest);
        waitFor(() -> latest.adapter.getItemCount() == 25);
        loadMore(latest);
        waitFor(() -> latest.viewModel.getPage() == 4 && !latest.binding.storeList.isLoadingMore());
        assertEquals(25, latest.adapter.getItemCount());
        loadMore(latest);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(4, latest.viewModel.getPage());
        // a new keyword after the last page pages again
        latest.reloadWithKeyword("");
        // Reloading starts again from a single page of 10.
        waitFor(() -> latest.adapter.getItemCount() == 10);
        loadMore(latest);
        waitFor(() -> latest.adapter.getItemCount() == 20);

        ItemStoreListBinding row = DataBindingUtil.inflate(activity.getLayoutInflater(), R.layout.item_store_list, null, false);
        // setVariable returns true only when the layout declares a variable with id 3 that accepts
        // the bean.
        assertTrue(row.setVariable(3, first));
        row.executePendingBindings();
        assertTrue(texts(row.getRoot()).contains("背包里的地图|"));

        // The recommend tab's second entry is the book that the download test opens.
        assertEquals("星海彼岸", openStoreTab(activity, 1).adapter.getData().get(0).getTitle());
        StoreHotFragment recommend = openStoreTab(activity, 2);
        assertEquals("星海彼岸", recommend.adapter.getData().get(0).getTitle());
        assertEquals("雪夜刀客", recommend.adapter.getData().get(1).getTitle());
    }

    @Test
    public void reselectingTheTabFiltersBySubjects() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreHotFragment latest = openStoreTab(activity, 0);
        StoreFragment store = (StoreFragment) activity.fragments.get(1);
        // Clicking the tab that is already selected opens the subject popup instead of switching
        // tabs.
        store.binding.tabLayout.getTabAt(0).view.performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window instanceof SubjectListPopup && window.isShowing());
        SubjectListPopup popup = (SubjectListPopup) window;
        waitFor(() -> popup.contentAdapter.getItemCount() > 0);
        assertEquals("小说", popup.listAdapter.getData().get(0).getTitle());
        assertEquals(5, popup.listAdapter.getItemCount());
        RecyclerView grid = popup.binding.rvSubjectContent;
        View root = popup.getContentView();
        List<View> cells = new ArrayList<>();
        for (String subject : new String[]{"武侠", "言情"}) {
            // The grid is laid out by hand at 720x1280 before each search so that it has child
            // views to scan; this is repeated for the second subject because the first click may
            // rebind the grid.
            root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 720, 1280);
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < grid.getChildCount(); i++) {
                // A cell matches when its first text is the subject name.
                if (texts(grid.getChildAt(i)).startsWith(subject + "|")) {
                    cells.add(grid.getChildAt(i));
                    grid.getChildAt(i).performClick();
                    break;
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // the category is a full-width title row, its subjects two cells side by side beneath it
        assertEquals(grid.getWidth(), grid.getLayoutManager().findViewByPosition(0).getWidth());
        assertEquals(cells.get(0).getTop(), cells.get(1).getTop());
        assertTrue(cells.get(0).getTop() > 0 && cells.get(1).getLeft() >= cells.get(0).getRight());
        // Both clicked subjects appear in the label by name, separated by a comma.
        assertEquals("武侠,言情", popup.binding.tvSelectedSubjects.getText().toString());
        // With five categories, index 5 is past the end, so the assertion passes only if
        // selectedIndex ends up on an existing entry.
        popup.setSelectedIndex(5);
        assertTrue(popup.listAdapter.getData().get(popup.selectedIndex).isSelected());
        // Confirm stores subject ids, not names, as tab 0's keyword only, and the other tabs keep
        // an empty keyword; the filtered list then holds four books with ids 1001 to 1004.
        popup.binding.btnConfirm.performClick();
        assertEquals("11,12", store.tabKeywords.get(0));
        assertEquals("", store.tabKeywords.get(1));
        waitFor(() -> latest.adapter.getItemCount() == 4);
        for (BookItemBean book : latest.adapter.getData()) {
            assertTrue(book.getBookId() >= 1001 && book.getBookId() <= 1004);
        }
        // By the confirm above, id 12 is the second subject clicked; 200 names no subject and is
        // left out of the label.
        SubjectListPopup wide = new SubjectListPopup(activity, "12,200");
        assertEquals("言情", wide.binding.tvSelectedSubjects.getText().toString());
    }

    /**
     * Fills the first two children of the login layout as name and password and clicks the fourth,
     * so it depends on that child order. The button text is blanked first, so the wait ends either
     * when the activity finishes or when the button shows a message.
     */
    static void login(LoginActivity login, String user, String password) throws InterruptedException {
        ViewGroup root = (ViewGroup) login.binding.getRoot();
        ((EditText) root.getChildAt(0)).setText(user);
        ((EditText) root.getChildAt(1)).setText(password);
        login.binding.loginButton.setText("");
        root.getChildAt(3).performClick();
        waitFor(() -> login.isFinishing() || login.binding.loginButton.getText().length() > 0);
    }

    @Test
    public void loginShowsItsErrorsAndStoresTheUser() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty fields fail locally with a toast and never finish the activity.
        login(login, "", "123456");
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        login(login, "reader", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password is reported on the button, not by a toast.
        login(login, "reader", "654321");
        assertFalse(login.isFinishing());
        assertTrue(login.binding.loginButton.getText().toString().contains("密码"));

        // A successful login finishes with RESULT_OK, stores the flag, the name and the encoded
        // password, and writes the user to the local database, which is then read back
        // asynchronously.
        login(login, "reader", "123456");
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(PrefsUtils.getBoolean(PreferenceKeys.isLogin, false));
        assertEquals("reader", PrefsUtils.getString(PreferenceKeys.username, ""));
        assertEquals(MiscUtils.encodeString("123456"), PrefsUtils.getString(PreferenceKeys.password, ""));
        AtomicReference<User> user = new AtomicReference<>();
        Injection.getUserDatabaseSource().getUserInfoFromLocalDB(new UserDataCallback() {
            @Override
            public void getData(User u) {
                user.set(u);
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
        waitFor(() -> user.get() != null);
        assertEquals("reader", user.get().getUsername());
    }

    @Test
    public void detailDownloadsAfterLoginImportsAndOpens() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        StoreHotFragment recommend = openStoreTab(main, 2);
        View card = recommend.binding.storeList.getLayoutManager().findViewByPosition(1);
        card.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), intent.getComponent().getClassName());

        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        waitFor(() -> texts(detail.activityBinding.contentLayout).contains("大雪封山的那一夜"));
        String shown = texts(detail.activityBinding.contentLayout);
        // These numbers are the book's stats as the stub returns them for this detail page.
        assertTrue(shown, shown.contains("0.00") && shown.contains("812") && shown.contains("1204") && shown.contains("356"));
        waitFor(() -> detail.binding.llDownload.getVisibility() == View.VISIBLE);

        // Drains every start-for-result queued so far, so that the next one read is the login
        // caused by the download click.
        while (shadowOf(detail).getNextStartedActivityForResult() != null) {
            // skip the detail page's own start
        }
        detail.binding.llDownload.performClick();
        waitFor(() -> shadowOf(detail).peekNextStartedActivityForResult() != null);
        Intent loginIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        login(Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get(), "小明", "xm2024");

        App app = App.getInstance();
        // Downloads are switched to this JVM before the login result is delivered, because
        // delivering that result is what leads to the download here.
        Downloads.runInThisJvm();
        shadowOf(detail).receiveResult(loginIntent, Activity.RESULT_OK, null);
        waitFor(() -> detail.binding.llOpen.getVisibility() == View.VISIBLE);
        List<Integer> statuses = new ArrayList<>();
        // Only the download broadcasts count: all of them must be for book 1001, the statuses
        // exactly 3 then 4, and at the end the app's map must no longer hold the book.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            if ("action.welrelor.epubreader.book_download".equals(broadcast.getAction())) {
                assertEquals(1001, broadcast.getIntExtra("book_id", 0));
                statuses.add(broadcast.getIntExtra("status", -1));
            }
        }
        assertEquals("[3, 4]", statuses.toString());
        assertFalse(app.bookMap.containsKey(1001));

        AtomicReference<Book> row = new AtomicReference<>();
        // The finished download is expected as a local Book row that is found by its online id.
        Injection.getBookDatabaseSource().isOnlineBookDownloaded(1001, new BookDataCallback() {
            @Override
            public void getData(Book book) {
                row.set(book);
            }

            @Override
            public void onDataNotAvailable() {
            }
        });
        waitFor(() -> row.get() != null);
        assertEquals("雪夜刀客", row.get().getTitle());

        detail.binding.llOpen.performClick();
        Intent reader = shadowOf(detail).getNextStartedActivity();
        assertEquals(EpubReaderActivity.class.getName(), reader.getComponent().getClassName());

        // progress of a file over 21 MB
        java.lang.reflect.Method progress = app.downloadCallback.getClass()
                .getDeclaredMethod("progress", BaseDownloadTask.class, int.class, int.class);
        progress.setAccessible(true);
        // Calls the private progress callback with 30,000,000 of 40,000,000 bytes. The expected 75
        // is 30,000,000 * 100 / 40,000,000, and 30,000,000 * 100 already exceeds
        // Integer.MAX_VALUE, so this fails if the percentage is computed in int.
        progress.invoke(app.downloadCallback, FileDownloader.getImpl().create(base).setTag(1, 1001), 30_000_000, 40_000_000);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(75, sent.get(sent.size() - 1).getIntExtra("progress", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After the looper runs, the open detail page shows its progress bar for that broadcast.
        assertEquals(View.VISIBLE, detail.binding.progressDownload.getVisibility());

        // leaving before the server answers a download request
        recommend.binding.storeList.getLayoutManager().findViewByPosition(0).performClick();
        ActivityController<BookDetailActivity> other = Robolectric.buildActivity(BookDetailActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> other.get().binding.llDownload.getVisibility() == View.VISIBLE);
        // The dialog shown before the click is remembered; a second after the activity is
        // destroyed, no new dialog may have appeared for the late answer.
        Object dialog = ShadowDialog.getLatestDialog();
        other.get().binding.llDownload.performClick();
        other.pause().stop().destroy();
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void errorViewRetriesOnceTheServerIsBack() throws Exception {
        int port;
        // Binding port 0 and closing the socket yields a free port on which nothing listens yet,
        // so the first load must fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("welrelor.server", "http://127.0.0.1:" + port + "/");
        Process server = null;
        try {
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            StoreHotFragment latest = openStoreTab(activity, 0);
            assertNotNull(latest.errorView);
            assertEquals(View.VISIBLE, latest.errorView.getVisibility());
            assertEquals(0, latest.adapter.getItemCount());

            // A second server is started on that same port, and its first line must announce it
            // before the retry is clicked.
            server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StoreServer.java",
                    "" + port, "stubs/server/data").redirectError(ProcessBuilder.Redirect.INHERIT).start();
            assertTrue(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine().startsWith("listening"));
            latest.errorView.performClick();
            waitFor(() -> latest.adapter.getItemCount() == 10);
            assertEquals(View.GONE, latest.errorView.getVisibility());
            assertEquals(View.VISIBLE, latest.binding.getRoot().getVisibility());
        } finally {
            // Whatever happens, the extra server is stopped and StubServer.start points the
            // property back at the shared stub for later tests.
            if (server != null) {
                server.destroy();
            }
            StubServer.start();
        }
    }
}

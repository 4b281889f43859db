/*
 * Robolectric tests of the account screens against the stub server. They cover logging in from the
 * Mine tab, the refresh that rewrites the user, and logging out. They also cover the downloads
 * list, which needs a login and then pages, filters and keeps a history, and the store search with
 * tags, paging, history and a dropped late answer. setUp resets statics, ensures the server is
 * running and waits for the Mine tab in its logged-out state, and logging in goes through
 * StoreTest.login.
 */
package com.welrelor.reader.store;

import static com.welrelor.reader.store.StoreTest.login;
import static com.welrelor.reader.store.StoreTest.texts;
import static com.welrelor.reader.TestApp.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.PreferenceKeys;
import app.util.PrefsUtils;

import com.welrelor.reader.TestApp;
import com.welrelor.reader.StubServer;
import com.welrelor.reader.base.baseadapter.BaseRecyclerViewHolder;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.Injection;
import com.welrelor.reader.data.room.User;
import com.welrelor.reader.data.room.UserDataCallback;
import com.welrelor.reader.databinding.ItemSearchResultBinding;
import com.welrelor.reader.ui.MainActivity;
import com.welrelor.reader.ui.mine.MineFragment;
import com.welrelor.reader.ui.mine.child.MineActivity;
import com.welrelor.reader.ui.store.child.BookDetailActivity;
import com.welrelor.reader.ui.store.child.LoginActivity;
import com.welrelor.reader.ui.store.child.SearchActivity;
import com.welrelor.reader.view.xrecyclerview.XRecyclerView;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private MainActivity main;
    private MineFragment mine;

    @Before
    public void setUp() throws Exception {
        // The reset must come before the activity is built, or the new application would reuse the
        // previous test's databases.
        TestApp.reset();
        StubServer.start();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Page 2 of the pager is MineFragment; the wait covers both its binding being set and the
        // login button showing for a logged-out user.
        main.binding.viewPager.setCurrentItem(2);
        mine = (MineFragment) main.fragments.get(2);
        waitFor(() -> mine.binding != null && mine.binding.tvLoginBtn.getVisibility() == View.VISIBLE);
    }

    /**
     * Clicks a view that needs a login, checks that the click started LoginActivity, and drives
     * that activity with the captured intent.
     */
    private void loginFrom(View button, String user, String password) throws InterruptedException {
        button.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        login(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), user, password);
    }

    /**
     * Reports 0 or 1 stored users from the asynchronous local query: -1 means no callback has run
     * yet, getData sets 1 and onDataNotAvailable sets 0.
     */
    private static int userRows() throws InterruptedException {
        AtomicInteger rows = new AtomicInteger(-1);
        Injection.getUserDatabaseSource().getUserInfoFromLocalDB(new UserDataCallback() {
            @Override
            public void getData(User user) {
                rows.set(1);
            }

            @Override
            public void onDataNotAvailable() {
                rows.set(0);
            }
        });
        waitFor(() -> rows.get() >= 0);
        return rows.get();
    }

    /**
     * Scrolls to the last item, lets layout run on the main looper, then reports the scroll as
     * idle so the list's load-more check runs.
     */
    private static void loadMore(XRecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void mineTabLogsInRefreshesSilentlyAndLogsOut() throws Exception {
        assertEquals(View.GONE, mine.binding.llAccount.getVisibility());
        loginFrom(mine.binding.tvLoginBtn, "reader", "123456");
        waitFor(() -> mine.binding.llAccount.getVisibility() == View.VISIBLE);
        assertEquals("reader", mine.binding.tvUsername.getText().toString());
        // The balance and coin values come from the stub server's record for this user.
        assertEquals("￥ 12.5", mine.binding.tvRmb.getText().toString());
        assertTrue(mine.binding.tvShubi.getText().toString().endsWith(" 300"));
        assertEquals(View.GONE, mine.binding.tvLoginBtn.getVisibility());

        // Deleting the local row and blanking the name prove that the following refresh fetched
        // the user again rather than reading leftovers.
        Injection.getUserDatabaseSource().deleteAllData();
        assertEquals(0, userRows());
        mine.binding.tvUsername.setText("");
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and invoked directly instead of simulating a pull.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(mine.binding.srlRefresh)).onRefresh();
        waitFor(() -> "reader".contentEquals(mine.binding.tvUsername.getText()) && !mine.binding.srlRefresh.isRefreshing());
        assertEquals(1, userRows());

        // Logout must clear the flag, the name, the password and the local row; the defaults true
        // and x show the keys were written as false or empty, not merely removed.
        mine.binding.tvLogoutBtn.performClick();
        waitFor(() -> mine.binding.tvLoginBtn.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.binding.llAccount.getVisibility());
        assertFalse(PrefsUtils.getBoolean(PreferenceKeys.isLogin, true));
        assertEquals("", PrefsUtils.getString(PreferenceKeys.username, "x"));
        assertEquals("", PrefsUtils.getString(PreferenceKeys.password, "x"));
        assertEquals(0, userRows());
    }

    @Test
    public void myDownloadsNeedLoginThenListTheUsersBooks() throws Exception {
        // The first click only leads to login; the second click, after logging in, opens
        // MineActivity with type 1.
        loginFrom(mine.binding.llMyDownload, "reader", "123456");
        mine.binding.llMyDownload.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MineActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("type", 0));

        MineActivity list = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        // The stub gives this user 12 books at ten per page: 10 first, then 12 after one
        // load-more, with 1025 last.
        waitFor(() -> list.bookAdapter.getItemCount() == 10);
        assertEquals(1001, list.bookAdapter.getData().get(0).getBookId());
        loadMore(list.binding.recyclerView);
        waitFor(() -> list.bookAdapter.getItemCount() == 12);
        assertEquals(1025, list.bookAdapter.getData().get(11).getBookId());

        // Typing filters without a search action; "zzz" matches nothing, so the end of loading
        // with an empty list is the signal.
        list.binding.searchEditText.setText("zzz");
        waitFor(() -> list.binding.llLoading.getVisibility() == View.GONE);
        assertEquals(0, list.bookAdapter.getItemCount());
        list.binding.searchEditText.setText("雪夜");
        waitFor(() -> list.bookAdapter.getItemCount() == 1);
        assertEquals("雪夜刀客", list.bookAdapter.getData().get(0).getTitle());
        // Only the search action records a keyword, which is why "zzz", typed but never submitted,
        // is missing from the history checked below.
        list.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        list.binding.searchEditText.setText("海棠");
        list.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

        // A second activity with the same intent reads the saved history newest first; clicking
        // its second chip reruns the earlier keyword.
        MineActivity again = Robolectric.buildActivity(MineActivity.class, intent).setup().get();
        waitFor(() -> again.bookAdapter.getItemCount() == 10);
        assertTrue(again.binding.tflSearchHistory.isShown() && again.binding.recyclerView.isShown());
        assertEquals("海棠|雪夜|", texts(again.binding.tflSearchHistory));
        again.binding.tflSearchHistory.getChildAt(1).performClick();
        waitFor(() -> again.bookAdapter.getItemCount() == 1);
        assertEquals("雪夜刀客", again.bookAdapter.getData().get(0).getTitle());
    }

    @Test
    public void storeSearchShowsTagsResultsPagesAndHistory() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        waitFor(() -> search.binding.searchFlowLayout.getChildCount() == 10);
        assertTrue(texts(search.binding.searchFlowLayout).startsWith("武侠|科幻|悬疑|"));

        // This keyword is common enough to fill more than one page, which the load-more step below
        // needs.
        search.binding.searchEditText.setText("的");
        waitFor(() -> search.bookAdapter.getItemCount() == 10);
        assertEquals(View.VISIBLE, search.binding.recyclerView.getVisibility());
        BookItemBean first = search.bookAdapter.getData().get(0);
        RecyclerView.ViewHolder row = search.binding.recyclerView.findViewHolderForAdapterPosition(0);
        // The row must show the book's size and rate text as the bean holds them.
        String shown = texts(row.itemView);
        assertTrue(shown, shown.contains(first.getSize()) && shown.contains(first.getRate()));
        loadMore(search.binding.recyclerView);
        waitFor(() -> search.bookAdapter.getItemCount() > 10);
        assertEquals(first, search.bookAdapter.getData().get(0));

        // The click on the cover alone must open the detail page, with the bean passed as the
        // "bean" extra.
        @SuppressWarnings("unchecked")
        ItemSearchResultBinding binding = ((BaseRecyclerViewHolder<BookItemBean, ItemSearchResultBinding>) row).binding;
        binding.cover.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(first.getBookId(), ((BookItemBean) detail.getSerializableExtra("bean")).getBookId());

        search.binding.searchEditText.setText("zzz");
        waitFor(() -> search.binding.searchLayoutScroll.getVisibility() == View.VISIBLE);
        assertEquals(0, search.bookAdapter.getItemCount());
        // an answer that comes after the box is cleared is dropped
        search.binding.searchEditText.setText("的");
        search.binding.clearButton.performClick();
        // One real second gives the network answer time to arrive, and idle then runs its
        // callback, which must leave the cleared state unchanged.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.binding.searchLayoutScroll.getVisibility());
        assertEquals(0, search.bookAdapter.getItemCount());
        // Index 1 is the second hot tag checked at the start of the test; clicking it only fills
        // the box.
        search.binding.searchFlowLayout.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("科幻", search.binding.searchEditText.getText().toString());
        // Twelve submitted searches give exactly twelve chips, newest first, and none of them is
        // the tag word clicked above.
        for (int i = 1; i <= 12; i++) {
            search.binding.searchEditText.setText("词" + i);
            search.binding.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, search.binding.historyTagLayout.getVisibility());
        assertEquals(12, search.binding.historyFlowLayout.getChildCount());
        assertTrue(texts(search.binding.historyFlowLayout).startsWith("词12|词11|"));
        assertFalse(texts(search.binding.historyFlowLayout).contains("科幻"));

        // Deleting asks first: the chips stay until the positive button is clicked, and only then
        // is the layout hidden and the stored history written empty.
        search.binding.deleteHistoryButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(12, search.binding.historyFlowLayout.getChildCount());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, search.binding.historyTagLayout.getVisibility());
        assertEquals("", PrefsUtils.getString("search_history", "x"));
    }
}

/*
 * Bridges JavaScript calls from the reader page to the native reader. WebView runs these bridge
 * methods on its own background thread, so calls that move the view or show UI are posted to the
 * main looper. Offsets from the page go to MyWebView's paging methods. Text selections are copied,
 * shared or saved as bookmarks through the reader activity.
 */
package com.welrelor.reader.view.webview.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import app.util.ShareUtils;
import app.util.ToastUtil;
import app.util.UiUtils;

import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.view.webview.MyWebView;

public class JsInterface {
    public String TAG = "JsInterface";
    private Context context;
    private MyWebView webView;

    public JsInterface(Context context, MyWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * Each call makes a new main-looper Handler, so the layout update runs later on the UI thread
     * and not inside this bridge call.
     */
    @JavascriptInterface
    public void handlePageSizInfo(int width) {

        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(() -> updatePageSize(width));
    }

    @JavascriptInterface
    public void handleJumpToEndOfBook(int offsetX) {
        // The offset goes to updatePagesForWidth, the page-recount method, rather than jumpToPage.
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(() -> jumpToEndOfBook(offsetX));
    }

    @JavascriptInterface
    public void handleBookmarkJump(int offsetX) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> jumpToBookmark(offsetX));
    }

    @JavascriptInterface
    public void handleAnchorJump(int offsetX) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> scrollToAnchor(offsetX));
    }

    /**
     * Only action 3 (copy) and action 4 (share) do anything. Any other code is silently ignored.
     */
    @JavascriptInterface
    public void getSelectedTextForAction(String str, int action) {
        switch (action) {
            case 3:
                new Handler(Looper.getMainLooper()).post(() -> {
                    UiUtils.copyToClipboard(str);
                    ToastUtil.showShort("选定内容已复制到剪贴板");
                });
                break;
            case 4:
                new Handler(Looper.getMainLooper()).post(() -> ShareUtils.shareText(context, str));
                break;
            default:
                break;
        }
    }

    @JavascriptInterface
    public void getSelectedTextForBookmarkAndNote(long uuid, String selected_text, String selected_text_range, int action) {
        // Only actions 1 and 2 build a record. The note starts empty, and book id, progress and
        // spine index are read from the reader activity when the selection arrives.
        if (action == 1 || action == 2) {

            BookMark item = new BookMark();
            item.setBook_id(webView.readerActivity.getBookId());
            item.setUuid(uuid);
            item.setAction(action);
            item.setContext(selected_text);
            item.setNote("");
            item.setRange(selected_text_range);
            item.setTotal_percent(webView.readerActivity.getProgress());
            item.setSpine_index(webView.readerActivity.getSpineIndex());
            // Stays on the bridge thread: addBookmark inserts synchronously, which Room refuses on the
            // main thread.
            EpubReaderActivity.getInstance().addBookmark(item);

        }
    }


    @JavascriptInterface
    public void getBookmarkOffset(String bookmarkId, int offset) {

        // The id arrives as a string from JavaScript, and a non-numeric value throws
        // NumberFormatException here. The page is then worked out on the bridge thread before the
        // update is posted.
        long bookMarkId = Long.parseLong(bookmarkId);
        int page = webView.pageForScrollX(offset);
        new Handler(Looper.getMainLooper()).post(() -> EpubReaderActivity.getInstance().updateBookmarkPage(bookMarkId, page));

    }


    private void updatePageSize(int width) {
        webView.updatePageLayoutForWidth(width);
    }


    private void jumpToEndOfBook(int offsetx) {
        webView.updatePagesForWidth(offsetx);
    }

    private void jumpToBookmark(int offsetx) {
        webView.jumpToPage(offsetx);
    }

    /**
     * This behaves the same as jumpToBookmark, since both pass the raw offset straight to
     * jumpToPage.
     */
    private void scrollToAnchor(int offsetX) {
        webView.jumpToPage(offsetX);
    }

}

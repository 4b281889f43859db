/*
 * Searches the open EPUB book's chapters for a keyword by loading each spine item into a WebView
 * one at a time and letting the WebView count matches. searchBookContent takes the WebView and
 * keyword, configures the WebView and calls loadNextSpine. When a page load reaches 100 percent it
 * triggers findAllAsync; findListener records an item for any spine with matches, and
 * scheduleNextSpine waits 200 ms before loading the next spine. Once spineIndex passes the end of
 * spines, the collected result is published to resultLive. Keyword history is kept separately
 * under "search_book_content_history".
 */
package com.welrelor.reader.viewmodel.reader;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.util.FileUtils;
import app.util.PrefsUtils;
import app.util.ReaderHtml;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.welrelor.reader.base.BaseListViewModel;
import com.welrelor.reader.bean.reader.BookFtsItemBean;
import com.welrelor.reader.bean.reader.BookFtsResultBean;
import com.welrelor.reader.data.room.BookSpine;
import com.welrelor.reader.ui.reader.EpubReaderActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchBookContentViewModel extends BaseListViewModel {
    public final ObservableField<String> queryText = new ObservableField<>();
    public final MutableLiveData<List<String>> historyLive = new MutableLiveData<>();
    public List<String> history;
    public Gson gson;

    public List<BookSpine> spines;
    /**
     * Index of the next spine to load. loadNextSpine increments it before the page loads, so
     * during a find it is one past the spine being searched.
     */
    public int spineIndex = 0;
    public WebView webView;
    public String keyword;
    public final MutableLiveData<BookFtsResultBean> resultLive = new MutableLiveData<>();
    public BookFtsResultBean result = new BookFtsResultBean();
    /**
     * Collects one item per spine that had matches; cleared at the start of each search and stored
     * in result.
     */
    public List<BookFtsItemBean> items = new ArrayList<>();
    public WebView.FindListener findListener = new WebView.FindListener() {
        @Override
        public void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean finished) {
            // Only the final find callback is used. The chain moves on to the next spine whether
            // or not anything matched.
            if (finished) {
                if (numberOfMatches != 0) {
                    BookFtsItemBean item = new BookFtsItemBean();
                    // spineIndex was already advanced, so subtracting one gives the searched
                    // spine. For the first spine the item gets index 0, and the message states
                    // spine 1 and the match count.
                    item.setSpine_index(spineIndex - 1);
                    item.setContext("第" + spineIndex + "个spine找到" + numberOfMatches + "个符合条件的位置。");
                    items.add(item);
                    result.setData(items);
                    // The partial result is republished after each hit, so the list can grow while
                    // the search runs.
                    resultLive.setValue(result);
                }
                scheduleNextSpine();
            }
        }
    };

    public SearchBookContentViewModel(@NonNull Application application) {
        super(application);
    }

    public void clearHistory() {
        PrefsUtils.putString("search_book_content_history", "");
        if (this.history != null) {
            this.history.clear();
        }
        this.historyLive.setValue(null);
    }

    public final List<String> loadHistory() {
        try {
            String json = PrefsUtils.getString("search_book_content_history", "");
            if (!TextUtils.isEmpty(json)) {
                if (this.gson == null) {
                    this.gson = new Gson();
                }
                return this.gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            }
            return new ArrayList<>();
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Percent of spines started so far; for example, spineIndex 3 of 10 spines gives 30. spines
     * must already be set by searchBookContent.
     */
    public int getProgress() {
        return this.spineIndex * 100 / this.spines.size();
    }

    public final void configureWebView() {
        if (this.webView == null) {
            return;
        }
        WebSettings settings = this.webView.getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setAppCacheEnabled(false);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // Remote debugging of web contents is turned on only when the app is built debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            WebView.setWebContentsDebuggingEnabled((this.webView.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        this.webView.setFindListener(this.findListener);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The find starts only once loading reports 100 percent, so it runs on the
                // finished page. Its results arrive in findListener.
                if (newProgress == 100)
                    webView.findAllAsync(keyword);
            }
        });
    }

    public final void loadNextSpine() {
        // Past the last spine: publish the collected result, which ends the chain.
        if (this.spineIndex >= this.spines.size()) {
            this.resultLive.setValue(this.result);
            return;
        }
        final BookSpine spine = this.spines.get(this.spineIndex++);

        String path = spine.getHref();
        // A spine is skipped if it has no href, resolves outside the book directory, has no file
        // or yields no content. Skipping still goes through the delayed scheduler, so the chain
        // keeps going.
        if (path == null || path.equals("")) {
            scheduleNextSpine();
            return;
        }

        // Paths are resolved against the directory of the book currently open in
        // EpubReaderActivity.
        String bookDir = FileUtils.getBookDir(EpubReaderActivity.getInstance().getBookId());
        String absolutePath = bookDir + path;
        if (!isInsideDir(bookDir, absolutePath) || !FileUtils.fileExists(absolutePath)) {
            scheduleNextSpine();
            return;
        }

        String xhtmlContent = "";
        try {
            File file = new File(absolutePath);
            FileInputStream inStream = new FileInputStream(file);
            // The whole file is read into one buffer sized by its length and decoded with the
            // platform default charset. Any exception leaves the content empty, so the spine is
            // skipped.
            byte[] buf = new byte[(int) file.length()];
            inStream.read(buf);
            inStream.close();
            xhtmlContent = new String(buf);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (xhtmlContent.equals("")) {
            scheduleNextSpine();
            return;
        }

        // 准备内文，插入代码
        String content = xhtmlContent.replaceAll("@font\\-face([^\\}]*)\\s*\\}", "");
        StringBuffer sb = new StringBuffer(content);

        // The @font-face rules are already stripped here. The ReaderHtml script tags go just
        // before </body>, and only if that tag is found after the first character.
        int index = content.indexOf("</body>");
        if (index > 0) {
            sb.insert(index, ReaderHtml.buildScriptTags(false));
            content = sb.toString();
        }

        this.webView.clearCache(true); // 清除webview缓存
        // Using the chapter's file URL as base URL lets relative links in the XHTML resolve
        // against its own folder.
        String url = "file://" + absolutePath;
        this.webView.loadDataWithBaseURL(url, content, "text/html", "utf-8", null);
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. It returns true
     * when path is the base directory or lies below it: with base /b, /b/x/c.html is inside and
     * /b/../c.html is not. An IOException counts as outside.
     */
    private static boolean isInsideDir(String baseDir, String path) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.equals(base) || target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    public final void scheduleNextSpine() {
        // Without a WebView the chain stops here, and no final result is published.
        if (this.webView == null)
            return;

        // Posting on the WebView runs loadNextSpine on its UI thread after 200 ms, outside the
        // current callback.
        this.webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadNextSpine();
            }
        }, 200);
    }

    /**
     * Same rule as the other search screens: the keyword moves to the front, duplicates are
     * removed and only the twelve newest are kept. The list is then saved and pushed to
     * historyLive.
     */
    public void addHistory(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            if (this.history == null) {
                this.history = loadHistory();
            }
            if (this.history != null) {
                if (this.history.size() > 0) {
                    this.history.remove(keyword);
                }
                this.history.add(0, keyword);
                // keep at most 12 entries
                if (this.history.size() > 12) {
                    this.history.remove(this.history.size() - 1);
                }
            }
            if (this.gson == null) {
                this.gson = new Gson();
            }
            PrefsUtils.putString("search_book_content_history", this.gson.toJson(this.history));
            this.historyLive.setValue(this.history);
        }
    }

    @Override
    public void onCleared() {
        super.onCleared();
        this.gson = null;
        if (this.history != null) {
            this.history.clear();
            this.history = null;
        }
    }

    /**
     * Returns the same resultLive on every call, so observers of an earlier search also receive
     * this one's results.
     */
    public MutableLiveData<BookFtsResultBean> searchBookContent(WebView webView, String keyword) {
        this.webView = webView;
        this.keyword = keyword;
        // Clearing items drops the previous search's hits before the chain starts again.
        this.items.clear();

        this.spines = EpubReaderActivity.getInstance().getSpineList();

        configureWebView();
        // Reset after configureWebView so the chain starts at the first spine.
        this.spineIndex = 0;
        if (this.spines == null) {
            this.resultLive.setValue(null);
            return this.resultLive;
        }
        // With no spines null is published, and loadNextSpine then immediately publishes the empty
        // result, because index 0 already reaches the end.
        if (this.spines.size() == 0) {
            this.resultLive.setValue(null);
        }
        loadNextSpine();

        return this.resultLive;
    }
}

/*
 * Application singleton that runs book downloads, book imports and the app-update download. Online
 * books are fetched with FileDownloader into the books folder, tracked in bookMap by book id, and
 * handed to BookImporter on completion; local files go straight to the importer. Each stage sends
 * a book_download broadcast with the database id, book id, a status code and a percentage. The
 * import callbacks remove the entry from bookMap on either outcome, so the map holds only books
 * still in progress.
 */
package com.welrelor.reader.app;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import app.callback.BookItemCallback;
import app.util.FileUtils;
import app.util.ToastUtil;

import com.welrelor.reader.adapter.epub.BookImporter;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.ui.MainActivity;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.util.HashMap;

public class App extends MultiDexApplication {
    public static App instance;
    /**
     * An id present here counts as in progress for isBookAdded and is skipped by allocateBookId.
     */
    public HashMap<Integer, BookItemBean> bookMap = new HashMap<>();  //存放正在下载的书籍
    /**
     * Next candidate id for local imports; allocateBookId only moves it past ids already in
     * bookMap and never lowers it.
     */
    public int nextLocalBookId = 1_000_000;
    public static App getInstance() {
        return instance;
    }

    /**
     * MultiDex.install must run in attachBaseContext, before any class from a secondary dex file
     * is loaded.
     */
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        FileDownloader.setup(this);
    }

    /**
     * Null or empty URLs are ignored; otherwise the APK is always fetched again to the update
     * path, even if a file is already there.
     */
    public void downloadApk(String downloadUrl) {
        if (downloadUrl == null || downloadUrl.equals("")) {
            return;
        }
        final String apkPath = FileUtils.getUpdateApkPath();
        BaseDownloadTask task = FileDownloader.getImpl().create(downloadUrl);
        task.setPath(apkPath);
        task.setTag(2, 0);
        task.setForceReDownload(true);
        task.setCallbackProgressTimes(300);
        task.setMinIntervalUpdateSpeed(400);
        task.setListener(new FileDownloadListener() {
            @Override
            public void progress(BaseDownloadTask task, int curLen, int totalLen) {
                // Widened to long before multiplying so large files cannot overflow int:
                // 30,000,000 of 60,000,000 bytes gives 3,000,000,000 / 60,000,000 = 50, and the
                // product would overflow in int arithmetic.
                int progress = (int) ((long) curLen * 100 / totalLen);
                sendApkDownloadBroadcast(1, progress);
            }

            @Override
            public void paused(BaseDownloadTask task, int curLen, int totalLen) {
            }

            @Override
            public void warn(BaseDownloadTask task) {
            }

            @Override
            public void pending(BaseDownloadTask task, int curLen, int totalLen) {
            }

            @Override
            public void completed(BaseDownloadTask task) {
                // Status 3 is sent on both completion and error; only completion starts
                // installation, and only while a MainActivity instance exists.
                sendApkDownloadBroadcast(3, 100);
                if (MainActivity.getInstance() != null) {
                    MainActivity.getInstance().installApk(apkPath);
                }
            }

            @Override
            public void error(BaseDownloadTask task, Throwable error) {
                sendApkDownloadBroadcast(3, 100);
            }
        });
        task.start();
    }

    /**
     * Shared listener for all book downloads; each task carries its book id under tag key 1, set
     * in downloadOnlineBook.
     */
    public FileDownloadListener downloadCallback = new FileDownloadListener() {
        @Override
        public void blockComplete(BaseDownloadTask task) {

        }

        @Override
        public void completed(BaseDownloadTask task) {
            int book_id = (Integer) task.getTag(1);
            BookItemBean item = bookMap.get(book_id);
            // A finished download whose item is no longer tracked is reported with status 0 and is
            // not imported.
            if(item==null){
                sendBookDownloadBroadcast(0, book_id, 0, 100);
                bookMap.remove(book_id);
                return;
            }
            sendBookDownloadBroadcast(0, book_id, 3, 100);
            // Marking the item as an online download makes parseOpf keep the catalogue title,
            // author and introduction; the path is the task's actual target file.
            item.setIs_online_download(true);
            item.setFilePath(task.getTargetFilePath());

            BookImporter importTask = new BookImporter(item, false, importListener);
            importTask.execute();
        }

        @Override
        public void error(BaseDownloadTask task, Throwable error) {
            // A failed download reports status 0 with progress 0 and drops the item, so the book
            // can be requested again.
            int book_id = (Integer) task.getTag(1);
            sendBookDownloadBroadcast(0, book_id, 0, 0);
            bookMap.remove(book_id);
        }

        @Override
        public void warn(BaseDownloadTask task) {
        }

        @Override
        public void pending(BaseDownloadTask task, int curLen, int totalLen) {
        }

        @Override
        public void paused(BaseDownloadTask task, int curLen, int totalLen) {
        }

        @Override
        public void progress(BaseDownloadTask task, int curLen, int totalLen) {
            int book_id = (Integer) task.getTag(1);
            int progress = (int) ((long) curLen * 100 / totalLen);
            sendBookDownloadBroadcast(0, book_id, 2, progress);
        }

        @Override
        public void connected(BaseDownloadTask task, String url, boolean isExists, int startPos, int endPos) {

        }

        @Override
        public void retry(BaseDownloadTask task, Throwable e, int retriedCount, int maxRetryCount) {

        }
    };

    public void downloadOnlineBook(BookItemBean item, String downloadToken) {
        // Only spaces are percent-encoded in the token; the server base comes from the
        // welrelor.server system property, with a built-in default.
        String temp_url = downloadToken.replace(" ", "%20");
        String download_url = System.getProperty("welrelor.server", "https://www.books.example/") + "opds3/download/" + temp_url;
        String dir = FileUtils.getBooksDir();
        String save_path = dir + item.getBookId() + ".epub";

        BaseDownloadTask task = FileDownloader.getImpl().create(download_url);
        task.setPath(save_path);
        task.setTag(1, item.getBookId());
        task.setForceReDownload(true);
        task.setCallbackProgressTimes(300);
        task.setMinIntervalUpdateSpeed(400);
        task.setListener(downloadCallback);
        task.start();

        // completed looks the item up under this book id; without an entry the download is
        // reported as failed instead of imported.
        bookMap.put(item.getBookId(), item);
    }

    /**
     * Returns the first id from nextLocalBookId upward that is not in bookMap, without reserving
     * it; with 1,000,000 and 1,000,001 tracked it returns 1,000,002. The caller must put the item
     * in bookMap, or the next call returns the same id.
     */
    public final int allocateBookId(){
        while(bookMap.get(nextLocalBookId)!=null){
            nextLocalBookId++;
        }
        return nextLocalBookId;
    }

    public void importLocalBook(String file_path) {
        BookItemBean item = new BookItemBean();
        int book_id = allocateBookId();
        item.setBookId(book_id);
        item.setFilePath(file_path);
        item.setIs_online_download(false);

        // Putting the item in bookMap before the task starts reserves the id, as allocateBookId
        // requires.
        bookMap.put(book_id, item);

        BookImporter importTask = new BookImporter(item, true, importListener);
        importTask.execute();
    }

    public boolean isBookAdded(int book_id){
        return (bookMap.get(book_id)!=null);
    }

    /**
     * Both outcomes remove the item from bookMap, so isBookAdded turns false and a local id can be
     * handed out again.
     */
    public BookItemCallback importListener = new BookItemCallback() {
        @Override
        public void onImportFailed(BookItemBean item) {
            int book_id = item.getBookId();
            sendBookDownloadBroadcast(0, book_id, 0, 100);
            ToastUtil.showShort("书籍《"+item.getTitle()+"》导入失败！");
            bookMap.remove(book_id);
        }

        @Override
        public void onImported(BookItemBean item) {
            int id = item.getId();
            int book_id = item.getBookId();
            // Status 4 carries the database id that BookImporter wrote into the item; the
            // bookshelf is refreshed only if MainActivity is alive.
            sendBookDownloadBroadcast(id, book_id, 4, 100);
            bookMap.remove(book_id);
            if(MainActivity.getInstance()!=null){
                MainActivity.getInstance().refreshBookshelf(true);
            }
        }
    };

    /*发送APK下载的广播，携带下载状态和进度*/
    public final void sendApkDownloadBroadcast(int status, int progress) {
        Intent intent = new Intent("action.welrelor.epubreader.apk_download");
        intent.putExtra("status", status);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }

    /**
     * Status values sent are 2 with a percentage during download, 3 when the file is complete, 4
     * after a successful import and 0 when download or import failed.
     */
    public final void sendBookDownloadBroadcast(int id, int book_id, int status, int progress) {
        Intent intent = new Intent("action.welrelor.epubreader.book_download");
        intent.putExtra("id", id);
        intent.putExtra("book_id", book_id);
        intent.putExtra("status", status);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }
}

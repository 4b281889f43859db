package com.welrelor.reader.app;

import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import b.c.a.a_2;
import b.c.a.i_2;
import b.c.a.q;
import app.event.EventBus;
import app.callback.BookItemCallback;
import app.util.FileUtils;
import app.util.ToastUtil;

import com.welrelor.reader.adapter.epub.BookImporter;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.ui.MainActivity;

import java.util.HashMap;

public class App extends MultiDexApplication {
    public static App instance;
    public HashMap<Integer, BookItemBean> bookMap = new HashMap<>();  //存放正在下载的书籍
    public int nextLocalBookId = 1000_000;
    public static App getInstance() {
        return instance;
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        EventBus.getDefault().register(this);

        q.h(this);
    }

    public void downloadApk(String downloadUrl) {
        if (downloadUrl == null || downloadUrl.equals("")) {
            return;
        }
        final String apkPath = FileUtils.getUpdateApkPath();
        a_2 task = q.d().c(downloadUrl);
        task.m(apkPath);
        task.k(2, 0);
        task.i(true);
        task.G(300);
        task.d(400);
        task.O(new i_2() {
            @Override
            public void h(a_2 task, int curLen, int totalLen) {
                int progress = curLen * 100 / totalLen;
                sendApkDownloadBroadcast(1, progress);
            }

            @Override
            public void f(a_2 task, int curLen, int totalLen) {
            }

            @Override
            public void k(a_2 task) {
            }

            @Override
            public void g(a_2 task, int curLen, int totalLen) {
            }

            @Override
            public void b(a_2 task) {
                sendApkDownloadBroadcast(3, 100);
                MainActivity.getInstance().installApk(apkPath);
            }

            @Override
            public void d(a_2 task, Throwable error) {
                sendApkDownloadBroadcast(3, 100);
            }
        });
        task.start();
    }

    public i_2 downloadCallback = new i_2() {
        @Override
        public void a(a_2 task) {

        }

        @Override
        public void b(a_2 task) {
            int book_id = (Integer) task.g(1);
            BookItemBean item = bookMap.get(book_id);
            if(item==null){
                sendBookDownloadBroadcast(0, book_id, 0, 100);
                bookMap.remove(book_id);
                return;
            }
            sendBookDownloadBroadcast(0, book_id, 3, 100);
            item.setIs_online_download(true);
            item.setFilePath(task.r());

            BookImporter importTask = new BookImporter(item, false, importListener);
            importTask.execute();
        }

        @Override
        public void d(a_2 task, Throwable error) {
            int book_id = (Integer) task.g(1);
            sendBookDownloadBroadcast(0, book_id, 0, 0);
            bookMap.remove(book_id);
        }

        @Override
        public void k(a_2 task) {
        }

        @Override
        public void g(a_2 task, int curLen, int totalLen) {
        }

        @Override
        public void f(a_2 task, int curLen, int totalLen) {
        }

        @Override
        public void h(a_2 task, int curLen, int totalLen) {
            int book_id = (Integer) task.g(1);
            int progress = curLen * 100 / totalLen;
            sendBookDownloadBroadcast(0, book_id, 2, progress);
        }

        @Override
        public void c(a_2 task, String url, boolean isExists, int startPos, int endPos) {

        }

        @Override
        public void i(a_2 task, Throwable e, int retriedCount, int maxRetryCount) {

        }
    };

    public void downloadOnlineBook(BookItemBean item, String book_url) {
        String temp_url = book_url.replace(" ", "%20");
        String download_url = "https://www.books.example/opds3/download/" + temp_url;
        String dir = FileUtils.getBooksDir();
        String save_path = dir + item.getBookId() + ".epub";

        a_2 task = q.d().c(download_url);
        task.m(save_path);
        task.k(1, item.getBookId());
        task.i(true);
        task.G(300);
        task.d(400);
        task.O(downloadCallback);
        task.start();

        bookMap.put(item.getBookId(), item);
    }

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

        bookMap.put(book_id, item);

        BookImporter importTask = new BookImporter(item, true, importListener);
        importTask.execute();
    }

    public boolean isBookAdded(int book_id){
        return (bookMap.get(book_id+"")!=null);
    }

    public BookItemCallback importListener = new BookItemCallback() {
        @Override
        public void onItemOpened(BookItemBean item) {
            int book_id = item.getBookId();
            sendBookDownloadBroadcast(0, book_id, 0, 100);
            ToastUtil.showShort("书籍《"+item.getTitle()+"》导入失败！");
            bookMap.remove(book_id+"");
        }

        @Override
        public void onItemDeleted(BookItemBean item) {
            int id = item.getId();
            int book_id = item.getBookId();
            sendBookDownloadBroadcast(id, book_id, 4, 100);
            bookMap.remove(book_id+"");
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

    public final void sendBookDownloadBroadcast(int id, int book_id, int status, int progress) {
        Intent intent = new Intent("action.welrelor.epubreader.book_download");
        intent.putExtra("id", id);
        intent.putExtra("book_id", book_id);
        intent.putExtra("status", status);
        intent.putExtra("progress", progress);
        sendBroadcast(intent);
    }
}

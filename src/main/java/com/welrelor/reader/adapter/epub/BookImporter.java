package com.welrelor.reader.adapter.epub;

import android.os.AsyncTask;

import app.callback.BookItemCallback;
import app.util.BookImporter2;

import com.welrelor.reader.bean.store.BookItemBean;

public class BookImporter extends AsyncTask<BookItemBean, String, String> {
    private BookItemBean item;
    private boolean isLocalBook;
    private boolean bSuccess = false;
    private BookItemCallback listener;

    public BookImporter(BookItemBean item, boolean isLocalBook, BookItemCallback listener){
        this.item = item;
        this.isLocalBook = isLocalBook;
        this.listener = listener;
    }

    /* 在onPreExecute()完成后立即执行,用于执行较为费时的操作
     * 在doInBackground()中可以通过调用publishProgress()来更新任务
    */
    @Override
    public String doInBackground(BookItemBean... params)
    {
        int book_id = BookImporter2.importBook(item);
        item.setId(book_id);
        bSuccess = book_id > 0;

        return null;
    }

    /* 在调用了publishProgress()后执行 */
    @Override
    public void onProgressUpdate(String... progress) {
    }

    /* 在doInBackground()完成后将被调用,
     * 该方法运行在ui-thread中(即和onPreExecute()在同一线程中),
     * 因此可以在该方法中进行ui操作.
     */
    @Override
    public void onPostExecute(String result){
        if(isCancelled()) {
            if(listener!=null) listener.onItemOpened(item);
            return;
        }
        if(bSuccess) {
            if(listener!=null) {
                listener.onItemDeleted(item);
            }
            return;
        }

        if(listener!=null) listener.onItemOpened(item);
    }

    public void doProgress(String... progress)
    {
        publishProgress(progress);
    }

    public BookItemBean getItem()
    {
        return item;
    }
}

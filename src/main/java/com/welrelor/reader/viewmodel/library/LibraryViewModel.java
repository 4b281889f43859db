/*
 * Loads the user's local library for a screen. loadBooks asks BookRepository for one page of
 * books, filtered by viewType and page, and turns each stored Book row into a BookItemBean for
 * display. It returns the result through a fresh LiveData. loadTags separately rebuilds
 * bookIndexMap with one zero-valued entry per string from getAllBookFiles. The caller sets page
 * and viewType before calling loadBooks, which reads them at call time, so later changes do not
 * affect a request already made.
 */
package com.welrelor.reader.viewmodel.library;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.callback.BookListCallback;
import app.callback.StringsCallback;
import app.util.BookRepository;
import app.util.FileUtils;

import com.welrelor.reader.base.BaseViewModel;
import com.welrelor.reader.bean.library.LibraryBookBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.Book;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LibraryViewModel extends BaseViewModel {
    public int page = 1;
    public int viewType;
    /**
     * Keyed by the strings from getAllBookFiles, each mapped to 0. It is emptied at the start of
     * every loadTags call and refilled only when that call's callback runs.
     */
    public HashMap<String, Integer> bookIndexMap = new HashMap<>();

    public LibraryViewModel(@NonNull Application application) {
        super(application);
    }

    public HashMap<String, Integer> getBookIndexMap() {
        return this.bookIndexMap;
    }

    /**
     * Each call creates a new LiveData, so observers of an earlier call never see later pages.
     * postValue is used so the repository callback may arrive on any thread.
     */
    public MutableLiveData<LibraryBookBean> loadBooks() {
        MutableLiveData<LibraryBookBean> mutableLiveData = new MutableLiveData<>();
        BookRepository.getLatestBooks(this.viewType, this.page, new BookListCallback() {
            @Override
            public void onBooksLoaded(List<Book> books) {
                LibraryBookBean libraryBookBean = new LibraryBookBean();
                // A null result still posts a LibraryBookBean, just with no book list set, so
                // observers get a non-null bean either way.
                if (books != null) {
                    ArrayList<BookItemBean> bookList = new ArrayList<>();
                    for (Book book : books) {
                        BookItemBean bookItemBean = new BookItemBean();
                        int id = book.getId();
                        bookItemBean.setId(id);
                        bookItemBean.setBookId(book.getBook_id());
                        bookItemBean.setIs_online_download(book.isIs_online_download());
                        bookItemBean.setTitle(book.getTitle());
                        bookItemBean.setAuthor(book.getAuthor());
                        bookItemBean.setIntroduction(book.getIntroduction());
                        // The stored cover path is relative to the book's own directory, so it is
                        // joined to FileUtils.getBookDir(id) to form a full path.
                        bookItemBean.setCover(FileUtils.getBookDir(id) + book.getCover_path());
                        bookItemBean.setFilePath(book.getFile_path());
                        bookItemBean.setSpine_index(book.getSpine_index());
                        bookItemBean.setSpine_page_index(book.getSpine_page_index());
                        bookItemBean.setUpdate(book.getUpdate_time());
                        bookItemBean.setSpine_percent(book.getSpine_percent());
                        bookItemBean.setTotal_percent(book.getTotal_percent());
                        bookList.add(bookItemBean);
                    }
                    libraryBookBean.setBookList(bookList);
                }
                mutableLiveData.postValue(libraryBookBean);
            }
        });
        return mutableLiveData;
    }

    public int getPage() {
        return this.page;
    }

    public void loadTags() {
        // The field is public and can be replaced from outside, so it is recreated if it was set
        // to null.
        if (this.bookIndexMap == null) {
            this.bookIndexMap = new HashMap<>();
        }
        this.bookIndexMap.clear();
        BookRepository.getAllBookFiles(new StringsCallback() {
            @Override
            public void onStringsLoaded(List<String> strings) {
                if (strings != null && strings.size() != 0) {
                    for (String str : strings) {
                        LibraryViewModel.this.bookIndexMap.put(str, 0);
                    }
                }
            }
        });
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}

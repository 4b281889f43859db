/*
 * Loads a book's table of contents from BookRepository by bookId and publishes it as a BookTocBean
 * through a fresh LiveData per call. A null list from the repository is published as null instead
 * of an empty bean.
 */
package com.welrelor.reader.viewmodel.reader;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import app.callback.BookTocListCallback;
import app.util.BookRepository;

import com.welrelor.reader.base.BaseListViewModel;
import com.welrelor.reader.bean.reader.BookTocBean;
import com.welrelor.reader.data.room.BookToc;

import java.util.List;

public class NavViewModel extends BaseListViewModel {
    public NavViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<BookTocBean> loadToc(int bookId) {
        final MutableLiveData<BookTocBean> mutableLiveData = new MutableLiveData<>();
        // setValue below requires this callback to run on the main thread.
        BookRepository.getBookTocs(bookId, new BookTocListCallback() {
            @Override
            public void onTocLoaded(List<BookToc> list) {
                BookTocBean bookTocBean = new BookTocBean();
                if (list != null) {
                    bookTocBean.setTocList(list);
                } else {
                    bookTocBean = null;
                }
                mutableLiveData.setValue(bookTocBean);
            }
        });
        return mutableLiveData;
    }
}

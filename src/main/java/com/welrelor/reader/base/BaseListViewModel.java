/*
 * Adds a public page counter that starts at 1; nothing here advances it, so callers step or reset
 * it through setPage.
 */
package com.welrelor.reader.base;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * View model of a paged list; page counts from 1.
 */
public class BaseListViewModel extends BaseViewModel {

    public int page = 1;

    public BaseListViewModel(@NonNull Application application) {
        super(application);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }
}

/*
 * Backs the online book search screen. It keeps a recent-search history, stored as a JSON string
 * list under the "search_history" preference, fetches suggested search tags, and runs paged
 * keyword searches against the remote service. Once loaded, the history lives in the history
 * field, is written back to preferences after each change and is mirrored to historyLive for the
 * view. Network calls run on the io scheduler and deliver on MainThreadExecutor's scheduler, so
 * every LiveData here is updated with setValue on that thread. Each subscription is handed to
 * addDisposable.
 */
package com.welrelor.reader.viewmodel.library;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;
import app.epub.parse.MainThreadExecutor;
import app.util.PrefsUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.welrelor.reader.base.BaseListViewModel;
import com.welrelor.reader.bean.library.SearchTagBean;
import com.welrelor.reader.bean.store.OnlineRearchResultBean;

import java.util.ArrayList;
import java.util.List;

public class SearchViewModel extends BaseListViewModel {
    public final ObservableField<String> keyword = new ObservableField<>();
    public final MutableLiveData<List<String>> historyLive = new MutableLiveData<>();
    /**
     * Loaded lazily from preferences on the first addHistory call, newest entry first.
     */
    public List<String> history;
    public Gson gson;

    public SearchViewModel(@NonNull Application application) {
        super(application);
    }

    public void onQueryChanged(String str) {
    }

    /**
     * Writes an empty string rather than an empty JSON list, which loadHistory treats as no
     * history. historyLive then receives null, not an empty list.
     */
    public void clearHistory() {
        PrefsUtils.putString("search_history", "");
        if (this.history != null) {
            this.history.clear();
        }
        this.historyLive.setValue(null);
    }

    public void refreshHistory() {
        this.historyLive.setValue(loadHistory());
    }

    public void onPageChanged(int i) {
    }

    public MutableLiveData<List<SearchTagBean.DataBean>> loadSearchTags() {
        final MutableLiveData<List<SearchTagBean.DataBean>> mutableLiveData = new MutableLiveData<>();
        // Empty or missing tag data is reported as null, the same as a failure, so observers
        // cannot tell the two apart.
        addDisposable(ApiClient.UpdateService.getInstance().getSearchTags().subscribeOn(Schedulers.io()).observeOn(MainThreadExecutor.getScheduler()).subscribe(new Consumer<SearchTagBean>() {
            @Override
            public void accept(SearchTagBean data) {
                boolean hasData = true;
                if (data == null || data.getData() == null || data.getData().size() <= 0) {
                    hasData = false;
                }
                if (hasData) {
                    mutableLiveData.setValue(data.getData());
                } else {
                    mutableLiveData.setValue(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                mutableLiveData.setValue(null);
            }
        }));
        return mutableLiveData;
    }

    /**
     * An absent or empty preference, or any parse failure, yields an empty list instead of an
     * exception.
     */
    public final List<String> loadHistory() {
        try {
            String json = PrefsUtils.getString("search_history", "");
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
     * Moves str to the front and removes an earlier copy, so each term appears once. Example:
     * history [a, b, c] with addHistory("b") gives [b, a, c]. Adding a new term to 12 entries
     * gives 13, and the last, oldest one is dropped.
     */
    public void addHistory(String str) {
        if (!TextUtils.isEmpty(str)) {
            if (this.history == null) {
                this.history = loadHistory();
            }
            if (this.history != null) {
                if (this.history.size() > 0) {
                    this.history.remove(str);
                }
                this.history.add(0, str);
                // keep at most 12 entries
                if (this.history.size() > 12) {
                    this.history.remove(this.history.size() - 1);
                }
            }
            if (this.gson == null) {
                this.gson = new Gson();
            }
            PrefsUtils.putString("search_history", this.gson.toJson(this.history));
            this.historyLive.setValue(this.history);
        }
    }

    public MutableLiveData<OnlineRearchResultBean> searchOnline(String str) {
        final MutableLiveData<OnlineRearchResultBean> mutableLiveData = new MutableLiveData<>();
        // Uses the current page field. The response is passed on only when
        // data.getData().getDatas() holds at least one item; otherwise observers get null.
        addDisposable(ApiClient.UpdateService.getInstance().searchBooks(this.page, str).subscribeOn(Schedulers.io()).observeOn(MainThreadExecutor.getScheduler()).subscribe(new Consumer<OnlineRearchResultBean>() {
            @Override
            public void accept(OnlineRearchResultBean data) {
                boolean hasData = true;
                if (data == null || data.getData() == null || data.getData().getDatas() == null || data.getData().getDatas().size() <= 0) {
                    hasData = false;
                }
                if (hasData) {
                    mutableLiveData.setValue(data);
                } else {
                    mutableLiveData.setValue(null);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) {
                // On failure page steps back by one, never below zero. A caller that advances page
                // before each request will then ask for the same page again.
                if (SearchViewModel.this.page > 0) {
                    SearchViewModel.this.page--;
                }
                mutableLiveData.setValue(null);
            }
        }));
        return mutableLiveData;
    }

    @Override
    public void onCleared() {
        super.onCleared();
        // Drops the cached Gson and the in-memory history; the saved preference is left unchanged.
        this.gson = null;
        if (this.history != null) {
            this.history.clear();
            this.history = null;
        }
    }
}

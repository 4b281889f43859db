package com.welrelor.reader.viewmodel.mine;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.BindingAdapter;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.epub.core.net.ApiClient;
import app.prefs.PreferenceKeys;
import app.epub.parse.MainThreadExecutor;
import app.util.PrefsUtils;

import b.b.a.f_2;

import c.a.u.c_2;
import c.a.x.a_2;

import com.welrelor.reader.base.BaseListViewModel;
import com.welrelor.reader.bean.store.OnlineRearchResultBean;

import java.util.ArrayList;
import java.util.List;

public class MineViewModel extends BaseListViewModel {
    public final ObservableField<String> keyword = new ObservableField<>();
    public final MutableLiveData<List<String>> historyLive = new MutableLiveData();
    public int searchType;
    public List<String> history;
    public f_2 gson;

    public MineViewModel(@NonNull Application application) {
        super(application);
    }

    @BindingAdapter({"android:textSelection"})
    public static void moveCursorToEnd(AppCompatEditText appCompatEditText, ObservableField<String> observableField) {
        if (!TextUtils.isEmpty(appCompatEditText.getText())) {
            appCompatEditText.setSelection(appCompatEditText.getText().length());
        }
    }

    public void clearHistory() {
        PrefsUtils.putString2("mine_search_history", "");
        if (this.history != null) {
            this.history.clear();
        }
        this.historyLive.setValue(null);
    }

    public MutableLiveData<OnlineRearchResultBean> searchOnline(String str) {
        String username = PrefsUtils.getString2(PreferenceKeys.username, "");
        String password = PrefsUtils.getString2(PreferenceKeys.password, "");
        final MutableLiveData mutableLiveData = new MutableLiveData();
        addDisposable(ApiClient.UpdateService.getService().searchBooksByFilter(username, password, this.searchType, this.page, str).p(a_2.b()).e(MainThreadExecutor.getScheduler()).l(new c_2<OnlineRearchResultBean>() {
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
        }, new c_2<Throwable>() {
            @Override
            public void accept(Throwable e) {
                if (MineViewModel.this.page > 0) {
                    MineViewModel mineViewModel = MineViewModel.this;
                    mineViewModel.page = mineViewModel.page - 1;
                }
                mutableLiveData.setValue(null);
            }
        }));
        return mutableLiveData;
    }

    public final List<String> loadHistory() {
        try {
            String json = PrefsUtils.getString2("mine_search_history", "");
            if (!TextUtils.isEmpty(json)) {
                if (this.gson == null) {
                    this.gson = new f_2();
                }
                return (List) this.gson.j(json, new b.b.a.y.a_2<List<String>>() {
                }.e());
            }
            return new ArrayList();
        } catch (Exception e) {
            return new ArrayList();
        }
    }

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
                    List<String> list = this.history;
                    list.remove(list.size() - 1);
                }
            }
            if (this.gson == null) {
                this.gson = new f_2();
            }
            PrefsUtils.putString2("mine_search_history", this.gson.r(this.history));
            this.historyLive.setValue(this.history);
        }
    }

    public void setSearchType(int i) {
        this.searchType = i;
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
}

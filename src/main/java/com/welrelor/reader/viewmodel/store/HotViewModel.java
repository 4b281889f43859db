/*
 * Loads one page of online books for a store tab and hands the result to the caller through a
 * fresh LiveData per call. The shared page field is read when the request is built and moved back
 * on failure, so the caller advances it before asking for the next page. The tab label picks which
 * list endpoint is queried. The request runs on the IO scheduler and delivers on the main thread,
 * with a failure delivered as a null value.
 */
package com.welrelor.reader.viewmodel.store;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.welrelor.reader.base.BaseViewModel;
import com.welrelor.reader.bean.store.OnlineBookBean;

public class HotViewModel extends BaseViewModel {
    /**
     * Current page number, starting at 1; set by the caller and stepped back here when a request
     * fails.
     */
    public int page = 1;
    public final ObservableField<String> keyword = new ObservableField<>();

    public HotViewModel(@NonNull Application application) {
        super(application);
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Each call returns a new LiveData, so the caller must observe the returned instance; kw must
     * be non-null.
     */
    public MutableLiveData<OnlineBookBean> fetchBooks(String type, String kw) {
        final MutableLiveData<OnlineBookBean> liveData = new MutableLiveData<>();
        ApiClient service = ApiClient.UpdateService.getInstance();

        // Commas in the keyword become hyphens before sending, e.g. "a,b" is sent as "a-b".
        String encodedKeyword = kw.replaceAll(",", "-");
        // 热门、推荐tab调用各自接口，其余默认取新书
        Observable<OnlineBookBean> stream = service.getNewBooks(page, encodedKeyword);
        if (type.equals("热门"))
            stream = service.getHotBooks(page, encodedKeyword);
        else if (type.equals("推荐"))
            stream = service.getRecommendBooks(page, encodedKeyword);

        this.addDisposable(stream.subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<OnlineBookBean>() {
                                @Override
                                public void accept(OnlineBookBean books) {
                                    liveData.setValue(books);
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) {
                                    // Undo the caller's page advance so the same page is requested
                                    // again on retry, e.g. a failed page 3 leaves page at 2; page
                                    // never drops below 1.
                                    if(page > 1) page--;
                                    liveData.setValue(null);
                                }
                            }));
        return liveData;
    }
}

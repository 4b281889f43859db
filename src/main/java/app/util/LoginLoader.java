/*
 * Runs a login request through ApiClient on the io scheduler and delivers the outcome as LiveData
 * on the main thread. A response that carries data is stored through the user database source and
 * then published. A missing body, missing data or request error publishes null instead.
 */
package app.util;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.welrelor.reader.bean.library.LoginBean;
import com.welrelor.reader.data.room.Injection;

public class LoginLoader {

    public static MutableLiveData<LoginBean> login(String username, String pwd) {
        // Each call creates a fresh LiveData with no initial value. Observers later receive either
        // the bean or null once the request finishes.
        MutableLiveData<LoginBean> uiData = new MutableLiveData<>();
        ApiClient.UpdateService.getInstance().login(username, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        if (bean == null || bean.getData() == null) {
                            uiData.setValue(null);
                        } else {
                            // The data is stored before setValue, so observers that react to the
                            // bean run after the database call has been made.
                            Injection.getUserDatabaseSource().addData(bean.getData());
                            uiData.setValue(bean);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        uiData.setValue(null);
                    }
                });
        return uiData;
    }
}

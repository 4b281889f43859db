/*
 * Checks the username and password fields bound from the login form, sends them to the login
 * endpoint and reports the outcome through a LiveData returned per call. Validation runs first and
 * short-circuits with a null value and a toast, so no request is made on empty input. On a reply
 * that carries user data, that data is stored in the user database source and the credentials are
 * saved in UserSession before the bean is published. Network errors and failed validation both
 * surface as null, so observers cannot tell them apart from the value alone.
 */
package com.welrelor.reader.viewmodel.store;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import app.util.ToastUtil;
import app.util.UserSession;

import app.api.ApiClient;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.welrelor.reader.base.BaseViewModel;
import com.welrelor.reader.bean.library.LoginBean;
import com.welrelor.reader.data.room.Injection;
import com.welrelor.reader.utils.MiscUtils;

public class LoginViewModel extends BaseViewModel {
    public final ObservableField<String> username = new ObservableField<>();
    public final ObservableField<String> password = new ObservableField<>();

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The null from failed validation is set synchronously, before the method returns.
     */
    public MutableLiveData<LoginBean> login() {
        final MutableLiveData<LoginBean> liveData = new MutableLiveData<>();
        if(!validateInput()) {
            liveData.setValue(null);
            return liveData;
        }

        // The server receives the password passed through MiscUtils.encodeString, while
        // UserSession below is given the raw field value.
        ApiClient.UpdateService.getInstance().login(username.get(), MiscUtils.encodeString(password.get()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<LoginBean>() {
                    @Override
                    public void onNext(LoginBean loginBean) {
                        // A reply with null data is still delivered unchanged, so callers must
                        // check getData themselves.
                        if(loginBean != null && loginBean.getData() != null) {
                            Injection.getUserDatabaseSource().addData(loginBean.getData());
                            UserSession.saveLogin(username.get(), password.get());
                        }

                        liveData.setValue(loginBean);
                    }

                    @Override
                    public void onSubscribe(Disposable s) {
                        // The subscription is registered as soon as it starts, so it is tracked
                        // alongside the view model's other disposables.
                        addDisposable(s);
                    }

                    @Override
                    public void onComplete() {}

                    @Override
                    public void onError(Throwable e) {
                        liveData.setValue(null);
                        ToastUtil.showLong("服务器错误，登录失败");
                    }
                });
        return liveData;
    }

    /**
     * Username is checked before password, so with both empty only the username prompt is shown.
     */
    public final boolean validateInput() {
        String message = null;

        if(TextUtils.isEmpty(username.get())) {
            message = "请输入用户名";
        } else if(TextUtils.isEmpty(password.get())) {
            message = "请输入密码";
        }

        if(message != null) {
            ToastUtil.showShort(message);
            return false;
        }

        return true;
    }
}

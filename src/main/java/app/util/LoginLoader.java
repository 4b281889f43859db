package app.util;

import androidx.lifecycle.MutableLiveData;

import app.http.ApiClient;

import c.a.r.b.a_2;
import c.a.s.c_2;

import com.welrelor.reader.bean.library.LoginBean;
import com.welrelor.reader.data.room.Injection;

public class LoginLoader {

    public static MutableLiveData<LoginBean> login(String username, String pwd) {
        MutableLiveData<LoginBean> uiData = new MutableLiveData<>();
        ApiClient.UpdateService.getInstance().login(username, pwd)
                .v(c.a.x.a_2.b())
                .m(a_2.a())
                .c(new c.a.o<LoginBean>() {
                    @Override
                    public void b(c_2 d) {
                    }

                    @Override
                    public void onNext(LoginBean bean) {
                        if (bean == null || bean.getData() == null) {
                            uiData.setValue(null);
                        } else {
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

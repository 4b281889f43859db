/*
 * Collects subscriptions in one CompositeDisposable, which is cleared together with the view
 * model; subclasses register their work through addDisposable.
 */
package com.welrelor.reader.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * View model whose RxJava subscriptions are disposed when it is cleared.
 */
public class BaseViewModel extends AndroidViewModel {

    private final CompositeDisposable disposables = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    protected void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // After this, any disposable added later is disposed immediately instead of being kept.
        disposables.dispose();
    }
}

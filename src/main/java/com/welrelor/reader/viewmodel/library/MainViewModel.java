/*
 * Holds two data-binding flags for the main screen: loggedInFlag is set once, at construction,
 * from ReminderChecker.isReminderDue(), and loadingFlag starts with no value for the view to set.
 */
package com.welrelor.reader.viewmodel.library;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;

import app.util.ReminderChecker;

import com.welrelor.reader.base.BaseViewModel;

public class MainViewModel extends BaseViewModel {
    public ObservableField<Boolean> loadingFlag;
    public ObservableField<Boolean> loggedInFlag;

    public MainViewModel(@NonNull Application application) {
        super(application);
        this.loadingFlag = new ObservableField<>();
        this.loggedInFlag = new ObservableField<>();
        this.loggedInFlag.set(ReminderChecker.isReminderDue());
    }
}

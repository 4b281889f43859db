/*
 * Wraps any API result with its payload, error code and error message as observable data-binding
 * properties. Each setter stores its value first and then calls notifyPropertyChanged with a fixed
 * property id. Because of that order, views bound to the matching getter re-read the new value.
 */
package com.welrelor.reader.bean.library;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

/**
 * 所有API返回的数据的父类，负责封装返回数据和错误码
 */
public class BaseResultBean<T> extends BaseObservable {
    private T data;
    private int errorCode;
    private String errorMsg;

    @Bindable
    public T getData() {
        return data;
    }

    @Bindable
    public int getErrorCode() {
        return errorCode;
    }

    @Bindable
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setData(T data) {
        this.data = data;
        notifyPropertyChanged(6);
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        notifyPropertyChanged(10);
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        notifyPropertyChanged(11);
    }
}

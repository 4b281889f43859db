/*
 * Getters only, so the values arrive through deserialization and stay fixed for callers; unset
 * fields read as 0 or null.
 */
package com.welrelor.reader.bean.store;

/**
 * 下载检查的结果：errorCode 0 表示可以下载，downloadToken 为下载凭证
 */
public class CheckDownloadBean {
    private int errorCode;
    private String errorMsg;
    private String downloadToken;

    public String getDownloadToken() {
        return downloadToken;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}

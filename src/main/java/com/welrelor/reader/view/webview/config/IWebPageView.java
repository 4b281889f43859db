/*
 * Callbacks a page host implements so the web view client can report page loads, titles, progress
 * and full-screen video.
 */
package com.welrelor.reader.view.webview.config;

import android.view.View;

public interface IWebPageView {

    void hideWebView();

    void showWebView();

    void progressChanged(int progress);

    void setTitle(String title);

    void showVideoFullView();

    void hideVideoFullView();

    void pageFinished();

    void fullViewAddView(View view);

    boolean handleOverrideUrl(String url);


}

package com.welrelor.reader.view.webview.config;

/**
 * Callbacks the reader web view raises for toolbar toggling, spine navigation, titles and
 * page-position changes.
 */
public interface MyWebViewListener {
    void onShowHideToolbar();

    void onOpenNextSpine();

    void onOpenPrevSpine();

    void onGetTitle(String title);

    void onPageChanged(int curPage, int totalPages);

    void onPageLoaded(int curPage, int totalPages);


}

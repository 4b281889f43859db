/*
 * WebChromeClient that forwards progress and title to an IWebPageView and manages a single custom
 * view. Showing it puts the view into the page view's full-screen container and hides the web
 * view. Hiding reverses those steps and then tells the WebView through the stored callback.
 * customView and customViewCallback are always set and cleared together.
 */
package com.welrelor.reader.view.webview.config;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Passes load progress, page title and HTML5 full-screen video to the page view.
 */
public class MyWebChromeClient extends WebChromeClient {
    private IWebPageView mIWebPageView;
    private View customView;
    private CustomViewCallback customViewCallback;

    public MyWebChromeClient(IWebPageView view) {
        this.mIWebPageView = view;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        mIWebPageView.progressChanged(newProgress);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        mIWebPageView.setTitle(title);
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Only one custom view is shown at a time; a second request is refused by telling its own
        // callback that the view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        mIWebPageView.fullViewAddView(view);
        mIWebPageView.showVideoFullView();
        mIWebPageView.hideWebView();
    }

    @Override
    public void onHideCustomView() {
        // A hide with no view shown is ignored, which also keeps the empty callback from being
        // called.
        if (customView == null) {
            return;
        }
        mIWebPageView.hideVideoFullView();
        // Detaches the view from whichever container holds it.
        if (customView.getParent() != null) {
            ((ViewGroup) customView.getParent()).removeView(customView);
        }
        // State is cleared before the callback, so the client already has no custom view when the
        // WebView is told.
        customView = null;
        mIWebPageView.showWebView();
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}

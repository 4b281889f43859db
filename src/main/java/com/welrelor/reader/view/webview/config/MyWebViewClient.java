/*
 * Drives reader page loading. It blocks every navigation the page tries and tells the page host
 * when a real content load finishes. Loads of the note, audio or bookmark fragments, and loads
 * while the book's spine progress is 9999, give no callback. It also softens sudden large zoom
 * jumps.
 */
package com.welrelor.reader.view.webview.config;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welrelor.reader.databinding.ActivityReaderViewBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;

public class MyWebViewClient extends WebViewClient {
    private ActivityReaderViewBinding mBindingView;


    private IWebPageView mIWebPageView;

    public MyWebViewClient(IWebPageView view) {
        this.mIWebPageView = view;

    }


    /**
     * Returning true cancels every navigation, so links inside the book never load in this view.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {


        return true;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onPageFinished(WebView view, String url) {

        int progress =
                EpubReaderActivity.getInstance().getBookItem().getSpine_progress_var();

        // These fragment URLs only mark positions within an already loaded page, so skipping them
        // keeps pageFinished from re-running paging.
        if (!url.contains("#epubreadernote") && !url.contains("#epubreaderaudio") && !url.contains("#epubreaderbookmark") && progress != 9999) {
            mIWebPageView.pageFinished();// 调用接口回调
            super.onPageFinished(view, url);
        }
    }


    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        super.onScaleChanged(view, oldScale, newScale);
        // Undo a sudden large zoom jump by resetting the initial scale
        if (newScale - oldScale > 7) {
            // For example, old scale 1.0 and new scale 9.0 give (int)(1/9×100) = 11 percent.
            view.setInitialScale((int) (oldScale / newScale * 100f));
        }
    }


}

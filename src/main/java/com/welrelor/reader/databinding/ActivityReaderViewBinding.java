/*
 * Declares the reader layout's views as final fields of an abstract ViewDataBinding so callers can
 * reach each view through a field, not a lookup. The class binds no variables and adds no methods;
 * all rebinding work sits in the subclass and in ViewDataBinding. Every field is set exactly once,
 * in the constructor, and is never reassigned.
 */
package com.welrelor.reader.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Views of the reader screen. The names are the ones EpubReaderActivity uses; the constructor order
 * is fixed by ActivityReaderViewBindingImpl.
 */
public abstract class ActivityReaderViewBinding extends ViewDataBinding {
    @NonNull
    public final com.welrelor.reader.view.AudioControllerView audioBar;

    @NonNull
    public final android.widget.LinearLayout bottomLayout;

    @NonNull
    public final android.widget.LinearLayout bottomToolbar;

    @NonNull
    public final com.welrelor.reader.view.BatteryView batteryView;

    /**
     * cardPageNext and cardPagePrev are both CardView and sit next to each other in the parameter
     * list, next before prev, so reversing them at the call site would not be caught.
     */
    @NonNull
    public final androidx.cardview.widget.CardView cardPageNext;

    @NonNull
    public final androidx.cardview.widget.CardView cardPagePrev;

    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout drawerLayout;

    @NonNull
    public final android.widget.ImageView ivBackground;

    @NonNull
    public final android.widget.LinearLayout statusBarSpace;

    @NonNull
    public final com.welrelor.reader.view.MyLinearLayout touchView;

    @NonNull
    public final android.widget.LinearLayout navMenuContainer;

    @NonNull
    public final com.welrelor.reader.view.webview.WebProgress webProgress;

    @NonNull
    public final android.widget.RelativeLayout readerContainer;

    @NonNull
    public final android.widget.RelativeLayout rlReadingInfo;

    @NonNull
    public final com.welrelor.reader.view.MySeekBar seekBar;

    @NonNull
    public final android.widget.RelativeLayout titleToolBar;

    @NonNull
    public final android.widget.LinearLayout topLayout;

    @NonNull
    public final android.widget.LinearLayout topToolbar;

    @NonNull
    public final android.widget.TextView tvAuthor;

    @NonNull
    public final android.widget.TextView tvTitle;

    /**
     * Nine parameters in a row, from bookmarkTag to tvReaderToc, share the IconFontTextView type.
     * Passing two of them in each other's place compiles and silently swaps the views those fields
     * name.
     */
    @NonNull
    public final com.welrelor.reader.view.IconFontTextView bookmarkTag;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvBtnBack;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvBtnBookmark;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvNextSpine;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvPrevSpine;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvReaderDaynight;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvReaderSearch;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvReaderSetting;

    @NonNull
    public final com.welrelor.reader.view.IconFontTextView tvReaderToc;

    /**
     * tvSpineTitle through tvPageHeader are six TextView parameters in a row, with the same risk
     * of a silent swap. tvAuthor and tvTitle, earlier in the list, are two more.
     */
    @NonNull
    public final android.widget.TextView tvSpineTitle;

    @NonNull
    public final android.widget.TextView tvSeekProgress;

    @NonNull
    public final android.widget.TextView tvClock;

    @NonNull
    public final android.widget.TextView tvTotalProgress;

    @NonNull
    public final android.widget.TextView tvPageFooter;

    @NonNull
    public final android.widget.TextView tvPageHeader;

    /**
     * webView is the last parameter. Adding a view means adding a field, a parameter at a matching
     * position and a matching argument in the subclass's super call.
     */
    @NonNull
    public final com.welrelor.reader.view.webview.MyWebView webView;

    /**
     * Takes 36 views after the three ViewDataBinding arguments and stores each one in the field of
     * the same name. The binding component is typed Object here and goes straight to the parent,
     * which uses _localFieldCount to size its table of observed fields.
     */
    public ActivityReaderViewBinding(Object _bindingComponent, View _root, int _localFieldCount, com.welrelor.reader.view.AudioControllerView audioBar, android.widget.LinearLayout bottomLayout, android.widget.LinearLayout bottomToolbar, com.welrelor.reader.view.BatteryView batteryView, androidx.cardview.widget.CardView cardPageNext, androidx.cardview.widget.CardView cardPagePrev, androidx.drawerlayout.widget.DrawerLayout drawerLayout, android.widget.ImageView ivBackground, android.widget.LinearLayout statusBarSpace, com.welrelor.reader.view.MyLinearLayout touchView, android.widget.LinearLayout navMenuContainer, com.welrelor.reader.view.webview.WebProgress webProgress, android.widget.RelativeLayout readerContainer, android.widget.RelativeLayout rlReadingInfo, com.welrelor.reader.view.MySeekBar seekBar, android.widget.RelativeLayout titleToolBar, android.widget.LinearLayout topLayout, android.widget.LinearLayout topToolbar, android.widget.TextView tvAuthor, android.widget.TextView tvTitle, com.welrelor.reader.view.IconFontTextView bookmarkTag, com.welrelor.reader.view.IconFontTextView tvBtnBack, com.welrelor.reader.view.IconFontTextView tvBtnBookmark, com.welrelor.reader.view.IconFontTextView tvNextSpine, com.welrelor.reader.view.IconFontTextView tvPrevSpine, com.welrelor.reader.view.IconFontTextView tvReaderDaynight, com.welrelor.reader.view.IconFontTextView tvReaderSearch, com.welrelor.reader.view.IconFontTextView tvReaderSetting, com.welrelor.reader.view.IconFontTextView tvReaderToc, android.widget.TextView tvSpineTitle, android.widget.TextView tvSeekProgress, android.widget.TextView tvClock, android.widget.TextView tvTotalProgress, android.widget.TextView tvPageFooter, android.widget.TextView tvPageHeader, com.welrelor.reader.view.webview.MyWebView webView) {
        // Java runs the parent constructor first, so every view field is still null while
        // ViewDataBinding's constructor runs.
        super(_bindingComponent, _root, _localFieldCount);
        this.audioBar = audioBar;
        this.bottomLayout = bottomLayout;
        this.bottomToolbar = bottomToolbar;
        this.batteryView = batteryView;
        this.cardPageNext = cardPageNext;
        this.cardPagePrev = cardPagePrev;
        this.drawerLayout = drawerLayout;
        this.ivBackground = ivBackground;
        this.statusBarSpace = statusBarSpace;
        this.touchView = touchView;
        this.navMenuContainer = navMenuContainer;
        this.webProgress = webProgress;
        this.readerContainer = readerContainer;
        this.rlReadingInfo = rlReadingInfo;
        this.seekBar = seekBar;
        this.titleToolBar = titleToolBar;
        this.topLayout = topLayout;
        this.topToolbar = topToolbar;
        this.tvAuthor = tvAuthor;
        this.tvTitle = tvTitle;
        this.bookmarkTag = bookmarkTag;
        this.tvBtnBack = tvBtnBack;
        this.tvBtnBookmark = tvBtnBookmark;
        this.tvNextSpine = tvNextSpine;
        this.tvPrevSpine = tvPrevSpine;
        this.tvReaderDaynight = tvReaderDaynight;
        this.tvReaderSearch = tvReaderSearch;
        this.tvReaderSetting = tvReaderSetting;
        this.tvReaderToc = tvReaderToc;
        this.tvSpineTitle = tvSpineTitle;
        this.tvSeekProgress = tvSeekProgress;
        this.tvClock = tvClock;
        this.tvTotalProgress = tvTotalProgress;
        this.tvPageFooter = tvPageFooter;
        this.tvPageHeader = tvPageHeader;
        this.webView = webView;
    }
}

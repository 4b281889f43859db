/*
 * Shows one book chapter as horizontally scrolled columns and turns pages by moving the scroll x
 * in steps of pageStep, with curPage as the zero-based page index. A separate overlay view
 * delivers touches to touchListener, which drags the content, forwards rewritten events to the
 * WebView, and on release either snaps to a neighbouring page through linearScroller or treats the
 * gesture as a tap (hit test first, then a 3x3 tap grid). Stepping past either end asks the
 * listener to open the adjacent spine and slides a virtual page card with accelScroller. After
 * each page load, pageFinished measures the layout, then applySpineProgress restores the reading
 * position through injected JavaScript and clears loadingContent. The flags programmaticScroll,
 * loadingContent, showingMenu and navMenuShowing are shared between the touch handler, the
 * scrollers and the scroll-change listener.
 */
package com.welrelor.reader.view.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Scroller;

import androidx.cardview.widget.CardView;

import app.util.BookRepository;
import app.util.DialogUtils;
import app.util.PrefsUtils;
import app.util.ReaderHtml;
import app.util.ViewUtils;

import com.welrelor.reader.bean.ReaderThemeBean;
import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.data.room.BookSpine;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.ui.reader.child.ViewBigImageActivity;
import com.welrelor.reader.view.MyLinearLayout;
import com.welrelor.reader.view.webview.config.FullscreenHolder;
import com.welrelor.reader.view.webview.config.IWebPageView;
import com.welrelor.reader.view.webview.config.JsInterface;
import com.welrelor.reader.view.webview.config.MyWebChromeClient;
import com.welrelor.reader.view.webview.config.MyWebViewClient;
import com.welrelor.reader.view.webview.config.MyWebViewListener;

import java.util.List;

public class MyWebView extends WebView implements IWebPageView {
    public EpubReaderActivity readerActivity;
    public MyWebViewListener listener;
    public MyWebChromeClient chromeClient;
    public FrameLayout fullscreenContainer;

    public String logTag = "MyWebview";
    public String baseUrl = "";
    /**
     * Horizontal scroll range in px from computeHorizontalScrollRange; setPageCountAndReset sets
     * it back to 0.
     */
    public int scrollRange = 0;
    /**
     * Width in px of one page: page n starts at scroll x (int)(n * pageStep). A value of zero or
     * less stops both page-turn methods early.
     */
    public float pageStep = 0;
    public int curPage = 0;
    public int pageCount = 0;
    /**
     * Which virtual card accelScroller moves in computeScroll: 1 next, 2 previous, 0 none.
     */
    public int animDirection = 0;
    /**
     * initWebView sets this from ReaderHtml.fontSizeToProgress, but the constructor then replaces
     * it with 10 dp in px, so the dp value is the one in effect.
     */
    public int touchSlop = 10;
    /**
     * True while an adjacent spine is opening; every touch is swallowed until applySpineProgress
     * sets it back to false.
     */
    public boolean loadingContent = false;
    public boolean showingMenu = false;
    public boolean navMenuShowing = false;
    /**
     * While true, the scroll-change listener leaves the scroll x alone instead of snapping back to
     * the current page; held during a finger drag and a linearScroller animation.
     */
    public boolean programmaticScroll = false;
    /**
     * Last translationX given to virtualPageNext during a drag; it is the start point of the slide
     * animation when the next spine opens.
     */
    public int nextPageOffset = 0;
    public int prevPageOffset = 0;

    public MyLinearLayout touchView;
    public CardView virtualPageNext;
    public CardView virtualPagePrev;

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an EpubReaderActivity or this cast throws. It has to come before
        // initWebView, which hands readerActivity to JsInterface.
        readerActivity = (EpubReaderActivity) context;
        initWebView();

        // The scrollers are created only after initWebView, so nothing in initWebView may use
        // them.
        linearScroller = new Scroller(getContext(), new LinearInterpolator());
        accelScroller = new Scroller(getContext(), new AccelerateInterpolator());
        touchSlop = ViewUtils.dpToPx(10.0F);
    }
    /**
     * This view's on-screen position, filled in pageFinished and subtracted in sendTouchEvent from
     * every forwarded event.
     */
    public int[] screenLocation = new int[2];
    public float downX = 0;
    public float downY = 0;
    public float lastTouchX = 0;
    /**
     * maxX and minX hold the extreme finger x since ACTION_DOWN, so a drag that reverses still
     * counts as movement.
     */
    public float maxX = 0;
    public float minX = 0;
    /**
     * Set during ACTION_MOVE (1 next, 2 previous) and read on ACTION_UP to choose the page turn.
     */
    public int scrollDirection = 0;
    public boolean dragging;
    /**
     * Set by the long-click listener; the next ACTION_UP then only clears it, so a long press
     * never turns a page.
     */
    public boolean longPressed;
    /**
     * Attached to the overlay by setTouchView. It consumes every down, move and up event, and
     * returns false only for other actions.
     */
    @SuppressLint("ClickableViewAccessibility")
    public OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (loadingContent) {
                programmaticScroll = false;
                return true;
            }
            // Clamps a stale index. With pageCount 0 this sets curPage to -1.
            if (curPage > pageCount - 1) {
                curPage = pageCount - 1;
                programmaticScroll = false;
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    longPressed = false;
                    // The WebView gets the down first so it can start its own press, long-press
                    // and hit-test handling.
                    sendTouchEvent(event, MotionEvent.ACTION_DOWN);
                    programmaticScroll = true;
                    downX = event.getX();
                    downY = event.getY();
                    maxX = downX;
                    minX = downX;
                    lastTouchX = downX;
                    dragging = false;
                    // A down in the left twentieth of the width (54 px on a 1080 px view, integer
                    // division) starts a nav-menu gesture.
                    if (downX < getWidth() / 20) {
                        navMenuShowing = true;
                    }
                    // On the last page the next card waits just off the right edge, and on the
                    // first page the previous card waits off the left edge, so the drag can pull
                    // them in.
                    if (virtualPageNext != null) {
                        if (hasReachedLastPage()) {
                            virtualPageNext.setTranslationX(getWidth());
                            virtualPageNext.setVisibility(View.VISIBLE);
                        }
                        if (hasReachedFirstPage()) {
                            virtualPagePrev.setTranslationX(-getWidth());
                            virtualPagePrev.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                    programmaticScroll = false;
                    sendTouchEvent(event, MotionEvent.ACTION_UP);
                    // While the menu shows, any release only toggles the toolbar.
                    if (showingMenu) {
                        if (listener != null) {
                            listener.onShowHideToolbar();
                        }
                        return true;
                    }
                    if (longPressed) {
                        longPressed = false;
                        return true;
                    }
                    // The nav-menu flag is cleared only when the finger also lifts inside the left
                    // strip. A gesture that started there and ends elsewhere is swallowed, and the
                    // flag stays set.
                    if (event.getX() < getWidth() / 20) {
                        navMenuShowing = false;
                    }
                    if (navMenuShowing) {
                        return true;
                    }

                    // Counts as a swipe when the finger ended beyond touchSlop from the start or
                    // from either extreme. Example: slop 30, down at 500, left to 400, back to
                    // 480: |480-400| = 80 > 30, so swipe. With scrollDirection 0 no page turn
                    // starts.
                    if (Math.abs(event.getX() - downX) > touchSlop
                            || Math.abs(event.getX() - maxX) > touchSlop
                            || Math.abs(event.getX() - minX) > touchSlop) {
                        if (scrollDirection == 1) {
                            scrollToNextPage(true);
                        } else if (scrollDirection == 2) {
                            scrollToPrevPage(true);
                        }
                    } else {
                        handleTouchRelease(event.getX());
                    }
                    lastTouchX = 0;
                    dragging = false;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // While a menu shows, moves only cancel the WebView's own gesture by sending
                    // it an ACTION_UP.
                    if (showingMenu || navMenuShowing) {
                        lastTouchX = 0;
                        dragging = false;
                        longPressed = false;
                        sendTouchEvent(event, MotionEvent.ACTION_UP);
                        return true;
                    }
                    float curTouchX = event.getX();
                    // Total displacement since the down, positive when the finger moved left.
                    // Example: width 1080, dx 200 puts the next card at 880.
                    int dx = (int) (downX - curTouchX);
                    if (virtualPageNext != null) {
                        if (hasReachedLastPage()) {
                            nextPageOffset = (getWidth() - dx);
                            virtualPageNext.setTranslationX(getWidth() - dx);
                        }
                        if (hasReachedFirstPage()) {
                            prevPageOffset = (-getWidth() - dx);
                            virtualPagePrev.setTranslationX(-getWidth() - dx);
                        }
                    }

                    int dx2 = (int) (lastTouchX - curTouchX);//当前帧比上一帧移动了多少
                    // The content follows the finger frame by frame. lastTouchX starts at downX,
                    // so the sum of these steps equals downX minus the current x.
                    scrollBy(dx2, 0);
                    if (curTouchX < minX) minX = curTouchX;
                    if (curTouchX > maxX) maxX = curTouchX;
                    // Once past the slop, the WebView gets an ACTION_UP on every move so it stops
                    // treating the drag as a press.
                    if (Math.abs(curTouchX - downX) > touchSlop
                            || Math.abs(curTouchX - maxX) > touchSlop
                            || Math.abs(curTouchX - minX) > touchSlop) {
                        sendTouchEvent(event, MotionEvent.ACTION_UP);
                    }
                    // Direction comes from distance to the opposite extreme. Example: maxX 600,
                    // current 560, slop 30: 40 > 30, so next page.
                    if (dx2 > 0) {
                        //手指向左滑动超过touchSlop，视为向后翻页
                        if (((int) (maxX - curTouchX)) > touchSlop) {
                            scrollDirection = 1;
                        }
                    } else if (dx2 < 0) {
                        //手指向右滑动超过touchSlop，视为向前翻页
                        if (((int) (curTouchX - minX)) > touchSlop) {
                            scrollDirection = 2;
                        }
                    }
                    lastTouchX = event.getX();
                    dragging = true;
                    break;
                default:
                    return false;
            }
            return true;
        }
    };

    /**
     * The WebView's hit test for the touch just forwarded comes first (images, links); only an
     * unhandled tap falls through to the tap grid.
     */
    public final void handleTouchRelease(float upX) {
        HitTestResult hr = getHitTestResult();
        if (!handleHitTest(hr)) {
            handleZoneTap(downX, downY, upX - downX);
        }
    }

    /**
     * Advances curPage and scrolls to curPage * pageStep. Past the last page it either ends the
     * book or hands over to the next spine.
     */
    public final void scrollToNextPage(boolean animate) {
        // Unknown layout: only pins the index to the last page.
        if (pageStep <= 0) {
            curPage = pageCount - 1;
            return;
        }
        if (curPage > pageCount - 1) {
            curPage = pageCount - 1;
            return;
        }
        int cpos = getScrollX();
        curPage++;
        int x = (int) (curPage * pageStep);

        if (curPage >= pageCount) {
            // At the end of the book both virtual cards are hidden and a dialog is shown, with
            // curPage kept on the last page.
            if (EpubReaderActivity.getInstance().isLastSpine()) {
                curPage = pageCount - 1;
                virtualPageNext.setVisibility(View.GONE);
                virtualPagePrev.setVisibility(View.GONE);
                DialogUtils.showAlertDialog(readerActivity, "您已经读完这本书了！", "确定");
                return;
            } else {
                if (listener != null) {
                    // Resets the page state for the incoming spine. loadingContent blocks touches
                    // until applySpineProgress runs for the new content.
                    curPage = 0;
                    pageCount = 0;
                    linearScroller.abortAnimation();
                    loadingContent = true;
                    listener.onOpenNextSpine();
                    animDirection = 1;
                    // Slides the next card from its dragged offset to x = width, taking 250 ms
                    // times the share of the width left to travel. Example: width 1080, offset 880
                    // gives 46 ms.
                    int duration = (int) (250.0f * Math.abs(getWidth() - nextPageOffset) / getWidth());
                    accelScroller.startScroll(nextPageOffset, 0, getWidth() - nextPageOffset, 0, duration);
                    invalidate();
                    return;
                }
            }

        }
        if (!animate) {
            scrollTo(x, 0);
            notifyPageChanged();
        } else {
            // Duration scales with distance, so a full page takes 250 ms. Example: at 1000 going
            // to 1080 is 80 px, about 18 ms. notifyPageChanged is called when computeScroll
            // reaches the end.
            int dx = x - cpos;//计算要滑动的快慢
            int duration = (int) (250.0f * Math.abs(dx) / getWidth());
            linearScroller.startScroll(getScrollX(), 0, dx, 0, duration);
            programmaticScroll = true;
            invalidate();
        }
    }

    /**
     * Mirror of scrollToNextPage. When the previous spine opens, curPage is left as it is, and
     * applySpineProgress sets the position later.
     */
    public final void scrollToPrevPage(boolean animate) {
        if (pageStep <= 0) {
            return;
        }
        if (curPage > pageCount - 1) {
            return;
        }
        int cpos = getScrollX();
        curPage--;
        int x = (int) (curPage * pageStep);

        if (x < 0) {
            if (EpubReaderActivity.getInstance().isFirstSpine()) {
                curPage = 0;
                virtualPageNext.setVisibility(View.GONE);
                virtualPagePrev.setVisibility(View.GONE);
                DialogUtils.showAlertDialog(readerActivity, "已经是书籍的开头了！", "确定");
                return;
            } else {
                if (listener != null) {
                    pageCount = 0;
                    linearScroller.abortAnimation();
                    loadingContent = true;
                    listener.onOpenPrevSpine();
                    animDirection = 2;
                    int duration = (int) (250.0f * Math.abs(getWidth() + prevPageOffset) / getWidth());
                    // Slides the previous card from prevPageOffset to x = -width.
                    accelScroller.startScroll(prevPageOffset, 0, -getWidth() - prevPageOffset, 0, duration);
                    invalidate();
                    return;
                }
                // Reached only without a listener; the content then scrolls to x 0.
                x = 0;
            }
        }
        if (!animate) {
            scrollTo(x, 0);
            notifyPageChanged();
        } else {
            int dx = x - cpos;//计算要滑动的快慢
            int duration = (int) (250.0f * Math.abs(dx) / getWidth());
            linearScroller.startScroll(getScrollX(), 0, dx, 0, duration);
            programmaticScroll = true;
            invalidate();
        }
    }

    /**
     * Builds a JavaScript call on the selection. Actions 1 and 2 send the text plus the serialized
     * range and mark it, and 3 and 4 send only the text. Any other value runs an empty script.
     */
    public void evaluateSelectionAction(int direction) {
        String range = "";
        long bookmark_time = System.currentTimeMillis();
        switch(direction) {
            case 3:
                range = "window.injectedObject.getSelectedTextForAction(getSelectedText(),"+direction+");";
                break;
            case 1:
                // The same timestamp goes to both calls, so the stored record and the on-page mark
                // share one id.
                range = "window.injectedObject.getSelectedTextForBookmarkAndNote("+bookmark_time +",getSelectedText(),getSerializedSelection(),"+direction+");" + "markSelection(\""+bookmark_time+"\","+direction+");";
                break;
            case 2:
                range = "window.injectedObject.getSelectedTextForBookmarkAndNote("+bookmark_time +",getSelectedText(),getSerializedSelection(),"+direction+");" + "markSelection(\""+bookmark_time+"\","+direction+");";
                break;
            case 4:
                range = "window.injectedObject.getSelectedTextForAction(getSelectedText(),"+direction+");";
                break;
        }

        runJs(range);
    }


    /**
     * 根据点击区域翻页或显示隐藏toolBar
     *
     * @param x 当前点击的X位置
     * @param y 当前点击的Y位置
     * @param dx 抬起位置相对按下位置的横向偏移
     */
    public final void handleZoneTap(float x, float y, float dx) {
        // The middle zone first scrolls by upX - downX, which undoes the small drag applied during
        // ACTION_MOVE, and then toggles the toolbar. Without a listener a middle tap does nothing.
        int zone = getTapZone(x, y);
        switch (zone) {
            case 1://翻页
                scrollToNextPage(true);
                break;

            case 2://翻页
                scrollToPrevPage(true);
                break;
            case 3:
                if (listener != null) {
                    scrollBy((int) dx, 0);
                    listener.onShowHideToolbar();//显示或隐藏toolBar
                }
                break;
        }
    }

    /**
     * 获得点击的区域：1为下一页，2为上一页，3为显示或隐藏toolBar
     * @param x 点击时的X坐标
     * @param y 点击时的Y坐标
     * @return 区域
     */
    public final int getTapZone(float x, float y) {
        // The left column turns back and the right column turns forward. Example: width 1080, x
        // 900 gives column 2, so next page.
        int cell = getCellIndex(x, y);
        switch (cell) {
            case 0:
            case 3:
            case 6:
                return 2;
            case 2:
            case 5:
            case 8:
                return 1;
        }
        return 3;
    }

    /* cells, left to right, top to bottom:
             *  0  1  2
             *  3  4  5
             *  6  7  8
             */
    public final int getCellIndex(float x, float y) {
        // Integer truncation of thirds. Example: x 500 on 1080 gives 1500/1080 = 1, the middle
        // column.
        int col = (int) ((3 * x) / getWidth());
        int row = (int) ((3 * y) / getHeight());
        return row * 3 + col;
    }

    /**
     * Floor of scrollx / pageStep. An index past pageCount keeps curPage. Example: step 1080,
     * scrollx 2500 gives page 2.
     */
    public int pageForScrollX(int scrollx) {
        int page = (int) (scrollx / pageStep);
        return page < pageCount ? page : curPage;
    }

    /**
     * Notifies the listener even when the scroll x is already right.
     */
    public final void scrollToPageIndex(int index) {
        int pos = (int) (pageStep * index);
        if (getScrollX() != pos) {
            scrollTo(pos, 0);
        }
        notifyPageChanged();
    }



    /**
     * 处理来自阅读页的笔记链接等内部链接
     * @param url 内部文件
     */
    public final boolean handleInternalLink(String url) {
        // Takes the id after the marker and skips one separator character. Example: a url ending
        // in #epubreadernote/42 yields 42. A non-numeric id returns false, which makes
        // handleHitTest fall back to a zone tap.
        if (url.contains("#epubreadernote")) {
            String noteID = url.substring(url.lastIndexOf("#epubreadernote") + "#epubreadernote".length() + 1);
            try {
                long noteIDInt = Long.parseLong(noteID);
                EpubReaderActivity.getInstance().showBookmarkDialog(noteIDInt);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        // Audio links are always consumed; they play only when an id is found.
        if (url.contains("#epubreaderaudio")) {
            String fragmentID = BookRepository.getAudioFragmentId(url);
            if (fragmentID != null && !fragmentID.equals("")) {
                EpubReaderActivity.getInstance().playAudio(fragmentID);
            }

            return true;
        }

        // Bookmark links return false, so the tap is handled as a zone tap.
        if (url.contains("#epubreaderbookmark")) {
            return false;
        }

        List<BookSpine> spineList = EpubReaderActivity.getInstance().getSpineList();
        BookSpine currentSpine = EpubReaderActivity.getInstance().getCurrentSpine();//获得当前章节
        int spineIndex = BookRepository.findSpineIndex(spineList, url);
        String fragmentID = BookRepository.getFragmentId(url);
        // Links outside the spine list are consumed with no action.
        if (spineIndex == -1) {
            // 不在书籍章节中的链接
            return true;
        }
        if (spineIndex == currentSpine.getIdx()) {
            //打开相同的spine
            if (!fragmentID.equals("")) {
                // 9999 matches no case in applySpineProgress, so a later call there will not move
                // the page while the JavaScript jumps to the anchor.
                readerActivity.getBookItem().setSpine_progress_var(9999);
                runJs("JumpToAnchor(\"" + escapeJsString(fragmentID) + "\")");
            }
        } else {
            // 打开不同的章节
            EpubReaderActivity.getInstance().jumpToAnchor(spineIndex, fragmentID);
        }
        return true;
    }

    /**
     * Images open the full-size viewer, anchors go to handleInternalLink, and image links are
     * consumed doing nothing. Any other type returns false.
     */
    public final boolean handleHitTest(HitTestResult hr) {
        if (hr == null)
            return false;

        switch (hr.getType()) {
            case HitTestResult.IMAGE_TYPE:
                String url = hr.getExtra();
                ViewBigImageActivity.start(getContext(), url, "");
                return true;
            case HitTestResult.SRC_ANCHOR_TYPE:
                return handleInternalLink(hr.getExtra());
            case HitTestResult.SRC_IMAGE_ANCHOR_TYPE:
                return true;
        }
        return false;
    }

    /**
     * Skipped before layout (width 0). Example: range 5400, width 1080 gives 5 pages of 1080;
     * range 5000 gives 4 pages of 1250. Bookmarks and the saved position are then applied.
     */
    public final void computePageLayout() {
        if (getWidth() == 0) return;

            scrollRange = computeHorizontalScrollRange();
            pageCount = scrollRange / getWidth();
            pageStep = scrollRange * 1.0f / pageCount;
            applyBookmarks();
            applySpineProgress();

    }

    public void jumpToPage(int scrollx) {
        // Maps a scroll x to a page and snaps to that page's start.
        curPage = pageForScrollX(scrollx);
        scrollToPageIndex(curPage);
    }

    /**
     * Called from the constructor, before the scrollers exist.
     */
    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "AddJavascriptInterface"})
    public void initWebView() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int dpi = dm.densityDpi;
        touchSlop = ReaderHtml.fontSizeToProgress(dpi);

        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        setInitialScale(100);
        setClickable(true);
        setSelected(true);
        setLongClickable(true);
        WebSettings settings = getSettings();
        settings.setLoadWithOverviewMode(false);
        settings.setAppCacheEnabled(false);
        // Caching is off and file access is on for the extracted book files.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setEnableSmoothTransition(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(true);//读取解压后的书籍文件
        settings.setSupportZoom(false);//不支持缩放

        settings.setBuiltInZoomControls(false);//不使用内置缩放控件
        setBackgroundColor(Color.TRANSPARENT);// 设置webview背景为透明

        chromeClient = new MyWebChromeClient(this);
        setWebChromeClient(chromeClient);

        // The name must match window.injectedObject used in the scripts this class runs.
        addJavascriptInterface(new JsInterface(readerActivity, this), "injectedObject");
        setWebViewClient(new MyWebViewClient(this));

        setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longPressed = true;
                // Returning false leaves the long click unconsumed; only the flag is recorded.
                return false;
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+, any scroll not flagged as programmatic snaps straight back to curPage *
            // pageStep, so outside scrolling cannot leave the page misaligned.
            setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            if (!programmaticScroll) {
                                int pos = (int) (curPage * pageStep);
                                if (scrollX != pos) {
                                    scrollTo(pos, 0);//不管翻页方向，瞬间滚动到当前页，不使用动画
                                }
                            }
                }
            });
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//WebView调试
            // Remote debugging is enabled only for debuggable builds.
            WebView.setWebContentsDebuggingEnabled((getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
    }

    public final void injectPageSizeInfo() {
        // The left margin defaults to 40 when the preference is unset.
        int leftMargin = PrefsUtils.getInt("page_left_margin", 40);
        String js = "getPageSizeInfo(" + leftMargin + ");";
        runJs(js);
    }

    private static String escapeJsString(Object value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' || c == '"' || c == '\'') {
                sb.append('\\').append(c);
            } else if (c < 0x20 || c == '<' || c == '>' || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Runs the script asynchronously and ignores the result; replies come back through
     * injectedObject.
     */
    public final void runJs(String js) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            evaluateJavascript("javascript:" + js, null);
        } else {
            loadUrl("javascript:" + js);
        }
    }

    public Scroller linearScroller;
    public Scroller accelScroller;

    /**
     * Drives both animations each frame. linearScroller moves the content, and at its final x it
     * notifies and ends programmaticScroll. accelScroller moves a virtual card's translation and
     * hides both cards at its end.
     */
    @Override
    public void computeScroll() {
        if (linearScroller.computeScrollOffset()) {
            float x = linearScroller.getCurrX();

            scrollTo((int) x, 0);
            if (linearScroller.getFinalX() == x) {
                notifyPageChanged();
                programmaticScroll = false;
            }
            postInvalidate();  // 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面
        }
        if (accelScroller.computeScrollOffset()) {
            int x = accelScroller.getCurrX();
            if (animDirection == 1) {
                virtualPageNext.setTranslationX(x);
            } else if (animDirection == 2) {
                virtualPagePrev.setTranslationX(x);
            }
            invalidate();
            if (accelScroller.getFinalX() == x) {
                animDirection = 0;
                virtualPageNext.setVisibility(View.GONE);
                virtualPagePrev.setVisibility(View.GONE);
            }
        }
        super.computeScroll();
    }

    /**
     * These two checks decide whether the touch handler shows the virtual cards.
     */
    public final boolean hasReachedFirstPage() {
        return (curPage == 0);
    }

    public final boolean hasReachedLastPage() {
        return (curPage == pageCount - 1);
    }
    /**
     * Marks each saved range in the page. Action-1 entries also request their x offset. A null
     * list does nothing.
     */
    public final void applyBookmarks() {
        List<BookMark> bookMarkList = readerActivity.getSpineBookmarks();
        if (bookMarkList == null)
            return;

        for(BookMark bookMark : bookMarkList) {
            String js = "markSpineMark(\""+escapeJsString(bookMark.getRange())+"\",\""+escapeJsString(bookMark.getUuid())+"\","+bookMark.getAction()+");";
            runJs(js);

            if (bookMark.getAction() == 1) {
                js = "getBookmarkOffsetX(\""+escapeJsString(bookMark.getUuid())+"\")";
                runJs(js);
            }
        }
    }

    @Override
    public void hideWebView() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void showWebView() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideoFullView() {
        fullscreenContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVideoFullView() {
        fullscreenContainer.setVisibility(View.GONE);
    }

    /**
     * Creates a new holder and adds it to the decor view each time. showVideoFullView and
     * hideVideoFullView use this container, so this must run first.
     */
    @Override
    public void fullViewAddView(View view) {
        FrameLayout decor = (FrameLayout) readerActivity.getWindow().getDecorView();
        fullscreenContainer = new FullscreenHolder(readerActivity);
        fullscreenContainer.addView(view);
        decor.addView(fullscreenContainer);

    }

    /**
     * Every page change reaches the listener only through here.
     */
    public final void notifyPageChanged() {
        if (listener != null) {
            listener.onPageChanged(curPage, pageCount);
        }
    }

    /**
     * Always returns true for every url.
     */
    @Override
    public boolean handleOverrideUrl(String url) {
        return true;
    }

    /**
     * Changes the given event in place (location and action), so any getX read on it afterward
     * returns the shifted value.
     */
    public final void sendTouchEvent(MotionEvent event, int action) {
        event.offsetLocation(-screenLocation[0], -screenLocation[1]);
        event.setAction(action);
        onTouchEvent(event);
    }

    //页面加载完毕后
    @Override
    public void pageFinished() {
        // Records the screen offset, starts at page 0 and measures right away. After 300 ms on the
        // calling thread's looper it measures again and sends the page size info.
        getLocationOnScreen(screenLocation);
        curPage = 0;
        computePageLayout();

        Handler hd = new Handler();
        hd.postDelayed(new Runnable() {
            @Override
            public void run() {
                computePageLayout();
                injectPageSizeInfo();
            }
        }, 300);

    }

    @Override
    public void progressChanged(final int newProgress) {
        readerActivity.webProgress.setProgress(newProgress);
    }

    @Override
    public void setTitle(String title) {
        if (listener != null) {
            listener.onGetTitle(title);
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public int getCurPageIndex() {
        return curPage;
    }

    /**
     * Fraction of pages before the current one. Example: page 2 of 5 gives 0.4; with zero pages it
     * is 0.
     */
    public float getSpineProgress() {
        return pageCount == 0 ? 0 : (curPage * 1.0f / pageCount);
    }

    /**
     * One-based for display. Example: index 2 of 5 gives "3/5".
     */
    public String getSpineProgressStr() {
        return (curPage + 1) + "/" + pageCount;
    }

    public void setPageCountAndReset(int pageCount) {
        scrollRange = 0;
        this.pageCount = pageCount;
    }

    /**
     * The current time is the bookmark id; 1 is the bookmark action, sent with the view size.
     */
    public void setBookmarkInCurPage() {
        long time = System.currentTimeMillis();
        String js = "setBookmarkInCurPage(" + time+",1,"+getWidth()+","+getHeight()+");";
        runJs(js);
    }

    public void setIsLoadingContent(boolean isLoadingContent) {
        loadingContent = isLoadingContent;
    }

    public void setIsShowingMenu(boolean isShowingMenu) {
        showingMenu = isShowingMenu;
    }

    public void setIsShowingNavMenu(boolean showingNavMenu) {
        navMenuShowing = showingNavMenu;
    }

    public void setListener(MyWebViewListener listener) {
        this.listener = listener;
    }

    /**
     * 根据内容宽度重新计算页数，并跳到最后一页
     * @param width 内容的宽度
     */
    public void updatePagesForWidth(int width) {
        // The page count is one more than width / view width. Example: 5400 on 1080 gives 5, so 6
        // pages of step 1080. An unchanged layout returns without moving; width 0 or less skips
        // the recount but still jumps to the last page.
        if (width > 0) {
            int pages = width / getWidth();
            float step = width * 1.0f / pages;
            if (pages + 1 == pageCount && step == pageStep) {
                return;
            }
            pageCount = pages + 1;
            pageStep = step;
        }
        curPage = pageCount - 1;//直接切换到最后一页
        scrollToPageIndex(curPage);
    }

    /**
     * 根据内容宽度重新计算页数，并按章节进度跳转
     * @param width 内容的宽度
     */
    public void updatePageLayoutForWidth(int width) {
        // Same recount as updatePagesForWidth, but it restores the saved position instead of
        // jumping to the end.
        if (width <= 0) {
            return;
        }
        int pages = width / getWidth();
        float step = width * 1.0f / pages;
        if (pages + 1 == pageCount && step == pageStep) {
            return;
        }
        pageCount = pages + 1;
        pageStep = step;
        applySpineProgress();
    }

    public void setPageInfo(int itemIndex, float pageStep) {
        // The first argument is stored as the page count.
        pageCount = itemIndex;
        this.pageStep = pageStep;
    }

    public void setTextZoom(int textZoom) {
        int density = getResources().getDisplayMetrics().densityDpi;
        // Scales the density-based zoom by a percentage with integer division. Example: base 110
        // and textZoom 90 give 99.
        textZoom = ReaderHtml.textZoomForDensity(density) * textZoom / 100;
        getSettings().setTextZoom(textZoom);
    }

    /**
     * 设定文本的颜色
     * @param readerTheme 正在使用的主题
     */
    public void setTheme(ReaderThemeBean readerTheme) {
        // Called again after each position restore, so new content gets the theme's text color.
        String js = "setTextColor(\""+readerTheme.getText_color()+"\");";
        runJs(js);
    }

    public void applySpineProgress() {
        float percent;
        // 1 uses a saved fraction, 0 a saved page index, 3 an anchor, 2 a bookmark, 4 the end of
        // the book. Any other value leaves the position as it is. Example: 0.5 of 5 pages gives
        // page 2; 1.0 gives 5, clamped to 4.
        switch (readerActivity.getBookItem().getSpine_progress_var()) {
            case 1:
                percent = readerActivity.getBookItem().getSpine_percent();
                curPage = (int) (percent * pageCount);
                if (curPage >= pageCount) {
                    curPage = pageCount - 1;
                }
                scrollToPageIndex(curPage);
                break;
            case 0:
                curPage = readerActivity.getBookItem().getSpine_page_index();
                scrollToPageIndex(curPage);
                break;
            case 3:
                String js = "JumpToAnchor(\"" + escapeJsString(EpubReaderActivity.getInstance().getBookItem().getAnchor()) + "\")";
                runJs(js);
                break;
            case 2:
                js = "JumpToBookmark(\"" + escapeJsString(readerActivity.getBookItem().getMark_id()) + "\")";
                runJs(js);
                break;
            case 4:
                js = "JumpToEndOfBook(\"" + escapeJsString(readerActivity.getBookItem().getMark_id()) + "\")";
                runJs(js);
                break;
        }
        if (listener != null) {
            listener.onPageLoaded(curPage, pageCount);
        }
        // Unblocks touch handling that was blocked while the spine opened.
        loadingContent = false;
        setTheme(readerActivity.getReaderTheme());//设定刚刚打开页面的时候的字体颜色
    }

    public void setBaseUrl(String url) {
        baseUrl = url;
    }

    public void setTouchView(MyLinearLayout touchView) {
        // The overlay becomes the only source of touches for page turning.
        this.touchView = touchView;
        touchView.setOnTouchListener(touchListener);
    }

    public void setVirtualPageNext(CardView virtualPageNext) {
        // Both cards must be set before paging at spine ends: the page-turn methods and
        // computeScroll use them without null checks.
        this.virtualPageNext = virtualPageNext;
    }

    public void setVirtualPagePrev(CardView virtualPagePrev) {
        this.virtualPagePrev = virtualPagePrev;
    }
}

/*
 * Runs the EPUB reading screen: it takes a serialized book item from the launching intent, asks
 * BookRepository for the saved position, the chapter (spine) list, bookmarks, reading settings and
 * themes, and loads the current chapter's HTML file into the custom web view. The web view reports
 * back through the MyWebViewListener callbacks for page loaded, page changed, next or previous
 * chapter, and toolbar toggle. On each of these the activity updates the book's spine index, page
 * index and a numeric progress mode (spine_progress_var), then saves progress. Whole-book progress
 * comes from running totals of chapter file sizes. The toolbars, a drawer with contents and
 * bookmark tabs, a clock and battery receiver and an audio bar sit around the page, and a static
 * instance lets other classes reach the open reader.
 */
package com.welrelor.reader.ui.reader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.callback.BookCallback;
import app.callback.BookMarkListCallback;
import app.callback.BookSpineListCallback;
import app.toc.popup.BasePopup;
import app.popup.views.NoteEditorPopup;
import app.util.BookRepository;
import app.util.FileUtils;
import app.util.NavBarUtils;
import app.util.PrefsUtils;
import app.util.ReaderHtml;
import app.util.TextEllipsizer;
import app.util.UiUtils;
import app.ui.systembar.ImmersionBar;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.welrelor.reader.R;
import com.welrelor.reader.bean.ReaderThemeBean;
import com.welrelor.reader.bean.ThemeListBean;
import com.welrelor.reader.bean.UiThemeBean;
import com.welrelor.reader.bean.reader.ReadingSettings;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.data.room.Book;
import com.welrelor.reader.data.room.BookMark;
import com.welrelor.reader.data.room.BookSpine;
import com.welrelor.reader.data.room.BookToc;
import com.welrelor.reader.databinding.ActivityReaderViewBinding;
import com.welrelor.reader.databinding.NavMenuReaderBinding;
import com.welrelor.reader.ui.MainActivity;
import com.welrelor.reader.ui.reader.child.BookmarkFragment;
import com.welrelor.reader.ui.reader.child.SearchBookContentActivity;
import com.welrelor.reader.ui.reader.child.TocFragment;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.view.MyFragmentPagerAdapter;
import com.welrelor.reader.view.MySeekBar;
import com.welrelor.reader.view.popupview.PopupReaderSettings;
import com.welrelor.reader.view.webview.MyWebView;
import com.welrelor.reader.view.webview.WebProgress;
import com.welrelor.reader.view.webview.config.MyWebViewListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered as the web view's listener in initWebView, so the on* callbacks below are driven by
 * the web view's page layout and touch handling.
 */
public class EpubReaderActivity extends AppCompatActivity implements MyWebViewListener {
    TextView titleView;
    /**
     * Whether the bookmark tag is shown for the current page. updateBookmarkIcon animates the tag
     * only when the new state differs from this, and refreshPageBookmarks resets it to false when
     * a chapter is reloaded.
     */
    boolean bookmarkOnPage = false;
    public ActivityReaderViewBinding binding;
    MyWebView webView;
    FrameLayout contentContainer;

    private ActionMode actionMode;
    private BookItemBean book;
    private String title = "";
    /**
     * When this is non-empty, updateProgressDisplay copies it into title on every call, so it
     * takes precedence over titles reported by onGetTitle.
     */
    public String pendingTitle = "";
    public WebProgress webProgress;
    /**
     * Registered in onCreate through registerReceivers and unregistered in onDestroy; it stays
     * null when onCreate returns early for a missing book.
     */
    private ClockBatteryReceiver clockReceiver;
    private BookSpine currentSpine;
    private UiThemeBean uiTheme;
    private ThemeListBean themeList;
    private ReaderThemeBean readerTheme;
    /**
     * Holds whatever setBarsVisible was last given, and true goes with the toolbars animated out.
     * Because it starts true, the setBarsVisible(true) call in onCreate returns at once.
     */
    private boolean menuVisible = true;
    /**
     * Whole-book percentage, rounded to one decimal in updateProgressDisplay; it keeps its last
     * value whenever that method cannot compute a new one.
     */
    private float progress = 0;
    private List<BookSpine> spines;
    /**
     * Running totals, one per spine. For file sizes 100, 300 and 600 the list is 100, 400, 1000,
     * so the last entry is the size of the whole book.
     */
    private List<Long> spineSizes;  // 以字节为单位

    private List<BookMark> bookmarks;
    /**
     * The subset of bookmarks whose spine index matches the current chapter. refreshPageBookmarks
     * clears and refills the same list object, so a reference obtained from getSpineBookmarks sees
     * later refreshes.
     */
    private List<BookMark> spineBookmarks;

    private TocFragment tocFragment;
    private BookmarkFragment bookmarkFragment;
    /**
     * Parallel to fragments: position 0 is the table of contents and position 1 is bookmarks, and
     * both lists are handed to the pager adapter together.
     */
    private ArrayList<String> tabTitles = new ArrayList<>(3);
    private ArrayList<Fragment> fragments = new ArrayList<>(3);
    private NavMenuReaderBinding navMenuBinding;
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this activity.
     */
    public static EpubReaderActivity instance = null;

    public static EpubReaderActivity getInstance(){
        return instance;
    }

    /**
     * Used as the target of posted and delayed runnables, so a chapter reload runs after the
     * current layout pass or delay.
     */
    private void reloadSpine() {
        loadCurrentSpine();
    }

    /* 导航菜单 */
    private class NavDrawerListener implements DrawerLayout.DrawerListener {
        // 抽屉的拖动状态
        public void onDrawerStateChanged(int state) {

        }

        public void onDrawerOpened(View drawerView) {

        }

        public void onDrawerClosed(View drawerView) {
            webView.setIsShowingNavMenu(false);
        }

        // 当抽屉被滑动的时候调用此方法
        public void onDrawerSlide(View drawerView, float slideOffset) {
            // An offset of 0 means fully closed. Any positive offset, even at the start of a drag,
            // marks the menu as showing and calls setBarsVisible(true), which animates the
            // toolbars out.
            if (slideOffset <= 0) {
                webView.setIsShowingNavMenu(false);
            } else {
                webView.setIsShowingNavMenu(true);
                setBarsVisible(true);
            }
        }
    }

    private void enableTitleMarquee() {
        // A TextView marquee only scrolls while the view is selected. initToolbars calls this 1900
        // ms after setting the title text.
        titleView.setSelected(true);
    }

    /**
     * Starts two independent asynchronous loads whose callbacks can arrive in either order. The
     * chapter is loaded once the spine list exists, and again if the saved position arrives after
     * it.
     */
    private void loadBook() {
        if (getIntent() == null) {
            return;
        }

        // Written by launch; when it is absent, book stays null and onCreate stops early.
        book = (BookItemBean) getIntent().getSerializableExtra("book");
        if (null != book) {
            int id = book.getId();
            // 加载书的阅读进度
            BookRepository.getBookInfo(id, new BookCallback() {
                @Override
                public void onBookLoaded(Book abook) {
                    if (null == abook) {
                        return;
                    }

                    book.setSpine_index(abook.getSpine_index());
                    // Mode 0 together with the restored page index reopens the chapter at that
                    // page.
                    book.setSpine_progress_var(0);
                    book.setSpine_page_index(abook.getSpine_page_index());
                    // If the chapter list came first, the chapter shown is reloaded at the restored
                    // position.
                    if (null != spines) {
                        webView.post(() -> reloadSpine());
                    }
                }
            });

            // 获取书籍脊柱spine
            BookRepository.getBookSpines(id, new BookSpineListCallback() {
                @Override
                public void onSpinesLoaded(List<BookSpine> bookSpines) {
                    if (null == bookSpines) {
                        return;
                    }

                    spines = bookSpines;
                    // The list is rebuilt from scratch on each callback, so it always has exactly
                    // one entry per spine.
                    spineSizes = new ArrayList<>();
                    // spineSizes中各项为截至该spine的累计文件大小
                    long finalValue = 0;
                    for (int i = 0; i < spines.size(); i++) {
                        finalValue += spines.get(i).getFile_size();
                        spineSizes.add(finalValue);
                    }

                    // The chapter is loaded once the list is here, after the web view has its size.
                    webView.post(() -> reloadSpine());
                }
            });
        }
    }

    /**
     * Assumes book is non-null and that loadSettings has already attached the settings.
     */
    public ReadingSettings getReadingSettings() {
        return book.getReadingSettings();
    }

    public List<BookSpine> getSpineList() {
        return spines;
    }

    public int getSpineIndex() {
        // Returns -1 before a book exists, and no spine's index matches that, so
        // refreshPageBookmarks then collects nothing.
        return null != book ? book.getSpine_index() : -1;
    }

    public List<BookMark> getSpineBookmarks() {
        return spineBookmarks;
    }

    public ThemeListBean getThemeList() {
        return themeList;
    }

    public float getProgress() {
        return progress;
    }

    public FrameLayout getContentContainer() {
        return contentContainer;
    }

    /**
     * Rebuilds the URL from scheme, host and path only, so any query string or #fragment in the
     * incoming data URI is dropped before loading.
     */
    protected void handleIntent(Intent intent) {
        Uri uri = intent.getData();
        if (uri == null) {
            return;
        }

        try {
            String url = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
            webView.loadUrl(url);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Runs 150 ms later on the main looper, so the caller (for example a drawer item) can finish
     * first. Mode 3 together with the anchor makes the reload target that anchor instead of a page
     * index.
     */
    public void jumpToAnchor(int index, final String anchor) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                book.setSpine_index(index);
                book.setSpine_page_index(0);
                book.setSpine_progress_var(3);
                book.setAnchor(anchor);
                webView.setPageCountAndReset(0);
                updateProgressDisplay();
                reloadSpine();
            }
        }, 150);
    }

    /**
     * Unlike jumpToAnchor, this runs immediately. Mode 2 pairs with the bookmark uuid stored as a
     * string in mark_id, and the page index is reset to 0.
     */
    public void jumpToBookmark(BookMark bookMark) {
        book.setSpine_index(bookMark.getSpine_index());
        book.setSpine_page_index(0);
        book.setSpine_progress_var(2);
        book.setMark_id("" + bookMark.getUuid());
        webView.setPageCountAndReset(0);
        updateProgressDisplay();
        loadCurrentSpine();
    }

    /**
     * Chooses the chapter by substring match: for src "Text/ch2.html#s1" and a spine href
     * "Text/ch2.html", that spine's idx is taken. When several hrefs match, the last one wins;
     * when none match, the current chapter is kept.
     */
    public void jumpToToc(BookToc toc) {
        String src = toc.getSrc();
        int spineIndex = book.getSpine_index(); // 直接读取新章节，若未发现，则使用当前章节

        // 查找包含该目录项的章节
        for (BookSpine spine : spines) {
            if (src.indexOf(spine.getHref()) >= 0) {
                // The spine's idx is used below as a position in spines, so idx must equal the
                // spine's list position.
                spineIndex = spine.getIdx();
            }
        }

        // Checked only after the loop, but an empty src still returns before any state changes.
        if (src.equals("")) {
            return;
        }

        // The part after '#' becomes the anchor, and the path without it is resolved against the
        // book directory.
        String anchor = BookRepository.getFragmentAfterHash(src);
        String bookPage = BookRepository.stripFragment(FileUtils.getBookDir(book.getId()) + src); // 移除src中#开始的锚点部分

        if (!FileUtils.fileExists(bookPage)) {
            return;
        }

        // Unlike loadCurrentSpine, the file loaded here is built from the contents entry's own
        // path rather than the chosen spine's href.
        currentSpine = spines.get(spineIndex);
        book.setSpine_page_index(0);
        book.setSpine_progress_var(3);
        book.setAnchor(anchor);
        book.setSpine_index(spineIndex);

        webView.setPageCountAndReset(0);
        webView.setTextZoom(book.getReadingSettings().getFont_size_percent());
        updateProgressDisplay();

        binding.bookmarkTag.setVisibility(View.GONE);
        refreshPageBookmarks();
        binding.tvSpineTitle.setText("");
        ReaderHtml.loadBookPage(bookPage, webView);
    }

    /**
     * Clears the main screen's reader-open flag when that screen exists, stops and hides the audio
     * bar, then finishes the activity.
     */
    public void closeReader() {
        if(MainActivity.getInstance() != null){
            MainActivity.getInstance().setReaderOpen(false);
        }
        stopAudio();
        pauseAudio();
        finish();
    }

    /**
     * 判断该页中是否加有书签
     */
    public BookMark findBookmarkAt(int pageIndex) {
        if (spineBookmarks == null) {
            return null;
        }

        for (BookMark mark : spineBookmarks) {
            if (mark.getPage_index() == pageIndex && mark.getAction() == 1) {       // 可能有删除掉的书签，也记录在数据库中
                return mark;
            }
        }

        return null;
    }

    /**
     * Maps the selection menu items to action codes passed to the web view: copy 3, share 4,
     * bookmark 1, note 2. Any other item sends nothing but still closes the action mode.
     */
    public boolean onContextualMenuItemClicked(MenuItem item) {
        int action = 0;
        if (item.getItemId() == R.id.actionbar_webview_copy) {
            action = 3;
        } else if (item.getItemId() == R.id.actionbar_webview_share) {
            action = 4;
        } else if (item.getItemId() == R.id.actionbar_webview_bookmark) {
            action = 1;
        } else if (item.getItemId() == R.id.actionbar_webview_note) {
            action = 2;
        }

        if (action != 0) {
            webView.evaluateSelectionAction(action);
        }

        if (null != actionMode) {
            actionMode.finish();
        }

        return true;    // true则抑制默认弹出的菜单
    }

    @Override
    public void onShowHideToolbar() {
        setBarsVisible(!menuVisible);
    }

    @Override
    public void onGetTitle(String title) {
        this.title = title;
    }

    @Override
    public void onPageLoaded(int page, int totalPages) {
        webProgress.hide();
        updateProgressDisplay();

        BookRepository.updateReadingProgress(book);
        tocFragment.highlightMatch(currentSpine.getHref());
    }

    @Override
    public void onPageChanged(int currentPage, int totalPages) {
        updateProgressDisplay();

        book.setSpine_page_index(currentPage);
        BookRepository.updateReadingProgress(book);

        // Uses the list rebuilt for this chapter by refreshPageBookmarks, so the icon matches the
        // page just shown.
        BookMark bm = findBookmarkAt(currentPage);
        updateBookmarkIcon(null != bm);
    }

    @Override
    public void onOpenNextSpine() {
        stopAudio();
        goNextSpine();
    }

    @Override
    public void onOpenPrevSpine() {
        stopAudio();
        goPrevSpine(true);
    }

    @Override
    public void onAttachedToWindow() {
        initToolbars();
        initNavMenu();
        applyColors();
    }

    /**
     * TIME_TICK arrives once a minute and refreshes the clock. A battery change passes its "level"
     * extra, defaulting to 0, to the battery view.
     */
    class ClockBatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case Intent.ACTION_TIME_TICK:
                    updateClockDisplay();
                    break;
                case Intent.ACTION_BATTERY_CHANGED:
                    int batteryLevel = intent.getIntExtra("level", 0);
                    setBatteryLevel(batteryLevel);
                    break;
            }
        }
    }

    /**
     * Hides the system bars while keeping fitsSystemWindows, so the layout still leaves room for
     * them.
     */
    private void applyImmersive() {
        ImmersionBar.Builder builder = ImmersionBar.Companion.with(this);
        builder.fitsSystemWindows(true);
        builder.build().hideBar();
    }

    /**
     * UI theme id 1 gets light status and navigation bar icons (dark font false); every other id
     * gets dark ones.
     */
    private void applyStatusBarStyle() {
        boolean dayTheme = uiTheme.getId() == 1;
        ImmersionBar.Builder builder;
        if (dayTheme) {
            builder = ImmersionBar.Companion.with(this);
            builder.statusBarDarkFont(false);
            builder.fitsSystemWindows(true);
            builder.navigationBarDarkFont(false);
        } else {
            builder = ImmersionBar.Companion.with(this);
            builder.statusBarDarkFont(true);
            builder.fitsSystemWindows(true);
            builder.navigationBarDarkFont(true);
        }
        builder.build().init();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!menuVisible) {
            return;
        }

        applyImmersive();
    }

    /* 顶部按状态栏高度、底部按导航栏高度留出padding，并设置工具条按钮 */
    private void initToolbars() {
        int statusBarHeight = NavBarUtils.getStatusBarHeight(this);
        int navHeight = NavBarUtils.getNavigationBarHeight(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {    // P=9
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) binding.statusBarSpace.getLayoutParams();
            if (NavBarUtils.hasNotch(this)) {
                lp.height = statusBarHeight;  // 刘海屏手机设置高度为statusBarHeight
                WindowManager.LayoutParams attribs = getWindow().getAttributes();
                attribs.layoutInDisplayCutoutMode =
                        WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                getWindow().setAttributes(attribs);
            } else {
                lp.height = 0;
            }
            binding.statusBarSpace.setLayoutParams(lp);
        }
        // Applied on every version, so the top toolbar always clears the status bar and the bottom
        // toolbar always clears the navigation bar.
        binding.topLayout.setPadding(0, statusBarHeight, 0, 0); // 适配全面屏幕刘海Padding
        binding.bottomLayout.setPadding(0, 0, 0, navHeight); // 底部导航栏Padding适配屏幕


        binding.tvBtnBack.setOnClickListener(clickListener);
        binding.tvBtnBookmark.setOnClickListener(clickListener);
        binding.tvPrevSpine.setOnClickListener(clickListener);
        binding.tvNextSpine.setOnClickListener(clickListener);
        binding.tvReaderSearch.setOnClickListener(clickListener);

        // The delay leaves the title static for a moment before it starts scrolling.
        titleView.postDelayed(() -> {
            enableTitleMarquee();
        }, 1900);

        titleView.setText(book.getTitle());
        binding.tvAuthor.setText(book.getAuthor());

        binding.tvReaderDaynight.setOnClickListener(clickListener);
        binding.tvReaderSearch.setOnClickListener(clickListener);
        binding.tvReaderSetting.setOnClickListener(clickListener);
        binding.tvReaderToc.setOnClickListener(clickListener);
        // Seek bar changes are handled by progressListener, which only jumps once the user
        // releases the bar.
        binding.seekBar.setOnProgressChangedListener(progressListener);
    }

    /**
     * Builds the drawer: a pager with the contents and bookmark fragments, both given the current
     * book, tied to a fixed tab layout. The view is inflated without a parent, so its layout
     * params are set by hand before it is added.
     */
    private void initNavMenu() {
        navMenuBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.nav_menu_reader, null, false);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        navMenuBinding.getRoot().setLayoutParams(layoutParams);

        tabTitles.clear();
        tabTitles.add(MiscUtils.getString(R.string.TOC));
        tabTitles.add(MiscUtils.getString(R.string.bookmark));

        tocFragment = TocFragment.newInstance(MiscUtils.getString(R.string.TOC), book);
        bookmarkFragment = BookmarkFragment.newInstance(MiscUtils.getString(R.string.bookmark), book);
        fragments.add(tocFragment);
        fragments.add(bookmarkFragment);

        MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        navMenuBinding.viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // With a limit of 3 both tabs stay created, so tocFragment and bookmarkFragment can be
        // called at any time without being recreated.
        navMenuBinding.viewPager.setOffscreenPageLimit(3);

        // 刘海屏时，导航菜单顶部留出状态栏高度
        if (NavBarUtils.hasNotch(this)) {
            int statusBarHeight = NavBarUtils.getStatusBarHeight(this);
            navMenuBinding.rootLayout.setPadding(0, statusBarHeight, 0, 0);
        }

        navMenuBinding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
        navMenuBinding.tabLayout.setupWithViewPager(navMenuBinding.viewPager);
        navMenuBinding.viewPager.setCurrentItem(0);

        binding.navMenuContainer.addView(navMenuBinding.getRoot());
        // The listener keeps the web view informed of drawer movement; see NavDrawerListener.
        binding.drawerLayout.addDrawerListener(new NavDrawerListener());
    }

    /**
     * With "brightness-auto" on (the default), the screen follows the system brightness; otherwise
     * the stored "brightness" value is applied, defaulting to 50.
     */
    private void applyBrightness() {
        boolean autoBrightness = PrefsUtils.getBoolean("brightness-auto", true);
        if (autoBrightness) {
            UiUtils.resetScreenBrightness(this);
        } else {
            int brightness = PrefsUtils.getInt("brightness", 50);
            UiUtils.setScreenBrightness(this, brightness);
        }
    }

    private void applyColors() {

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            // readerTheme and uiTheme must both be set, which loadThemes does only when the reader
            // theme id matches a theme.
            int background = Color.parseColor(readerTheme.getBkg_color());
            int textColor = Color.parseColor(readerTheme.getText_color());
            int ui_bkg = Color.parseColor(uiTheme.getUi_bkg_color());
            int ui_icon = Color.parseColor(uiTheme.getUi_icon_color());
            int ui_bkg_accent = Color.parseColor(uiTheme.getUi_bkg_accend_color());
            int ui_text = Color.parseColor(uiTheme.getUi_text_color());
            int ui_text_active = Color.parseColor(uiTheme.getUi_text_active_color());
            int ui_accent = Color.parseColor(uiTheme.getUi_tab_indicator_color());

            /* 上下工具条统一颜色 */
            binding.tvTitle.setTextColor(ui_text); // 标题
            binding.tvAuthor.setTextColor(ui_text); // 作者
            binding.topToolbar.setBackgroundColor(ui_bkg); // 顶部工具条背景色
            binding.seekBar.setProgressColor(ui_accent);
            binding.tvSeekProgress.setTextColor(ui_icon);
            binding.tvPrevSpine.setTextColor(ui_icon);
            binding.tvNextSpine.setTextColor(ui_icon);
            binding.tvBtnBack.setTextColor(ui_icon);
            binding.tvReaderSetting.setTextColor(ui_icon);
            binding.tvReaderToc.setTextColor(ui_icon);
            binding.tvReaderDaynight.setTextColor(ui_icon);
            binding.tvReaderSearch.setTextColor(ui_icon);

            binding.bottomToolbar.setBackgroundColor(ui_bkg); // 底部工具条背景
            binding.cardPageNext.setCardBackgroundColor(ui_bkg_accent); // 虚拟翻页按钮
            binding.cardPagePrev.setCardBackgroundColor(ui_bkg_accent);

            binding.tvPageHeader.setTextColor(textColor);
            binding.tvPageFooter.setTextColor(textColor);

            binding.audioBar.setIconColor(ui_accent, ui_text);    // 声音朗读工具条

            // Type 0 is a solid colour, and the image is cleared first so it does not cover the
            // colour. Type 1 loads an image from the app's bundled themes folder. Any other type
            // leaves the background as it was.
            int backgroundType = getReaderTheme().getBkg_type();
            if (backgroundType == 0) {
                binding.ivBackground.setImageDrawable(null);
                binding.ivBackground.setBackgroundColor(background);
            } else if (backgroundType == 1) {
                String img_path = "file:///android_asset/themes/";
                img_path += getReaderTheme().getBkg_image_path();
                Glide.with(this).load(img_path).centerCrop().into(binding.ivBackground); // 将图片按比例填充到ImageView中，宽和高至少会有一个等于Image View的宽和高
            }

            binding.tvSpineTitle.setTextColor(textColor); // 章节标题及章节进度
            binding.tvClock.setTextColor(textColor); // 底部当前时钟
            binding.batteryView.setColor(textColor);
            binding.tvTotalProgress.setTextColor(textColor); // 全书进度

            // The fragments below are used without a null check, so this method must run after
            // initNavMenu.
            if (null != navMenuBinding) {
                navMenuBinding.viewPager.setBackgroundColor(ui_bkg_accent);
                navMenuBinding.rootLayout.setBackgroundColor(ui_bkg);
                navMenuBinding.tabLayout.setBackgroundColor(ui_bkg);
                navMenuBinding.tabLayout.setTabTextColors(ui_text, ui_text_active);
                navMenuBinding.tabLayout.setSelectedTabIndicatorColor(ui_accent);
            }

            bookmarkFragment.applyTheme(uiTheme);
            tocFragment.refreshTree();
    }

    /**
     * loadSettings runs first because the text zoom and later applyColors need the reading
     * settings and themes it loads. The progress indicator shown here is hidden again in
     * onPageLoaded.
     */
    private void initWebView() {
        loadSettings();
        webView = binding.webView;
        webView.setTextZoom(book.getReadingSettings().getFont_size_percent());
        webView.setListener(this);
        webView.setTouchView(binding.touchView);
        webView.setVirtualPageNext(binding.cardPageNext);
        webView.setVirtualPagePrev(binding.cardPagePrev);
        titleView = binding.tvTitle;
        webProgress = binding.webProgress;
        webProgress.setColor(MiscUtils.getColor(R.color.colorRateRed));
        webProgress.show();
        updateClockDisplay();    // right now
    }

    /**
     * Settings saved for this book win; otherwise the global settings are used. Either way they
     * are attached to book before the themes are resolved from them.
     */
    private void loadSettings() {
        if (book == null) {
            return;
        }

        ReadingSettings readingSettings = BookRepository.loadReadingSettings(book.getId());
        if (readingSettings == null) {
            readingSettings = BookRepository.loadGlobalReadingSettings();
        }
        book.setReadingSettings(readingSettings);
        loadThemes();
    }

    /**
     * The reader theme is matched by id, but the UI theme is taken by list position, so
     * ui_theme_id must equal that theme's position in the list.
     */
    private void loadThemes() {
        this.themeList = BookRepository.loadThemeList(this);
        int readerTheme_id = book.getReadingSettings().getReader_theme_id();
        for (ReaderThemeBean theme : themeList.getReader_theme_list()) {
            // readerTheme is not cleared before the search, so on a later call an id with no match
            // keeps the previous theme.
            if (theme.getId() == readerTheme_id) {
                this.readerTheme = theme;
                break;
            }
        }

        if (null == this.readerTheme) {
            return;
        }

        int ui_theme_id = this.readerTheme.getUi_theme_id();
        this.uiTheme = this.themeList.getUi_theme_list().get(ui_theme_id);
    }

    /**
     * Asynchronous. The bookmarks field is always replaced, while the fragment and the per-chapter
     * list are refreshed only once the fragment exists.
     */
    public void loadBookmarks() {
        if (book == null) {
            return;
        }

        // 获取书签列表，传递到notelist中
        BookRepository.getBookMarks(book.getId(), new BookMarkListCallback() {
            @Override
            public void onBookMarksLoaded(List<BookMark> bookMarks) {
                bookmarks = bookMarks;
                if (bookmarkFragment != null) {
                    bookmarkFragment.setBookmarks(bookMarks);
                    refreshPageBookmarks();
                }
            }
        });
    }

    /**
     * Loads the chapter at the book's spine index, which must be in range. An empty href or a
     * missing file returns without loading anything, leaving the previous page and the progress
     * indicator as they were.
     */
    private void loadCurrentSpine() {
        if (null == spines) {
            return;
        }

        // An in-chapter anchor jump leaves 9999, which would skip the page layout of this load; the
        // saved page is used instead.
        if (book.getSpine_progress_var() == 9999) {
            book.setSpine_progress_var(0);
        }

        int index = book.getSpine_index();
        currentSpine = spines.get(index);
        String spinePath = currentSpine.getHref();
        if (spinePath.equals("")) {
            return;
        }

        String bookPage = FileUtils.getBookDir(book.getId()) + spinePath;
        if (!FileUtils.fileExists(bookPage)) {
            return;
        }

        // The tag is hidden and the chapter's bookmarks are rebuilt before the page loads, so
        // onPageChanged looks up marks for the new chapter.
        binding.bookmarkTag.setVisibility(View.GONE);
        refreshPageBookmarks();

        webView.setTextZoom(book.getReadingSettings().getFont_size_percent());
        binding.tvSpineTitle.setText("");
        ReaderHtml.loadBookPage(bookPage, webView);
    }

    public UiThemeBean getUiTheme() { return uiTheme; }

    public boolean isFirstSpine() {
        return book.getSpine_index() <= 0;
    }

    public boolean isLastSpine() {
        // Needs spines; it is used before loading is complete only at the caller's risk of a
        // NullPointerException.
        return book.getSpine_index() >= spines.size() - 1;
    }

    @Override
    public void onPause() {
        super.onPause();

        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        webView.onResume();
        webView.resumeTimers();

        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Themes are re-read from the settings first, so the colours, web view theme and status bar
     * all use the newly chosen ids.
     */
    public void switchTheme() {
        loadThemes();
        applyColors();
        webView.setTheme(readerTheme);
        applyStatusBarStyle();
    }

    @Override
    public Resources getResources() {
        // Turn off the font scale in system
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics()); // 设备屏幕密度   单位时间内像素多少
        return res;
    }

    private void setBatteryLevel(int level) {
        this.binding.batteryView.setPower(level);
    }

    /**
     * Does nothing on the last chapter. Otherwise the next chapter opens at page 0 in mode 0, and
     * the new position is saved before loading.
     */
    private void goNextSpine() {
        if (null == spines) {
            return;
        }

        int index = book.getSpine_index();
        if (index == spines.size() - 1) {
            return;
        }

        book.setSpine_index(index + 1);
        book.setSpine_progress_var(0);
        book.setSpine_page_index(0);

        BookRepository.updateReadingProgress(book);
        loadCurrentSpine();
    }

    /**
     * With lastPage true, mode 4 and the fixed mark id are set and the page index is left alone.
     * With false, the chapter opens at page 0.
     */
    private void goPrevSpine(boolean lastPage) {
        if (null == spines) {
            return;
        }

        int index = book.getSpine_index();
        if (index == 0) {
            return;
        }

        book.setSpine_index(index - 1);
        if (lastPage) {
            book.setSpine_progress_var(4);
            book.setMark_id("epubreaderextratag");
        } else {
            book.setSpine_progress_var(0);
            book.setSpine_page_index(0);
        }

        BookRepository.updateReadingProgress(book);
        loadCurrentSpine();
    }

    /**
     * A leading '/' resolves against the book directory. Otherwise the path resolves against the
     * current chapter's folder: href "OEBPS/Text/ch1.html" and "a.mp3" give book dir +
     * "OEBPS/Text/a.mp3", and an href with no '/' gives an empty base.
     */
    public void playAudio(final String audioSrc) {
        String audioUrl;
        if (audioSrc.startsWith("/")) {  // 绝对路径
            audioUrl = FileUtils.getBookDir(book.getId()) + audioSrc.substring(1);
        } else {    // 相对路径
            String path = currentSpine.getHref();
            if (path.startsWith("/")) {
                path = path.substring(1);
            }
            int index = path.lastIndexOf("/");
            String base = path.substring(0, index + 1);
            audioUrl = FileUtils.getBookDir(book.getId()) + base + audioSrc;
        }

        binding.audioBar.setVisibility(View.VISIBLE);
        binding.audioBar.setAudioSrc(audioUrl);
        binding.audioBar.startPlayback();
    }

    public void pauseAudio() {
        binding.audioBar.pausePlayback();
    }

    public void stopAudio() {
        // Hides the bar as well as stopping it; pauseAudio keeps the bar visible.
        binding.audioBar.setVisibility(View.GONE);
        binding.audioBar.stopPlayback();
    }

    /**
     * Runs 150 ms later. new Handler() binds to the calling thread's looper, so this must be
     * called from a thread that has one. Unknown ids or unloaded bookmarks show nothing, and the
     * popup opens halfway down the web view.
     */
    public void showBookmarkDialog(final long markId) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (bookmarks == null) {
                    return;
                }

                BookMark bookMark = null;
                for (BookMark mark : bookmarks) {
                    if (mark.getUuid() == markId) {
                        bookMark = mark;
                        break;
                    }
                }

                if (bookMark == null) {
                    return;
                }

                BasePopup notePopup = new NoteEditorPopup(EpubReaderActivity.this, bookMark);
                notePopup.setBackground(null);
                notePopup.setDismissOnOutsideTouch(true);
                notePopup.showPopupWindow(0, webView.getHeight() / 2);
            }
        }, 150);
    }

    /**
     * ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current battery
     * state at once; TIME_TICK then updates the clock each minute.
     */
    public void registerReceivers() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        this.clockReceiver = new ClockBatteryReceiver();
        registerReceiver(this.clockReceiver, intentFilter); // 注册一个时间&电池变化的广播接收
    }

    /**
     * Re-applies themes and reloads the chapter. With bFont true it sets mode 1, the same mode the
     * seek bar uses alongside a stored spine percentage.
     */
    public void reloadSettings(boolean bFont) {
        loadThemes();
        applyColors();
        if (bFont) {
            book.setSpine_progress_var(1);
        }

        loadCurrentSpine();
    }

    /**
     * Collects marks of every action value for the current chapter; findBookmarkAt applies the
     * action filter later. It resets bookmarkOnPage without touching the tag, which
     * loadCurrentSpine hides alongside this call.
     */
    public void refreshPageBookmarks() {
        bookmarkOnPage = false;
        int spineIndex = getSpineIndex();
        if (null != spineBookmarks) {
            spineBookmarks.clear();
        } else {
            spineBookmarks = new ArrayList<>();
        }

        if (bookmarks == null) {
            return;
        }

        for (BookMark mark : bookmarks) {
            if (mark.getSpine_index() == spineIndex) {
                spineBookmarks.add(mark);
            }
        }
    }

    /**
     * loadBookmarks completes asynchronously. When the mark was in the open chapter, that chapter
     * is reloaded in mode 0 at the saved page so its markers are redrawn.
     */
    public void removeBookmark(BookMark bookmark) {
        BookRepository.deleteBookMark(bookmark);
        loadBookmarks();

        if (bookmark.getSpine_index() == book.getSpine_index()) {
            book.setSpine_progress_var(0);
            loadCurrentSpine();
        }
    }

    /**
     * The reload is delayed 100 ms after the repository call and the asynchronous bookmark refresh
     * are started.
     */
    public void addBookmark(BookMark bm) {
        BookRepository.addBookMark(bm);
        loadBookmarks();

        binding.bookmarkTag.postDelayed(() -> {
            reloadSpine();
        }, 100L);
    }

    /**
     * Changes only the in-memory copies of the current chapter's marks; every entry with that uuid
     * is updated and nothing is saved.
     */
    public void updateBookmarkPage(long bookMarkId, int page) {
        if (spineBookmarks == null || spineBookmarks.size() == 0) {
            return;
        }

        for (BookMark bm : spineBookmarks) {
            if (bm.getUuid() == bookMarkId) {
                bm.setPage_index(page);
            }
        }
    }

    private void keepScreenOn() {
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void updateClockDisplay() {
        // 24-hour hours and minutes in the device's default time zone, for example 21:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Date date = new Date(System.currentTimeMillis());
        String hhmmStr = simpleDateFormat.format(date);
        binding.tvClock.setText(hhmmStr);
    }

    // 更新章节标题、章节进度与全书进度显示
    private void updateProgressDisplay() {
        String text;
        int spineIndex;
        float spinePercent;

        if (!pendingTitle.equals("")) {
            title = pendingTitle;
        }

        // The chapter title is cut to 25 characters, and the web view's in-chapter progress text
        // follows in brackets.
        text = TextEllipsizer.ellipsize(title, 25);
        if (null != webView) {
            text += "(" + webView.getSpineProgressStr() + ")";
        }
        binding.tvSpineTitle.setText(text);

        // Until the spine list has arrived, whole-book progress cannot be computed and shows "?%".
        if (null == spineSizes || spineSizes.size() == 0) {
            binding.tvTotalProgress.setText("?%");
            return;
        }

        spinePercent = webView.getSpineProgress();
        long heading = 0;
        spineIndex = book.getSpine_index();
        if (spineIndex > 0) {
            heading = spineSizes.get(spineIndex - 1);
        }

        long tailing = 0;
        // The two lists are built together with the same length, so this normally reads the
        // whole-book size.
        if (spines.size() >= spineSizes.size()) {
            tailing = spineSizes.get(spineSizes.size() - 1);
        }

        // A total of 0 skips the calculation, leaving the previous progress value in place.
        if (tailing > 0) {
            progress = (heading + currentSpine.getFile_size() * spinePercent) / tailing;

            progress *= 1000f;
            progress = Math.round(progress);
            progress /= 10f;
        }

        // Only values up to 100 are shown and moved onto the seek bar, but the value is stored on
        // the book either way.
        if (progress <= 100f) {
            binding.tvTotalProgress.setText(progress + "%");
            binding.seekBar.setProgress((int) (progress));// 更新进度
        }

        book.setSpine_percent(spinePercent);
        book.setTotal_percent(progress);
    }

    public int getBookId() {
        return book.getId();
    }

    /* 顶部工具条 底部工具条 导航菜单Tab切换 */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_btn_bookmark:
                    // 先识别本页中是否有标签，有则删除，无则增加
                    BookMark bookMark = findBookmarkAt(webView.getCurPageIndex());
                    if (null != bookMark) {     // 有标签，则删除
                        setBarsVisible(true);
                        removeBookmark(bookMark);
                    } else {
                        webView.setBookmarkInCurPage();
                    }
                    break;
                case R.id.tv_btn_back:
                case android.R.id.home:
                    closeReader();
                    break;
                case R.id.tv_reader_toc:
                    setBarsVisible(true);
                    binding.drawerLayout.openDrawer(Gravity.LEFT, true);
                    break;
                case R.id.tv_prev_spine:
                    goPrevSpine(false);
                    break;
                case R.id.tv_next_spine:
                    goNextSpine();
                    break;
                case R.id.tv_reader_daynight:
                    // 在两个主题之间切换
                    int id = getUiTheme().getId();
                    ReadingSettings readingSettings = book.getReadingSettings();
                    if (id == 1) {
                        readingSettings.setReader_theme_id(0);
                    } else if (id == 0) {
                        readingSettings.setReader_theme_id(1);
                        book.setReadingSettings(readingSettings);
                    }

                    book.setReadingSettings(readingSettings);
                    BookRepository.saveReadingSettings(book);
                    switchTheme();
                    break;
                case R.id.tv_reader_setting:
                    showSettingsPopup(0);
                    break;
                case R.id.tv_reader_search:
                    SearchBookContentActivity.start(EpubReaderActivity.this);
                    break;
            }
        }
    };

    /**
     * Passing true animates both toolbars out and sets them GONE when each animation ends. Passing
     * false makes them visible and animates them in. A call with the current state returns early,
     * and the web view is told the opposite flag.
     */
    private void setBarsVisible(boolean shown) {
        if (menuVisible == shown) {
            return;
        }

        Animation animation;
        View barView;
        if (shown) {   // 隐藏工具条
            applyImmersive();

            animation = AnimationUtils.loadAnimation(this, R.anim.reader_topbar_out);
            animation.setFillAfter(true); // 动画执行完毕后View将保持该状态
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // fillAfter keeps the view in its animated end state, so the animation is
                    // cleared before hiding, or the view could still be drawn.
                    binding.topToolbar.clearAnimation(); // 清除该动画结束后留下的残影
                    binding.topToolbar.invalidate();
                    binding.topToolbar.setVisibility(View.GONE);
                }
            });

            binding.topToolbar.startAnimation(animation);    // 隐藏顶部工具条

            animation = AnimationUtils.loadAnimation(this, R.anim.reader_bottombar_out);
            animation.setFillAfter(true);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    binding.bottomToolbar.clearAnimation();
                    binding.bottomToolbar.invalidate();
                    binding.bottomToolbar.setVisibility(View.GONE);
                }
            });

            barView = binding.bottomToolbar;
        } else {
            applyStatusBarStyle();

            binding.bottomToolbar.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, R.anim.reader_bottombar_in);
            animation.setFillAfter(true);

            binding.bottomToolbar.startAnimation(animation);

            // The top bar's animation is started after the branch through barView, just as the
            // bottom bar's is in the hiding branch.
            binding.topToolbar.setVisibility(View.VISIBLE);
            animation = AnimationUtils.loadAnimation(this, R.anim.reader_topbar_in);
            animation.setFillAfter(true);
            barView = binding.topToolbar;
        }

        barView.startAnimation(animation);

        menuVisible = shown;
        if (null != webView) {
            webView.setIsShowingMenu(!shown);
        }
    }

    public ReaderThemeBean getReaderTheme() {
        return readerTheme;
    }

    public BookItemBean getBookItem() {
        return book;
    }

    public BookSpine getCurrentSpine() {
        return currentSpine;
    }

    @Override
    public void onActionModeStarted(ActionMode mode) {
        if (null == actionMode) {
            actionMode = mode;
            Menu menu = mode.getMenu();
            menu.clear();
            new MenuInflater(this).inflate(R.menu.webview_menu, menu);
        }

        super.onActionModeStarted(mode);
    }

    @Override
    public void onActionModeFinished(ActionMode mode) {
        // Cleared so the next text selection inflates the custom menu again.
        actionMode = null;
        super.onActionModeFinished(mode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        keepScreenOn();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_reader_view);

        setBarsVisible(true);
        loadBook();
        if (book == null) {
            return;
        }

        applyBrightness();

        loadBookmarks();
        initWebView();
        applyStatusBarStyle();

        registerReceivers();
    }

    /**
     * Tears the web view down step by step: a blank page, history cleared, detached from its
     * parent, loading stopped, clients removed, then destroyed and the field nulled so later
     * callbacks see null.
     */
    protected void onDestroy() {

        super.onDestroy();
        if (contentContainer != null) {
            contentContainer.clearAnimation();
            contentContainer.removeAllViews();
        }

        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ViewGroup vg = (ViewGroup) (webView.getParent());
            if (vg != null) {
                vg.removeView(webView);
            }

            webView.removeAllViews();
            webView.stopLoading();
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;

            // Only reached when a web view existed, which also means webProgress and titleView
            // were assigned in initWebView.
            webProgress.reset();

            titleView.clearAnimation();
            titleView.clearFocus();
        }

        if (clockReceiver != null) {
            this.unregisterReceiver(clockReceiver);
        }

        // Ends the audio controller's progress thread.
        binding.audioBar.releasePlayer();

        // A newer reader may already have taken the static instance.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (newConfig.fontScale != 1.0f) {
            getResources();
        }
    }

    /**
     * 显示细节设置
     */
    private void showSettingsPopup(int settingId) {
        setBarsVisible(true);

        PopupReaderSettings settingsPopup = new PopupReaderSettings(this);
        settingsPopup.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the reader but still falls through to the default handling.
        if (item.getItemId() == android.R.id.home) {
            closeReader();
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = this.getMenuInflater();
        inflater.inflate(R.menu.webview_menu, menu);
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeReader();
            return false;
        }
        return false;
    }

    /**
     * 设置当前页是否加入书签，若会改变书签图标，则执行改变
     */
    public void updateBookmarkIcon(boolean hastag) {
        binding.tvBtnBookmark.setText(hastag ? R.string.icon_bookmark_remove : R.string.icon_bookmark_blank);
        if (hastag) {
            binding.tvBtnBookmark.setTextColor(MiscUtils.getColor(R.color.colorRed));
        } else {
            int ui_icon = Color.parseColor(uiTheme.getUi_icon_color());
            binding.tvBtnBookmark.setTextColor(ui_icon);
        }

        if (hastag == bookmarkOnPage) {
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(this, hastag ? R.anim.reader_topbar_in : R.anim.reader_topbar_out);
        animation.setFillAfter(true); // 动画执行完毕后View将保持该状态
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                binding.bookmarkTag.clearAnimation(); // 清除该动画结束后留下的残影
                binding.bookmarkTag.invalidate();
                binding.bookmarkTag.setVisibility(hastag ? View.VISIBLE:View.GONE);
            }
        });

        binding.bookmarkTag.startAnimation(animation);    // 显示或隐藏书签标记

        bookmarkOnPage = hastag;
    }

    /**
     * The book goes in as a Serializable extra under "book", which loadBook reads back.
     */
    public static void launch(Context context, BookItemBean book) {
        Intent intent = new Intent(context, EpubReaderActivity.class);
        intent.putExtra("book", book);
        context.startActivity(intent);
    }

    /**
     * The percent label follows every change, but the jump happens only on a user drag that has
     * finished and only after the spine list has arrived.
     */
    private MySeekBar.OnProgressChangedListener progressListener = new MySeekBar.OnProgressChangedListener() {
        @Override
        public void onProgressChanged(MySeekBar slider, boolean fromUser, boolean finished) {
            binding.tvSeekProgress.setText(slider.getProgress() + "%");

            if (!fromUser) {
                return;
            }

            if (!finished) {
                return;
            }

            if (null == spines) {
                return;
            }

            if (null == spineSizes) {
                return;
            }

            // 按进度换算为全书中的字节位置，再找到所在的spine
            long totalSize = spineSizes.get(spineSizes.size() - 1);
            // Example: running totals 100, 400, 1000 at 30% give position 300. The loop passes 100
            // but not 400, so i is 1; the offset is 300 - 100 = 200 out of 300, a spine percentage
            // of about 0.667.
            long absolutePos = (long)((float) slider.getProgress() * totalSize / 100f);
            int i = 0;
            while (i < spineSizes.size()) {
                // The test is strict, so a position exactly on a boundary, such as 400, stays in
                // the earlier chapter at percentage 1.0.
                if (absolutePos > spineSizes.get(i)) {
                    i++;
                    continue;
                } else {
                    break;
                }
            }

            // 如果拖动条超限了
            if (i >= spineSizes.size()) {
                return;
            }

            long padding = 0;
            if (i > 0) {
                padding = spineSizes.get(i - 1);
            }

            long portionPos = absolutePos - padding;
            float spinePercent = portionPos * 1f / (spineSizes.get(i) - padding);

            book.setSpine_index(i);
            book.setSpine_page_index(0);
            // Mode 1 with page 0 hands the stored spine percentage to the reload, so the chapter
            // opens at that fraction instead of a page index.
            book.setSpine_progress_var(1);
            book.setSpine_percent(spinePercent);

            BookRepository.updateReadingProgress(book);
            reloadSpine();
        }
    };
}

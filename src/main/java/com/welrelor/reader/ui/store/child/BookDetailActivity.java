/*
 * Shows a store book's details and drives its download. start passes a BookItemBean and animates
 * the cover as a shared element. onCreate then binds the header, schedules the detail fetch,
 * checks local storage to pick the first state, and registers a receiver for download broadcasts.
 * The download button calls requestDownload, which asks the server for a token: with a token, the
 * book goes to App for download; codes 1 and 2 open LoginActivity for result 1001, and
 * onActivityResult retries. DownloadReceiver filters broadcasts to this book and feeds progress
 * and status into updateState, which maps integer codes onto the requesting, download, progress
 * and open panels.
 */
package com.welrelor.reader.ui.store.child;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import app.prefs.PreferenceKeys;
import app.api.ApiClient;
import app.ui.systembar.ImmersionBar;
import app.util.BookRepository;
import app.util.DebounceClickListener;
import app.util.DialogUtils;
import app.util.PrefsUtils;
import app.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.welrelor.reader.R;
import com.welrelor.reader.app.App;
import com.welrelor.reader.base.BaseHeaderActivity;
import com.welrelor.reader.bean.store.BookDetailBean;
import com.welrelor.reader.bean.store.BookItemBean;
import com.welrelor.reader.bean.store.CheckDownloadBean;
import com.welrelor.reader.data.room.Book;
import com.welrelor.reader.data.room.BookDataCallback;
import com.welrelor.reader.databinding.ActivityBookDetailBinding;
import com.welrelor.reader.databinding.HeaderBookDetailBinding;
import com.welrelor.reader.ui.reader.EpubReaderActivity;
import com.welrelor.reader.utils.MiscUtils;

public class BookDetailActivity extends BaseHeaderActivity<HeaderBookDetailBinding, ActivityBookDetailBinding> {
    /**
     * The cover view passed here is the shared element, and its transition name is the
     * transition_movie_img string, so the target screen's view must use the same name for the
     * animation to match.
     */
    public static void start(Activity from, BookItemBean item, ImageView coverImage) {
        Intent intent = new Intent(from, BookDetailActivity.class);
        // The bean travels as a Serializable extra under the key "bean", which onCreate reads
        // back.
        intent.putExtra("bean", item);
        //get the view which will be animation to the new view
        //使用transitionname参数
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(from, coverImage, MiscUtils.getString(R.string.transition_movie_img));
        ContextCompat.startActivity(from, intent, options.toBundle());
    }

    /**
     * Holds the book from the intent; it receives a local row id from the storage check or the
     * receiver and is set to null in onDestroy.
     */
    public BookItemBean book;

    @Override
    public int getHeaderLayoutId() {
        return R.layout.header_book_detail;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        if (getIntent() != null) {
            book = (BookItemBean) getIntent().getSerializableExtra("bean");
        }
        // getCoverUrl yields an empty string when book is null.
        setHeaderImage(getCoverUrl(), getCoverView());
        setTitle(book.getTitle());
        setSubTitle(book.getAuthor());
        binding.setBookItem(book);
        activityBinding.setActivity(this);
        binding.executePendingBindings();
        // The first detail fetch runs on the UI thread 200 ms later, through the content layout's
        // message queue.
        activityBinding.contentLayout.postDelayed(this::loadBookDetail,200);
        //点击事件
        binding.llDownload.setOnClickListener(clickListener);
        binding.llOpen.setOnClickListener(clickListener);
        activityBinding.btnAction.setOnClickListener(clickListener);
        activityBinding.btnDownload.setOnClickListener(clickListener);
        activityBinding.btnOpen.setOnClickListener(clickListener);
        setupStatusBar();
        //检查书籍是否存在，更新状态
        BookRepository.checkOnlineBookDownloaded(book.getBookId(),new BookDataCallback() {
            @Override
            public void getData(Book book) {
                runOnUiThread(() -> {
                    // The callback parameter named book hides the field, so the field is reached
                    // through BookDetailActivity.this.
                    BookDetailActivity.this.book.setId(book.getId());
                    updateState(4);
                });
            }

            @Override
            public void onDataNotAvailable() {
                runOnUiThread(() -> {
                    boolean downloaded = App.getInstance().isBookAdded(BookDetailActivity.this.book.getBookId());
                    updateState(downloaded ? 2 : 0);
                });
            }
        });

        // The receiver takes only this app's broadcasts for the download action and is
        // unregistered in onDestroy.
        downloadReceiver = new DownloadReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.welrelor.epubreader.book_download");
        ContextCompat.registerReceiver(this, downloadReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public ImageView getCoverView() {
        return binding.ivCover;
    }

    public String getCoverUrl() {
        return book == null ? "" : book.getCover();
    }

    public DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {
                case R.id.ll_download://下载
                    //下载
                    if (book != null) {
                        requestDownload();
                    }
                    break;
                case R.id.ll_open:
                    // A positive id is the local row id, set by the storage check or a download
                    // broadcast; 0 means the book has no local row yet, so a toast is shown
                    // instead.
                    if (book.getId() > 0) {
                        EpubReaderActivity.launch(BookDetailActivity.this, book);
                    } else {
                        ToastUtil.showShort("书籍《" + book.getTitle() + "》打开失败！（id为0）");
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 接收下载书籍的广播
     */

    public class DownloadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 0 is the default for a missing extra; a missing book_id makes the broadcast be
            // ignored.
            int id = intent.getIntExtra("id", 0);
            int bookId = intent.getIntExtra("book_id", 0);
            if (bookId == 0) {
                return;
            }
            // Broadcasts for other books are dropped; for example, book_id 12 while this screen
            // shows book 15 returns here.
            if (bookId != book.getBookId()) {
                return;
            }

            int progress = intent.getIntExtra("progress", 0);
            binding.progressDownload.setProgress(progress);
            // only the "imported" broadcast carries the row id; the item is the one being imported
            if (id > 0) {
                book.setId(id);
            }
            int status = intent.getIntExtra("status", 0);
            // The status goes straight to updateState, so the sender uses the same codes 0 to 4,
            // and unknown values fall into its default branch and change nothing.
            updateState(status);
        }
    }


    public DownloadReceiver downloadReceiver;

    @Override
    public void onDestroy() {
        super.onDestroy();
        book = null;
        // book is set to null so that the delayed loadBookDetail returns early, and the receiver
        // registered in onCreate is removed.
        unregisterReceiver(downloadReceiver);
    }

    @Override
    public void loadData() {
        loadBookDetail();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录成功后继续下载
        if(requestCode==1001&&resultCode==RESULT_OK) {
            requestDownload();
        }
    }

    /**
     * 请求下载
     */
    public final void requestDownload() {
        // The requesting panel is shown before the network call starts.
        updateState(1);
        //生成下载密码
        int bookId = book.getBookId();
        // The hash is taken over the decimal text of the book id; for example, bookId 42 gives
        // hashString("42").
        String hash = MiscUtils.hashString("" + bookId);
        String username = PrefsUtils.getString(PreferenceKeys.username, "");
        String password = PrefsUtils.getString(PreferenceKeys.password, "");

        // The request runs on the io scheduler and its results arrive on the main thread; the
        // subscription is handed to addSubscription.
        addSubscription(ApiClient.UpdateService.getInstance().checkDownload(username, password, bookId, hash, 8)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckDownloadBean>() {
                    @Override
                    public void accept(CheckDownloadBean checkDownloadBean) {
                        //判断返回值：
                        //0: 成功
                        int code = checkDownloadBean.getErrorCode();
                        // Success needs code 0 and a non-empty token; code 0 with a null or empty
                        // token falls through to the error dialog.
                        if (code == 0 && checkDownloadBean.getDownloadToken() != null && !checkDownloadBean.getDownloadToken().equals("")) {
                            //开始下载
                            book.setIs_online_download(true);
                            App.getInstance().downloadOnlineBook(book, checkDownloadBean.getDownloadToken());
                            updateState(2);
                        } else if (code == 1 || code == 2) {
                            //如果当前帐号未登录，则需要重新登录
                            LoginActivity.startForResult(BookDetailActivity.this, 1001);
                        } else {
                            // Any other code shows the server's message, and closing the dialog
                            // resets the screen to state 0.
                            showDialog(checkDownloadBean.getErrorMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // A network or parsing failure shows a generic server error, which also
                        // resets to state 0 when the dialog is closed.
                        showDialog(MiscUtils.getString(R.string.server_error));
                    }
                }));
    }


    public final void loadBookDetail() {
        // The delayed first load may run after onDestroy has dropped the book.
        if (book == null)
            return;
        ApiClient.UpdateService.getInstance().getBookDetail(book.getBookId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BookDetailBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is handed to addSubscription as soon as the request is
                        // subscribed.
                        addSubscription(d);
                    }

                    @Override
                    public void onComplete() {
                        // The content view is shown only on completion, after onNext has bound the
                        // data; on failure showError runs instead.
                        showContentView();
                    }

                    @Override
                    public void onNext(BookDetailBean bean) {

                        if (bean != null) {
                            activityBinding.setBookDetail(bean);
                            activityBinding.executePendingBindings();
                            // The introduction is copied into book, which is the object later
                            // passed to EpubReaderActivity.launch.
                            book.setIntroduction(bean.getIntroduction());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showError();
                    }
                });
    }

    /**
     * 根据日间/夜间模式设置状态栏
     */
    public final void setupStatusBar() {

        // Status-bar icons stay light in both modes; navigation-bar icons are dark only in day
        // mode, and the navigation bar uses the theme colour of the current mode.
        boolean isNight = PrefsUtils.isNightMode();
        int colorTheme = MiscUtils.getColor(R.color.colorThemeDay);

        if (isNight) {
            colorTheme = MiscUtils.getColor(R.color.colorThemeNight);
        }

        ColorDrawable drawableTheme = new ColorDrawable(colorTheme);

        ImmersionBar.Builder builder;
        if (isNight) {
            builder = ImmersionBar.Companion.with(this);
            builder.statusBarDarkFont(false);
            builder.fitsSystemWindows(true);
            builder.navigationBarDarkFont(false);
        } else {
            builder = ImmersionBar.Companion.with(this);
            builder.statusBarDarkFont(false);
            builder.fitsSystemWindows(true);
            builder.navigationBarDarkFont(true);
        }
        builder.navigationBarColorDrawable(drawableTheme);
        builder.build().init();
    }

    /**
     * Codes: 0 not downloaded, 1 requesting, 2 downloading with progress, 3 the same panels as 1,
     * 4 book present with the open button. Codes 0 to 3 break so that llOpen is hidden; 4 returns
     * after showing it; any other value leaves the views unchanged.
     */
    public final void updateState(int state) {
        switch (state) {
            case 0://显示未下载
                binding.llRequesting.setVisibility(View.GONE);
                binding.llDownload.setVisibility(View.VISIBLE);
                binding.progressDownload.setVisibility(View.GONE);
                break;
            case 1://显示请求下载
                binding.llRequesting.setVisibility(View.VISIBLE);
                binding.llDownload.setVisibility(View.GONE);
                binding.progressDownload.setVisibility(View.GONE);
                break;
            case 2://显示正在下载
                binding.llRequesting.setVisibility(View.GONE);
                binding.llDownload.setVisibility(View.GONE);
                binding.progressDownload.setVisibility(View.VISIBLE);
                break;
            case 3:
                binding.llRequesting.setVisibility(View.VISIBLE);
                binding.llDownload.setVisibility(View.GONE);
                binding.progressDownload.setVisibility(View.GONE);
                break;
            case 4:
                //书籍已存在
                binding.llRequesting.setVisibility(View.GONE);
                binding.llDownload.setVisibility(View.GONE);
                binding.progressDownload.setVisibility(View.GONE);
                binding.llOpen.setVisibility(View.VISIBLE);
                return;
            default:
                return;
        }
        binding.llOpen.setVisibility(View.GONE);
    }

    /**
     * 显示对话框
     */
    public final void showDialog(String msg) {
        // The dialog is anchored on llDownload, and both confirm and cancel go back to state 0 so
        // that the download button reappears.
        DialogUtils.showMessageDialog(binding.llDownload, msg,
                MiscUtils.getString(R.string.button_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        updateState(0);
                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        updateState(0);
                    }
                });
    }

}

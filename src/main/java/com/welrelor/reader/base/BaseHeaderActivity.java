/*
 * Replaces setContentView(int) so that a subclass's layout lands in the container of a shared
 * shell, which also holds a title bar and a header from getHeaderLayoutId. Three regions, loading,
 * error and content, are switched by showLoading, showError and showContentView. Tapping the error
 * region shows loading again and calls loadData. RxJava work added through addSubscription is
 * disposed in onDestroy.
 */
package com.welrelor.reader.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.util.ImageBindings;

import com.welrelor.reader.R;
import com.welrelor.reader.databinding.ActivityHeaderBaseBinding;
import com.welrelor.reader.databinding.BaseHeaderTitleBarBinding;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * 带头部的页面：标题栏、模糊背景的头部（HV）和内容（SV）
 */
public abstract class BaseHeaderActivity<HV extends ViewDataBinding, SV extends ViewDataBinding> extends AppCompatActivity {
    // 头部布局
    public HV binding;
    // 内容布局
    public SV activityBinding;
    /**
     * These bindings are set only in setContentView, so setTitle, setSubTitle, setHeaderImage and
     * the show methods need it to have run first.
     */
    public ActivityHeaderBaseBinding baseBinding;
    public BaseHeaderTitleBarBinding titleBarBinding;
    public CompositeDisposable subscriptions;

    // 头部布局id
    public abstract int getHeaderLayoutId();

    /**
     * 加载数据，加载失败后点击重试时再调用
     */
    public void loadData() {
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated without a parent; it is attached to the window below.
        baseBinding = DataBindingUtil.inflate(inflater, R.layout.activity_header_base, null, false);
        titleBarBinding = DataBindingUtil.inflate(inflater, R.layout.base_header_title_bar, baseBinding.flTitleBar, true);
        // getHeaderLayoutId is called here, inside setContentView, so a subclass must be able to
        // answer by then.
        binding = DataBindingUtil.inflate(inflater, getHeaderLayoutId(), baseBinding.llHeader, true);
        activityBinding = DataBindingUtil.inflate(inflater, layoutResID, baseBinding.container, true);

        getWindow().setContentView(baseBinding.getRoot());

        // supportFinishAfterTransition runs any return shared-element transition before finishing.
        titleBarBinding.tvLeftButton.setOnClickListener(v -> supportFinishAfterTransition());
        baseBinding.llErrorRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loading is shown first, so the error region is hidden while the retry runs.
                // loadData does nothing here, so a subclass must override it and end with
                // showContentView or showError.
                showLoading();
                loadData();
            }
        });
    }

    /**
     * 封面图，同时作为头部的模糊背景
     */
    public void setHeaderImage(String url, ImageView imageView) {
        ImageBindings.loadOnlineCover(imageView, url);
        ImageBindings.loadBlurBackground(this, url, baseBinding.ivHeaderBg);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleBarBinding.tvTitle.setText(title);
    }

    public void setSubTitle(String subTitle) {
        titleBarBinding.tvSubtitle.setText(subTitle);
    }

    public void showLoading() {
        baseBinding.llErrorRefresh.setVisibility(View.GONE);
        baseBinding.container.setVisibility(View.GONE);
        baseBinding.llLoading.setVisibility(View.VISIBLE);
    }

    public void showContentView() {
        baseBinding.llLoading.setVisibility(View.GONE);
        baseBinding.llErrorRefresh.setVisibility(View.GONE);
        baseBinding.container.setVisibility(View.VISIBLE);
    }

    public void showError() {
        baseBinding.llLoading.setVisibility(View.GONE);
        baseBinding.container.setVisibility(View.GONE);
        baseBinding.llErrorRefresh.setVisibility(View.VISIBLE);
    }

    public void addSubscription(Disposable s) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        // Once onDestroy has disposed the composite, anything added later is disposed at once.
        subscriptions.add(s);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null && !subscriptions.isDisposed()) {
            subscriptions.dispose();
        }
    }
}

/*
 * Base fragment that places the subclass layout from getLayoutId inside a shared shell and
 * switches the shell between content, loading, empty and error states. onAttach keeps the host
 * activity, onCreateView builds the shell and the content binding, and onActivityCreated inflates
 * the loading view, hides the content and creates the ViewModel. The empty and error views come
 * from ViewStubs that are inflated on first use and then reused. setUserVisibleHint drives
 * onVisible and onInvisible, and onVisible starts onLoadData by default.
 */
package com.welrelor.reader.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.util.GenericTypes;

import lib.reader.common.rx.bus.EventBus;
import lib.reader.common.rx.bus.ImportEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.welrelor.reader.R;

public abstract class BaseFragment<VM extends AndroidViewModel, SV extends ViewDataBinding> extends Fragment {
    public VM viewModel;
    public SV binding;
    public View loadingView;
    public View errorView;
    public View emptyView;
    public CompositeDisposable subscriptions;

    /**
     * Mirrors the last value passed to setUserVisibleHint.
     */
    public boolean isVisible = false;
    /**
     * Set in onAttach; onCreateView uses it for the content inflater, so the fragment must be
     * attached first.
     */
    public Activity activity;

    // 设置布局
    public abstract int getLayoutId();

    /**
     * 请求数据，页面可见时调用
     */
    public void onLoadData() {}

    /**
     * By default data is reloaded each time the page becomes visible; an override must call
     * onLoadData itself to keep that.
     */
    public void onVisible() {
        onLoadData();
    }

    public void onInvisible() {
    }

    /**
     * Called when the error view is tapped, after the loading state is shown.
     */
    public void onRetry() {
    }

    public void addSubscription(Disposable s) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(s);
    }

    /**
     * Searches the fragment's root view; getView() is null before onCreateView has returned.
     */
    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    public final void initViewModel() {
        Class<VM> viewModelClass = GenericTypes.getViewModelClass(this);
        if (viewModelClass != null) {
            viewModel = ViewModelProviders.of(this).get(viewModelClass);
        }
    }

    public void showContent() {
        // 显示内容
        if (binding.getRoot().getVisibility() != View.VISIBLE) {
            binding.getRoot().setVisibility(View.VISIBLE);
        }
        // 隐藏loading
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }
        // 隐藏加载失败
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // 隐藏空布局
        if (emptyView != null) {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示空布局
     */
    public void showEmpty(String message) {
        // 初始化布局
        ViewStub emptyStub = findViewById(R.id.vs_empty);
        // A ViewStub removes itself when inflated, so the lookup finds it only on the first call;
        // later calls reuse emptyView and just update its text.
        if (emptyStub != null) {
            emptyView = emptyStub.inflate();
            TextView tvTip = emptyView.findViewById(R.id.tv_tip_empty);
            tvTip.setText(message);
            // Tapping the empty view posts an ImportEvent under key 5 on the shared bus.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 点击空布局时发送事件
                    EventBus.getDefault().post(5, new ImportEvent());
                }
            });
        }
        // 显示空布局
        if (emptyView != null) {
            ((TextView) emptyView.findViewById(R.id.tv_tip_empty)).setText(message);
            emptyView.setVisibility(View.VISIBLE);
        }
        // 隐藏加载中
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }
        // 隐藏加载失败
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // 隐藏内容
        if (binding != null) {
            if (binding.getRoot().getVisibility() != View.GONE) {
                binding.getRoot().setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示加载失败
     */
    public void showError() {
        ViewStub errorStub = findViewById(R.id.vs_error_refresh);
        // Same one-time stub inflation as in showEmpty, so the click listener is attached only
        // once.
        if (errorStub != null) {
            errorView = errorStub.inflate();
            errorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loading is shown before onRetry, so the subclass's reload starts from the
                    // loading state.
                    showLoading();
                    onRetry();
                }
            });
        }
        // 显示加载失败
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
        }
        // 隐藏加载中
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }
        // 隐藏内容
        if (binding.getRoot().getVisibility() != View.GONE) {
            binding.getRoot().setVisibility(View.GONE);
        }
        // 隐藏空布局
        if (emptyView != null) {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示加载中
     */
    public void showLoading() {
        // 显示加载中
        if (loadingView != null) {
            // loadingView is null until onActivityCreated, so before then only the other views are
            // hidden.
            if (loadingView.getVisibility() != View.VISIBLE) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
        // 隐藏内容
        if (binding.getRoot().getVisibility() != View.GONE) {
            binding.getRoot().setVisibility(View.GONE);
        }
        // 隐藏加载失败
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        // 隐藏空布局
        if (emptyView != null) {
            if (emptyView.getVisibility() != View.GONE) {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so the stub inside the shell exists; the content stays hidden
        // until showContent.
        loadingView = ((ViewStub) findViewById(R.id.vs_loading)).inflate();
        binding.getRoot().setVisibility(View.GONE);

        // 初始化ViewModel
        initViewModel();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The shell is inflated without a parent and the content binding uses the activity's
        // inflater; the content root is stretched to fill the container.
        View view = inflater.inflate(R.layout.fragment_base, null);
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), getLayoutId(), null, false);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.getRoot().setLayoutParams(lp);
        // 将页面布局加入容器
        RelativeLayout contentContainer = view.findViewById(R.id.container);
        contentContainer.addView(binding.getRoot());

        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        if (subscriptions != null) {
            if (!subscriptions.isDisposed()) {
                subscriptions.dispose();
            }
        }
    }

    /**
     * 根据页面对用户是否可见，调用onVisible()或onInvisible()
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads back the hint just stored, so isVisible always matches what onVisible or
        // onInvisible was last told.
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }
}

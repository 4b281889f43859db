/*
 * Base activity that wraps each screen's data-bound layout in a shared shell with a title bar, a
 * loading placeholder and an optional error view, and creates the screen's ViewModel from the
 * subclass's generic type. setContentView must be called first: it creates baseBinding and
 * binding, hides the content and shows the loading view until showContent is called. showContent
 * also applies the day or night theme to the system bars and title bar. A two-step permission flow
 * runs through requestPermissionsWithRationale and onRequestPermissionsResult, which share the
 * callback and labels stored in fields.
 */
package com.welrelor.reader.base;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.ui.systembar.ImmersionBar;
import app.util.GenericTypes;
import app.util.PrefsUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import com.welrelor.reader.R;
import com.welrelor.reader.databinding.ActivityBaseBinding;
import com.welrelor.reader.utils.MiscUtils;

/**
 * VM is looked up through GenericTypes.getViewModelClass; SV is the binding type of the layout
 * passed to setContentView.
 */
public abstract class BaseActivity<VM extends AndroidViewModel, SV extends ViewDataBinding> extends AppCompatActivity {
    public VM viewModel;
    public SV binding;
    public View loadingView;
    public View errorView;
    public CompositeDisposable subscriptions;
    /**
     * Receives the outcome of requestPermissionsWithRationale; onGranted is called synchronously
     * when every permission is already held.
     */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public DrawerLayout drawerLayout = null;
    public View toolbar = null;
    public View statusBarView = null;
    /**
     * Read by applyTheme only when drawerLayout is null: true initialises the immersion bar, false
     * resets it.
     */
    public boolean immersive = false;
    public ActivityBaseBinding baseBinding;

    public PermissionCallback permissionCallback;
    /**
     * Must be parallel to the permissions array, because onRequestPermissionsResult reads
     * permissionLabels[i] for the i-th result.
     */
    public String[] permissionLabels;

    //申请存储权限
    public void requestStoragePermission() {
        //第一个参数是Context对象；第二个参数是需要的权限；
        //第三个参数是权限的名称，用于显示给用户；
        //第四个参数是PermissionCallback，用于接收授权成功或失败的结果。
        requestPermissionsWithRationale(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new String[]{"存储空间"},
                new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        //权限申请成功回调
                    }

                    // Only a denial gives feedback here; a grant needs no further action.
                    @Override
                    public void onDenied() {
                        //权限申请被拒绝回调
                        Toast.makeText(BaseActivity.this, "获取权限失败，部分功能将受到影响", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Each call applies a fresh default Configuration to the resources, so the font scale is reset
     * to 1 whatever the system setting, and other configuration values go back to their defaults.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();

        res.updateConfiguration(config,res.getDisplayMetrics());
        return res;
    }

    /**
     * context must be an Activity, because it is cast for the rationale check and the request.
     */
    public void requestPermissionsWithRationale(Context context, String[] permissions, String[] labels, PermissionCallback callback) {
        permissionCallback = callback;
        permissionLabels = labels;

        // Each label goes on its own line: labels {"A","B"} give "\r\nA\r\nB", which is appended
        // after the dialog's lead text.
        String msg = "";
        for (int i = 0; i < labels.length; i++) {
            msg += "\r\n" + labels[i];
        }
        boolean isAllGranted = true;
        for (String permission : permissions) {
            // The loop stops at the first missing permission and requests the whole array at once,
            // so at most one system prompt is raised per call.
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                isAllGranted = false;  //只要有一个权限没有授予，isAllGranted值将为false。
                // When the system says a rationale should be shown, the request waits until the
                // user confirms the explanation dialog.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, permission)) {
                    new AlertDialog.Builder(context)
                            .setMessage("您好，软件需要如下权限：" + msg + "\r\n 请允许以上权限，以正常使用软件。")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    //1123为请求码，在回调中会传回
                                    ActivityCompat.requestPermissions((Activity) context, permissions, 1123);
                                }
                            })
                            .show();
                } else {
                    //1123为请求码，在回调中会传回
                    ActivityCompat.requestPermissions((Activity) context, permissions, 1123);
                }
                break;
            }
        }
        // onGranted is called right away only when nothing was missing; otherwise the result
        // arrives later in onRequestPermissionsResult.
        if (isAllGranted) {
            permissionCallback.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int reqCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(reqCode, permissions, grantResults);
        // 1123 matches the code used by requestPermissionsWithRationale; other request codes are
        // left to the superclass.
        if (reqCode == 1123) {
            // An empty results array, as delivered when the request is interrupted, counts as not
            // granted, and then neither callback fires.
            boolean isAllGranted = grantResults.length > 0;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    isAllGranted = false;  //只要有一个权限被拒绝，那么isAllGranted值将为false。
                    // No rationale after a denial means the system will not prompt again, so the
                    // user is offered the app's settings page; when a rationale is still possible,
                    // onDenied is called directly.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])) {
                        new AlertDialog.Builder(this)
                                .setMessage("获取权限失败:" + "\r\n" + permissionLabels[i] + "\r\n" + "将导致部分功能无法正常使用，请您到设置页面手动授权")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                        intent.setData(uri);
                                        startActivity(intent);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The negative button and cancelling both report denial;
                                        // the positive button only opens the app details screen in
                                        // system settings.
                                        permissionCallback.onDenied();
                                    }
                                })
                                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                    @Override
                                    public void onCancel(DialogInterface dialog) {
                                        permissionCallback.onDenied();
                                    }
                                })
                                .show();
                    } else {
                        permissionCallback.onDenied();
                    }
                    // Only the first denied permission is handled, so each result produces at most
                    // one dialog or one onDenied call.
                    break;
                }
            }
            if (isAllGranted) {
                permissionCallback.onGranted();
            }
        }
    }

    public void setImmersive(boolean immersive) {
        this.immersive = immersive;
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // The shell is inflated first and the screen's layout is added to its container, so
        // subclass views live inside R.id.container under the shell's title bar.
        baseBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_base, null, false);
        binding = DataBindingUtil.inflate(getLayoutInflater(), layoutResID, null, false);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        binding.getRoot().setLayoutParams(lp);
        RelativeLayout container = baseBinding.getRoot().findViewById(R.id.container);
        container.addView(binding.getRoot());

        // The window content is set before the findViewById below, because the loading stub exists
        // only in the shell layout.
        getWindow().setContentView(baseBinding.getRoot());

        // Inflating the stub replaces it in the hierarchy, so this works once per setContentView.
        loadingView = ((ViewStub) findViewById(R.id.vs_loading)).inflate();
        baseBinding.leftButton.setOnClickListener(v -> onBackClicked(v));

        // Content stays hidden until showContent; initViewModel runs after both bindings exist.
        binding.getRoot().setVisibility(View.GONE);
        initViewModel();
    }

    /**
     * Writes into the shell's title text instead of the window title; baseBinding is null before
     * setContentView, so this must come after it.
     */
    @Override
    public void setTitle(CharSequence title) {
        baseBinding.titleText.setText(title);
    }

    public void hideTitleBar() {
        baseBinding.toolBarLayout.setVisibility(View.GONE);
    }

    private void onBackClicked(View v) {
        supportFinishAfterTransition();
    }

    /**
     * Night mode paints status, navigation and title bars with the night background and uses light
     * bar fonts. Day mode passes null drawables and dark fonts.
     */
    public void applyTheme() {
        boolean isNightMode = PrefsUtils.isNightMode();
        int backColor = MiscUtils.getColor(R.color.colorThemeDay);
        int fontColor = MiscUtils.getColor(R.color.colorThemeDayText);
        if(isNightMode){
            backColor = MiscUtils.getColor(R.color.colorThemeNight);
            fontColor = MiscUtils.getColor(R.color.colorThemeNightText);
        }

        ColorDrawable backDrawable = new ColorDrawable(backColor);

        ImmersionBar.Builder bar;
        if (isNightMode) {
            bar = ImmersionBar.Companion.with(this);
            bar.statusBarDarkFont(false);
            bar.statusBarColorDrawable(backDrawable);
            bar.navigationBarColorDrawable(backDrawable);
            bar.fitsSystemWindows(true);
            bar.navigationBarDarkFont(false);
        } else {
            bar = ImmersionBar.Companion.with(this);
            bar.statusBarDarkFont(true);
            backDrawable = null;
            bar.statusBarColorDrawable(null);
            bar.navigationBarColorDrawable(null);
            bar.fitsSystemWindows(true);
            bar.navigationBarDarkFont(true);
        }
        bar.titleBarColorDrawable(backDrawable);
        bar.titleBarBackgroundDrawable(backDrawable);

        ImmersionBar immersionBar = bar.build();
        if (immersionBar != null) {
            // A set drawerLayout takes precedence and uses the drawer setup with toolbar and
            // statusBarView; immersive matters only without a drawer.
            if (drawerLayout == null) {
                if (immersive) {
                    immersionBar.init();
                } else {
                    immersionBar.reset();
                }
            } else {
                immersionBar.setupWithDrawer(drawerLayout, toolbar, statusBarView);
            }
        }

        // The title bar colours are set directly on the shell views in both modes, apart from the
        // immersion bar.
        baseBinding.toolBarLayout.setBackgroundColor(backColor);
        baseBinding.leftButton.setTextColor(fontColor);
        baseBinding.titleText.setTextColor(fontColor);
    }

    /**
     * Switches from the loading or error state to the content. applyTheme runs on every call, so
     * calling this again after a night-mode change recolours the bars.
     */
    public void showContent() {
        if (loadingView != null) {
            if (loadingView.getVisibility() != View.GONE) {
                loadingView.setVisibility(View.GONE);
            }
        }
        if(errorView!=null){
            errorView.setVisibility(View.GONE);
        }
        if (binding.getRoot().getVisibility() != View.VISIBLE) {
            binding.getRoot().setVisibility(View.VISIBLE);
        }
        applyTheme();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        float fontScale = newConfig.fontScale;
        // Any non-default font scale triggers getResources, which resets the configuration to the
        // default scale.
        if (fontScale != 1) {
            getResources();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposes every Disposable added through addSubscription when the activity is destroyed.
        if (subscriptions != null) {
            if(!subscriptions.isDisposed()) {
                subscriptions.dispose();
            }
        }
    }

    /**
     * Created lazily on first use; CompositeDisposable disposes at once anything added after it
     * was disposed.
     */
    public void addSubscription(Disposable s) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(s);
    }

    public final void initViewModel() {
        Class<VM> viewModelClass = GenericTypes.getViewModelClass(this);
        // When no ViewModel class is found, viewModel stays null; otherwise the instance is scoped
        // to this activity and kept across configuration changes.
        if (viewModelClass != null) {
            viewModel = ViewModelProviders.of(this).get(viewModelClass);
        }
    }
}

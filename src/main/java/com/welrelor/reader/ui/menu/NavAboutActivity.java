/*
 * About screen that shows a title, the app version, the launcher icon, a share action and a
 * progress bar for APK downloads. onCreate fills the views, attaches the share listener and
 * registers MsgReceiver for download broadcasts. The receiver shows or hides the progress bar
 * based on each broadcast's status. Registration in onCreate is paired with unregistration in
 * onDestroy, so both must stay in these lifecycle methods.
 */
package com.welrelor.reader.ui.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.util.UiUtils;
import app.util.DebounceClickListener;
import app.util.ShareUtils;
import app.util.UpdateChecker;

import com.bumptech.glide.Glide;
import com.welrelor.reader.R;
import com.welrelor.reader.base.BaseActivity;
import com.welrelor.reader.databinding.ActivityNavAboutBinding;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.viewmodel.menu.NoViewModel;

public class NavAboutActivity extends BaseActivity<NoViewModel, ActivityNavAboutBinding> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_about);
        showContent();

        // The title is the about string followed directly by the app name, with no separator
        // added.
        setTitle(MiscUtils.getString(R.string.about) + MiscUtils.getString(R.string.app_name));

        //版本
        binding.tvVersion.setText(MiscUtils.getString(R.string.current_version) + " V" + UiUtils.getAppVersionName());

        //图标
        Glide.with(this).load(R.mipmap.ic_launcher).into(binding.ivLogo);

        setShareListener();

        //广播监听
        registerDownloadReceiver();
    }

    /**
     * 检查更新
     */
    public void checkUpdate(View view) {
        if (!isChecking) {
            UpdateChecker.checkUpdate(this, true);
        }
    }

    public final void setShareListener() {
        binding.tvShare.setOnClickListener(shareClickListener);
    }

    public boolean isChecking = false;

    /**
     * Only the tv_share case is handled, and setShareListener attaches this listener to tvShare
     * alone.
     */
    public DebounceClickListener shareClickListener = new DebounceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {

                case R.id.tv_share:

                    ShareUtils.shareStringResource(v.getContext(), R.string.string_share_text);

                    break;
            }

        }
    };

    //----------------------------广播

    public MsgReceiver msgReceiver;

    /**
     * It is an inner class so it can reach the activity's binding, which means it holds a
     * reference to the activity until it is unregistered.
     */
    public class MsgReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0; status 1 or 4 shows the bar, and every other value,
            // including the default, hides it.
            int status = intent.getIntExtra("status", 0);
            if (status == 1 || status == 4) {
                binding.pbProgress.setVisibility(View.VISIBLE);
            } else {
                binding.pbProgress.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 注册广播
     */
    public final void registerDownloadReceiver() {
        //注册广播
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only broadcasts carrying exactly this action string reach MsgReceiver.
        intentFilter.addAction("action.welrelor.epubreader.apk_download");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app, and ContextCompat
        // applies the flag correctly on older API levels.
        ContextCompat.registerReceiver(this, msgReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with registerDownloadReceiver in onCreate; without it the receiver, and the
        // activity it references, would stay registered.
        unregisterReceiver(msgReceiver);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NavAboutActivity.class));
    }
}

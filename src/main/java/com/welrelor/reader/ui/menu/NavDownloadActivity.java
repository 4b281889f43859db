/*
 * Scan-to-download screen with a fixed title and a share button. Its debounced listener sends the
 * app's share text resource through ShareUtils.
 */
package com.welrelor.reader.ui.menu;

import android.os.Bundle;
import android.view.View;

import app.util.DebounceClickListener;
import app.util.ShareUtils;

import com.welrelor.reader.R;
import com.welrelor.reader.base.BaseActivity;
import com.welrelor.reader.databinding.ActivityNavDownloadBinding;
import com.welrelor.reader.viewmodel.menu.NoViewModel;

public class NavDownloadActivity extends BaseActivity<NoViewModel, ActivityNavDownloadBinding> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_download);
        showContent();

        setTitle("扫码下载");

        // The listener is attached to tvShare only, so, unlike the About screen's listener, it
        // needs no switch on the view id.
        binding.tvShare.setOnClickListener(new DebounceClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                ShareUtils.shareStringResource(v.getContext(), R.string.string_share_text);

            }
        });
    }
}

/*
 * Shows one image full screen, with an optional title above it. start packs the URL and title into
 * the intent under the keys that onCreate reads back. An empty title hides its view, Glide loads
 * the URL into the image view, and a tap on the image closes the activity.
 */
package com.welrelor.reader.ui.reader.child;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.welrelor.reader.R;

/**
 * 全屏查看书页中点击的图片，点击图片返回
 */
public class ViewBigImageActivity extends AppCompatActivity {

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, ViewBigImageActivity.class);
        // These keys must match the ones onCreate reads, or both extras come back null.
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_big_image);

        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");

        TextView titleView = findViewById(R.id.tv_big_image_title);
        // A null or empty title hides the view entirely, so it takes no space above the image.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }

        ImageView imageView = findViewById(R.id.iv_big_image);
        // Glide.with(this) ties the load to this activity's lifecycle, so the request stops when
        // the activity is destroyed.
        Glide.with(this).load(url).into(imageView);
        imageView.setOnClickListener(v -> finish());
    }
}

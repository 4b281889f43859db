/*
 * Feedback screen where both the email link and the submit button lead to a mail composer. Tapping
 * the email link opens a mail with no body. Submitting reads the typed feedback, shows an alert if
 * it is empty, and otherwise sends it as the mail body. If no mail app can be started, a toast
 * hint is shown instead.
 */
package com.welrelor.reader.ui.menu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.util.DialogUtils;
import app.util.DebounceClickListener;
import app.util.ToastUtil;

import com.welrelor.reader.R;
import com.welrelor.reader.base.BaseActivity;
import com.welrelor.reader.databinding.ActivityNavFeedBackBinding;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.viewmodel.menu.NoViewModel;

public class NavFeedBackActivity extends BaseActivity<NoViewModel, ActivityNavFeedBackBinding> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_feed_back);
        showContent();
        setTitle(MiscUtils.getString(R.string.feedback));

        binding.tvEmail.setOnClickListener(clickListener);
        binding.btnFeedBack.setOnClickListener(clickListener);
    }

    public DebounceClickListener clickListener = new DebounceClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            switch (v.getId()) {

                case R.id.tv_email:
                    //跳转发邮件
                    mailSupport(null);

                    break;
                case R.id.btn_feed_back:
                    //提交反馈
                    String content = binding.etFeedback.getText().toString();
                    // Only the exact empty string triggers the alert, so text made of spaces is
                    // still mailed.
                    if (content == null || content.equals("")) {
                        DialogUtils.showAlertDialog(NavFeedBackActivity.this
                                , MiscUtils.getString(R.string.feedback_blank_hint)
                                , MiscUtils.getString(R.string.button_ok));
                        // The break leaves the switch before mailSupport is reached, so no mail
                        // opens for empty feedback.
                        break;
                    }
                    mailSupport(content);
                    break;
            }

        }
    };

    /** Starts a mail to the support address, with text as its body (none when null). */
    private void mailSupport(String text) {
        try {
            // ACTION_SENDTO with a mailto URI restricts the chooser to apps that handle email.
            Intent data = new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse("mailto:support@ebook.example"));
            data.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(data);
        } catch (Exception e) {
            ToastUtil.showLong(MiscUtils.getString(R.string.feedback_email_hint));
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, NavFeedBackActivity.class));
    }
}

/*
 * Login screen opened either with a hint shown in the button text or for a result. The result is
 * set to CANCELED in onCreate and becomes OK only when login returns data; on success it also
 * posts event 3 with TRUE on the bus and finishes, and on failure it shows the error message in
 * the button.
 */
package com.welrelor.reader.ui.store.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import lib.reader.common.rx.bus.EventBus;

import com.welrelor.reader.R;
import com.welrelor.reader.base.BaseActivity;
import com.welrelor.reader.bean.library.LoginBean;
import com.welrelor.reader.databinding.ActivityLoginBinding;
import com.welrelor.reader.utils.MiscUtils;
import com.welrelor.reader.viewmodel.store.LoginViewModel;

public class LoginActivity extends BaseActivity<LoginViewModel, ActivityLoginBinding> {


    public static void startWithHint(Context who, String hint) {
        Intent intent = new Intent(who, LoginActivity.class);
        intent.putExtra("hint", hint);
        who.startActivity(intent);
    }


    public static void startForResult(Activity who, int requestCode) {
        Intent intent = new Intent(who, LoginActivity.class);
        who.startActivityForResult(intent, requestCode);
    }

    public void login(View view) {
        // The button text is cleared while the login is pending; the error message is written back
        // there later.
        binding.loginButton.setText("");
        // Each tap observes a fresh result from login(), tied to this activity's lifecycle.
        viewModel.login().observe(this, this::onLoginResult);
    }

    public void onLoginResult(LoginBean bean) {

        // Success needs both a non-null bean and non-null data.
        if (bean != null && bean.getData() != null) {
            EventBus.getDefault().post(3, Boolean.TRUE);
            setResult(RESULT_OK);
            finish();
        } else {
            // A null bean keeps this generic text, while a non-null bean supplies its own error
            // message.
            String errorMsg = MiscUtils.getString(R.string.login_fail);
            if (bean != null) {
                errorMsg = bean.getErrorMsg();
            }
            binding.loginButton.setText(errorMsg);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitle(MiscUtils.getString(R.string.login));
        // startForResult adds no hint, so the empty string clears the button text.
        String hint = getIntent().getStringExtra("hint");
        if (hint == null) {
            hint = "";
        }
        binding.loginButton.setText(hint);
        showContent();
        binding.setViewModel(viewModel);
        // Leaving without a successful login therefore returns CANCELED, and the caller does not
        // retry its download.
        setResult(RESULT_CANCELED);
    }
}

/*
 * Declares the view model variable and the login button view taken from slot 3 of the subclass's
 * binding array. setViewModel in ActivityLoginBindingImpl stores the model, flags it and rebinds,
 * while writing mViewModel directly sets no flag.
 */
package com.welrelor.reader.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.viewmodel.store.LoginViewModel;

/**
 * Holds the login screen's message view and its view model, whose username and password the two
 * fields edit.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginButton;

  @Bindable
  public LoginViewModel mViewModel;

  public ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
  }

  public abstract void setViewModel(@Nullable LoginViewModel viewModel);
}

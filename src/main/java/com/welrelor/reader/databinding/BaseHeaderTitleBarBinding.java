/*
 * Gives typed access to the seven views of a header title bar: an icon, left and right containers,
 * two icon-font buttons, and title and subtitle text. It has no bindable variables, and the
 * constructor only stores each view it is given.
 */
package com.welrelor.reader.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.welrelor.reader.view.IconFontTextView;

public abstract class BaseHeaderTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout rightLayout;

  @NonNull
  public final IconFontTextView tvLeftButton;

  @NonNull
  public final IconFontTextView tvRightButton;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Views must arrive in this parameter order, since each one is stored in the field of the same
   * name.
   */
  public BaseHeaderTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImage, RelativeLayout leftLayout, RelativeLayout rightLayout,
      IconFontTextView tvLeftButton, IconFontTextView tvRightButton, TextView tvSubtitle,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImage = iconImage;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.tvLeftButton = tvLeftButton;
    this.tvRightButton = tvRightButton;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }
}

/*
 * Declares the view handles of a bottom tip dialog: a tip row with text and a next icon, plus a
 * cancel text. It also holds a bindable observable string for the tip. The concrete subclass maps
 * the views and passes them to the protected constructor, which stores them in final fields.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBottomSetUserNameTipBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout tipLayout;

  @NonNull
  public final AppCompatImageView tipNextButton;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final AppCompatTextView cancelText;

  /**
   * Stays null until a value arrives through setVariable or the subclass setter.
   */
  @Bindable
  protected ObservableField<String> observableText;

  protected DialogBottomSetUserNameTipBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout tipLayout, AppCompatImageView tipNextButton,
      AppCompatTextView tipText, AppCompatTextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipLayout = tipLayout;
    this.tipNextButton = tipNextButton;
    this.tipText = tipText;
    this.cancelText = cancelText;
  }

}

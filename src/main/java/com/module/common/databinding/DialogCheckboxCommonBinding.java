/*
 * Declares the view handles for a checkbox dialog with a box row and an item row, each a
 * ShadowLayout with an icon and a text. It also holds a bindable CheckboxDialog.Options state. The
 * protected constructor stores the views passed by a concrete subclass, which must also implement
 * setState.
 */
package com.module.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.common.dialog.CheckboxDialog;
import com.cydanex.layout.ShadowLayout;

public abstract class DialogCheckboxCommonBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout boxLayout;

  @NonNull
  public final AppCompatImageView boxIcon;

  @NonNull
  public final AppCompatTextView boxText;

  @NonNull
  public final ShadowLayout itemLayout;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final AppCompatTextView itemText;

  /**
   * Holds the options most recently given through the state setter and is null until one is
   * supplied.
   */
  @Bindable
  protected CheckboxDialog.Options state;

  protected DialogCheckboxCommonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowLayout boxLayout, AppCompatImageView boxIcon,
      AppCompatTextView boxText, ShadowLayout itemLayout, AppCompatImageView itemIcon,
      AppCompatTextView itemText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.boxLayout = boxLayout;
    this.boxIcon = boxIcon;
    this.boxText = boxText;
    this.itemLayout = itemLayout;
    this.itemIcon = itemIcon;
    this.itemText = itemText;
  }

  /**
   * Each concrete binding supplies this setter for the layout's state variable.
   */
  public abstract void setState(@Nullable CheckboxDialog.Options state);

}

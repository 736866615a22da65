/*
 * Declares the view handles of an edit dialog: an outer ShadowLayout holding an input row with an
 * EditText and a button row with its text. It also holds a bindable EditDialog.EditConfig state. A
 * concrete subclass maps the views, hands them to the protected constructor, and implements
 * setState to supply the config.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.common.dialog.EditDialog;
import com.cydanex.layout.ShadowLayout;

public abstract class DialogEditCommonBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout outerLayout;

  @NonNull
  public final ShadowLayout inputLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ShadowLayout buttonLayout;

  @NonNull
  public final AppCompatTextView buttonText;

  /**
   * Holds the config passed through the state setter and is null until one is given.
   */
  @Bindable
  protected EditDialog.EditConfig state;

  protected DialogEditCommonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShadowLayout outerLayout, ShadowLayout inputLayout, EditText inputEdit,
      ShadowLayout buttonLayout, AppCompatTextView buttonText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.outerLayout = outerLayout;
    this.inputLayout = inputLayout;
    this.inputEdit = inputEdit;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
  }

  /**
   * Each concrete binding supplies this setter for the layout's config variable.
   */
  public abstract void setState(@Nullable EditDialog.EditConfig state);

}

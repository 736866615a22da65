/*
 * Declares the view handles of a bottom sheet with one text input, a divider, and cancel and
 * confirm texts. It also holds an observable string bound two-way to the input. The subclass maps
 * the views, passes them to the protected constructor in its parameter order, and keeps
 * observableInput in step with the edit text.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBottomSheetTestBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  /**
   * May be null, and while it is, text typed into inputEdit is not stored anywhere.
   */
  @Bindable
  protected ObservableField<String> observableInput;

  protected DialogBottomSheetTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView, EditText inputEdit, LinearLayout inputLayout,
      AppCompatTextView cancelButton, AppCompatTextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.inputEdit = inputEdit;
    this.inputLayout = inputLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

}

/*
 * Declares the view handles of a device rename dialog: a name input, an input row, a divider, and
 * cancel and confirm texts. It also holds the observable device name. The subclass supplies the
 * views to the protected constructor in its parameter order and implements setObservableDevName.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class DialogDeviceSetDevNameBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  /**
   * The observable string that the subclass keeps in step with nameEdit; it is null until set.
   */
  @Bindable
  protected ObservableField<String> observableDevName;

  protected DialogDeviceSetDevNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView, EditText nameEdit, LinearLayout inputLayout,
      AppCompatTextView cancelButton, AppCompatTextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.nameEdit = nameEdit;
    this.inputLayout = inputLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  /**
   * Callers pass the field that should hold the edited name, and the subclass observes that field
   * from then on.
   */
  public abstract void setObservableDevName(@Nullable ObservableField<String> observableDevName);

}

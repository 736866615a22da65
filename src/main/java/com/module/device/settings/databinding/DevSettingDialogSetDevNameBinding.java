/*
 * Declares view references for a set-device-name dialog: a name input, its container, a divider,
 * and cancel and confirm buttons. It also holds an observable device name, which the
 * implementation keeps in step with the input in both directions.
 */
package com.module.device.settings.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class DevSettingDialogSetDevNameBinding extends ViewDataBinding {
  @NonNull
  public final View dividerView;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final AppCompatTextView confirmButton;

  /**
   * Observable holder rather than a plain string, so that edits in nameInput can be written back
   * into it.
   */
  @Bindable
  protected ObservableField<String> deviceName;

  protected DevSettingDialogSetDevNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View dividerView, EditText nameInput, LinearLayout inputLayout,
      AppCompatTextView cancelButton, AppCompatTextView confirmButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dividerView = dividerView;
    this.nameInput = nameInput;
    this.inputLayout = inputLayout;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }
}

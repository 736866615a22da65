/*
 * Declares the typed view handles for a dialog with user-name and password inputs, a title and two
 * action texts. A concrete subclass finds these views and passes them to the protected
 * constructor, which stores each one in a final public field. Callers can then read the inputs and
 * attach click handlers without looking views up.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.ViewDataBinding;

public abstract class DialogAddOnvifUserLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatEditText userNameEdit;

  @NonNull
  public final AppCompatEditText userPasswordEdit;

  @NonNull
  public final LinearLayoutCompat userNameLayout;

  @NonNull
  public final LinearLayoutCompat userPasswordLayout;

  @NonNull
  public final TextView negativeButton;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final TextView titleText;

  /**
   * Forwards the binding component, root and observable slot count to ViewDataBinding, then stores
   * the views. Each argument lands in the field with the same name, so callers must keep this
   * parameter order.
   */
  protected DialogAddOnvifUserLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatEditText userNameEdit, AppCompatEditText userPasswordEdit,
      LinearLayoutCompat userNameLayout, LinearLayoutCompat userPasswordLayout,
      TextView negativeButton, TextView positiveButton, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.userNameEdit = userNameEdit;
    this.userPasswordEdit = userPasswordEdit;
    this.userNameLayout = userNameLayout;
    this.userPasswordLayout = userPasswordLayout;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
  }

}

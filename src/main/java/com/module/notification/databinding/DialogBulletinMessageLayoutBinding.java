/*
 * Declares the bulletin dialog's data binding, with four text views and a PersonMessageItem
 * variable named data. The concrete subclass implements setData and fills the text views from that
 * item. The static inflate methods create an instance from the dialog layout with no parent view.
 */
package com.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.notification.R;

import alarm.message.PersonMessageItem;

public abstract class DialogBulletinMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatTextView subtitleTv;

  @NonNull
  public final AppCompatTextView bodyTv;

  @NonNull
  public final AppCompatTextView positiveTv;

  /**
   * The item whose fields the subclass writes into the dialog's text views; it may be null.
   */
  @Bindable
  protected PersonMessageItem data;

  protected DialogBulletinMessageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView titleTv, AppCompatTextView subtitleTv,
      AppCompatTextView bodyTv, AppCompatTextView positiveTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleTv = titleTv;
    this.subtitleTv = subtitleTv;
    this.bodyTv = bodyTv;
    this.positiveTv = positiveTv;
  }

  public abstract void setData(@Nullable PersonMessageItem data);

  @NonNull
  public static DialogBulletinMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form uses the default binding component that DataBindingUtil holds.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBulletinMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and without attaching, so the caller decides where the dialog
    // view goes.
    return ViewDataBinding.<DialogBulletinMessageLayoutBinding>inflateInternal(inflater, R.layout.dialog_bulletin_message_layout, null, false, component);
  }
}

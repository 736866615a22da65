/*
 * Abstract binding for the delete footer: it holds the ShadowLayout root and the AppCompatTextView
 * that shows the delete label, and declares setText, which the generated subclass uses to push
 * mText into that view.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cydanex.layout.ShadowLayout;

/**
 * mText is a plain CharSequence, not an observable object, so only setText can trigger a rebind.
 */
public abstract class DevSettingItemDeviceDeleteFootBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout shadowLayout;

  @NonNull
  public final AppCompatTextView deleteTextView;

  @Bindable
  protected CharSequence mText;

  protected DevSettingItemDeviceDeleteFootBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowLayout shadowLayout, AppCompatTextView deleteTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shadowLayout = shadowLayout;
    this.deleteTextView = deleteTextView;
  }

  public abstract void setText(@Nullable CharSequence text);
}

/*
 * Declares the typed text view and the bindable text variable for a data-bound layout; the Impl
 * subclass supplies setText and the pass that writes mText into textView.
 */
package com.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class CommonPersonalSettingFootItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView textView ;

  /**
   * Holds the last value given to setText; it is read during binding rather than pushed straight
   * to the view.
   */
  @Bindable
  protected CharSequence mText;

  protected CommonPersonalSettingFootItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView textView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textView = textView;
  }

  public abstract void setText(@Nullable CharSequence text);
}

/*
 * Declares the typed view fields of the H5 page and its one bindable variable, the back-press
 * handler. The generated subclass passes its mapped views to the constructor and implements
 * setCallback, which stores the handler and marks the binding dirty. getCallback reads the same
 * field the subclass's click listener uses.
 */
package com.module.common.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.common.h5.CommonH5Fragment;

/**
 * Base binding for the H5 page: a title bar whose back button calls callback.handleBack(), the
 * web view inside its container, and the loading and error panels shown in its place.
 */
public abstract class FragmentWebViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final FrameLayout toolBar;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final WebView webView;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView reloadText;

  /**
   * Written by the subclass's setCallback; null means a tap on the back button does nothing.
   */
  @Bindable
  protected CommonH5Fragment.BackPressHandler mCallback;

  /**
   * The view parameters come in alphabetical order of their field names, not layout order; the
   * subclass feeds each one from the matching bindings slot.
   */
  protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, LinearLayout errorLayout, TextView errorText, LinearLayout loadingLayout,
      TextView reloadText, LinearLayout rootLayout, TextView titleText, FrameLayout toolBar,
      FrameLayout webContainer, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.loadingLayout = loadingLayout;
    this.reloadText = reloadText;
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.toolBar = toolBar;
    this.webContainer = webContainer;
    this.webView = webView;
  }

  /**
   * Implementations must store the handler in mCallback and request a rebind; null is accepted.
   */
  public abstract void setCallback(@Nullable CommonH5Fragment.BackPressHandler callback);

  @Nullable
  public CommonH5Fragment.BackPressHandler getCallback() {
    return mCallback;
  }
}

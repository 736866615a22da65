/*
 * Wraps a layout whose root view is a FrameLayout and exposes that one view both through getRoot()
 * and as the public content field, so callers can add children to it directly. The inflate methods
 * build the view tree and hand it to bind, which looks up no child views.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.display.R;

public final class ActivityCommonDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityCommonDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so that a given parent still supplies layout params without
    // attaching the view; attaching happens below, and a null parent with attachToParent true
    // fails at addView.
    View root = inflater.inflate(R.layout.activity_common_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonDisplayBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view is itself the content container.
    FrameLayout content = (FrameLayout) rootView;

    // The same instance fills both fields; a root that is not a FrameLayout already failed at the
    // cast with ClassCastException.
    return new ActivityCommonDisplayBinding(content, content);
  }
}

/*
 * Provides a typed reference to the single BitmapClippingView in
 * activity_personal_data_avatar_clipping. It either inflates that layout or binds an existing
 * root, and throws a NullPointerException with the resource name if clip_view is absent.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;
import com.module.personal.weidge.BitmapClippingView;

public final class ActivityPersonalDataAvatarClippingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BitmapClippingView clipView;

  private ActivityPersonalDataAvatarClippingBinding(@NonNull LinearLayout rootView,
      @NonNull BitmapClippingView clipView) {
    this.rootView = rootView;
    this.clipView = clipView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalDataAvatarClippingBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalDataAvatarClippingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; when attachToParent is true the root is added afterward, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_personal_data_avatar_clipping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalDataAvatarClippingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clip_view;
      BitmapClippingView clipView = ViewBindings.findChildViewById(rootView, id);
      if (clipView == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityPersonalDataAvatarClippingBinding((LinearLayout) rootView, clipView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

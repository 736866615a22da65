/*
 * Binds an item whose LinearLayout root holds an image view and a text view. bind finds both by ID
 * and wraps them with the root, and throws a NullPointerException naming the ID if either is
 * missing.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;

public final class ViewholderGridIconTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final AppCompatImageView imgIcon;

  @NonNull
  public final AppCompatTextView tvDesc;

  private ViewholderGridIconTextBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layout,
      @NonNull AppCompatImageView imgIcon, @NonNull AppCompatTextView tvDesc) {
    this.rootView = rootView;
    this.layout = layout;
    this.imgIcon = imgIcon;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderGridIconTextBinding bind(@NonNull View rootView) {
    // The root also serves as the layout field, so layout and getRoot return the same object. A
    // root that is not a LinearLayout throws ClassCastException here, before any lookup.
    LinearLayout layout = (LinearLayout) rootView;

    // Holds the ID being looked up so the error path reports the first one not found, with
    // img_icon checked before tv_desc.
    int id;
    missingId: {
      id = R.id.img_icon;
      AppCompatImageView imgIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      AppCompatTextView tvDesc = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new ViewholderGridIconTextBinding((LinearLayout) rootView, layout, imgIcon, tvDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

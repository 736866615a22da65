/*
 * Binds the map cover layout: a ConstraintLayout root with a close image, a compass frame, a
 * compass pointer image and a screen image. inflate turns the layout into views and hands the root
 * to bind, which looks up the four children by id in a fixed order and stores them in final
 * fields. If any lookup fails, no binding is created and the exception names the first id that
 * could not be found.
 */
package com.module.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.map.R;

public final class MapCoverLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FrameLayout compassFl;

  @NonNull
  public final ImageView compassPointIv;

  @NonNull
  public final ImageView screenIv;

  private MapCoverLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIv,
      @NonNull FrameLayout compassFl, @NonNull ImageView compassPointIv,
      @NonNull ImageView screenIv) {
    this.rootView = rootView;
    this.closeIv = closeIv;
    this.compassFl = compassFl;
    this.compassPointIv = compassPointIv;
    this.screenIv = screenIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCoverLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing true to LayoutInflater.inflate would
    // return the parent instead of the inflated root, which bind needs.
    View root = inflater.inflate(R.layout.map_cover_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapCoverLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so after a break id is the first view not
    // found. Example: if close_iv exists but compass_fl does not, the message names compass_fl and
    // the last two are never searched.
    missingId: {
      id = R.id.close_iv;
      ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIv == null) {
        break missingId;
      }

      id = R.id.compass_fl;
      FrameLayout compassFl = ViewBindings.findChildViewById(rootView, id);
      if (compassFl == null) {
        break missingId;
      }

      id = R.id.compass_point_iv;
      ImageView compassPointIv = ViewBindings.findChildViewById(rootView, id);
      if (compassPointIv == null) {
        break missingId;
      }

      id = R.id.screen_iv;
      ImageView screenIv = ViewBindings.findChildViewById(rootView, id);
      if (screenIv == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout throws ClassCastException here, after all four
      // children were found.
      return new MapCoverLayoutBinding((ConstraintLayout) rootView, closeIv, compassFl,
          compassPointIv, screenIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

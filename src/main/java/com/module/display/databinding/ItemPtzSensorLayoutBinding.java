/*
 * Gives typed access to a RelativeLayout item made of two ImageViews, a background and a rocker
 * image. inflate creates it from item_ptz_sensor_layout and calls bind. bind finds
 * background_image and then rocker_image, and throws a NullPointerException naming the first one
 * it cannot find.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class ItemPtzSensorLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * Looked up after backgroundImage, so when both are absent the error names background_image.
   */
  @NonNull
  public final ImageView rockerImage;

  private ItemPtzSensorLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull ImageView rockerImage) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.rockerImage = rockerImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPtzSensorLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false uses parent only for layout params; the view is added afterwards when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ptz_sensor_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPtzSensorLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.background_image;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.rocker_image;
      ImageView rockerImage = ViewBindings.findChildViewById(rootView, id);
      if (rockerImage == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws ClassCastException after
      // both lookups have passed.
      return new ItemPtzSensorLayoutBinding((RelativeLayout) rootView, backgroundImage,
          rockerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

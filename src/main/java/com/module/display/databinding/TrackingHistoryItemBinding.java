/*
 * Binds a tracking history row, rooted at a ConstraintLayout, to typed fields for an icon and two
 * text views. inflate loads the row detached and optionally adds it to the parent before calling
 * bind, which finds car_iv, hour_tv and time_tv in that order. Unlike the LinearLayout-rooted
 * items, no container field aliases the root here; the root is reached only through getRoot.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class TrackingHistoryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView carIcon;

  @NonNull
  public final TextView hourText;

  @NonNull
  public final TextView timeText;

  private TrackingHistoryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView carIcon, @NonNull TextView hourText, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.carIcon = carIcon;
    this.hourText = hourText;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrackingHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent must be non-null when attachToParent is true, since addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.tracking_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrackingHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.car_iv;
      ImageView carIcon = ViewBindings.findChildViewById(rootView, id);
      if (carIcon == null) {
        break missingId;
      }

      id = R.id.hour_tv;
      TextView hourText = ViewBindings.findChildViewById(rootView, id);
      if (hourText == null) {
        break missingId;
      }

      id = R.id.time_tv;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast to ConstraintLayout throws if bind
      // was handed a different root type.
      return new TrackingHistoryItemBinding((ConstraintLayout) rootView, carIcon, hourText,
          timeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

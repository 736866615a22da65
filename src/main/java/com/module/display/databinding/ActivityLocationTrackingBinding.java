package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;
import com.cydanex.layout.ShadowLayout;

/**
 * Binding for activity_location_tracking: a ConstraintLayout root and twenty required descendants.
 * The binding is only built once all twenty have been found.
 */
public final class ActivityLocationTrackingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar barRoot;

  /**
   * Held under a name that differs from its layout id, iv_title_back.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final TextView parkingTimeTv;

  @NonNull
  public final LinearLayout placeDetailLl;

  @NonNull
  public final LinearLayout placeErrorLl;

  @NonNull
  public final TextView placeErrorTv;

  @NonNull
  public final TextView placeInfoTv;

  @NonNull
  public final ShadowLayout placeSl;

  @NonNull
  public final TextView placeTitleTv;

  @NonNull
  public final TextView trackingDateTv;

  @NonNull
  public final TextView trackingDurationTv;

  @NonNull
  public final TextView trackingEndTv;

  @NonNull
  public final LinearLayout trackingLl;

  @NonNull
  public final TextView trackingPlaybackTv;

  @NonNull
  public final TextView trackingSpeedTv;

  @NonNull
  public final TextView trackingSpeedUnitTv;

  @NonNull
  public final TextView trackingStartTv;

  @NonNull
  public final TextView trackingTimeTv;

  /**
   * Held under a name that differs from its layout id, tv_title.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Every argument is non-null, because bind calls this only after every lookup has succeeded.
   */
  private ActivityLocationTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar barRoot, @NonNull AppCompatImageView backIcon,
      @NonNull FragmentContainerView mapContainer,
      @NonNull TextView parkingTimeTv, @NonNull LinearLayout placeDetailLl,
      @NonNull LinearLayout placeErrorLl, @NonNull TextView placeErrorTv,
      @NonNull TextView placeInfoTv, @NonNull ShadowLayout placeSl, @NonNull TextView placeTitleTv,
      @NonNull TextView trackingDateTv,
      @NonNull TextView trackingDurationTv, @NonNull TextView trackingEndTv,
      @NonNull LinearLayout trackingLl, @NonNull TextView trackingPlaybackTv,
      @NonNull TextView trackingSpeedTv, @NonNull TextView trackingSpeedUnitTv,
      @NonNull TextView trackingStartTv, @NonNull TextView trackingTimeTv,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.barRoot = barRoot;
    this.backIcon = backIcon;
    this.mapContainer = mapContainer;
    this.parkingTimeTv = parkingTimeTv;
    this.placeDetailLl = placeDetailLl;
    this.placeErrorLl = placeErrorLl;
    this.placeErrorTv = placeErrorTv;
    this.placeInfoTv = placeInfoTv;
    this.placeSl = placeSl;
    this.placeTitleTv = placeTitleTv;
    this.trackingDateTv = trackingDateTv;
    this.trackingDurationTv = trackingDurationTv;
    this.trackingEndTv = trackingEndTv;
    this.trackingLl = trackingLl;
    this.trackingPlaybackTv = trackingPlaybackTv;
    this.trackingSpeedTv = trackingSpeedTv;
    this.trackingSpeedUnitTv = trackingSpeedUnitTv;
    this.trackingStartTv = trackingStartTv;
    this.trackingTimeTv = trackingTimeTv;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The returned root is not attached to any parent; the caller adds it, for example through
   * setContentView.
   */
  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it; attaching separately keeps the
    // returned view the inflated root rather than parent. A true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_location_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationTrackingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order and stop at the first absent view, so only that one id is named
    // in the error.
    missingId: {
      id = R.id.bar_root;
      Toolbar barRoot = ViewBindings.findChildViewById(rootView, id);
      if (barRoot == null) {
        break missingId;
      }

      // The id looked up is iv_title_back, not one matching the field name. Renaming that id in
      // the layout means changing this line.
      id = R.id.iv_title_back;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.parking_time_tv;
      TextView parkingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (parkingTimeTv == null) {
        break missingId;
      }

      id = R.id.place_detail_ll;
      LinearLayout placeDetailLl = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailLl == null) {
        break missingId;
      }

      id = R.id.place_error_ll;
      LinearLayout placeErrorLl = ViewBindings.findChildViewById(rootView, id);
      if (placeErrorLl == null) {
        break missingId;
      }

      id = R.id.place_error_tv;
      TextView placeErrorTv = ViewBindings.findChildViewById(rootView, id);
      if (placeErrorTv == null) {
        break missingId;
      }

      id = R.id.place_info_tv;
      TextView placeInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (placeInfoTv == null) {
        break missingId;
      }

      id = R.id.place_sl;
      ShadowLayout placeSl = ViewBindings.findChildViewById(rootView, id);
      if (placeSl == null) {
        break missingId;
      }

      id = R.id.place_title_tv;
      TextView placeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (placeTitleTv == null) {
        break missingId;
      }

      id = R.id.tracking_date_tv;
      TextView trackingDateTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingDateTv == null) {
        break missingId;
      }

      id = R.id.tracking_duration_tv;
      TextView trackingDurationTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingDurationTv == null) {
        break missingId;
      }

      id = R.id.tracking_end_tv;
      TextView trackingEndTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingEndTv == null) {
        break missingId;
      }

      id = R.id.tracking_ll;
      LinearLayout trackingLl = ViewBindings.findChildViewById(rootView, id);
      if (trackingLl == null) {
        break missingId;
      }

      id = R.id.tracking_playback_tv;
      TextView trackingPlaybackTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingPlaybackTv == null) {
        break missingId;
      }

      id = R.id.tracking_speed_tv;
      TextView trackingSpeedTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingSpeedTv == null) {
        break missingId;
      }

      id = R.id.tracking_speed_unit_tv;
      TextView trackingSpeedUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingSpeedUnitTv == null) {
        break missingId;
      }

      id = R.id.tracking_start_tv;
      TextView trackingStartTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingStartTv == null) {
        break missingId;
      }

      id = R.id.tracking_time_tv;
      TextView trackingTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingTimeTv == null) {
        break missingId;
      }

      // The id looked up is tv_title, not one matching the field name.
      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameters. Twelve of them are TextViews, so a
      // swap still compiles but binds the wrong view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivityLocationTrackingBinding((ConstraintLayout) rootView, barRoot, backIcon,
          mapContainer, parkingTimeTv, placeDetailLl, placeErrorLl, placeErrorTv, placeInfoTv,
          placeSl, placeTitleTv, trackingDateTv, trackingDurationTv, trackingEndTv, trackingLl,
          trackingPlaybackTv, trackingSpeedTv, trackingSpeedUnitTv, trackingStartTv, trackingTimeTv,
          titleText);
    }
    // getResourceName gives the full name, e.g. "<package>:id/tracking_time_tv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

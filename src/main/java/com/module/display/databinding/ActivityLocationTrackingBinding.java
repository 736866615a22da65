/*
 * Holds typed references to the views of a tracking screen. These are a toolbar with a back icon
 * and a title, a container for a map fragment, a shadowed place panel with detail and error
 * sub-layouts, a panel of date, time, speed and duration texts, and a locate button. inflate
 * produces the view tree and passes it to bind, which looks up all twenty child views in a fixed
 * order. bind builds the binding only if none of them is missing. Every field is final and set
 * once in the private constructor, so a binding never changes which views it refers to.
 */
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

public final class ActivityLocationTrackingBinding implements ViewBinding {
  /**
   * The layout root, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar barRoot;

  @NonNull
  public final AppCompatImageView backIcon;

  /**
   * Holds the container view only, not any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final TextView parkingTimeText;

  @NonNull
  public final LinearLayout placeDetailLayout;

  /**
   * Both place sub-layouts are required: bind fails if either is absent from the layout, whatever
   * its visibility, since lookup ignores visibility.
   */
  @NonNull
  public final LinearLayout placeErrorLayout;

  @NonNull
  public final TextView placeErrorText;

  @NonNull
  public final TextView placeInfoText;

  /**
   * Held under place_layout; the view found there must be a ShadowLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout placeLayout;

  @NonNull
  public final TextView placeTitleText;

  @NonNull
  public final TextView trackingDateText;

  @NonNull
  public final TextView trackingDurationText;

  @NonNull
  public final TextView trackingEndText;

  @NonNull
  public final LinearLayout trackingLayout;

  @NonNull
  public final TextView locateButton;

  @NonNull
  public final TextView trackingSpeedText;

  @NonNull
  public final TextView trackingSpeedUnitTv;

  @NonNull
  public final TextView trackingStartText;

  @NonNull
  public final TextView trackingTimeText;

  /**
   * Resolved from the id tv_title; the field name differs from the id.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Takes the twenty views in the same order bind finds them; private, so every instance passes
   * through bind's null checks.
   */
  private ActivityLocationTrackingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar barRoot, @NonNull AppCompatImageView backIcon,
      @NonNull FragmentContainerView mapContainer,
      @NonNull TextView parkingTimeText, @NonNull LinearLayout placeDetailLayout,
      @NonNull LinearLayout placeErrorLayout, @NonNull TextView placeErrorText,
      @NonNull TextView placeInfoText, @NonNull ShadowLayout placeLayout, @NonNull TextView placeTitleText,
      @NonNull TextView trackingDateText,
      @NonNull TextView trackingDurationText, @NonNull TextView trackingEndText,
      @NonNull LinearLayout trackingLayout, @NonNull TextView locateButton,
      @NonNull TextView trackingSpeedText, @NonNull TextView trackingSpeedUnitTv,
      @NonNull TextView trackingStartText, @NonNull TextView trackingTimeText,
      @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.barRoot = barRoot;
    this.backIcon = backIcon;
    this.mapContainer = mapContainer;
    this.parkingTimeText = parkingTimeText;
    this.placeDetailLayout = placeDetailLayout;
    this.placeErrorLayout = placeErrorLayout;
    this.placeErrorText = placeErrorText;
    this.placeInfoText = placeInfoText;
    this.placeLayout = placeLayout;
    this.placeTitleText = placeTitleText;
    this.trackingDateText = trackingDateText;
    this.trackingDurationText = trackingDurationText;
    this.trackingEndText = trackingEndText;
    this.trackingLayout = trackingLayout;
    this.locateButton = locateButton;
    this.trackingSpeedText = trackingSpeedText;
    this.trackingSpeedUnitTv = trackingSpeedUnitTv;
    this.trackingStartText = trackingStartText;
    this.trackingTimeText = trackingTimeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationTrackingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching while a given parent still supplies layout
    // params; a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_location_tracking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs every id check on the fresh tree, so a layout lacking a view fails here rather
    // than at first use.
    return bind(root);
  }

  @NonNull
  public static ActivityLocationTrackingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return straight to the throw, with id naming the view that was not
    // found; only the first absent view in this order is ever reported.
    missingId: {
      id = R.id.bar_root;
      Toolbar barRoot = ViewBindings.findChildViewById(rootView, id);
      if (barRoot == null) {
        break missingId;
      }

      // The id is iv_title_back although the field is backIcon. Example: if it is absent, the
      // break leaves id = R.id.iv_title_back and the message ends in id/iv_title_back.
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

      id = R.id.parking_time_text;
      TextView parkingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (parkingTimeText == null) {
        break missingId;
      }

      id = R.id.place_detail_layout;
      LinearLayout placeDetailLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeDetailLayout == null) {
        break missingId;
      }

      id = R.id.place_error_layout;
      LinearLayout placeErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeErrorLayout == null) {
        break missingId;
      }

      id = R.id.place_error_text;
      TextView placeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (placeErrorText == null) {
        break missingId;
      }

      id = R.id.place_info_text;
      TextView placeInfoText = ViewBindings.findChildViewById(rootView, id);
      if (placeInfoText == null) {
        break missingId;
      }

      id = R.id.place_layout;
      // The generic lookup is assigned to ShadowLayout here, so a view of another class under this
      // id throws ClassCastException rather than breaking.
      ShadowLayout placeLayout = ViewBindings.findChildViewById(rootView, id);
      if (placeLayout == null) {
        break missingId;
      }

      id = R.id.place_title_text;
      TextView placeTitleText = ViewBindings.findChildViewById(rootView, id);
      if (placeTitleText == null) {
        break missingId;
      }

      id = R.id.tracking_date_text;
      TextView trackingDateText = ViewBindings.findChildViewById(rootView, id);
      if (trackingDateText == null) {
        break missingId;
      }

      id = R.id.tracking_duration_text;
      TextView trackingDurationText = ViewBindings.findChildViewById(rootView, id);
      if (trackingDurationText == null) {
        break missingId;
      }

      id = R.id.tracking_end_text;
      TextView trackingEndText = ViewBindings.findChildViewById(rootView, id);
      if (trackingEndText == null) {
        break missingId;
      }

      id = R.id.tracking_layout;
      LinearLayout trackingLayout = ViewBindings.findChildViewById(rootView, id);
      if (trackingLayout == null) {
        break missingId;
      }

      id = R.id.locate_button;
      TextView locateButton = ViewBindings.findChildViewById(rootView, id);
      if (locateButton == null) {
        break missingId;
      }

      id = R.id.tracking_speed_text;
      TextView trackingSpeedText = ViewBindings.findChildViewById(rootView, id);
      if (trackingSpeedText == null) {
        break missingId;
      }

      id = R.id.tracking_speed_unit_tv;
      TextView trackingSpeedUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (trackingSpeedUnitTv == null) {
        break missingId;
      }

      id = R.id.tracking_start_text;
      TextView trackingStartText = ViewBindings.findChildViewById(rootView, id);
      if (trackingStartText == null) {
        break missingId;
      }

      id = R.id.tracking_time_text;
      TextView trackingTimeText = ViewBindings.findChildViewById(rootView, id);
      if (trackingTimeText == null) {
        break missingId;
      }

      // Last of the twenty lookups; reaching the return below means every view was found.
      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivityLocationTrackingBinding((ConstraintLayout) rootView, barRoot, backIcon,
          mapContainer, parkingTimeText, placeDetailLayout, placeErrorLayout, placeErrorText, placeInfoText,
          placeLayout, placeTitleText, trackingDateText, trackingDurationText, trackingEndText, trackingLayout,
          locateButton, trackingSpeedText, trackingSpeedUnitTv, trackingStartText, trackingTimeText,
          titleText);
    }
    // Reached only through a break; the id of the first view not found is converted to its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

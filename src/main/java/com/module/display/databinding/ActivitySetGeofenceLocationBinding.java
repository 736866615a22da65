/*
 * Exposes the views of a screen for placing a geofence on a map. It holds a toolbar with a back
 * icon and a title, a map fragment container, and a bottom panel with a continue text. It also
 * holds two parallel marker groups, circle and square, each made of a FrameLayout, an image, a
 * dot, a point, a dashed line and a distance text. inflate creates the view tree, and bind
 * resolves all eighteen child views by id in a fixed order, throwing on the first one absent. The
 * two groups are independent fields, and nothing here chooses between them.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

import com.module.common.widget.DashedLineView;
import com.module.display.R;
import com.cydanex.layout.ShadowLayout;

public final class ActivitySetGeofenceLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Toolbar barRoot;

  /**
   * Resolved from bottom_container_fl; its class must be ShadowLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ShadowLayout bottomContainerFl;

  @NonNull
  public final TextView continueText;

  @NonNull
  public final TextView geofenceCircleDistanceText;

  /**
   * DashedLineView comes from com.module.common.widget, so that module must be available for this
   * class to compile and load.
   */
  @NonNull
  public final DashedLineView geofenceCircleDlv;

  @NonNull
  public final ImageView geofenceCircleDotIv;

  @NonNull
  public final ImageView geofenceCircleImage;

  @NonNull
  public final ImageView geofenceCirclePointIv;

  /**
   * Both marker FrameLayouts are required; bind fails if the layout omits either one, whatever its
   * visibility.
   */
  @NonNull
  public final FrameLayout geofenceMarkerCircleLayout;

  @NonNull
  public final FrameLayout geofenceMarkerSquareLayout;

  @NonNull
  public final TextView geofenceSquareDistanceText;

  @NonNull
  public final DashedLineView geofenceSquareDlv;

  @NonNull
  public final ImageView geofenceSquareDotIv;

  @NonNull
  public final ImageView geofenceSquareImage;

  @NonNull
  public final ImageView geofenceSquarePointIv;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final FragmentContainerView mapContainer;

  /**
   * Resolved from title_text, whereas the other bindings in this package use tv_title for their
   * title field.
   */
  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Takes the eighteen views in bind's lookup order; private, so every instance has passed bind's
   * null checks.
   */
  private ActivitySetGeofenceLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Toolbar barRoot, @NonNull ShadowLayout bottomContainerFl,
      @NonNull TextView continueText, @NonNull TextView geofenceCircleDistanceText,
      @NonNull DashedLineView geofenceCircleDlv, @NonNull ImageView geofenceCircleDotIv,
      @NonNull ImageView geofenceCircleImage, @NonNull ImageView geofenceCirclePointIv,
      @NonNull FrameLayout geofenceMarkerCircleLayout, @NonNull FrameLayout geofenceMarkerSquareLayout,
      @NonNull TextView geofenceSquareDistanceText, @NonNull DashedLineView geofenceSquareDlv,
      @NonNull ImageView geofenceSquareDotIv, @NonNull ImageView geofenceSquareImage,
      @NonNull ImageView geofenceSquarePointIv, @NonNull AppCompatImageView backIcon,
      @NonNull FragmentContainerView mapContainer, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.barRoot = barRoot;
    this.bottomContainerFl = bottomContainerFl;
    this.continueText = continueText;
    this.geofenceCircleDistanceText = geofenceCircleDistanceText;
    this.geofenceCircleDlv = geofenceCircleDlv;
    this.geofenceCircleDotIv = geofenceCircleDotIv;
    this.geofenceCircleImage = geofenceCircleImage;
    this.geofenceCirclePointIv = geofenceCirclePointIv;
    this.geofenceMarkerCircleLayout = geofenceMarkerCircleLayout;
    this.geofenceMarkerSquareLayout = geofenceMarkerSquareLayout;
    this.geofenceSquareDistanceText = geofenceSquareDistanceText;
    this.geofenceSquareDlv = geofenceSquareDlv;
    this.geofenceSquareDotIv = geofenceSquareDotIv;
    this.geofenceSquareImage = geofenceSquareImage;
    this.geofenceSquarePointIv = geofenceSquarePointIv;
    this.backIcon = backIcon;
    this.mapContainer = mapContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySetGeofenceLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent: the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySetGeofenceLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so a given parent still supplies layout params; attaching is done
    // below, and a null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_set_geofence_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySetGeofenceLocationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw with id still naming the view that failed;
    // views after it are never looked up.
    missingId: {
      id = R.id.bar_root;
      Toolbar barRoot = ViewBindings.findChildViewById(rootView, id);
      if (barRoot == null) {
        break missingId;
      }

      id = R.id.bottom_container_fl;
      ShadowLayout bottomContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainerFl == null) {
        break missingId;
      }

      id = R.id.continue_text;
      TextView continueText = ViewBindings.findChildViewById(rootView, id);
      if (continueText == null) {
        break missingId;
      }

      id = R.id.geofence_circle_distance_text;
      TextView geofenceCircleDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCircleDistanceText == null) {
        break missingId;
      }

      // Example: if geofence_circle_dlv is absent, the break leaves id = R.id.geofence_circle_dlv,
      // the message ends in id/geofence_circle_dlv, and later lookups are not attempted.
      id = R.id.geofence_circle_dlv;
      DashedLineView geofenceCircleDlv = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCircleDlv == null) {
        break missingId;
      }

      id = R.id.geofence_circle_dot_iv;
      ImageView geofenceCircleDotIv = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCircleDotIv == null) {
        break missingId;
      }

      id = R.id.geofence_circle_image;
      ImageView geofenceCircleImage = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCircleImage == null) {
        break missingId;
      }

      id = R.id.geofence_circle_point_iv;
      ImageView geofenceCirclePointIv = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCirclePointIv == null) {
        break missingId;
      }

      // Lookup order only decides which id is reported when several are missing; it has no effect
      // when all are present.
      id = R.id.geofence_marker_circle_layout;
      FrameLayout geofenceMarkerCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (geofenceMarkerCircleLayout == null) {
        break missingId;
      }

      id = R.id.geofence_marker_square_layout;
      FrameLayout geofenceMarkerSquareLayout = ViewBindings.findChildViewById(rootView, id);
      if (geofenceMarkerSquareLayout == null) {
        break missingId;
      }

      id = R.id.geofence_square_distance_text;
      TextView geofenceSquareDistanceText = ViewBindings.findChildViewById(rootView, id);
      if (geofenceSquareDistanceText == null) {
        break missingId;
      }

      id = R.id.geofence_square_dlv;
      DashedLineView geofenceSquareDlv = ViewBindings.findChildViewById(rootView, id);
      if (geofenceSquareDlv == null) {
        break missingId;
      }

      id = R.id.geofence_square_dot_iv;
      ImageView geofenceSquareDotIv = ViewBindings.findChildViewById(rootView, id);
      if (geofenceSquareDotIv == null) {
        break missingId;
      }

      id = R.id.geofence_square_image;
      ImageView geofenceSquareImage = ViewBindings.findChildViewById(rootView, id);
      if (geofenceSquareImage == null) {
        break missingId;
      }

      id = R.id.geofence_square_point_iv;
      ImageView geofenceSquarePointIv = ViewBindings.findChildViewById(rootView, id);
      if (geofenceSquarePointIv == null) {
        break missingId;
      }

      id = R.id.back_icon;
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // Last lookup; passing it means all eighteen views exist.
      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException
      // here.
      return new ActivitySetGeofenceLocationBinding((ConstraintLayout) rootView, barRoot,
          bottomContainerFl, continueText, geofenceCircleDistanceText, geofenceCircleDlv,
          geofenceCircleDotIv, geofenceCircleImage, geofenceCirclePointIv, geofenceMarkerCircleLayout,
          geofenceMarkerSquareLayout, geofenceSquareDistanceText, geofenceSquareDlv, geofenceSquareDotIv,
          geofenceSquareImage, geofenceSquarePointIv, backIcon, mapContainer, titleText);
    }
    // Reached only through a break; the numeric id becomes its full resource name so the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null guarantees no caller receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the add-geofence screen layout, so callers can reach them
 * without repeated findViewById calls. The inflate methods create the view tree and hand its root
 * to bind. bind looks up every required child by resource ID. Only when all of them are found does
 * it build the binding through the private constructor. A missing child stops the lookup and
 * raises a NullPointerException that names that ID, and the root must be a LinearLayout because
 * bind casts it to one.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.widget.DashedLineView;
import com.module.display.R;

/**
 * Each instance belongs to one bound view tree. Every field is final and set once by the
 * constructor, so the binding never changes which views it points to.
 */
public final class ActivityAddGeofenceBinding implements ViewBinding {
  /**
   * The layout's top-level view, reached only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the view with ID bar_root, not to an ID named after the field.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView saveBtn;

  @NonNull
  public final ImageView editLocationBtn;

  @NonNull
  public final EditText fenceNameEt;

  @NonNull
  public final RadioButton fenceTypeCircleRb;

  @NonNull
  public final RadioGroup fenceTypeRg;

  @NonNull
  public final RadioButton fenceTypeSquareRb;

  @NonNull
  public final TextView circleDistanceTv;

  /**
   * A custom view type from com.module.common.widget, unlike the platform and AppCompat types of
   * most other fields.
   */
  @NonNull
  public final DashedLineView geofenceCircleDlv;

  @NonNull
  public final ImageView geofenceCircleDotIv;

  @NonNull
  public final ImageView circleView;

  @NonNull
  public final ImageView geofenceCirclePointIv;

  @NonNull
  public final FrameLayout circleLayout;

  @NonNull
  public final FrameLayout squareLayout;

  @NonNull
  public final TextView squareDistanceTv;

  @NonNull
  public final DashedLineView geofenceSquareDlv;

  @NonNull
  public final ImageView geofenceSquareDotIv;

  @NonNull
  public final ImageView squareView;

  @NonNull
  public final ImageView geofenceSquarePointIv;

  /**
   * Typed as AppCompatImageView, so the view found under this ID must be that class or a subclass.
   */
  @NonNull
  public final AppCompatImageView deleteBtn;

  @NonNull
  public final AppCompatImageView closeBtn;

  /**
   * The binding holds only the container view, not any fragment placed inside it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  @NonNull
  public final LinearLayout mapLayout;

  @NonNull
  public final RadioButton placeTypeCompanyRb;

  @NonNull
  public final RadioButton placeTypeHomeRb;

  @NonNull
  public final RadioGroup placeTypeRg;

  @NonNull
  public final RadioButton placeTypeSchoolRb;

  @NonNull
  public final RadioButton triggerModeEntryAndExitRb;

  @NonNull
  public final RadioButton triggerModeEntryRb;

  @NonNull
  public final RadioButton triggerModeExitRb;

  @NonNull
  public final RadioGroup triggerModeRg;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter.
   * The parameters follow the same order as the lookups in bind.
   */
  private ActivityAddGeofenceBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView saveBtn, @NonNull ImageView editLocationBtn, @NonNull EditText fenceNameEt,
      @NonNull RadioButton fenceTypeCircleRb, @NonNull RadioGroup fenceTypeRg,
      @NonNull RadioButton fenceTypeSquareRb, @NonNull TextView circleDistanceTv,
      @NonNull DashedLineView geofenceCircleDlv, @NonNull ImageView geofenceCircleDotIv,
      @NonNull ImageView circleView, @NonNull ImageView geofenceCirclePointIv,
      @NonNull FrameLayout circleLayout, @NonNull FrameLayout squareLayout,
      @NonNull TextView squareDistanceTv, @NonNull DashedLineView geofenceSquareDlv,
      @NonNull ImageView geofenceSquareDotIv, @NonNull ImageView squareView,
      @NonNull ImageView geofenceSquarePointIv, @NonNull AppCompatImageView deleteBtn,
      @NonNull AppCompatImageView closeBtn, @NonNull FragmentContainerView mapContainer,
      @NonNull LinearLayout mapLayout, @NonNull RadioButton placeTypeCompanyRb,
      @NonNull RadioButton placeTypeHomeRb, @NonNull RadioGroup placeTypeRg,
      @NonNull RadioButton placeTypeSchoolRb, @NonNull RadioButton triggerModeEntryAndExitRb,
      @NonNull RadioButton triggerModeEntryRb, @NonNull RadioButton triggerModeExitRb,
      @NonNull RadioGroup triggerModeRg, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.saveBtn = saveBtn;
    this.editLocationBtn = editLocationBtn;
    this.fenceNameEt = fenceNameEt;
    this.fenceTypeCircleRb = fenceTypeCircleRb;
    this.fenceTypeRg = fenceTypeRg;
    this.fenceTypeSquareRb = fenceTypeSquareRb;
    this.circleDistanceTv = circleDistanceTv;
    this.geofenceCircleDlv = geofenceCircleDlv;
    this.geofenceCircleDotIv = geofenceCircleDotIv;
    this.circleView = circleView;
    this.geofenceCirclePointIv = geofenceCirclePointIv;
    this.circleLayout = circleLayout;
    this.squareLayout = squareLayout;
    this.squareDistanceTv = squareDistanceTv;
    this.geofenceSquareDlv = geofenceSquareDlv;
    this.geofenceSquareDotIv = geofenceSquareDotIv;
    this.squareView = squareView;
    this.geofenceSquarePointIv = geofenceSquarePointIv;
    this.deleteBtn = deleteBtn;
    this.closeBtn = closeBtn;
    this.mapContainer = mapContainer;
    this.mapLayout = mapLayout;
    this.placeTypeCompanyRb = placeTypeCompanyRb;
    this.placeTypeHomeRb = placeTypeHomeRb;
    this.placeTypeRg = placeTypeRg;
    this.placeTypeSchoolRb = placeTypeSchoolRb;
    this.triggerModeEntryAndExitRb = triggerModeEntryAndExitRb;
    this.triggerModeEntryRb = triggerModeEntryRb;
    this.triggerModeExitRb = triggerModeExitRb;
    this.triggerModeRg = triggerModeRg;
    this.tvTitle = tvTitle;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddGeofenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes LayoutInflater return the layout's own root rather
    // than the parent, which is what bind needs. The parent, if given, still supplies the root's
    // layout params, and attaching afterwards with addView has the same end result as attaching
    // during inflation.
    View root = inflater.inflate(R.layout.activity_add_geofence, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs even on a freshly inflated view, so a layout missing a required child fails here
    // too.
    return bind(root);
  }

  @NonNull
  public static ActivityAddGeofenceBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block lets each failed lookup jump straight past the constructor call while id
    // still holds the ID that was not found. Reaching the return inside the block means every view
    // was found.
    missingId: {
      // For example, if the layout lacked bar_root, the block is left at this first lookup and the
      // message names that resource.
      id = R.id.bar_root;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. Its
      // generic result is cast to the variable's declared type, so a view with this ID but an
      // unrelated class fails with ClassCastException rather than the missing-view error.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.edit_location_btn;
      ImageView editLocationBtn = ViewBindings.findChildViewById(rootView, id);
      if (editLocationBtn == null) {
        break missingId;
      }

      id = R.id.fence_name_et;
      EditText fenceNameEt = ViewBindings.findChildViewById(rootView, id);
      if (fenceNameEt == null) {
        break missingId;
      }

      id = R.id.fence_type_circle_rb;
      RadioButton fenceTypeCircleRb = ViewBindings.findChildViewById(rootView, id);
      if (fenceTypeCircleRb == null) {
        break missingId;
      }

      id = R.id.fence_type_rg;
      RadioGroup fenceTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (fenceTypeRg == null) {
        break missingId;
      }

      id = R.id.fence_type_square_rb;
      RadioButton fenceTypeSquareRb = ViewBindings.findChildViewById(rootView, id);
      if (fenceTypeSquareRb == null) {
        break missingId;
      }

      id = R.id.circle_distance_tv;
      TextView circleDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (circleDistanceTv == null) {
        break missingId;
      }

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

      id = R.id.circle_view;
      ImageView circleView = ViewBindings.findChildViewById(rootView, id);
      if (circleView == null) {
        break missingId;
      }

      id = R.id.geofence_circle_point_iv;
      ImageView geofenceCirclePointIv = ViewBindings.findChildViewById(rootView, id);
      if (geofenceCirclePointIv == null) {
        break missingId;
      }

      id = R.id.circle_layout;
      FrameLayout circleLayout = ViewBindings.findChildViewById(rootView, id);
      if (circleLayout == null) {
        break missingId;
      }

      id = R.id.square_layout;
      FrameLayout squareLayout = ViewBindings.findChildViewById(rootView, id);
      if (squareLayout == null) {
        break missingId;
      }

      id = R.id.square_distance_tv;
      TextView squareDistanceTv = ViewBindings.findChildViewById(rootView, id);
      if (squareDistanceTv == null) {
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

      id = R.id.square_view;
      ImageView squareView = ViewBindings.findChildViewById(rootView, id);
      if (squareView == null) {
        break missingId;
      }

      id = R.id.geofence_square_point_iv;
      ImageView geofenceSquarePointIv = ViewBindings.findChildViewById(rootView, id);
      if (geofenceSquarePointIv == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      AppCompatImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.map_container;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.map_layout;
      LinearLayout mapLayout = ViewBindings.findChildViewById(rootView, id);
      if (mapLayout == null) {
        break missingId;
      }

      id = R.id.place_type_company_rb;
      RadioButton placeTypeCompanyRb = ViewBindings.findChildViewById(rootView, id);
      if (placeTypeCompanyRb == null) {
        break missingId;
      }

      id = R.id.place_type_home_rb;
      RadioButton placeTypeHomeRb = ViewBindings.findChildViewById(rootView, id);
      if (placeTypeHomeRb == null) {
        break missingId;
      }

      id = R.id.place_type_rg;
      RadioGroup placeTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (placeTypeRg == null) {
        break missingId;
      }

      id = R.id.place_type_school_rb;
      RadioButton placeTypeSchoolRb = ViewBindings.findChildViewById(rootView, id);
      if (placeTypeSchoolRb == null) {
        break missingId;
      }

      id = R.id.trigger_mode_entry_and_exit_rb;
      RadioButton triggerModeEntryAndExitRb = ViewBindings.findChildViewById(rootView, id);
      if (triggerModeEntryAndExitRb == null) {
        break missingId;
      }

      id = R.id.trigger_mode_entry_rb;
      RadioButton triggerModeEntryRb = ViewBindings.findChildViewById(rootView, id);
      if (triggerModeEntryRb == null) {
        break missingId;
      }

      id = R.id.trigger_mode_exit_rb;
      RadioButton triggerModeExitRb = ViewBindings.findChildViewById(rootView, id);
      if (triggerModeExitRb == null) {
        break missingId;
      }

      id = R.id.trigger_mode_rg;
      RadioGroup triggerModeRg = ViewBindings.findChildViewById(rootView, id);
      if (triggerModeRg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout assumes the layout's root element is a LinearLayout; any other
      // root type throws ClassCastException here.
      return new ActivityAddGeofenceBinding((LinearLayout) rootView, toolbar, saveBtn, editLocationBtn,
          fenceNameEt, fenceTypeCircleRb, fenceTypeRg, fenceTypeSquareRb, circleDistanceTv,
          geofenceCircleDlv, geofenceCircleDotIv, circleView, geofenceCirclePointIv,
          circleLayout, squareLayout, squareDistanceTv,
          geofenceSquareDlv, geofenceSquareDotIv, squareView, geofenceSquarePointIv,
          deleteBtn, closeBtn, mapContainer, mapLayout, placeTypeCompanyRb, placeTypeHomeRb,
          placeTypeRg, placeTypeSchoolRb, triggerModeEntryAndExitRb, triggerModeEntryRb,
          triggerModeExitRb, triggerModeRg, tvTitle);
    }
    // Reached only through a break, so id is the first required view that was not found.
    // getResourceName turns it into the full package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to declare or catch
    // it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_select_car_dvr_record_type layout to typed fields: a guideline, all-type and
 * time-lapse texts, negative and positive texts, a heading text and a divider, under a
 * ConstraintLayout root. inflate builds the view tree and passes its root to bind, the only path
 * to the private constructor. bind checks ids in alphabetical order and the first missing one ends
 * the block with a NullPointerException naming it. The final fields keep the views found at bind
 * time.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class DialogSelectCarDvrRecordTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.guide_line and checked first in bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView allTypeText;

  @NonNull
  public final TextView negativeText;

  @NonNull
  public final TextView positiveText;

  /**
   * Bound to R.id.tv_select_camera, the same id the camera dialog uses for its heading.
   */
  @NonNull
  public final TextView selectCameraText;

  @NonNull
  public final TextView timeLapseText;

  /**
   * Declared as plain View, so any view type at R.id.v_divider is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Private; only bind creates instances, after all seven lookups succeed.
   */
  private DialogSelectCarDvrRecordTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView allTypeText, @NonNull TextView negativeText,
      @NonNull TextView positiveText, @NonNull TextView selectCameraText,
      @NonNull TextView timeLapseText, @NonNull View divider) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.allTypeText = allTypeText;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.selectCameraText = selectCameraText;
    this.timeLapseText = timeLapseText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCarDvrRecordTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with null parent and no attach, so the root gets no parent-built layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCarDvrRecordTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attaching, then adds the root below; attachToParent true
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_select_car_dvr_record_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCarDvrRecordTypeBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.guide_line;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // tv_all_type is checked before tv_time_lapse, so a layout missing both reports tv_all_type.
      id = R.id.tv_all_type;
      TextView allTypeText = ViewBindings.findChildViewById(rootView, id);
      if (allTypeText == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView negativeText = ViewBindings.findChildViewById(rootView, id);
      if (negativeText == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView positiveText = ViewBindings.findChildViewById(rootView, id);
      if (positiveText == null) {
        break missingId;
      }

      id = R.id.tv_select_camera;
      TextView selectCameraText = ViewBindings.findChildViewById(rootView, id);
      if (selectCameraText == null) {
        break missingId;
      }

      id = R.id.tv_time_lapse;
      TextView timeLapseText = ViewBindings.findChildViewById(rootView, id);
      if (timeLapseText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogSelectCarDvrRecordTypeBinding((ConstraintLayout) rootView, guideline,
          allTypeText, negativeText, positiveText, selectCameraText, timeLapseText, divider);
    }
    // Converts the id left by the failed lookup into its resource name for the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

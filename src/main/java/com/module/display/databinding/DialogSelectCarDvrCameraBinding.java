/*
 * Binds the dialog_select_car_dvr_camera layout to typed fields: a guideline, front and rear
 * camera texts, negative and positive texts, a heading text and a divider, under a
 * ConstraintLayout root. Either inflate overload creates the tree and passes its root to bind,
 * which alone calls the private constructor. bind looks ids up in alphabetical order and stops at
 * the first null, throwing a NullPointerException with that id's resource name. Each field is
 * final and set only in the constructor.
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

public final class DialogSelectCarDvrCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to R.id.guide_line, the first id checked by bind.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView frontCameraText;

  /**
   * negativeText and positiveText map to tv_negative and tv_positive.
   */
  @NonNull
  public final TextView negativeText;

  @NonNull
  public final TextView positiveText;

  @NonNull
  public final TextView rearCameraText;

  @NonNull
  public final TextView selectCameraText;

  /**
   * Typed as plain View, so any view at R.id.v_divider satisfies it.
   */
  @NonNull
  public final View divider;

  /**
   * Private; bind supplies all seven views after each passed its null check.
   */
  private DialogSelectCarDvrCameraBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull TextView frontCameraText,
      @NonNull TextView negativeText, @NonNull TextView positiveText,
      @NonNull TextView rearCameraText, @NonNull TextView selectCameraText, @NonNull View divider) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.frontCameraText = frontCameraText;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.rearCameraText = rearCameraText;
    this.selectCameraText = selectCameraText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectCarDvrCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectCarDvrCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and the root is added below, so parent only informs layout
    // params; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_select_car_dvr_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectCarDvrCameraBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.guide_line;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // Front camera is checked before negative, positive, rear camera, select camera and divider,
      // so with tv_front_camera and tv_rear_camera both missing the message names tv_front_camera.
      id = R.id.tv_front_camera;
      TextView frontCameraText = ViewBindings.findChildViewById(rootView, id);
      if (frontCameraText == null) {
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

      id = R.id.tv_rear_camera;
      TextView rearCameraText = ViewBindings.findChildViewById(rootView, id);
      if (rearCameraText == null) {
        break missingId;
      }

      id = R.id.tv_select_camera;
      TextView selectCameraText = ViewBindings.findChildViewById(rootView, id);
      if (selectCameraText == null) {
        break missingId;
      }

      id = R.id.v_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, else ClassCastException.
      return new DialogSelectCarDvrCameraBinding((ConstraintLayout) rootView, guideline,
          frontCameraText, negativeText, positiveText, rearCameraText, selectCameraText, divider);
    }
    // id still holds the id whose lookup returned null, and getResourceName turns it into the name
    // shown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

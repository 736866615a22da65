/*
 * Binds the dialog_dash_camera_event_seletct layout to typed fields for a title text, an included
 * event-type section, and cancel and confirm texts. Either inflate overload builds the view tree
 * and passes its root to bind, which is the only path to the private constructor. bind looks each
 * id up under the root in a fixed order, and the first null lookup stops the search and raises a
 * NullPointerException naming that id. All fields are final, so one binding keeps the same views
 * for its lifetime.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class DialogDashCameraEventSeletctBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  /**
   * Wraps the view found at R.id.include_dash_event_layout; bind builds it from that view rather
   * than from the root.
   */
  @NonNull
  public final IncludeDashCameraEventTypeSelectLayoutBinding includeDashEventLayout;

  /**
   * Looked up under R.id.tv_cancel, and confirmTextView under R.id.tv_confirm, so the field names
   * differ from the ids.
   */
  @NonNull
  public final AppCompatTextView cancelTextView;

  @NonNull
  public final AppCompatTextView confirmTextView;

  /**
   * Private, so every instance comes from bind with each view already checked against null.
   */
  private DialogDashCameraEventSeletctBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView,
      @NonNull IncludeDashCameraEventTypeSelectLayoutBinding includeDashEventLayout,
      @NonNull AppCompatTextView cancelTextView, @NonNull AppCompatTextView confirmTextView) {
    this.rootView = rootView;
    this.appCompatTextView = appCompatTextView;
    this.includeDashEventLayout = includeDashEventLayout;
    this.cancelTextView = cancelTextView;
    this.confirmTextView = confirmTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDashCameraEventSeletctBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no parent from which to build layout params for the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDashCameraEventSeletctBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attachToParent is true, so the parent only
    // supplies layout params and the add happens just below; attachToParent true with a null
    // parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_dash_camera_event_seletct, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDashCameraEventSeletctBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.include_dash_event_layout;
      View includeDashEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeDashEventLayout == null) {
        break missingId;
      }
      // Built as soon as the include view is found, before tv_cancel and tv_confirm are looked up.
      IncludeDashCameraEventTypeSelectLayoutBinding binding_includeDashEventLayout = IncludeDashCameraEventTypeSelectLayoutBinding.bind(includeDashEventLayout);

      id = R.id.tv_cancel;
      AppCompatTextView cancelTextView = ViewBindings.findChildViewById(rootView, id);
      if (cancelTextView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      AppCompatTextView confirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (confirmTextView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogDashCameraEventSeletctBinding((ConstraintLayout) rootView, appCompatTextView,
          binding_includeDashEventLayout, cancelTextView, confirmTextView);
    }
    // id still holds the first failed lookup; with both tv_cancel and tv_confirm absent, the
    // message names tv_cancel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_share_permission layout: an OK button, a permission state label and a
 * DeviceSharePermissionView under a ConstraintLayout root. inflate creates the root without
 * attaching it, adds it to parent on request, and delegates to bind. bind finds the three children
 * in order and throws at the first absent id.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;
import com.module.personal.weidge.share.DeviceSharePermissionView;

public final class FragmentSharePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final TextView tvPermissionState;

  @NonNull
  public final DeviceSharePermissionView viewSharePermission;

  /**
   * Private; bind is the only caller, and only after each view is found.
   */
  private FragmentSharePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView okButton, @NonNull TextView tvPermissionState,
      @NonNull DeviceSharePermissionView viewSharePermission) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.tvPermissionState = tvPermissionState;
    this.viewSharePermission = viewSharePermission;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout root itself, the view bind expects to cast to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_share_permission, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSharePermissionBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out and is reported below.
    int id;
    missingId: {
      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_permission_state;
      TextView tvPermissionState = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionState == null) {
        break missingId;
      }

      id = R.id.view_share_permission;
      // The view found under this id must be a DeviceSharePermissionView, or the generic lookup's
      // result fails the assignment with ClassCastException.
      DeviceSharePermissionView viewSharePermission = ViewBindings.findChildViewById(rootView, id);
      if (viewSharePermission == null) {
        break missingId;
      }

      return new FragmentSharePermissionBinding((ConstraintLayout) rootView, okButton,
          tvPermissionState, viewSharePermission);
    }
    // Reports only the first id found missing, e.g. tv_permission_state when ok_button resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

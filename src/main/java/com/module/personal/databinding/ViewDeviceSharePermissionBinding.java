/*
 * Binds the view_device_share_permission layout: a ConstraintLayout root with one JARecyclerView
 * under the id rcv_permission. inflate creates the tree and hands it to bind. bind resolves that
 * single child and builds the binding, or throws a NullPointerException naming rcv_permission when
 * the child is absent.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.widget.JARecyclerView;
import com.module.personal.R;

public final class ViewDeviceSharePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final JARecyclerView permissionList;

  private ViewDeviceSharePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull JARecyclerView permissionList) {
    this.rootView = rootView;
    this.permissionList = permissionList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDeviceSharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and is added to parent only when attachToParent is true, in
    // which case parent must not be null.
    View root = inflater.inflate(R.layout.view_device_share_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDeviceSharePermissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rcv_permission;
      JARecyclerView permissionList = ViewBindings.findChildViewById(rootView, id);
      if (permissionList == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ViewDeviceSharePermissionBinding((ConstraintLayout) rootView, permissionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

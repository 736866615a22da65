/*
 * Binds one item_device_share_permission row: an icon, a selected-state image, a description and a
 * name, under a ConstraintLayout root. inflate builds the row without attaching it during
 * inflation, attaches it to parent only if asked, and passes it to bind. bind resolves the four
 * children in a set order and throws a NullPointerException naming the first id that could not be
 * found.
 */
package com.module.personal.databinding;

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

import com.module.personal.R;

public final class ItemDeviceSharePermissionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPermissionIcon;

  @NonNull
  public final ImageView ivPermissionSelected;

  @NonNull
  public final TextView tvPermissionDesc;

  @NonNull
  public final TextView tvPermissionName;

  /**
   * Reachable only from bind, so every stored child reference is non-null.
   */
  private ItemDeviceSharePermissionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPermissionIcon, @NonNull ImageView ivPermissionSelected,
      @NonNull TextView tvPermissionDesc, @NonNull TextView tvPermissionName) {
    this.rootView = rootView;
    this.ivPermissionIcon = ivPermissionIcon;
    this.ivPermissionSelected = ivPermissionSelected;
    this.tvPermissionDesc = tvPermissionDesc;
    this.tvPermissionName = tvPermissionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDeviceSharePermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row root itself, which bind needs for its
    // ConstraintLayout cast. Passing parent still supplies the row's layout params.
    View root = inflater.inflate(R.layout.item_device_share_permission, parent, false);
    // Needs a non-null parent when true. For a row that a list container adds itself, callers
    // would pass false here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDeviceSharePermissionBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out and is reported below.
    int id;
    missingId: {
      // Lookups run icon, selected image, description, name; that order decides which id is
      // reported when several are missing.
      id = R.id.iv_permission_icon;
      ImageView ivPermissionIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionIcon == null) {
        break missingId;
      }

      id = R.id.iv_permission_selected;
      ImageView ivPermissionSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivPermissionSelected == null) {
        break missingId;
      }

      id = R.id.tv_permission_desc;
      TextView tvPermissionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionDesc == null) {
        break missingId;
      }

      id = R.id.tv_permission_name;
      TextView tvPermissionName = ViewBindings.findChildViewById(rootView, id);
      if (tvPermissionName == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ItemDeviceSharePermissionBinding((ConstraintLayout) rootView, ivPermissionIcon,
          ivPermissionSelected, tvPermissionDesc, tvPermissionName);
    }
    // id is left at the failing lookup, e.g. tv_permission_desc when both images resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

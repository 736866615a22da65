/*
 * Binds the permission management screen: two plain children, three included item layouts wrapped
 * in their own bindings, and a DeviceSharePermissionView. inflate builds the tree and hands it to
 * bind, which can also be called directly on an existing root. bind finds each child by id in
 * order, stops at the first missing one and throws a NullPointerException carrying that id's
 * resource name.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;
import com.module.personal.weidge.share.DeviceSharePermissionView;

/**
 * Binds activity_permission_management. Three included layouts are exposed as
 * ViewShareManagementItemBinding objects rather than plain views, so their inner views are reached
 * through those bindings.
 */
public final class ActivityPermissionManagementBinding implements ViewBinding {
  /**
   * The same object as rlPermissionTop, since bind assigns both from the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout clBasicInfo;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final LinearLayout rlPermissionTop;

  @NonNull
  public final ViewShareManagementItemBinding accountView;

  @NonNull
  public final ViewShareManagementItemBinding deviceNameView;

  @NonNull
  public final ViewShareManagementItemBinding remarksView;

  @NonNull
  public final DeviceSharePermissionView sharePermissionView;

  private ActivityPermissionManagementBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clBasicInfo, @NonNull AppCompatTextView okButton,
      @NonNull LinearLayout rlPermissionTop, @NonNull ViewShareManagementItemBinding accountView,
      @NonNull ViewShareManagementItemBinding deviceNameView, @NonNull ViewShareManagementItemBinding remarksView,
      @NonNull DeviceSharePermissionView sharePermissionView) {
    this.rootView = rootView;
    this.clBasicInfo = clBasicInfo;
    this.okButton = okButton;
    this.rlPermissionTop = rlPermissionTop;
    this.accountView = accountView;
    this.deviceNameView = deviceNameView;
    this.remarksView = remarksView;
    this.sharePermissionView = sharePermissionView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that produces a root with no parent and no layout params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true, parent must be non-null for the
    // addView below.
    View root = inflater.inflate(R.layout.activity_permission_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionManagementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_basic_info;
      LinearLayout clBasicInfo = ViewBindings.findChildViewById(rootView, id);
      if (clBasicInfo == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // rlPermissionTop is the root itself, cast rather than looked up, so it needs no missing
      // check and leaves id unchanged. A root that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout rlPermissionTop = (LinearLayout) rootView;

      id = R.id.account_view;
      // Each include is fetched as a plain View and then passed to the item binding's own bind,
      // which resolves the views inside it. The null check here covers only the include itself.
      View accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }
      ViewShareManagementItemBinding binding_viewAccount = ViewShareManagementItemBinding.bind(accountView);

      id = R.id.device_name_view;
      View deviceNameView = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameView == null) {
        break missingId;
      }
      ViewShareManagementItemBinding binding_viewDeviceName = ViewShareManagementItemBinding.bind(deviceNameView);

      id = R.id.remarks_view;
      View remarksView = ViewBindings.findChildViewById(rootView, id);
      if (remarksView == null) {
        break missingId;
      }
      ViewShareManagementItemBinding binding_viewRemarks = ViewShareManagementItemBinding.bind(remarksView);

      id = R.id.share_permission_view;
      DeviceSharePermissionView sharePermissionView = ViewBindings.findChildViewById(rootView, id);
      if (sharePermissionView == null) {
        break missingId;
      }

      // The three item bindings are stored instead of the raw include views, so callers reach an
      // include's inner views through that binding's fields.
      return new ActivityPermissionManagementBinding((LinearLayout) rootView, clBasicInfo, okButton,
          rlPermissionTop, binding_viewAccount, binding_viewDeviceName, binding_viewRemarks,
          sharePermissionView);
    }
    // Because id is updated before each lookup, this names the first missing child. For example,
    // if remarks_view is absent, the message names remarks_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

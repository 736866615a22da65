/*
 * Binds the person_activity_device_share_manage layout: an empty-state label, a prompt row and the
 * shared-device RecyclerView, under a LinearLayout root. inflate creates the view unattached, adds
 * it to parent when asked, and calls bind. bind looks up the three children in order and throws at
 * the first absent id.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class PersonActivityDeviceShareManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final LinearLayout promptLl;

  @NonNull
  public final RecyclerView shareDeviceRecyclerview;

  /**
   * Private; bind constructs it only when every child was found.
   */
  private PersonActivityDeviceShareManageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emptyTv, @NonNull LinearLayout promptLl,
      @NonNull RecyclerView shareDeviceRecyclerview) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.promptLl = promptLl;
    this.shareDeviceRecyclerview = shareDeviceRecyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonActivityDeviceShareManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout root that bind casts to LinearLayout, while
    // parent still supplies its layout params.
    View root = inflater.inflate(R.layout.person_activity_device_share_manage, parent, false);
    // When attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityDeviceShareManageBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out and is reported below.
    int id;
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.prompt_ll;
      LinearLayout promptLl = ViewBindings.findChildViewById(rootView, id);
      if (promptLl == null) {
        break missingId;
      }

      id = R.id.share_device_recyclerview;
      RecyclerView shareDeviceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (shareDeviceRecyclerview == null) {
        break missingId;
      }

      // Any root type other than LinearLayout fails this cast with ClassCastException.
      return new PersonActivityDeviceShareManageBinding((LinearLayout) rootView, emptyTv, promptLl,
          shareDeviceRecyclerview);
    }
    // Only the first missing id is reported, e.g. prompt_ll when empty_tv resolved;
    // share_device_recyclerview is then not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

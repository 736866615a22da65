/*
 * Wraps activity_device_home for view lookup without data binding. inflate builds the tree and
 * bind finds the required content frame, failing at once if the layout does not contain it.
 */
package com.module.device.list.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.list.R;

/**
 * View binding for activity_device_home: a frame whose child frame "content" holds the home page.
 */
public final class ActivityDeviceHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private ActivityDeviceHomeBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added afterwards, so bind always receives the layout's
    // own root. parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceHomeBinding bind(@NonNull View rootView) {
    int id = R.id.content;
    FrameLayout content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      String missingId = rootView.getResources().getResourceName(id);
      // Throws with the resource name of the absent id rather than returning a binding with a null
      // field. The root itself must be a FrameLayout, or the cast below throws.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActivityDeviceHomeBinding((FrameLayout) rootView, content);
  }
}

/*
 * Holds the root FrameLayout of the select-time dialog layout and exposes no child views.
 */
package com.module.device.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.module.device.settings.R;

public final class DevSettingDialogSelectTimeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DevSettingDialogSelectTimeBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevSettingDialogSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params, then wraps the result via
    // bind.
    return bind(inflater.inflate(R.layout.dev_setting_dialog_select_time, null, false));
  }

  @NonNull
  public static DevSettingDialogSelectTimeBinding bind(@NonNull View rootView) {
    // Casts without checking; a root of any other view type throws ClassCastException.
    return new DevSettingDialogSelectTimeBinding((FrameLayout) rootView);
  }
}

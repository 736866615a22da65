/*
 * View binding for a Wi-Fi list item whose root is a LinearLayout and which keeps no child views.
 * inflate always inflates without attaching and then adds the root itself when asked. A null
 * parent with attachToParent true therefore throws NullPointerException at addView.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.module.device.add.R;

public final class ItemAddDeviceX35WifiListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ItemAddDeviceX35WifiListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddDeviceX35WifiListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards means the returned root is the inflated
    // view itself, not the parent.
    View root = inflater.inflate(R.layout.item_add_device_x35_wifi_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddDeviceX35WifiListBinding bind(@NonNull View rootView) {
    // The cast throws ClassCastException if the given root is not a LinearLayout.
    return new ItemAddDeviceX35WifiListBinding((LinearLayout) rootView);
  }

}

/*
 * Holds the discovered-devices text view and the device list for the LAN search screen, plus a
 * bindable AddDeviceLanSearchItem. Unlike the scan-QR-code base, it declares no abstract setItem,
 * so callers reach the item through setVariable or through the subclass.
 */
package com.module.device.add.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.module.device.add.pojo.AddDeviceLanSearchItem;

public abstract class FragmentAddDeviceSearchListBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView discoverDevicesText;

  @NonNull
  public final RecyclerView recyclerView;

  @Bindable
  protected AddDeviceLanSearchItem item;

  /**
   * Stores both views as given, in final fields, after the base class receives the component, root
   * and observable slot count.
   */
  protected FragmentAddDeviceSearchListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView discoverDevicesText, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discoverDevicesText = discoverDevicesText;
    this.recyclerView = recyclerView;
  }

}

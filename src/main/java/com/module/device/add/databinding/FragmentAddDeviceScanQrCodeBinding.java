/*
 * Declares the views that the scan-QR-code screen exposes and the item it can be given, leaving
 * setItem to the generated subclass. The subclass passes each view in, already cast from its
 * mapped slot, and the base ViewDataBinding receives the component, root and observable slot
 * count.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jude.rollviewpager.RollPagerView;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.cydanex.layout.ShadowLayout;

public abstract class FragmentAddDeviceScanQrCodeBinding extends ViewDataBinding {
  @NonNull
  public final RollPagerView carouselImage;

  @NonNull
  public final ShadowLayout carouselImageLayout;

  @NonNull
  public final ShadowLayout completeLayout;

  @NonNull
  public final ImageView deviceScanImage;

  @NonNull
  public final ImageView qrCodeLoadingImage;

  @NonNull
  public final AppCompatTextView soundWrongText;

  @Bindable
  protected AddDeviceByQrItem item;

  /**
   * Each view argument is stored as given, and the fields are final, so the set of views stays the
   * same for the life of the binding.
   */
  protected FragmentAddDeviceScanQrCodeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RollPagerView carouselImage, ShadowLayout carouselImageLayout,
      ShadowLayout completeLayout, ImageView deviceScanImage, ImageView qrCodeLoadingImage,
      AppCompatTextView soundWrongText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carouselImage = carouselImage;
    this.carouselImageLayout = carouselImageLayout;
    this.completeLayout = completeLayout;
    this.deviceScanImage = deviceScanImage;
    this.qrCodeLoadingImage = qrCodeLoadingImage;
    this.soundWrongText = soundWrongText;
  }

  public abstract void setItem(@Nullable AddDeviceByQrItem item);

}

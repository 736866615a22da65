/*
 * Binds the share-device dialog layout: a QR code image, a mark frame, a refresh icon and row,
 * device id, name, share and validity texts, and two dividers. inflate creates the view tree and
 * hands it to bind. bind resolves each required child by id before constructing the holder, so a
 * returned instance never holds a missing view.
 */
package com.module.device.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.settings.R;

public final class DevSettingDialogShareDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView qrCodeView;

  @NonNull
  public final FrameLayout markFrame;

  @NonNull
  public final ImageView refreshIcon;

  @NonNull
  public final LinearLayout refreshLayout;

  @NonNull
  public final TextView deviceIdText;

  @NonNull
  public final TextView deviceNameText;

  @NonNull
  public final TextView shareDeviceText;

  @NonNull
  public final TextView validTimeText;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  private DevSettingDialogShareDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView qrCodeView, @NonNull FrameLayout markFrame,
      @NonNull ImageView refreshIcon, @NonNull LinearLayout refreshLayout,
      @NonNull TextView deviceIdText, @NonNull TextView deviceNameText,
      @NonNull TextView shareDeviceText, @NonNull TextView validTimeText,
      @NonNull View dividerBottom, @NonNull View dividerTop) {
    this.rootView = rootView;
    this.qrCodeView = qrCodeView;
    this.markFrame = markFrame;
    this.refreshIcon = refreshIcon;
    this.refreshLayout = refreshLayout;
    this.deviceIdText = deviceIdText;
    this.deviceNameText = deviceNameText;
    this.shareDeviceText = shareDeviceText;
    this.validTimeText = validTimeText;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DevSettingDialogShareDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the view is inflated detached and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DevSettingDialogShareDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view afterwards, so the parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.dev_setting_dialog_share_device, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DevSettingDialogShareDeviceBinding bind(@NonNull View rootView) {
    // Looks up every required child; the id of the first missing one is reported.
    int id;
    // Labeled block: each step stores its id before searching, so a break leaves id naming the
    // first absent child and skips the constructor.
    missingId: {
      id = R.id.iv_qrcode;
      // A view of a different class under this id fails the implicit cast with ClassCastException.
      ImageView qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.mark_fl;
      FrameLayout markFrame = ViewBindings.findChildViewById(rootView, id);
      if (markFrame == null) {
        break missingId;
      }

      id = R.id.refresh_iv;
      ImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.refresh_ll;
      LinearLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_device_id;
      TextView deviceIdText = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdText == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      id = R.id.tv_share_device;
      TextView shareDeviceText = ViewBindings.findChildViewById(rootView, id);
      if (shareDeviceText == null) {
        break missingId;
      }

      id = R.id.tv_valid_time;
      TextView validTimeText = ViewBindings.findChildViewById(rootView, id);
      if (validTimeText == null) {
        break missingId;
      }

      id = R.id.v_divider_bottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.v_divider_top;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root is cast to ConstraintLayout without a
      // check.
      return new DevSettingDialogShareDeviceBinding((ConstraintLayout) rootView, qrCodeView,
          markFrame, refreshIcon, refreshLayout, deviceIdText, deviceNameText, shareDeviceText,
          validTimeText, dividerBottom, dividerTop);
    }
    // For example, if tv_device_name is absent, the lookups stop there and the message carries the
    // full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

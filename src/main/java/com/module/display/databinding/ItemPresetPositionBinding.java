package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.display.widget.RoundSelectImageView;
import com.module.display.R;

/**
 * Binding for item_preset_position. The root LinearLayout is also displayItemPresetLl, while
 * displayItemDefaultLl is a separate child found by id.
 */
public final class ItemPresetPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout displayItemDefaultLl;

  @NonNull
  public final ImageView displayItemDeletePresetIv;

  @NonNull
  public final TextView displayItemGuardTv;

  @NonNull
  public final RoundSelectImageView displayItemPresetIv;

  @NonNull
  public final LinearLayout displayItemPresetLl;

  @NonNull
  public final TextView displayItemPresetTv;

  private ItemPresetPositionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout displayItemDefaultLl, @NonNull ImageView displayItemDeletePresetIv,
      @NonNull TextView displayItemGuardTv, @NonNull RoundSelectImageView displayItemPresetIv,
      @NonNull LinearLayout displayItemPresetLl, @NonNull TextView displayItemPresetTv) {
    this.rootView = rootView;
    this.displayItemDefaultLl = displayItemDefaultLl;
    this.displayItemDeletePresetIv = displayItemDeletePresetIv;
    this.displayItemGuardTv = displayItemGuardTv;
    this.displayItemPresetIv = displayItemPresetIv;
    this.displayItemPresetLl = displayItemPresetLl;
    this.displayItemPresetTv = displayItemPresetTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still uses parent for LayoutParams and keeps bind on the inflated root.
    // attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_preset_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss in field order. If display_item_guard_tv and
   * display_item_preset_tv are both absent, the error names display_item_guard_tv.
   */
  @NonNull
  public static ItemPresetPositionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.display_item_default_ll;
      LinearLayout displayItemDefaultLl = ViewBindings.findChildViewById(rootView, id);
      if (displayItemDefaultLl == null) {
        break missingId;
      }

      id = R.id.display_item_delete_preset_iv;
      ImageView displayItemDeletePresetIv = ViewBindings.findChildViewById(rootView, id);
      if (displayItemDeletePresetIv == null) {
        break missingId;
      }

      id = R.id.display_item_guard_tv;
      TextView displayItemGuardTv = ViewBindings.findChildViewById(rootView, id);
      if (displayItemGuardTv == null) {
        break missingId;
      }

      id = R.id.display_item_preset_iv;
      // The RoundSelectImageView type is checked only by the cast on assignment; a plain ImageView
      // under this id throws ClassCastException.
      RoundSelectImageView displayItemPresetIv = ViewBindings.findChildViewById(rootView, id);
      if (displayItemPresetIv == null) {
        break missingId;
      }

      // No lookup here, since findChildViewById never matches the root; the root is cast and bound
      // as this field.
      LinearLayout displayItemPresetLl = (LinearLayout) rootView;

      id = R.id.display_item_preset_tv;
      TextView displayItemPresetTv = ViewBindings.findChildViewById(rootView, id);
      if (displayItemPresetTv == null) {
        break missingId;
      }

      return new ItemPresetPositionBinding((LinearLayout) rootView, displayItemDefaultLl,
          displayItemDeletePresetIv, displayItemGuardTv, displayItemPresetIv, displayItemPresetLl,
          displayItemPresetTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

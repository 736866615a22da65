/*
 * Binds the item_select_common layout, holding an image and two text views inside a RelativeLayout
 * root. inflate creates the view unattached, optionally adds it to parent, then calls bind. bind
 * finds the three children by id in order and throws at the first one missing.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ItemSelectCommonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView itemSelectIv;

  @NonNull
  public final TextView itemSelectTv1;

  @NonNull
  public final TextView itemSelectTv2;

  /**
   * Private; every instance comes through bind once all three lookups succeed.
   */
  private ItemSelectCommonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemSelectIv,
      @NonNull TextView itemSelectTv1, @NonNull TextView itemSelectTv2) {
    this.rootView = rootView;
    this.itemSelectIv = itemSelectIv;
    this.itemSelectTv1 = itemSelectTv1;
    this.itemSelectTv2 = itemSelectTv2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root rather than parent is what lets bind cast it to RelativeLayout.
    View root = inflater.inflate(R.layout.item_select_common, parent, false);
    // A true attachToParent with a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCommonBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out and is reported below.
    int id;
    missingId: {
      id = R.id.item_select_iv;
      ImageView itemSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectIv == null) {
        break missingId;
      }

      id = R.id.item_select_tv1;
      TextView itemSelectTv1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectTv1 == null) {
        break missingId;
      }

      id = R.id.item_select_tv2;
      TextView itemSelectTv2 = ViewBindings.findChildViewById(rootView, id);
      if (itemSelectTv2 == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout or this cast fails.
      return new ItemSelectCommonBinding((RelativeLayout) rootView, itemSelectIv, itemSelectTv1,
          itemSelectTv2);
    }
    // If item_select_tv1 is the first id not found, it alone is named and item_select_tv2 is never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

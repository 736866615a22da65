/*
 * Gives typed access to a LinearLayout function-control item holding an image and a text label,
 * and exposes the root a second time as itemFuncLl. inflate creates the view from
 * item_display_funcition_control_layout and calls bind. bind searches for item_func_iv and then
 * item_func_tv, and throws a NullPointerException naming the first one it cannot find.
 */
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

import com.module.display.R;

public final class ItemDisplayFuncitionControlLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemFuncIv;

  /**
   * Holds the same object as rootView; no child with a separate id is looked up for it.
   */
  @NonNull
  public final LinearLayout itemFuncLl;

  @NonNull
  public final TextView itemFuncTv;

  private ItemDisplayFuncitionControlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemFuncIv, @NonNull LinearLayout itemFuncLl, @NonNull TextView itemFuncTv) {
    this.rootView = rootView;
    this.itemFuncIv = itemFuncIv;
    this.itemFuncLl = itemFuncLl;
    this.itemFuncTv = itemFuncTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDisplayFuncitionControlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the new root detached while still using parent for layout params, and it
    // is added only when attachToParent asks for it; a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.item_display_funcition_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayFuncitionControlLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.item_func_iv;
      ImageView itemFuncIv = ViewBindings.findChildViewById(rootView, id);
      if (itemFuncIv == null) {
        break missingId;
      }

      // The root stands in for this view, so only the cast can fail here, with ClassCastException
      // for a root that is not a LinearLayout.
      LinearLayout itemFuncLl = (LinearLayout) rootView;

      id = R.id.item_func_tv;
      TextView itemFuncTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFuncTv == null) {
        break missingId;
      }

      // Only runs once both child lookups have succeeded.
      return new ItemDisplayFuncitionControlLayoutBinding((LinearLayout) rootView, itemFuncIv,
          itemFuncLl, itemFuncTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to one function-control item whose root is a LinearLayout: an image, a text
 * label, and the root again under the name itemFuncLl. inflate builds the item from its layout
 * resource and passes it to bind. bind finds the image and the text by id and throws with the
 * resource name of the first id it cannot find.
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

public final class ItemDisplayFuncitionControlLandLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemFuncIv;

  /**
   * Same object as rootView; bind takes it from the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout itemFuncLl;

  @NonNull
  public final TextView itemFuncTv;

  private ItemDisplayFuncitionControlLandLayoutBinding(@NonNull LinearLayout rootView,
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
  public static ItemDisplayFuncitionControlLandLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for layout params but leaves the view detached
    // until addView; attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.item_display_funcition_control_land_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDisplayFuncitionControlLandLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.item_func_iv;
      ImageView itemFuncIv = ViewBindings.findChildViewById(rootView, id);
      if (itemFuncIv == null) {
        break missingId;
      }

      // Not a lookup, so this step cannot report a missing id, but the cast throws
      // ClassCastException if the root is not a LinearLayout.
      LinearLayout itemFuncLl = (LinearLayout) rootView;

      id = R.id.item_func_tv;
      TextView itemFuncTv = ViewBindings.findChildViewById(rootView, id);
      if (itemFuncTv == null) {
        break missingId;
      }

      // Reached only after both lookups return non-null views, so no field of the binding is ever
      // null.
      return new ItemDisplayFuncitionControlLandLayoutBinding((LinearLayout) rootView, itemFuncIv,
          itemFuncLl, itemFuncTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

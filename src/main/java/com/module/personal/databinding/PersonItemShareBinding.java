package com.module.personal.databinding;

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

import com.module.personal.R;

/**
 * Holds the views of person_item_share; bind either fills every field or throws.
 */
public final class PersonItemShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemPlatformIv;

  @NonNull
  public final LinearLayout itemPlatformLayout;

  @NonNull
  public final TextView itemPlatformTv;

  private PersonItemShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemPlatformIv,
      @NonNull LinearLayout itemPlatformLayout, @NonNull TextView itemPlatformTv) {
    this.rootView = rootView;
    this.itemPlatformIv = itemPlatformIv;
    this.itemPlatformLayout = itemPlatformLayout;
    this.itemPlatformTv = itemPlatformTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so layout params come from the parent while attaching
    // stays under this method's control.
    View root = inflater.inflate(R.layout.person_item_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_platform_iv;
      ImageView itemPlatformIv = ViewBindings.findChildViewById(rootView, id);
      if (itemPlatformIv == null) {
        break missingId;
      }

      // itemPlatformLayout and rootView are the same object; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout itemPlatformLayout = (LinearLayout) rootView;

      id = R.id.item_platform_tv;
      TextView itemPlatformTv = ViewBindings.findChildViewById(rootView, id);
      if (itemPlatformTv == null) {
        break missingId;
      }

      return new PersonItemShareBinding((LinearLayout) rootView, itemPlatformIv, itemPlatformLayout,
          itemPlatformTv);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

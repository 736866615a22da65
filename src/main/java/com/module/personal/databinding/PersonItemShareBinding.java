/*
 * Binds the person_item_share layout, a LinearLayout root holding a platform icon and a platform
 * text. inflate builds the tree and delegates to bind, which resolves platform_icon and
 * platform_text by id and passes them, with the root, to the private constructor. A missing child
 * ends in a NullPointerException naming its id.
 */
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

public final class PersonItemShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView platformText;

  private PersonItemShareBinding(@NonNull LinearLayout rootView, @NonNull ImageView platformIcon,
      @NonNull LinearLayout contentLayout, @NonNull TextView platformText) {
    this.rootView = rootView;
    this.platformIcon = platformIcon;
    this.contentLayout = contentLayout;
    this.platformText = platformText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.person_item_share, parent, false);
    // Passing attachToParent as true with a null parent fails here, because the root is added to
    // that parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the block breaks at the first null, leaving that lookup's id
    // in id for the error message below.
    missingId: {
      id = R.id.platform_icon;
      ImageView platformIcon = ViewBindings.findChildViewById(rootView, id);
      if (platformIcon == null) {
        break missingId;
      }

      // contentLayout and rootView are the same object; a root that is not a LinearLayout
      // throws ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.platform_text;
      TextView platformText = ViewBindings.findChildViewById(rootView, id);
      if (platformText == null) {
        break missingId;
      }

      return new PersonItemShareBinding((LinearLayout) rootView, platformIcon, contentLayout,
          platformText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

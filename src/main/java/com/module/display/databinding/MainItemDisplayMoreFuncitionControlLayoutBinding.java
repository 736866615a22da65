/*
 * Binds a more-functions control item to typed fields: an icon, a label, a number text and a tips
 * icon. bind finds the four children in the order icon, number, tips, label and returns a binding
 * only when all are present. The first absent child ends the search, and its ID name goes into a
 * NullPointerException. inflate never attaches during inflation and instead adds the root to the
 * parent itself when asked, which requires a non-null parent in that case.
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

public final class MainItemDisplayMoreFuncitionControlLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView numberText;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final TextView text;

  private MainItemDisplayMoreFuncitionControlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView icon, @NonNull LinearLayout container, @NonNull TextView numberText,
      @NonNull ImageView tipsIcon, @NonNull TextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.container = container;
    this.numberText = numberText;
    this.tipsIcon = tipsIcon;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemDisplayMoreFuncitionControlLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_item_display_more_funcition_control_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemDisplayMoreFuncitionControlLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon and label IDs match those used by the bottom control item binding, so both
      // layouts share item_func_iv and item_func_tv while this one adds item_func_num_tv and
      // item_func_tips_iv.
      id = R.id.item_func_iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The root doubles as container; a root that is not a LinearLayout fails here with
      // ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.item_func_num_tv;
      TextView numberText = ViewBindings.findChildViewById(rootView, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.item_func_tips_iv;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = R.id.item_func_tv;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new MainItemDisplayMoreFuncitionControlLayoutBinding((LinearLayout) rootView, icon,
          container, numberText, tipsIcon, text);
    }
    // If tipsIcon were missing, id still holds item_func_tips_iv here, and the message reports
    // that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one profile-screen row by id lookups instead of binding variables. inflate creates the
 * layout and hands the root to bind. bind looks up the title, value, arrow and end icon in that
 * order and builds the binding, or throws naming the first view that is absent. Nothing is bound
 * to data; text and images are set on the public views directly.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.module.personal.R;

/**
 * Binds view_personal_data_item, one row of the profile screen: title, value, arrow and end icon.
 */
public final class ViewPersonalDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final ImageView endIcon;

  private ViewPersonalDataItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull TextView valueText, @NonNull ImageView arrowIcon, @NonNull ImageView endIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueText = valueText;
    this.arrowIcon = arrowIcon;
    this.endIcon = endIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonalDataItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToParent false so the parent only supplies layout params. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.view_personal_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPersonalDataItemBinding bind(@NonNull View rootView) {
    // id always holds the id being searched, so after a break the error names exactly the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.id.end_icon;
      ImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
      return new ViewPersonalDataItemBinding((ConstraintLayout) rootView, titleText, valueText, arrowIcon, endIcon);
    }
    // getResourceName gives package:type/entry, so a missing value_text yields a message ending in
    // id/value_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

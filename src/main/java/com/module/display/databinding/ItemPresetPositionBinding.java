/*
 * Gives typed access to one preset-position item: a LinearLayout root holding a default layout, a
 * delete icon, a guard text, a RoundSelectImageView and a preset text. inflate creates the view
 * tree from item_preset_position and hands the root to bind. bind finds five children by id and
 * takes container from the root itself. It builds the binding only when all five are found, and
 * throws a NullPointerException naming the first missing id otherwise.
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

import com.module.device.display.widget.RoundSelectImageView;
import com.module.display.R;

/**
 * Binding for item_preset_position. The root LinearLayout is also container, while
 * defaultLayout is a separate child found by id.
 */
public final class ItemPresetPositionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout defaultLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final TextView guardText;

  /**
   * The lookup casts to this custom class, so a plain ImageView under preset_image fails with
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final RoundSelectImageView presetImage;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView presetText;

  /**
   * Private and called only by bind after every argument is non-null; rootView and container
   * receive the same object.
   */
  private ItemPresetPositionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout defaultLayout, @NonNull ImageView deleteIcon,
      @NonNull TextView guardText, @NonNull RoundSelectImageView presetImage,
      @NonNull LinearLayout container, @NonNull TextView presetText) {
    this.rootView = rootView;
    this.defaultLayout = defaultLayout;
    this.deleteIcon = deleteIcon;
    this.guardText = guardText;
    this.presetImage = presetImage;
    this.container = container;
    this.presetText = presetText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresetPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout params without attaching it; addView
    // then attaches it only when the caller asks.
    View root = inflater.inflate(R.layout.item_preset_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first miss in field order. If guard_text and
   * preset_text are both absent, the error names guard_text.
   */
  @NonNull
  public static ItemPresetPositionBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.default_layout;
      LinearLayout defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }

      id = R.id.delete_icon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.guard_text;
      TextView guardText = ViewBindings.findChildViewById(rootView, id);
      if (guardText == null) {
        break missingId;
      }

      id = R.id.preset_image;
      RoundSelectImageView presetImage = ViewBindings.findChildViewById(rootView, id);
      if (presetImage == null) {
        break missingId;
      }

      // Cast instead of lookup, so container can never be the missing view; a root that is not a
      // LinearLayout throws ClassCastException here, before preset_text is even checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.preset_text;
      TextView presetText = ViewBindings.findChildViewById(rootView, id);
      if (presetText == null) {
        break missingId;
      }

      return new ItemPresetPositionBinding((LinearLayout) rootView, defaultLayout,
          deleteIcon, guardText, presetImage, container,
          presetText);
    }
    // Example: with default_layout present and delete_icon absent, id still holds delete_icon's id
    // when the block is left, so the message ends with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_preset_setting layout to typed fields: an add container, cancel and confirm
 * texts, a delete tip text, an icon, a name edit field and a title, all under a LinearLayout root.
 * inflate creates the tree and forwards its root to bind, the sole caller of the private
 * constructor. bind resolves the seven ids in alphabetical order, and the first one not found
 * stops it with a NullPointerException carrying that id's name. Fields are final, so the views are
 * fixed once bound.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class DialogPresetSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.add_ll, which must be a LinearLayout or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView deleteTipsText;

  @NonNull
  public final ImageView iconImage;

  /**
   * Bound to R.id.name_et; it is the only editable field in this binding.
   */
  @NonNull
  public final EditText nameEdit;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so construction goes through bind and never receives a null view.
   */
  private DialogPresetSettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addLayout, @NonNull TextView cancelText, @NonNull TextView confirmText,
      @NonNull TextView deleteTipsText, @NonNull ImageView iconImage, @NonNull EditText nameEdit,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.addLayout = addLayout;
    this.cancelText = cancelText;
    this.confirmText = confirmText;
    this.deleteTipsText = deleteTipsText;
    this.iconImage = iconImage;
    this.nameEdit = nameEdit;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPresetSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are generated for the root from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPresetSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach and adds the root below instead; a null parent with attachToParent
    // true makes addView throw.
    View root = inflater.inflate(R.layout.dialog_preset_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPresetSettingBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run add_ll, cancel_tv, confirm_tv, delete_tips_tv, icon_iv, name_et, title_tv; if
      // name_et and title_tv are both absent, name_et is reported.
      id = R.id.add_ll;
      LinearLayout addLayout = ViewBindings.findChildViewById(rootView, id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.cancel_tv;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.confirm_tv;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.delete_tips_tv;
      TextView deleteTipsText = ViewBindings.findChildViewById(rootView, id);
      if (deleteTipsText == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Requires the inflated root to be a LinearLayout, else ClassCastException.
      return new DialogPresetSettingBinding((LinearLayout) rootView, addLayout, cancelText,
          confirmText, deleteTipsText, iconImage, nameEdit, titleText);
    }
    // The message uses the id of the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

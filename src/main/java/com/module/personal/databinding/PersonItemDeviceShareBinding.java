/*
 * Binds the person_item_device_share layout, rooted at a ConstraintLayout, to fields for a
 * device's name, id and amount texts, a type icon, a share tip, a permission text and a share
 * icon. The single inflate overload inflates without attaching, adds the root to the parent if
 * asked, and calls bind. bind looks up eight ids in order and throws a NullPointerException naming
 * the first missing one.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class PersonItemDeviceShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView deviceAmountText;

  @NonNull
  public final TextView deviceIdText;

  @NonNull
  public final TextView deviceNameText;

  /**
   * The root itself under a second name; bind assigns it from rootView, not by an id lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView typeIcon;

  @NonNull
  public final TextView myShareTipText;

  @NonNull
  public final TextView permissionNextText;

  @NonNull
  public final ImageView shareOperaIcon;

  private PersonItemDeviceShareBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull LinearLayout infoLayout, @NonNull TextView deviceAmountText,
      @NonNull TextView deviceIdText, @NonNull TextView deviceNameText,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView typeIcon,
      @NonNull TextView myShareTipText, @NonNull TextView permissionNextText,
      @NonNull ImageView shareOperaIcon) {
    this.rootLayout = rootLayout;
    this.infoLayout = infoLayout;
    this.deviceAmountText = deviceAmountText;
    this.deviceIdText = deviceIdText;
    this.deviceNameText = deviceNameText;
    this.contentLayout = contentLayout;
    this.typeIcon = typeIcon;
    this.myShareTipText = myShareTipText;
    this.permissionNextText = permissionNextText;
    this.shareOperaIcon = shareOperaIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PersonItemDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so bind always receives the inflated root itself. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.person_item_device_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemDeviceShareBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    // Breaking out of this labeled block, with id holding the id just searched, is the only route
    // to the throw. A full match returns from inside.
    missingId: {
      id = R.id.info_ll;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.item_device_amount_tv;
      TextView deviceAmountText = ViewBindings.findChildViewById(rootView, id);
      if (deviceAmountText == null) {
        break missingId;
      }

      id = R.id.item_device_id_tv;
      TextView deviceIdText = ViewBindings.findChildViewById(rootView, id);
      if (deviceIdText == null) {
        break missingId;
      }

      id = R.id.item_device_name_tv;
      TextView deviceNameText = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameText == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ConstraintLayout throws a
      // ClassCastException only after info_ll and the three item_device ids have been found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.item_type_iv;
      ImageView typeIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeIcon == null) {
        break missingId;
      }

      id = R.id.my_share_tip;
      TextView myShareTipText = ViewBindings.findChildViewById(rootView, id);
      if (myShareTipText == null) {
        break missingId;
      }

      id = R.id.permission_next_tv;
      TextView permissionNextText = ViewBindings.findChildViewById(rootView, id);
      if (permissionNextText == null) {
        break missingId;
      }

      id = R.id.share_opera_iv;
      ImageView shareOperaIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareOperaIcon == null) {
        break missingId;
      }

      // The same rootView is passed as both rootLayout and contentLayout, so getRoot() and
      // contentLayout refer to one view.
      return new PersonItemDeviceShareBinding((ConstraintLayout) rootView, infoLayout,
          deviceAmountText, deviceIdText, deviceNameText, contentLayout, typeIcon, myShareTipText,
          permissionNextText, shareOperaIcon);
    }
    // Example: with every id present except my_share_tip, the walk breaks at R.id.my_share_tip and
    // the message ends with that name from getResourceName. permission_next_tv and share_opera_iv
    // are then never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Finds and holds the child views of the in-app message window layout through view binding,
 * without any data binding variables. Both inflate overloads inflate the layout and pass its root
 * to bind. bind looks up every required child by id and builds the holder, or throws if any child
 * is absent. The holder keeps the root separately and returns it from getRoot.
 */
package com.module.notification.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.notification.notification.view.RoundSelectImageView;
import com.module.notification.R;

public final class CommonUtilsInsideMsgWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView alarmTime;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final RoundSelectImageView moveIv;

  @NonNull
  public final RoundSelectImageView picIv;

  @NonNull
  public final LinearLayoutCompat rootLl;

  @NonNull
  public final TextView titleTv;

  private CommonUtilsInsideMsgWindowLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView alarmTime, @NonNull TextView contentTv, @NonNull ImageView iconIv,
      @NonNull RoundSelectImageView moveIv, @NonNull RoundSelectImageView picIv,
      @NonNull LinearLayoutCompat rootLl, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.alarmTime = alarmTime;
    this.contentTv = contentTv;
    this.iconIv = iconIv;
    this.moveIv = moveIv;
    this.picIv = picIv;
    this.rootLl = rootLl;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonUtilsInsideMsgWindowLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonUtilsInsideMsgWindowLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false and adds the view by hand afterwards. Passing
    // parent still lets the inflater build the root's layout params from it. When attachToParent
    // is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.common_utils_inside_msg_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonUtilsInsideMsgWindowLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.alarm_time;
      // findChildViewById searches only below the given view, so a view that has the id only on
      // the root is not found, and the same applies to root_ll.
      AppCompatTextView alarmTime = ViewBindings.findChildViewById(rootView, id);
      if (alarmTime == null) {
        break missingId;
      }

      id = R.id.content_tv;
      TextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.move_iv;
      RoundSelectImageView moveIv = ViewBindings.findChildViewById(rootView, id);
      if (moveIv == null) {
        break missingId;
      }

      id = R.id.pic_iv;
      RoundSelectImageView picIv = ViewBindings.findChildViewById(rootView, id);
      if (picIv == null) {
        break missingId;
      }

      id = R.id.root_ll;
      LinearLayoutCompat rootLl = ViewBindings.findChildViewById(rootView, id);
      if (rootLl == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat, so binding a root of another type throws
      // ClassCastException.
      return new CommonUtilsInsideMsgWindowLayoutBinding((LinearLayoutCompat) rootView, alarmTime,
          contentTv, iconIv, moveIv, picIv, rootLl, titleTv);
    }
    // By the time this runs, id holds the last id tried, which is the one whose lookup returned
    // null. getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a layout held in a ShadowLayout root: a recycler list, a title and negative
 * and positive text views. Callers either inflate through one of the two inflate overloads or pass
 * an already inflated view to bind. bind looks up each required child by id and throws at the
 * first one that is absent.
 */
package com.module.device.add.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.widget.JARecyclerView;
import com.module.device.add.R;
import com.cydanex.layout.ShadowLayout;

public final class DialogSelectChannelNumberBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout root;

  @NonNull
  public final JARecyclerView rvChannelNumber;

  @NonNull
  public final TextView tvNegative;

  @NonNull
  public final TextView tvPositive;

  @NonNull
  public final TextView tvTitle;

  private DialogSelectChannelNumberBinding(@NonNull ShadowLayout root,
      @NonNull JARecyclerView rvChannelNumber, @NonNull TextView tvNegative,
      @NonNull TextView tvPositive, @NonNull TextView tvTitle) {
    this.root = root;
    this.rvChannelNumber = rvChannelNumber;
    this.tvNegative = tvNegative;
    this.tvPositive = tvPositive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return root;
  }

  @NonNull
  public static DialogSelectChannelNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectChannelNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root itself rather than the parent,
    // which is what bind needs. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.dialog_select_channel_number, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectChannelNumberBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so after any break it still holds the id of the first
    // missing view for the error message.
    missingId: {
      id = R.id.rv_channel_number;
      JARecyclerView rvChannelNumber = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelNumber == null) {
        break missingId;
      }

      id = R.id.tv_negative;
      TextView tvNegative = ViewBindings.findChildViewById(rootView, id);
      if (tvNegative == null) {
        break missingId;
      }

      id = R.id.tv_positive;
      TextView tvPositive = ViewBindings.findChildViewById(rootView, id);
      if (tvPositive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView must be a ShadowLayout, or this cast throws ClassCastException.
      return new DialogSelectChannelNumberBinding((ShadowLayout) rootView, rvChannelNumber,
          tvNegative, tvPositive, tvTitle);
    }
    // getResourceName gives the full package:type/entry name that is used in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

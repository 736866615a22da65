/*
 * Gives typed access to the views of the person_item_local_resource layout, whose root is a
 * FrameLayout. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id and passes all of them to the private constructor, and callers then read the public
 * fields or getRoot. When any required child is absent, bind throws a NullPointerException naming
 * that id, so a returned binding holds no null view.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class PersonItemLocalResourceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView itemEditIcon;

  @NonNull
  public final FrameLayout itemFrame;

  @NonNull
  public final AppCompatImageView itemResourceIcon;

  @NonNull
  public final TextView itemVideoDuration;

  @NonNull
  public final LinearLayout itemVideoMsgLayout;

  private PersonItemLocalResourceBinding(@NonNull FrameLayout rootView,
      @NonNull CardView cardView, @NonNull ImageView itemEditIcon,
      @NonNull FrameLayout itemFrame, @NonNull AppCompatImageView itemResourceIcon,
      @NonNull TextView itemVideoDuration, @NonNull LinearLayout itemVideoMsgLayout) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.itemEditIcon = itemEditIcon;
    this.itemFrame = itemFrame;
    this.itemResourceIcon = itemResourceIcon;
    this.itemVideoDuration = itemVideoDuration;
    this.itemVideoMsgLayout = itemVideoMsgLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonItemLocalResourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets the parent supply layout parameters while returning
    // the new root itself rather than the parent, so bind always receives the item's own
    // FrameLayout.
    View root = inflater.inflate(R.layout.person_item_local_resource, parent, false);
    // A true attachToParent requires a non-null parent, since the root is then added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonItemLocalResourceBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits at the first lookup that returns null, and id still holds that
    // lookup's id; if item_edit_iv is absent, the exception names item_edit_iv and no later
    // lookups run.
    missingId: {
      id = R.id.img_item_card;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.item_edit_iv;
      ImageView itemEditIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemEditIcon == null) {
        break missingId;
      }

      // itemFrame is the root itself, taken by cast rather than looked up, so it and rootView are
      // the same object; a root that is not a FrameLayout throws ClassCastException.
      FrameLayout itemFrame = (FrameLayout) rootView;

      id = R.id.item_resource_iv;
      AppCompatImageView itemResourceIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemResourceIcon == null) {
        break missingId;
      }

      id = R.id.item_video_duration_tv;
      TextView itemVideoDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoDuration == null) {
        break missingId;
      }

      id = R.id.item_video_msg_ll;
      LinearLayout itemVideoMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoMsgLayout == null) {
        break missingId;
      }

      return new PersonItemLocalResourceBinding((FrameLayout) rootView, cardView, itemEditIcon,
          itemFrame, itemResourceIcon, itemVideoDuration, itemVideoMsgLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

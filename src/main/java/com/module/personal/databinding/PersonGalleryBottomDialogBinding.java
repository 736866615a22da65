/*
 * Binds the person_gallery_bottom_dialog layout, rooted at a ConstraintLayout, to a field per
 * child: an icon, text and container for each of the delete, download and opera entries, plus a
 * title line. inflate creates the views and passes the root to bind. bind looks up ten ids in
 * order and throws a NullPointerException naming the first missing one. The root is exposed twice,
 * as getRoot and as contentLayout.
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

public final class PersonGalleryBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * The same object as the root: bind assigns it from rootView itself rather than by a lookup.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ImageView operaIcon;

  @NonNull
  public final LinearLayout operaLayout;

  @NonNull
  public final TextView operaText;

  /**
   * Typed as a plain View, so bind accepts whatever view class carries title_line_v.
   */
  @NonNull
  public final View titleLine;

  private PersonGalleryBottomDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView deleteIcon,
      @NonNull LinearLayout deleteLayout, @NonNull TextView deleteText,
      @NonNull ImageView downloadIcon, @NonNull LinearLayout downloadLayout,
      @NonNull TextView downloadText, @NonNull ImageView operaIcon,
      @NonNull LinearLayout operaLayout, @NonNull TextView operaText, @NonNull View titleLine) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.deleteIcon = deleteIcon;
    this.deleteLayout = deleteLayout;
    this.deleteText = deleteText;
    this.downloadIcon = downloadIcon;
    this.downloadLayout = downloadLayout;
    this.downloadText = downloadText;
    this.operaIcon = operaIcon;
    this.operaLayout = operaLayout;
    this.operaText = operaText;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PersonGalleryBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonGalleryBottomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params, while false keeps the root detached.
    // addView then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.person_gallery_bottom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonGalleryBottomDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    missingId: {
      // Taken from the root by a cast because ViewBindings.findChildViewById only searches
      // children, so the root could not be found by id. A root that is not a ConstraintLayout
      // throws a ClassCastException here, before any lookup.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.delete_iv;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      // A null result breaks out of the labeled block with id still at delete_iv, which is what
      // the message below reports.
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_ll;
      LinearLayout deleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

      id = R.id.download_ll;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.opera_iv;
      ImageView operaIcon = ViewBindings.findChildViewById(rootView, id);
      if (operaIcon == null) {
        break missingId;
      }

      id = R.id.opera_ll;
      LinearLayout operaLayout = ViewBindings.findChildViewById(rootView, id);
      if (operaLayout == null) {
        break missingId;
      }

      id = R.id.opera_tv;
      TextView operaText = ViewBindings.findChildViewById(rootView, id);
      if (operaText == null) {
        break missingId;
      }

      id = R.id.title_line_v;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      return new PersonGalleryBottomDialogBinding((ConstraintLayout) rootView, contentLayout,
          deleteIcon, deleteLayout, deleteText, downloadIcon, downloadLayout, downloadText,
          operaIcon, operaLayout, operaText, titleLine);
    }
    // Example: if opera_ll is absent, id is R.id.opera_ll when the block is left, and
    // getResourceName gives its package:type/entry name for the message. Ids after it, such as
    // opera_tv, are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

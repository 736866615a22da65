/*
 * Binds a toolbar layout whose root view is itself the Toolbar, plus two image views and two text
 * views inside it. bind casts the root to Toolbar first, then fetches the four children in a fixed
 * order. It throws a NullPointerException naming the first id not found; otherwise it builds the
 * binding from the root and the four views.
 */
package com.module.common.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;

public final class CommonTopBarLayoutBinding implements ViewBinding {
  /**
   * Holds the same object as toolbar: bind casts rootView once for toolbar and again for this
   * argument.
   */
  @NonNull
  private final Toolbar rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView titleBackIv;

  @NonNull
  public final AppCompatImageView titleRightIv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final AppCompatTextView titleRightTv;

  private CommonTopBarLayoutBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar,
      @NonNull AppCompatImageView titleBackIv, @NonNull AppCompatImageView titleRightIv,
      @NonNull AppCompatTextView titleTv, @NonNull AppCompatTextView titleRightTv) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.titleBackIv = titleBackIv;
    this.titleRightIv = titleRightIv;
    this.titleTv = titleTv;
    this.titleRightTv = titleRightTv;
  }

  @Override
  @NonNull
  public Toolbar getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTopBarLayoutBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a Toolbar throws
      // ClassCastException before any missing-view check. findChildViewById searches only
      // descendants, so the root itself is never looked up by id.
      Toolbar toolbar = (Toolbar) rootView;

      // Field names differ from their ids: titleBackIv comes from iv_title_back, and titleTv from
      // tv_title. The two right-hand views follow the same pattern.
      id = R.id.iv_title_back;
      AppCompatImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.iv_title_right;
      AppCompatImageView titleRightIv = ViewBindings.findChildViewById(rootView, id);
      if (titleRightIv == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      AppCompatTextView titleRightTv = ViewBindings.findChildViewById(rootView, id);
      if (titleRightTv == null) {
        break missingId;
      }

      return new CommonTopBarLayoutBinding((Toolbar) rootView, toolbar, titleBackIv, titleRightIv,
          titleTv, titleRightTv);
    }
    // Reached only after a break, with id holding the failed lookup. For example, if tv_title is
    // missing, the two image views are found first and the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

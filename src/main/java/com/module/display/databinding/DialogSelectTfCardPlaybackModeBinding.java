/*
 * Connects the dialog_select_tf_card_playback_mode layout to typed fields: inflate builds the view
 * tree, may attach it to a parent, and passes it to bind. bind looks up eight descendant views by
 * id and stores them, with the root, in an immutable instance. bind either returns a fully
 * populated binding or throws, so callers never get a partly filled one.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class DialogSelectTfCardPlaybackModeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView selectPlaybackModeCloseIv;

  @NonNull
  public final AppCompatTextView selectPlaybackModeDescTv;

  @NonNull
  public final AppCompatImageView selectPlaybackModeRemoteIv;

  @NonNull
  public final ConstraintLayout selectPlaybackModeRemoteLayout;

  @NonNull
  public final AppCompatTextView selectPlaybackModeTitleTv;

  @NonNull
  public final AppCompatImageView selectPlaybackModeWifiIv;

  @NonNull
  public final ConstraintLayout selectPlaybackModeWifiLayout;

  @NonNull
  public final View view;

  /**
   * Takes views that bind has already checked for null and does no lookups of its own.
   */
  private DialogSelectTfCardPlaybackModeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView selectPlaybackModeCloseIv,
      @NonNull AppCompatTextView selectPlaybackModeDescTv,
      @NonNull AppCompatImageView selectPlaybackModeRemoteIv,
      @NonNull ConstraintLayout selectPlaybackModeRemoteLayout,
      @NonNull AppCompatTextView selectPlaybackModeTitleTv,
      @NonNull AppCompatImageView selectPlaybackModeWifiIv,
      @NonNull ConstraintLayout selectPlaybackModeWifiLayout, @NonNull View view) {
    this.rootView = rootView;
    this.selectPlaybackModeCloseIv = selectPlaybackModeCloseIv;
    this.selectPlaybackModeDescTv = selectPlaybackModeDescTv;
    this.selectPlaybackModeRemoteIv = selectPlaybackModeRemoteIv;
    this.selectPlaybackModeRemoteLayout = selectPlaybackModeRemoteLayout;
    this.selectPlaybackModeTitleTv = selectPlaybackModeTitleTv;
    this.selectPlaybackModeWifiIv = selectPlaybackModeWifiIv;
    this.selectPlaybackModeWifiLayout = selectPlaybackModeWifiLayout;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSelectTfCardPlaybackModeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater makes no layout params from the root's layout_ attributes,
    // and the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectTfCardPlaybackModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the inflater can build layout params for the root. Attaching is always
    // false here, so the view is added at most once, below, under the caller's flag.
    View root = inflater.inflate(R.layout.dialog_select_tf_card_playback_mode, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing view throws even though the root is already in the
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogSelectTfCardPlaybackModeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the throw, with id
    // left at the failed lookup. Because lookups run in this order, only the first missing view is
    // reported. Example: if close_iv is found but desc_tv is not, id holds
    // R.id.select_playback_mode_desc_tv when the block exits.
    missingId: {
      id = R.id.select_playback_mode_close_iv;
      // findChildViewById searches the root's descendants, not the root itself. It returns null
      // when the root is not a ViewGroup, so the first lookup fails.
      AppCompatImageView selectPlaybackModeCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (selectPlaybackModeCloseIv == null) {
        break missingId;
      }

      id = R.id.select_playback_mode_desc_tv;
      AppCompatTextView selectPlaybackModeDescTv = ViewBindings.findChildViewById(rootView, id);
      if (selectPlaybackModeDescTv == null) {
        break missingId;
      }

      id = R.id.select_playback_mode_remote_iv;
      AppCompatImageView selectPlaybackModeRemoteIv = ViewBindings.findChildViewById(rootView, id);
      if (selectPlaybackModeRemoteIv == null) {
        break missingId;
      }

      id = R.id.select_playback_mode_remote_layout;
      ConstraintLayout selectPlaybackModeRemoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectPlaybackModeRemoteLayout == null) {
        break missingId;
      }

      id = R.id.select_playback_mode_title_tv;
      AppCompatTextView selectPlaybackModeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (selectPlaybackModeTitleTv == null) {
        break missingId;
      }

      id = R.id.select_playback_mode_wifi_iv;
      AppCompatImageView selectPlaybackModeWifiIv = ViewBindings.findChildViewById(rootView, id);
      if (selectPlaybackModeWifiIv == null) {
        break missingId;
      }

      id = R.id.select_playback_mode_wifi_layout;
      ConstraintLayout selectPlaybackModeWifiLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectPlaybackModeWifiLayout == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new DialogSelectTfCardPlaybackModeBinding((ConstraintLayout) rootView,
          selectPlaybackModeCloseIv, selectPlaybackModeDescTv, selectPlaybackModeRemoteIv,
          selectPlaybackModeRemoteLayout, selectPlaybackModeTitleTv, selectPlaybackModeWifiIv,
          selectPlaybackModeWifiLayout, view);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the person_activity_native_play layout to typed fields, with a RelativeLayout
 * as root. Both inflate overloads end in bind. bind looks up twelve ids under the root in a fixed
 * order, turns the person_popup_bottom child into its own PersonGalleryDetailBottomDialogBinding,
 * and constructs the instance only after every lookup succeeds. A missing id stops the walk at
 * that id and throws a NullPointerException naming it, so a caller gets either a fully filled
 * binding or an exception.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.widget.SimpleSurfaceView;
import com.module.personal.R;

public final class PersonActivityNativePlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView centerPlay;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final FrameLayout displayLayout;

  @NonNull
  public final LinearLayout galleryDeleteLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final FrameLayout operateBarFrame;

  @NonNull
  public final LinearLayout operateBarLayout;

  /**
   * This is a nested binding rather than a view: bind builds it from the person_popup_bottom
   * child, and its fields reach the controls inside that included bar.
   */
  @NonNull
  public final PersonGalleryDetailBottomDialogBinding personPopupBottom;

  @NonNull
  public final LinearLayout progressLayout;

  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView totalTimeText;

  @NonNull
  public final SimpleSurfaceView videoPreviewSurface;

  private PersonActivityNativePlayBinding(@NonNull RelativeLayout rootLayout,
      @NonNull ImageView centerPlay, @NonNull TextView currentTimeText,
      @NonNull FrameLayout displayLayout, @NonNull LinearLayout galleryDeleteLayout,
      @NonNull AppCompatImageView imageView, @NonNull FrameLayout operateBarFrame,
      @NonNull LinearLayout operateBarLayout,
      @NonNull PersonGalleryDetailBottomDialogBinding personPopupBottom,
      @NonNull LinearLayout progressLayout, @NonNull SeekBar progressBar,
      @NonNull TextView totalTimeText, @NonNull SimpleSurfaceView videoPreviewSurface) {
    this.rootLayout = rootLayout;
    this.centerPlay = centerPlay;
    this.currentTimeText = currentTimeText;
    this.displayLayout = displayLayout;
    this.galleryDeleteLayout = galleryDeleteLayout;
    this.imageView = imageView;
    this.operateBarFrame = operateBarFrame;
    this.operateBarLayout = operateBarLayout;
    this.personPopupBottom = personPopupBottom;
    this.progressLayout = progressLayout;
    this.progressBar = progressBar;
    this.totalTimeText = totalTimeText;
    this.videoPreviewSurface = videoPreviewSurface;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PersonActivityNativePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonActivityNativePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build the root's layout params. Attaching is
    // always left false here and done by addView instead. When attachToParent is true, parent must
    // be non-null.
    View root = inflater.inflate(R.layout.person_activity_native_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonActivityNativePlayBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    // In this labeled block, a failed lookup breaks out with id still holding the id just
    // searched. Falling out of the block is the only way to reach the throw; success returns from
    // inside.
    missingId: {
      id = R.id.center_play;
      // ViewBindings.findChildViewById searches the root's children, not the root itself, and
      // gives null when no match exists.
      ImageView centerPlay = ViewBindings.findChildViewById(rootView, id);
      if (centerPlay == null) {
        break missingId;
      }

      id = R.id.current_time_tv;
      TextView currentTimeText = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeText == null) {
        break missingId;
      }

      id = R.id.display_ll;
      FrameLayout displayLayout = ViewBindings.findChildViewById(rootView, id);
      if (displayLayout == null) {
        break missingId;
      }

      id = R.id.gallery_delete_ll;
      LinearLayout galleryDeleteLayout = ViewBindings.findChildViewById(rootView, id);
      if (galleryDeleteLayout == null) {
        break missingId;
      }

      id = R.id.image_iv;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.operate_bar_fl;
      FrameLayout operateBarFrame = ViewBindings.findChildViewById(rootView, id);
      if (operateBarFrame == null) {
        break missingId;
      }

      id = R.id.operate_bar_ll;
      LinearLayout operateBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateBarLayout == null) {
        break missingId;
      }

      id = R.id.person_popup_bottom;
      View personPopupBottom = ViewBindings.findChildViewById(rootView, id);
      if (personPopupBottom == null) {
        break missingId;
      }
      // The nested bind runs before the later lookups. So a view missing inside the bottom bar
      // throws from there, naming the inner id, even if later ids here are missing too.
      PersonGalleryDetailBottomDialogBinding binding_personPopupBottom = PersonGalleryDetailBottomDialogBinding.bind(personPopupBottom);

      id = R.id.progress_ll;
      LinearLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_sb;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.total_time_tv;
      TextView totalTimeText = ViewBindings.findChildViewById(rootView, id);
      if (totalTimeText == null) {
        break missingId;
      }

      id = R.id.video_preview_sv;
      SimpleSurfaceView videoPreviewSurface = ViewBindings.findChildViewById(rootView, id);
      if (videoPreviewSurface == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a RelativeLayout; otherwise a
      // ClassCastException comes after all lookups have passed.
      return new PersonActivityNativePlayBinding((RelativeLayout) rootView, centerPlay,
          currentTimeText, displayLayout, galleryDeleteLayout, imageView, operateBarFrame,
          operateBarLayout, binding_personPopupBottom, progressLayout, progressBar, totalTimeText,
          videoPreviewSurface);
    }
    // Example: with center_play found but current_time_tv absent, the walk breaks with id set to
    // current_time_tv. getResourceName turns it into the package:type/entry name appended to the
    // message. Only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of a video download grid item, rooted at a FrameLayout, to twelve typed child
 * fields plus a field that aliases the root as container. inflate loads main_item_video_download
 * detached and optionally adds it to the parent. bind then finds twelve children by ID, from the
 * image card through to the background view, and constructs the binding only when every one is
 * found. A missing child stops the lookup at that point and raises a NullPointerException with the
 * child's resource name, so later IDs are not checked.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class MainItemVideoDownloadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView imageCard;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout durationLayout;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final ImageView tagIcon;

  /**
   * Typed as AppCompatImageView rather than plain ImageView, so the view found at the thumbnail ID
   * must be an AppCompatImageView or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView thumbnailImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView photoTimeText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final TextView timelapseTagText;

  /**
   * Declared only as View, so the background lookup accepts any view type.
   */
  @NonNull
  public final View backgroundView;

  private MainItemVideoDownloadBinding(@NonNull FrameLayout rootView, @NonNull CardView imageCard,
      @NonNull FrameLayout container, @NonNull LinearLayout durationLayout,
      @NonNull TextView durationText, @NonNull ProgressBar progressBar,
      @NonNull ImageView selectIcon, @NonNull ImageView tagIcon,
      @NonNull AppCompatImageView thumbnailImage, @NonNull TextView timeText,
      @NonNull TextView photoTimeText, @NonNull ImageView playIcon,
      @NonNull TextView timelapseTagText, @NonNull View backgroundView) {
    this.rootView = rootView;
    this.imageCard = imageCard;
    this.container = container;
    this.durationLayout = durationLayout;
    this.durationText = durationText;
    this.progressBar = progressBar;
    this.selectIcon = selectIcon;
    this.tagIcon = tagIcon;
    this.thumbnailImage = thumbnailImage;
    this.timeText = timeText;
    this.photoTimeText = photoTimeText;
    this.playIcon = playIcon;
    this.timelapseTagText = timelapseTagText;
    this.backgroundView = backgroundView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainItemVideoDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent supplies layout parameters only; the explicit
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.main_item_video_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainItemVideoDownloadBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id naming the view that
    // was not found.
    missingId: {
      id = R.id.img_item_card;
      CardView imageCard = ViewBindings.findChildViewById(rootView, id);
      if (imageCard == null) {
        break missingId;
      }

      // container aliases the root; the cast throws ClassCastException when bind is given a view
      // that is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.item_video_download_duration_ll;
      LinearLayout durationLayout = ViewBindings.findChildViewById(rootView, id);
      if (durationLayout == null) {
        break missingId;
      }

      id = R.id.item_video_download_duration_tv;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.item_video_download_progress_iv;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.item_video_download_select_iv;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.item_video_download_tag_iv;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      // The duration, thumbnail and time IDs here use the same names as in the progress item
      // binding, though there the thumbnail is a plain ImageView.
      id = R.id.item_video_download_thumbnail_iv;
      AppCompatImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.item_video_download_time_tv;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.photo_time;
      TextView photoTimeText = ViewBindings.findChildViewById(rootView, id);
      if (photoTimeText == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.tv_timelapse_tag;
      TextView timelapseTagText = ViewBindings.findChildViewById(rootView, id);
      if (timelapseTagText == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      return new MainItemVideoDownloadBinding((FrameLayout) rootView, imageCard, container,
          durationLayout, durationText, progressBar, selectIcon, tagIcon, thumbnailImage, timeText,
          photoTimeText, playIcon, timelapseTagText, backgroundView);
    }
    // Example: a layout lacking play_iv passes the first nine checks and breaks at the tenth with
    // id set to play_iv, so the message ends with that entry's resource name; tv_timelapse_tag and
    // view_bg are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

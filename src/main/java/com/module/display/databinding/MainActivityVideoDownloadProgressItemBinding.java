/*
 * Binds the views of a video download progress row to typed fields. inflate loads the row layout
 * without attaching it, optionally adds it to the parent, then hands the root to bind. bind looks
 * up each required child by ID in a fixed order, and the constructor runs only after every lookup
 * has succeeded, so a finished binding never holds a null view. The first absent ID stops the
 * search and is reported by its resource name. The container field and the private root refer to
 * the same LinearLayout.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.display.widget.DownloadProgressBar;
import com.module.display.R;

public final class MainActivityVideoDownloadProgressItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadProgressBar horizontalView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final ImageView motionDetectionIcon;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView titleText;

  private MainActivityVideoDownloadProgressItemBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadProgressBar horizontalView, @NonNull LinearLayout container,
      @NonNull ImageView selectIcon, @NonNull TextView durationText,
      @NonNull ImageView motionDetectionIcon, @NonNull ImageView thumbnailImage,
      @NonNull TextView timeText, @NonNull TextView statusText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.horizontalView = horizontalView;
    this.container = container;
    this.selectIcon = selectIcon;
    this.durationText = durationText;
    this.motionDetectionIcon = motionDetectionIcon;
    this.thumbnailImage = thumbnailImage;
    this.timeText = timeText;
    this.statusText = statusText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityVideoDownloadProgressItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater uses parent only for layout parameters; the
    // optional attach happens on the next lines instead, and parent must be non-null when
    // attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.main_activity_video_download_progress_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityVideoDownloadProgressItemBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: each failed lookup breaks out of it with id still holding the ID that was
    // being searched, so the code after the block knows which view is absent.
    missingId: {
      id = R.id.horizontal_view;
      DownloadProgressBar horizontalView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalView == null) {
        break missingId;
      }

      // The root itself is the container; this cast, and the one in the return, throw
      // ClassCastException if the bound view is not a LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.item_select_iv;
      ImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = R.id.item_video_download_duration_tv;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
        break missingId;
      }

      id = R.id.item_video_download_motion_detection;
      ImageView motionDetectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (motionDetectionIcon == null) {
        break missingId;
      }

      id = R.id.item_video_download_thumbnail_iv;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      id = R.id.item_video_download_time_tv;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.progress_item_status;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.progress_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MainActivityVideoDownloadProgressItemBinding((LinearLayout) rootView,
          horizontalView, container, selectIcon, durationText, motionDetectionIcon, thumbnailImage,
          timeText, statusText, titleText);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message, so a missing title view reports an entry ending in
    // id/progress_item_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

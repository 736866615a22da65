/*
 * Binds the views of a bottom bar with a ConstraintLayout root to fields for the delete, download
 * and play entries and a title line. Instances come from bind, which
 * PersonActivityNativePlayBinding.bind calls on its person_popup_bottom child. bind looks up ten
 * ids in order and throws a NullPointerException naming the first one it cannot find.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class PersonGalleryDetailBottomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout deleteButton;

  @NonNull
  public final TextView deleteText;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final LinearLayout downloadButton;

  @NonNull
  public final TextView downloadText;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final LinearLayout previewPlay;

  @NonNull
  public final TextView playText;

  @NonNull
  public final View titleLine;

  private PersonGalleryDetailBottomDialogBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageView deleteIcon, @NonNull LinearLayout deleteButton,
      @NonNull TextView deleteText, @NonNull ImageView downloadIcon,
      @NonNull LinearLayout downloadButton, @NonNull TextView downloadText,
      @NonNull ImageView playIcon, @NonNull LinearLayout previewPlay, @NonNull TextView playText,
      @NonNull View titleLine) {
    this.rootLayout = rootLayout;
    this.deleteIcon = deleteIcon;
    this.deleteButton = deleteButton;
    this.deleteText = deleteText;
    this.downloadIcon = downloadIcon;
    this.downloadButton = downloadButton;
    this.downloadText = downloadText;
    this.playIcon = playIcon;
    this.previewPlay = previewPlay;
    this.playText = playText;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Searches beneath rootView, so rootView must be the bar's own root. When called from
   * PersonActivityNativePlayBinding.bind, it is the view found under person_popup_bottom.
   */
  @NonNull
  public static PersonGalleryDetailBottomDialogBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so a missing view is reported by its resource name.
    int id;
    // Each lookup sets id first, so breaking out of this block leaves id naming the view that was
    // absent. That break is the only way the throw after the block is reached.
    missingId: {
      id = R.id.delete_iv;
      // Uses the same R.id constants for delete and download as PersonGalleryBottomDialogBinding.
      // This class differs in looking up play_iv, play_ll and play_tv in place of the opera ids.
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.delete_ll;
      LinearLayout deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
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
      LinearLayout downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadText = ViewBindings.findChildViewById(rootView, id);
      if (downloadText == null) {
        break missingId;
      }

      id = R.id.play_iv;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = R.id.play_ll;
      LinearLayout previewPlay = ViewBindings.findChildViewById(rootView, id);
      if (previewPlay == null) {
        break missingId;
      }

      id = R.id.play_tv;
      TextView playText = ViewBindings.findChildViewById(rootView, id);
      if (playText == null) {
        break missingId;
      }

      id = R.id.title_line_v;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      // The cast requires the bar's root to be a ConstraintLayout; it is checked only after all
      // ten lookups succeed.
      return new PersonGalleryDetailBottomDialogBinding((ConstraintLayout) rootView, deleteIcon,
          deleteButton, deleteText, downloadIcon, downloadButton, downloadText, playIcon,
          previewPlay, playText, titleLine);
    }
    // Example: if play_tv is missing, id holds R.id.play_tv and the thrown message ends with its
    // resource name. Because the play screen binds this bar inside its own bind, that exception
    // propagates out of PersonActivityNativePlayBinding.bind as well.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

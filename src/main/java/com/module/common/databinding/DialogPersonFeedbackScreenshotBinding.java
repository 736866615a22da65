/*
 * Holds the views of the screenshot sheet: inflate loads the layout and bind looks up the camera
 * row, album row and cancel text by id, throwing as soon as one is absent. bind casts the root to
 * ConstraintLayout, so the layout's top element must be one.
 */
package com.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.module.common.R;

/**
 * Binds dialog_person_feedback_screenshot, the feedback page's sheet for adding a screenshot: camera, album, cancel.
 */
public final class DialogPersonFeedbackScreenshotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cameraLayout;

  @NonNull
  public final LinearLayout photoLayout;

  @NonNull
  public final TextView cancelText;

  private DialogPersonFeedbackScreenshotBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout cameraLayout, @NonNull LinearLayout photoLayout, @NonNull TextView cancelText) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.photoLayout = photoLayout;
    this.cancelText = cancelText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPersonFeedbackScreenshotBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root element's layout params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPersonFeedbackScreenshotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated detached and then added by hand, so the binding's root is the layout itself;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_person_feedback_screenshot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPersonFeedbackScreenshotBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so the error after the block names the first view that was
    // not found.
    missingId: {
      id = R.id.camera_layout;
      LinearLayout cameraLayout = ViewBindings.findChildViewById(rootView, id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.photo_layout;
      LinearLayout photoLayout = ViewBindings.findChildViewById(rootView, id);
      if (photoLayout == null) {
        break missingId;
      }

      id = R.id.cancel_text;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      return new DialogPersonFeedbackScreenshotBinding((ConstraintLayout) rootView, cameraLayout, photoLayout, cancelText);
    }
    // Reached only when a lookup returned null; the message carries that id's resource name, for
    // example the one for camera_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

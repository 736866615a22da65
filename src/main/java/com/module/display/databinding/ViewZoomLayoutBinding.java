/*
 * Binds a zoom control rooted at a ConstraintLayout to a container, a text view and two plain
 * views. Only bind is offered, so callers supply an already inflated root. bind casts the root
 * first, then looks up innerCircle, innerText and outerCircle, and throws a NullPointerException
 * with the resource name of the first one missing.
 */
package com.module.display.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class ViewZoomLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout zoomContainer;

  @NonNull
  public final View zoomIconCw;

  @NonNull
  public final TextView zoomText;

  @NonNull
  public final View zoomIconCcw;

  /**
   * Parameters map to fields by position: the innerCircle view becomes zoomIconCw, innerText
   * becomes zoomText and the outerCircle view becomes zoomIconCcw.
   */
  private ViewZoomLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull View innerCircleView,
      @NonNull TextView innerText, @NonNull View outerCircleView) {
    this.rootView = rootView;
    this.zoomContainer = container;
    this.zoomIconCw = innerCircleView;
    this.zoomText = innerText;
    this.zoomIconCcw = outerCircleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZoomLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a wrong root type fails with ClassCastException even if every
      // child exists.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.innerCircle;
      View innerCircleView = ViewBindings.findChildViewById(rootView, id);
      if (innerCircleView == null) {
        break missingId;
      }

      id = R.id.innerText;
      TextView innerText = ViewBindings.findChildViewById(rootView, id);
      if (innerText == null) {
        break missingId;
      }

      id = R.id.outerCircle;
      View outerCircleView = ViewBindings.findChildViewById(rootView, id);
      if (outerCircleView == null) {
        break missingId;
      }

      return new ViewZoomLayoutBinding((ConstraintLayout) rootView, container, innerCircleView,
          innerText, outerCircleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

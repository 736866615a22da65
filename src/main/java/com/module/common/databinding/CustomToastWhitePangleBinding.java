/*
 * Inflates and binds a toast layout whose FrameLayout root must contain one shadow container,
 * found under complete_sl. The inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, and pass the root to bind. bind throws a NullPointerException
 * naming complete_sl when that view is absent.
 */
package com.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;
import com.cydanex.layout.ShadowLayout;

public final class CustomToastWhitePangleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShadowLayout completeLayout;

  private CustomToastWhitePangleBinding(@NonNull FrameLayout rootView,
      @NonNull ShadowLayout completeLayout) {
    this.rootView = rootView;
    this.completeLayout = completeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastWhitePangleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates the layout standalone: no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastWhitePangleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached makes inflate return the layout root itself. A true attachToParent with
    // a null parent then fails at addView.
    View root = inflater.inflate(R.layout.custom_toast_white_pangle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastWhitePangleBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.complete_sl;
      // ShadowLayout comes from the com.cydanex.layout library. A different view class under
      // complete_sl fails with ClassCastException rather than the missing-view error.
      ShadowLayout completeLayout = ViewBindings.findChildViewById(rootView, id);
      if (completeLayout == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after the single lookup succeeds.
      return new CustomToastWhitePangleBinding((FrameLayout) rootView, completeLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

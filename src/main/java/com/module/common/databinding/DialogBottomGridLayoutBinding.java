/*
 * Binds a bottom grid dialog whose root is a ShadowLayout holding a RecyclerView and a cancel
 * button inside its own container. inflate creates the view tree, and bind looks up each required
 * child by id, failing at once if any child is absent. The resulting object only holds the views
 * and returns the root from getRoot.
 */
package com.module.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;
import com.cydanex.layout.ShadowLayout;

public final class DialogBottomGridLayoutBinding implements ViewBinding {
  @NonNull
  private final ShadowLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final ShadowLayout cancelContainer;

  @NonNull
  public final RecyclerView recyclerView;

  private DialogBottomGridLayoutBinding(@NonNull ShadowLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull ShadowLayout cancelContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.cancelContainer = cancelContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root element's layout params are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and adds the view by hand afterwards. parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_grid_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomGridLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. Breaking out of this block therefore leaves id
    // pointing at the first child that was not found.
    missingId: {
      id = R.id.cancel_button;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cancel_container;
      ShadowLayout cancelContainer = ViewBindings.findChildViewById(rootView, id);
      if (cancelContainer == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if rootView is not a ShadowLayout.
      return new DialogBottomGridLayoutBinding((ShadowLayout) rootView, cancelButton,
          cancelContainer, recyclerView);
    }
    // Turns the missing id into its full resource name. For example, if the RecyclerView is
    // absent, id is R.id.recyclerview and the message ends with package:id/recyclerview.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

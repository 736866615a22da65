/*
 * Gives typed access to a layout with a list and a description text under a LinearLayout root.
 * inflate creates the layout and forwards it to bind. bind finds both views by id and throws with
 * the resource name of the first missing id if either is absent.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityPersonalSelectNotDisturbTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with R.id.rv_filter_list, so the id in the layout differs from this field's name.
   */
  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final TextView description;

  private ActivityPersonalSelectNotDisturbTimeBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView filterList, @NonNull TextView description) {
    this.rootView = rootView;
    this.filterList = filterList;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalSelectNotDisturbTimeBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null. The view is inflated detached and then
   * added, so bind sees the same root in both cases.
   */
  @NonNull
  public static ActivityPersonalSelectNotDisturbTimeBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_personal_select_not_disturb_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalSelectNotDisturbTimeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Only two views are required. The list is checked first, so if both are absent the error
      // names rv_filter_list.
      id = R.id.rv_filter_list;
      RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      return new ActivityPersonalSelectNotDisturbTimeBinding((LinearLayout) rootView, filterList,
          description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

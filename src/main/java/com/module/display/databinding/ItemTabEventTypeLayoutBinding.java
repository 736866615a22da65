/*
 * Gives typed access to a RelativeLayout item holding a tab name TextView and an indicator View.
 * inflate builds it from item_tab_event_type_layout and hands it to bind. bind finds tv_tab_name
 * and then v_tab_indicator, and reports the first missing one by resource name.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class ItemTabEventTypeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tabName;

  /**
   * Typed as a plain View, so any view class under v_tab_indicator binds without a cast failure.
   */
  @NonNull
  public final View indicator;

  private ItemTabEventTypeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tabName, @NonNull View indicator) {
    this.rootView = rootView;
    this.tabName = tabName;
    this.indicator = indicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTabEventTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent's layout params and attached only when attachToParent is true;
    // a null parent then fails at addView.
    View root = inflater.inflate(R.layout.item_tab_event_type_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTabEventTypeLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_tab_name;
      TextView tabName = ViewBindings.findChildViewById(rootView, id);
      if (tabName == null) {
        break missingId;
      }

      id = R.id.v_tab_indicator;
      View indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The root has to be a RelativeLayout, otherwise this cast throws ClassCastException.
      return new ItemTabEventTypeLayoutBinding((RelativeLayout) rootView, tabName, indicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the main_activity_video_download_item layout into a LinearLayout root with one TextView
 * and one JARecyclerView, found by id in bind. bind throws if either child is missing.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.widget.JARecyclerView;
import com.module.display.R;

public final class MainActivityVideoDownloadItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final TextView itemResourceDateTv;

  @NonNull
  public final JARecyclerView itemResourceRecyclerView;

  private MainActivityVideoDownloadItemBinding(@NonNull LinearLayout root,
      @NonNull TextView itemResourceDateTv, @NonNull JARecyclerView itemResourceRecyclerView) {
    this.root = root;
    this.itemResourceDateTv = itemResourceDateTv;
    this.itemResourceRecyclerView = itemResourceRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * Only the three-argument form is offered. Passing a parent with attachToParent false gives the
   * root LayoutParams from that parent without adding it to the parent.
   */
  @NonNull
  public static MainActivityVideoDownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.main_activity_video_download_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityVideoDownloadItemBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_resource_date_tv;
      TextView itemResourceDateTv = ViewBindings.findChildViewById(rootView, id);
      if (itemResourceDateTv == null) {
        break missingId;
      }

      id = R.id.item_resource_recyclerview;
      JARecyclerView itemResourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (itemResourceRecyclerView == null) {
        break missingId;
      }

      // The cast requires rootView to be this layout's LinearLayout root; any other view type
      // fails here with ClassCastException.
      return new MainActivityVideoDownloadItemBinding((LinearLayout) rootView, itemResourceDateTv,
          itemResourceRecyclerView);
    }
    // Reached only through a break. id names the first of the two lookups that failed, for example
    // item_resource_recyclerview when only the list view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

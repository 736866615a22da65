/*
 * Connects the fragment_car_dvr_local_gallery layout to typed fields. inflate creates the view
 * tree and may attach it, then bind finds seven descendant views by id and builds an immutable
 * instance. If any view is missing, bind throws and names its id. Several field names differ from
 * their ids, so search the layout by id, not by field name.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.display.widget.ClickableTabLayout;
import com.module.display.R;

public final class FragmentCarDvrLocalGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.empty_tv.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final View llLocalGalleryDivider;

  /**
   * Bound from R.id.ll_local_gallery_header.
   */
  @NonNull
  public final LinearLayout headerLayout;

  /**
   * Bound from R.id.prompt_ll.
   */
  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final LinearLayout resourceLl;

  /**
   * Bound from R.id.resource_recycler_view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Bound from R.id.tab_event_type.
   */
  @NonNull
  public final ClickableTabLayout tabLayout;

  private FragmentCarDvrLocalGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyText, @NonNull View llLocalGalleryDivider,
      @NonNull LinearLayout headerLayout, @NonNull LinearLayout promptLayout,
      @NonNull LinearLayout resourceLl, @NonNull RecyclerView recyclerView,
      @NonNull ClickableTabLayout tabLayout) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.llLocalGalleryDivider = llLocalGalleryDivider;
    this.headerLayout = headerLayout;
    this.promptLayout = promptLayout;
    this.resourceLl = resourceLl;
    this.recyclerView = recyclerView;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarDvrLocalGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. Attaching follows the caller's flag,
    // below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_car_dvr_local_gallery, parent, false);
    // When attachToParent is true, parent must be non-null. bind runs after addView, so a failed
    // lookup throws with the root already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarDvrLocalGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out to the throw with id holding that lookup's id. Example: if
    // resource_ll is found but resource_recycler_view is not, the message names
    // resource_recycler_view.
    missingId: {
      id = R.id.empty_tv;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.ll_local_gallery_divider;
      View llLocalGalleryDivider = ViewBindings.findChildViewById(rootView, id);
      if (llLocalGalleryDivider == null) {
        break missingId;
      }

      id = R.id.ll_local_gallery_header;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.prompt_ll;
      LinearLayout promptLayout = ViewBindings.findChildViewById(rootView, id);
      if (promptLayout == null) {
        break missingId;
      }

      id = R.id.resource_ll;
      LinearLayout resourceLl = ViewBindings.findChildViewById(rootView, id);
      if (resourceLl == null) {
        break missingId;
      }

      id = R.id.resource_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_event_type;
      // The generic result is cast on assignment, so a view with this id that is not a
      // ClickableTabLayout throws ClassCastException rather than breaking out.
      ClickableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout for this cast to succeed.
      return new FragmentCarDvrLocalGalleryBinding((ConstraintLayout) rootView, emptyText,
          llLocalGalleryDivider, headerLayout, promptLayout, resourceLl, recyclerView,
          tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

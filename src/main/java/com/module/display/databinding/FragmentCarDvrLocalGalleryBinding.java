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

/**
 * Holds the views of the fragment_car_dvr_local_gallery layout. All seven fields are set once and
 * are non-null, since bind builds an instance only when every view is found.
 */
public final class FragmentCarDvrLocalGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final View llLocalGalleryDivider;

  @NonNull
  public final LinearLayout llLocalGalleryHeader;

  @NonNull
  public final LinearLayout promptLl;

  @NonNull
  public final LinearLayout resourceLl;

  @NonNull
  public final RecyclerView resourceRecyclerView;

  @NonNull
  public final ClickableTabLayout tabEventType;

  private FragmentCarDvrLocalGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyTv, @NonNull View llLocalGalleryDivider,
      @NonNull LinearLayout llLocalGalleryHeader, @NonNull LinearLayout promptLl,
      @NonNull LinearLayout resourceLl, @NonNull RecyclerView resourceRecyclerView,
      @NonNull ClickableTabLayout tabEventType) {
    this.rootView = rootView;
    this.emptyTv = emptyTv;
    this.llLocalGalleryDivider = llLocalGalleryDivider;
    this.llLocalGalleryHeader = llLocalGalleryHeader;
    this.promptLl = promptLl;
    this.resourceLl = resourceLl;
    this.resourceRecyclerView = resourceRecyclerView;
    this.tabEventType = tabEventType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarDvrLocalGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent. The
    // parent still supplies layout params, and attaching is done by addView below.
    View root = inflater.inflate(R.layout.fragment_car_dvr_local_gallery, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarDvrLocalGalleryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here with id naming the view that was not found.
    missingId: {
      id = R.id.empty_tv;
      TextView emptyTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyTv == null) {
        break missingId;
      }

      id = R.id.ll_local_gallery_divider;
      View llLocalGalleryDivider = ViewBindings.findChildViewById(rootView, id);
      if (llLocalGalleryDivider == null) {
        break missingId;
      }

      id = R.id.ll_local_gallery_header;
      LinearLayout llLocalGalleryHeader = ViewBindings.findChildViewById(rootView, id);
      if (llLocalGalleryHeader == null) {
        break missingId;
      }

      id = R.id.prompt_ll;
      LinearLayout promptLl = ViewBindings.findChildViewById(rootView, id);
      if (promptLl == null) {
        break missingId;
      }

      id = R.id.resource_ll;
      LinearLayout resourceLl = ViewBindings.findChildViewById(rootView, id);
      if (resourceLl == null) {
        break missingId;
      }

      id = R.id.resource_recycler_view;
      RecyclerView resourceRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (resourceRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab_event_type;
      ClickableTabLayout tabEventType = ViewBindings.findChildViewById(rootView, id);
      if (tabEventType == null) {
        break missingId;
      }

      // ClassCastException if the layout's root element is not a ConstraintLayout.
      return new FragmentCarDvrLocalGalleryBinding((ConstraintLayout) rootView, emptyTv,
          llLocalGalleryDivider, llLocalGalleryHeader, promptLl, resourceLl, resourceRecyclerView,
          tabEventType);
    }
    // Only the first absent view, in lookup order, is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Connects the fragment_car_dvr_sd_card_video layout to typed fields. inflate creates the view
 * tree and may attach it to a parent, then hands it to bind. bind looks up twenty-three descendant
 * views in a fixed order and builds an immutable instance only when all are present. At the first
 * missing view it stops and throws with that view's resource name. Many field names are shortened
 * or reordered forms of their ids, so map fields to the layout through the lookups in bind.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.display.widget.ClickableTabLayout;
import com.module.display.R;

public final class FragmentCarDvrSdCardVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ConstraintLayout bottomRoot;

  @NonNull
  public final ImageView downloadIv;

  /**
   * Bound from R.id.download_ll.
   */
  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final AppCompatTextView eventTypeSelect;

  /**
   * Bound from R.id.fl_selected_date.
   */
  @NonNull
  public final FrameLayout selectedDateLayout;

  /**
   * Bound from R.id.iv_empty_icon.
   */
  @NonNull
  public final ImageView emptyIcon;

  /**
   * Bound from R.id.ll_empty_view.
   */
  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final View llSdCardVideoDivider;

  @NonNull
  public final LinearLayout llSdCardVideoHeader;

  @NonNull
  public final ImageView operaIv;

  /**
   * Bound from R.id.opera_ll.
   */
  @NonNull
  public final LinearLayout operaLayout;

  @NonNull
  public final TextView operaTv;

  @NonNull
  public final LinearLayout resourceLayout;

  /**
   * Bound from R.id.rv_gallery.
   */
  @NonNull
  public final RecyclerView galleryRecyclerView;

  @NonNull
  public final ClickableTabLayout tabLayout;

  @NonNull
  public final View titleLineV;

  /**
   * Bound from R.id.tv_camera_name, and the other Text fields below follow the same tv_ pattern.
   */
  @NonNull
  public final TextView cameraNameText;

  @NonNull
  public final TextView emptyDescText;

  @NonNull
  public final TextView reconnectText;

  @NonNull
  public final TextView selectedDateText;

  @NonNull
  public final View viewCenter;

  /**
   * Arguments are matched by position only. Several share a type (View, TextView, ImageView,
   * LinearLayout), so swapping two of them in the call from bind still compiles but binds the
   * wrong views. Keep the parameter order and the argument order in bind the same.
   */
  private FragmentCarDvrSdCardVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ConstraintLayout bottomRoot,
      @NonNull ImageView downloadIv, @NonNull LinearLayout downloadLayout,
      @NonNull TextView downloadTv, @NonNull AppCompatTextView eventTypeSelect,
      @NonNull FrameLayout selectedDateLayout, @NonNull ImageView emptyIcon,
      @NonNull LinearLayout emptyLayout, @NonNull View llSdCardVideoDivider,
      @NonNull LinearLayout llSdCardVideoHeader, @NonNull ImageView operaIv,
      @NonNull LinearLayout operaLayout, @NonNull TextView operaTv,
      @NonNull LinearLayout resourceLayout, @NonNull RecyclerView galleryRecyclerView,
      @NonNull ClickableTabLayout tabLayout, @NonNull View titleLineV,
      @NonNull TextView cameraNameText, @NonNull TextView emptyDescText,
      @NonNull TextView reconnectText, @NonNull TextView selectedDateText,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomRoot = bottomRoot;
    this.downloadIv = downloadIv;
    this.downloadLayout = downloadLayout;
    this.downloadTv = downloadTv;
    this.eventTypeSelect = eventTypeSelect;
    this.selectedDateLayout = selectedDateLayout;
    this.emptyIcon = emptyIcon;
    this.emptyLayout = emptyLayout;
    this.llSdCardVideoDivider = llSdCardVideoDivider;
    this.llSdCardVideoHeader = llSdCardVideoHeader;
    this.operaIv = operaIv;
    this.operaLayout = operaLayout;
    this.operaTv = operaTv;
    this.resourceLayout = resourceLayout;
    this.galleryRecyclerView = galleryRecyclerView;
    this.tabLayout = tabLayout;
    this.titleLineV = titleLineV;
    this.cameraNameText = cameraNameText;
    this.emptyDescText = emptyDescText;
    this.reconnectText = reconnectText;
    this.selectedDateText = selectedDateText;
    this.viewCenter = viewCenter;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarDvrSdCardVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it. Attaching is left to the flag
    // below, so the view is added at most once.
    View root = inflater.inflate(R.layout.fragment_car_dvr_sd_card_video, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already in the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentCarDvrSdCardVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the return and falls to the throw, with id holding the
    // lookup that failed. Lookups run top to bottom, so only the first missing view is reported.
    // Example: if bottom_layout, bottom_root and download_iv are found but download_ll is not, id
    // equals R.id.download_ll and the later views are never looked up.
    missingId: {
      id = R.id.bottom_layout;
      // findChildViewById searches below the root, not the root itself. If rootView is not a
      // ViewGroup it returns null, and bind throws at this first id.
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_root;
      // This nested ConstraintLayout is separate from rootView, which is kept privately and
      // returned by getRoot.
      ConstraintLayout bottomRoot = ViewBindings.findChildViewById(rootView, id);
      if (bottomRoot == null) {
        break missingId;
      }

      id = R.id.download_iv;
      ImageView downloadIv = ViewBindings.findChildViewById(rootView, id);
      if (downloadIv == null) {
        break missingId;
      }

      id = R.id.download_ll;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.event_type_select;
      // The found view is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException rather than breaking out.
      AppCompatTextView eventTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeSelect == null) {
        break missingId;
      }

      id = R.id.fl_selected_date;
      FrameLayout selectedDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateLayout == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty_view;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = R.id.ll_sd_card_video_divider;
      View llSdCardVideoDivider = ViewBindings.findChildViewById(rootView, id);
      if (llSdCardVideoDivider == null) {
        break missingId;
      }

      id = R.id.ll_sd_card_video_header;
      LinearLayout llSdCardVideoHeader = ViewBindings.findChildViewById(rootView, id);
      if (llSdCardVideoHeader == null) {
        break missingId;
      }

      id = R.id.opera_iv;
      ImageView operaIv = ViewBindings.findChildViewById(rootView, id);
      if (operaIv == null) {
        break missingId;
      }

      id = R.id.opera_ll;
      LinearLayout operaLayout = ViewBindings.findChildViewById(rootView, id);
      if (operaLayout == null) {
        break missingId;
      }

      id = R.id.opera_tv;
      TextView operaTv = ViewBindings.findChildViewById(rootView, id);
      if (operaTv == null) {
        break missingId;
      }

      id = R.id.resource_layout;
      LinearLayout resourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (resourceLayout == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView galleryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (galleryRecyclerView == null) {
        break missingId;
      }

      id = R.id.tab_event_type;
      // Bound from R.id.tab_event_type, and it must be a ClickableTabLayout.
      ClickableTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_line_v;
      View titleLineV = ViewBindings.findChildViewById(rootView, id);
      if (titleLineV == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView cameraNameText = ViewBindings.findChildViewById(rootView, id);
      if (cameraNameText == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView emptyDescText = ViewBindings.findChildViewById(rootView, id);
      if (emptyDescText == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView reconnectText = ViewBindings.findChildViewById(rootView, id);
      if (reconnectText == null) {
        break missingId;
      }

      id = R.id.tv_selected_date;
      TextView selectedDateText = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateText == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // Runs only when all twenty-three lookups succeed. The layout's root must be a
      // ConstraintLayout for the cast to succeed.
      return new FragmentCarDvrSdCardVideoBinding((ConstraintLayout) rootView, bottomLayout,
          bottomRoot, downloadIv, downloadLayout, downloadTv, eventTypeSelect, selectedDateLayout,
          emptyIcon, emptyLayout, llSdCardVideoDivider, llSdCardVideoHeader, operaIv, operaLayout,
          operaTv, resourceLayout, galleryRecyclerView, tabLayout, titleLineV, cameraNameText, emptyDescText,
          reconnectText, selectedDateText, viewCenter);
    }
    // getResourceName returns the full package:type/entry name, so the message names the exact
    // missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

/**
 * Holds the 23 views of the fragment_car_dvr_sd_card_video layout plus its root. Each field is
 * assigned exactly once and is non-null, because bind returns an instance only after all 23
 * lookups succeed. Renaming or removing a view in the layout therefore makes bind throw at
 * inflation time rather than leaving a null field.
 */
public final class FragmentCarDvrSdCardVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ConstraintLayout bottomRoot;

  @NonNull
  public final ImageView downloadIv;

  @NonNull
  public final LinearLayout downloadLl;

  @NonNull
  public final TextView downloadTv;

  @NonNull
  public final AppCompatTextView eventTypeSelect;

  @NonNull
  public final FrameLayout flSelectedDate;

  @NonNull
  public final ImageView ivEmptyIcon;

  @NonNull
  public final LinearLayout llEmptyView;

  @NonNull
  public final View llSdCardVideoDivider;

  @NonNull
  public final LinearLayout llSdCardVideoHeader;

  @NonNull
  public final ImageView operaIv;

  @NonNull
  public final LinearLayout operaLl;

  @NonNull
  public final TextView operaTv;

  @NonNull
  public final LinearLayout resourceLayout;

  @NonNull
  public final RecyclerView rvGallery;

  @NonNull
  public final ClickableTabLayout tabEventType;

  @NonNull
  public final View titleLineV;

  @NonNull
  public final TextView tvCameraName;

  @NonNull
  public final TextView tvEmptyDesc;

  @NonNull
  public final TextView tvReconnect;

  @NonNull
  public final TextView tvSelectedDate;

  @NonNull
  public final View viewCenter;

  private FragmentCarDvrSdCardVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull ConstraintLayout bottomRoot,
      @NonNull ImageView downloadIv, @NonNull LinearLayout downloadLl,
      @NonNull TextView downloadTv, @NonNull AppCompatTextView eventTypeSelect,
      @NonNull FrameLayout flSelectedDate, @NonNull ImageView ivEmptyIcon,
      @NonNull LinearLayout llEmptyView, @NonNull View llSdCardVideoDivider,
      @NonNull LinearLayout llSdCardVideoHeader, @NonNull ImageView operaIv,
      @NonNull LinearLayout operaLl, @NonNull TextView operaTv,
      @NonNull LinearLayout resourceLayout, @NonNull RecyclerView rvGallery,
      @NonNull ClickableTabLayout tabEventType, @NonNull View titleLineV,
      @NonNull TextView tvCameraName, @NonNull TextView tvEmptyDesc,
      @NonNull TextView tvReconnect, @NonNull TextView tvSelectedDate,
      @NonNull View viewCenter) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.bottomRoot = bottomRoot;
    this.downloadIv = downloadIv;
    this.downloadLl = downloadLl;
    this.downloadTv = downloadTv;
    this.eventTypeSelect = eventTypeSelect;
    this.flSelectedDate = flSelectedDate;
    this.ivEmptyIcon = ivEmptyIcon;
    this.llEmptyView = llEmptyView;
    this.llSdCardVideoDivider = llSdCardVideoDivider;
    this.llSdCardVideoHeader = llSdCardVideoHeader;
    this.operaIv = operaIv;
    this.operaLl = operaLl;
    this.operaTv = operaTv;
    this.resourceLayout = resourceLayout;
    this.rvGallery = rvGallery;
    this.tabEventType = tabEventType;
    this.titleLineV = titleLineV;
    this.tvCameraName = tvCameraName;
    this.tvEmptyDesc = tvEmptyDesc;
    this.tvReconnect = tvReconnect;
    this.tvSelectedDate = tvSelectedDate;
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
    // attachToRoot is false so that inflate returns the layout root, not the parent. Passing true
    // would return the parent, and the lookups in bind would run against it. The parent is still
    // used for layout params.
    View root = inflater.inflate(R.layout.fragment_car_dvr_sd_card_video, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarDvrSdCardVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each step stores its id before the lookup, so when a lookup returns null the break leaves id
    // naming exactly that view. The return at the end is reached only when all 23 views exist.
    missingId: {
      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.bottom_root;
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
      LinearLayout downloadLl = ViewBindings.findChildViewById(rootView, id);
      if (downloadLl == null) {
        break missingId;
      }

      id = R.id.download_tv;
      TextView downloadTv = ViewBindings.findChildViewById(rootView, id);
      if (downloadTv == null) {
        break missingId;
      }

      id = R.id.event_type_select;
      AppCompatTextView eventTypeSelect = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeSelect == null) {
        break missingId;
      }

      id = R.id.fl_selected_date;
      FrameLayout flSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (flSelectedDate == null) {
        break missingId;
      }

      id = R.id.iv_empty_icon;
      ImageView ivEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivEmptyIcon == null) {
        break missingId;
      }

      id = R.id.ll_empty_view;
      LinearLayout llEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyView == null) {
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
      LinearLayout operaLl = ViewBindings.findChildViewById(rootView, id);
      if (operaLl == null) {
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
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      id = R.id.tab_event_type;
      // The same tab_event_type id is used by the local gallery layout. Each binding searches only
      // under its own root, so the shared id does not cross between them.
      ClickableTabLayout tabEventType = ViewBindings.findChildViewById(rootView, id);
      if (tabEventType == null) {
        break missingId;
      }

      id = R.id.title_line_v;
      View titleLineV = ViewBindings.findChildViewById(rootView, id);
      if (titleLineV == null) {
        break missingId;
      }

      id = R.id.tv_camera_name;
      TextView tvCameraName = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraName == null) {
        break missingId;
      }

      id = R.id.tv_empty_desc;
      TextView tvEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDesc == null) {
        break missingId;
      }

      id = R.id.tv_reconnect;
      TextView tvReconnect = ViewBindings.findChildViewById(rootView, id);
      if (tvReconnect == null) {
        break missingId;
      }

      id = R.id.tv_selected_date;
      TextView tvSelectedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedDate == null) {
        break missingId;
      }

      id = R.id.view_center;
      View viewCenter = ViewBindings.findChildViewById(rootView, id);
      if (viewCenter == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout. Another root type
      // throws ClassCastException.
      return new FragmentCarDvrSdCardVideoBinding((ConstraintLayout) rootView, bottomLayout,
          bottomRoot, downloadIv, downloadLl, downloadTv, eventTypeSelect, flSelectedDate,
          ivEmptyIcon, llEmptyView, llSdCardVideoDivider, llSdCardVideoHeader, operaIv, operaLl,
          operaTv, resourceLayout, rvGallery, tabEventType, titleLineV, tvCameraName, tvEmptyDesc,
          tvReconnect, tvSelectedDate, viewCenter);
    }
    // The message names only the first missing view in lookup order. For example, if both
    // bottom_layout and view_center are absent, only bottom_layout is reported. getResourceName
    // gives the full form package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

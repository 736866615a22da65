/*
 * Exposes the device list screen's views to its fragment as final fields, plus one bindable
 * listener for the screen's actions. A subclass finds the views and passes them through the
 * protected constructor in its parameter order. That subclass must also implement setListener to
 * take in the listener.
 */
package com.module.device.list.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.view.MultipleStatusView;
import com.module.common.widget.CleanEditText;
import com.module.device.list.devicelist.ui.DeviceListFragmentV2;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding of fragment_device_list_v2: the device list with its tool icons, search field and the
 * container the group list opens in. Parameter order follows FragmentDeviceListV2BindingImpl.
 */
public abstract class FragmentDeviceListV2Binding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final AppCompatImageView clearIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Wraps the list to give pull-to-refresh.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * An image button, unlike the home screen's image view of the same name.
   */
  @NonNull
  public final AppCompatImageButton userIcon;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout emptyContainer;

  @NonNull
  public final CleanEditText searchEditText;

  @NonNull
  public final View divider;

  @NonNull
  public final MultipleStatusView statusView;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final AppCompatTextView tvDeviceTitle;

  /**
   * Set only through setListener; being marked bindable, changes to it can be announced under its
   * BR id.
   */
  @Bindable
  protected DeviceListFragmentV2.DeviceListActions mListener;

  /**
   * Fifteen views arrive in this order and each is stored once; callers must keep the same order,
   * since neighbouring parameters share types and a swap would still compile.
   */
  protected FragmentDeviceListV2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout fragmentContainer, AppCompatImageView backIcon, AppCompatImageView searchIcon,
      AppCompatImageView clearIcon, AppCompatImageView moreIcon, RecyclerView recyclerView,
      SmartRefreshLayout refreshLayout, AppCompatImageButton userIcon, AppCompatTextView titleText,
      FrameLayout emptyContainer, CleanEditText searchEditText, View divider,
      MultipleStatusView statusView, ConstraintLayout topLayout, AppCompatTextView tvDeviceTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
    this.backIcon = backIcon;
    this.searchIcon = searchIcon;
    this.clearIcon = clearIcon;
    this.moreIcon = moreIcon;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.userIcon = userIcon;
    this.titleText = titleText;
    this.emptyContainer = emptyContainer;
    this.searchEditText = searchEditText;
    this.divider = divider;
    this.statusView = statusView;
    this.topLayout = topLayout;
    this.tvDeviceTitle = tvDeviceTitle;
  }

  /**
   * Accepts null; the implementing subclass decides how the listener reaches the views.
   */
  public abstract void setListener(@Nullable DeviceListFragmentV2.DeviceListActions listener);
}

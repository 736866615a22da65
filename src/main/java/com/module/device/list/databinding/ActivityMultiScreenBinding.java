/*
 * Base type for the multi-screen layout binding. It exposes the tool bar, back icon, grid, count
 * text and confirm button, and holds the ActionHandler that the concrete binding calls on clicks.
 */
package com.module.device.list.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.module.device.list.multiscreen.ui.MultiScreenActivity;

/**
 * Binding of activity_multi_screen: tool bar with back, the camera grid, the selected count and
 * the button that opens the picked cameras.
 */
public abstract class ActivityMultiScreenBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatTextView confirmButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AppCompatTextView selectMultiScreenText;

  @NonNull
  public final FrameLayout toolBar;

  /**
   * Handler the concrete binding reads at click time. While it is null, both buttons do nothing.
   */
  @Bindable
  protected MultiScreenActivity.ActionHandler mHandler;

  protected ActivityMultiScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView backIcon, AppCompatTextView confirmButton, RecyclerView recyclerView,
      AppCompatTextView selectMultiScreenText, FrameLayout toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.confirmButton = confirmButton;
    this.recyclerView = recyclerView;
    this.selectMultiScreenText = selectMultiScreenText;
    this.toolBar = toolBar;
  }

  /**
   * The implementation stores the handler and reports the change under BR.handler.
   */
  public abstract void setHandler(@Nullable MultiScreenActivity.ActionHandler handler);
}

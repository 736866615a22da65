/*
 * Holds fourteen view references and two bindable variables, a camera item and an action listener,
 * for a single camera entry. A concrete binding passes the views in through the constructor. It
 * also implements the two abstract setters, which are the way to change the variables.
 */
package com.module.device.list.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.devicelist.ui.viewholder.DeviceActionListener;

import item.CameraItem;

public abstract class ViewholderSingleCameraBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatImageView onlineIcon;

  @NonNull
  public final AppCompatImageView alertIcon;

  @NonNull
  public final AppCompatImageView recordIcon;

  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatTextView timeText;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView detailText;

  /**
   * Protected, so outside code changes it through setCameraItem rather than by assignment.
   */
  @Bindable
  protected CameraItem cameraItem;

  /**
   * Action listener for the entry, changed through setClickHandler.
   */
  @Bindable
  protected DeviceActionListener clickHandler;

  /**
   * The view arguments are assigned in declaration order without checks. The local field count
   * tells the base class how many observable slots to track.
   */
  protected ViewholderSingleCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView titleText, FrameLayout container,
      AppCompatImageView avatarImage, AppCompatImageView onlineIcon, AppCompatImageView alertIcon,
      AppCompatImageView recordIcon, AppCompatImageView lockIcon, AppCompatTextView statusText,
      Guideline guideline, AppCompatImageView leftIcon, AppCompatImageView rightIcon,
      AppCompatTextView timeText, AppCompatTextView dateText, AppCompatTextView detailText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.container = container;
    this.avatarImage = avatarImage;
    this.onlineIcon = onlineIcon;
    this.alertIcon = alertIcon;
    this.recordIcon = recordIcon;
    this.lockIcon = lockIcon;
    this.statusText = statusText;
    this.guideline = guideline;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.timeText = timeText;
    this.dateText = dateText;
    this.detailText = detailText;
  }

  /**
   * Both setters are abstract, so the concrete binding decides which views each variable refreshes
   * and when.
   */
  public abstract void setCameraItem(@Nullable CameraItem cameraItem);

  public abstract void setClickHandler(@Nullable DeviceActionListener clickHandler);
}

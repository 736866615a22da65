/*
 * Declares the data-binding contract for a camera tile in a group grid. The constructor receives
 * the tile's icons, labels, bars, dividers and overlay container and stores each in a final public
 * field. Two bindable variables, an action listener and the tile's CameraGroupUiData, are handed
 * in through abstract setters that a concrete subclass implements. Callers reach views through the
 * fields and supply data only through the setters.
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

import com.module.device.list.group.ui.GroupCameraActionListener;

import app.cameragroup.CameraGroupUiData;

public abstract class ViewholderGroup16CameraBinding extends ViewDataBinding {
  @Bindable
  protected GroupCameraActionListener groupCamera;

  /**
   * Same arrangement as groupCamera, for the UI data that setCameraState supplies.
   */
  @Bindable
  protected CameraGroupUiData cameraState;

  @NonNull
  public final AppCompatImageView alarmIcon;

  @NonNull
  public final AppCompatImageView batteryIcon;

  @NonNull
  public final AppCompatTextView dateLabel;

  /**
   * Bars and dividers are typed as plain View, so only View methods are available on them without
   * a cast.
   */
  @NonNull
  public final View bottomBar;

  @NonNull
  public final View leftBar;

  @NonNull
  public final View rightBar;

  @NonNull
  public final AppCompatImageView cameraCover;

  @NonNull
  public final AppCompatImageView flipIcon;

  @NonNull
  public final AppCompatImageView fullscreenIcon;

  @NonNull
  public final AppCompatImageView lockIcon;

  @NonNull
  public final AppCompatImageView micIcon;

  @NonNull
  public final AppCompatImageView pauseIcon;

  @NonNull
  public final AppCompatImageView playIcon;

  @NonNull
  public final AppCompatImageView recordIcon;

  @NonNull
  public final AppCompatImageView settingsIcon;

  @NonNull
  public final AppCompatImageView sideDivider;

  @NonNull
  public final AppCompatImageView signalIcon;

  @NonNull
  public final AppCompatImageView snapIcon;

  @NonNull
  public final AppCompatImageView speakerIcon;

  @NonNull
  public final AppCompatImageView statusIcon;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final AppCompatImageView wifiIcon;

  @NonNull
  public final AppCompatImageView zoomIcon;

  /**
   * A FrameLayout, so unlike the other fields it can host child views added at run time.
   */
  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final AppCompatTextView nameLabel;

  @NonNull
  public final AppCompatTextView timeLabel;

  @NonNull
  public final View topDivider;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View bottomDivider;

  /**
   * The subclass must pass arguments in exactly this order: views of the same type sit next to
   * each other, so a swap would still compile. _localFieldCount is forwarded to ViewDataBinding as
   * the number of observable slots.
   */
  protected ViewholderGroup16CameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView alarmIcon, AppCompatImageView batteryIcon,
      AppCompatTextView dateLabel, View bottomBar, View leftBar, View rightBar,
      AppCompatImageView cameraCover, AppCompatImageView flipIcon,
      AppCompatImageView fullscreenIcon, AppCompatImageView lockIcon, AppCompatImageView micIcon,
      AppCompatImageView pauseIcon, AppCompatImageView playIcon, AppCompatImageView recordIcon,
      AppCompatImageView settingsIcon, AppCompatImageView sideDivider,
      AppCompatImageView signalIcon, AppCompatImageView snapIcon, AppCompatImageView speakerIcon,
      AppCompatImageView statusIcon, AppCompatImageView thumbnail, AppCompatImageView wifiIcon,
      AppCompatImageView zoomIcon, FrameLayout overlayContainer, AppCompatTextView nameLabel,
      AppCompatTextView timeLabel, View topDivider, View middleDivider, View bottomDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmIcon = alarmIcon;
    this.batteryIcon = batteryIcon;
    this.dateLabel = dateLabel;
    this.bottomBar = bottomBar;
    this.leftBar = leftBar;
    this.rightBar = rightBar;
    this.cameraCover = cameraCover;
    this.flipIcon = flipIcon;
    this.fullscreenIcon = fullscreenIcon;
    this.lockIcon = lockIcon;
    this.micIcon = micIcon;
    this.pauseIcon = pauseIcon;
    this.playIcon = playIcon;
    this.recordIcon = recordIcon;
    this.settingsIcon = settingsIcon;
    this.sideDivider = sideDivider;
    this.signalIcon = signalIcon;
    this.snapIcon = snapIcon;
    this.speakerIcon = speakerIcon;
    this.statusIcon = statusIcon;
    this.thumbnail = thumbnail;
    this.wifiIcon = wifiIcon;
    this.zoomIcon = zoomIcon;
    this.overlayContainer = overlayContainer;
    this.nameLabel = nameLabel;
    this.timeLabel = timeLabel;
    this.topDivider = topDivider;
    this.middleDivider = middleDivider;
    this.bottomDivider = bottomDivider;
  }

  /**
   * Abstract, so each concrete binding decides how a new listener reaches the views; null is
   * allowed by the annotation.
   */
  public abstract void setGroupCamera(@Nullable GroupCameraActionListener groupCamera);

  /**
   * Takes the tile's data; null is allowed by the annotation, and the concrete binding decides
   * which views it updates.
   */
  public abstract void setCameraState(@Nullable CameraGroupUiData cameraState);
}

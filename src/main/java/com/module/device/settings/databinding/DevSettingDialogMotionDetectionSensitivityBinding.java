/*
 * Declares the typed view references and bindable values for a motion-detection sensitivity
 * dialog: two ShadowLayout buttons, three distance labels, a level image, a seek bar and a title.
 * Callers push state through the abstract setters. The implementing subclass stores each value in
 * the matching protected field, marks it dirty, and rebinds only the affected views on the next
 * pass.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.SeekBarBindingAdapter;

import com.cydanex.layout.ShadowLayout;

public abstract class DevSettingDialogMotionDetectionSensitivityBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout primaryButton;

  @NonNull
  public final ShadowLayout secondaryButton;

  @NonNull
  public final AppCompatTextView distanceCenterText;

  @NonNull
  public final AppCompatTextView distanceHighText;

  @NonNull
  public final AppCompatTextView distanceLowText;

  @NonNull
  public final AppCompatImageView levelImage;

  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Seek bar position, written to seekBar on any pass where it changed.
   */
  @Bindable
  protected int progress;

  /**
   * Passed together with levelImage to an image-level adapter during binding.
   */
  @Bindable
  protected int level;

  /**
   * Shown in an unnamed text view of the layout, not in any of the public view fields.
   */
  @Bindable
  protected String text;

  /**
   * Read by the implementation at click time, so a new listener applies on the next click without
   * waiting for a rebind.
   */
  @Bindable
  protected View.OnClickListener primaryClickListener;

  @Bindable
  protected View.OnClickListener secondaryClickListener;

  /**
   * Invoked when the user releases the seek bar; null means the release does nothing.
   */
  @Bindable
  protected SeekBarBindingAdapter.OnStopTrackingTouch seekStopListener;

  /**
   * _localFieldCount is the number of observable fields the binding watches; the views arrive
   * already resolved from the layout.
   */
  protected DevSettingDialogMotionDetectionSensitivityBinding(Object _bindingComponent,
      View _root, int _localFieldCount, ShadowLayout primaryButton, ShadowLayout secondaryButton,
      AppCompatTextView distanceCenterText, AppCompatTextView distanceHighText,
      AppCompatTextView distanceLowText, AppCompatImageView levelImage, AppCompatSeekBar seekBar,
      AppCompatTextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.distanceCenterText = distanceCenterText;
    this.distanceHighText = distanceHighText;
    this.distanceLowText = distanceLowText;
    this.levelImage = levelImage;
    this.seekBar = seekBar;
    this.titleText = titleText;
  }

  public abstract void setProgress(int progress);

  public abstract void setLevel(int level);

  public abstract void setText(@Nullable String text);

  public abstract void setPrimaryClickListener(@Nullable View.OnClickListener primaryClickListener);

  public abstract void setSecondaryClickListener(
      @Nullable View.OnClickListener secondaryClickListener);

  public abstract void setSeekStopListener(
      @Nullable SeekBarBindingAdapter.OnStopTrackingTouch seekStopListener);
}

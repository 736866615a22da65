/*
 * Declares the views of a bottom dialog with a back image, a title, a divider and two option
 * layouts, each holding a text. It also declares the bindable mAlexaMode field, whose Boolean
 * value the Impl subclass uses to colour the two option layouts. setAlexaMode is left abstract for
 * that subclass.
 */
package com.module.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBottomSelectAlexaModeBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final ConstraintLayout firstOptionLayout;

  @NonNull
  public final AppCompatTextView devText;

  @NonNull
  public final ConstraintLayout secondOptionLayout;

  @NonNull
  public final AppCompatTextView liveText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View viewLine;

  /**
   * An observable field, so the Impl can react when the held value changes, not only when a
   * different field is set.
   */
  @Bindable
  protected ObservableField<Boolean> mAlexaMode;

  protected DialogBottomSelectAlexaModeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backImage, ConstraintLayout firstOptionLayout,
      AppCompatTextView devText, ConstraintLayout secondOptionLayout, AppCompatTextView liveText,
      AppCompatTextView titleText, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.firstOptionLayout = firstOptionLayout;
    this.devText = devText;
    this.secondOptionLayout = secondOptionLayout;
    this.liveText = liveText;
    this.titleText = titleText;
    this.viewLine = viewLine;
  }

  public abstract void setAlexaMode(@Nullable ObservableField<Boolean> alexaMode);
}

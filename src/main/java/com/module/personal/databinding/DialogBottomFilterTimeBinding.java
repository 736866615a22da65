/*
 * Declares the nine views of the bottom filter-time dialog layout as public fields. The protected
 * constructor, called by the Impl subclass, stores each view it is given. There are no bindable
 * variables, so the binding only exposes views.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class DialogBottomFilterTimeBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout datePickerLayout;

  @NonNull
  public final AppCompatImageView endIconImage;

  @NonNull
  public final AppCompatImageView startIconImage;

  @NonNull
  public final AppCompatTextView endText;

  @NonNull
  public final TextView negativeText;

  @NonNull
  public final TextView positiveText;

  @NonNull
  public final AppCompatTextView startText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View viewLine;

  /**
   * Arguments follow the field order declared here, not the order of views in the layout; the Impl
   * maps each array slot to its matching parameter.
   */
  protected DialogBottomFilterTimeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout datePickerLayout, AppCompatImageView endIconImage,
      AppCompatImageView startIconImage, AppCompatTextView endText, TextView negativeText,
      TextView positiveText, AppCompatTextView startText, AppCompatTextView titleText, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.datePickerLayout = datePickerLayout;
    this.endIconImage = endIconImage;
    this.startIconImage = startIconImage;
    this.endText = endText;
    this.negativeText = negativeText;
    this.positiveText = positiveText;
    this.startText = startText;
    this.titleText = titleText;
    this.viewLine = viewLine;
  }
}

/*
 * Holds the views and the single bindable item for a camera entry on a multi-select screen. A
 * concrete subclass receives the views in its constructor and writes the item's name when bindings
 * run.
 */
package com.module.device.list.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.cydanex.layout.ShadowLayout;

import multiscreen.CameraItem;

public abstract class ViewholderMultiSelectCameraBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout addButton;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final AppCompatImageView typeIcon;

  @NonNull
  public final ShadowLayout selectNumberLayout;

  @NonNull
  public final AppCompatTextView selectNumberText;

  @NonNull
  public final AppCompatImageView thumbImage;

  /**
   * Changed only through setItem, which in the subclass also marks it dirty and schedules a
   * rebind.
   */
  @Bindable
  protected CameraItem itemModel;

  /**
   * Of these views, the subclass fills only nameText from the item. The selection badge, add
   * button, type icon and thumbnail are not written by the binding.
   */
  protected ViewholderMultiSelectCameraBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowLayout addButton, AppCompatTextView nameText,
      AppCompatImageView typeIcon, ShadowLayout selectNumberLayout,
      AppCompatTextView selectNumberText, AppCompatImageView thumbImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.nameText = nameText;
    this.typeIcon = typeIcon;
    this.selectNumberLayout = selectNumberLayout;
    this.selectNumberText = selectNumberText;
    this.thumbImage = thumbImage;
  }

  public abstract void setItem(@Nullable CameraItem itemModel);
}

/*
 * Declares the typed view fields for a data-binding layout and leaves the binding logic to a
 * concrete subclass. That subclass resolves the eight views and passes them to the protected
 * constructor. The constructor forwards the component, root and observed field count to
 * ViewDataBinding.
 */
package com.module.display.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ActivityTrackingHistoryBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar barRoot;

  @NonNull
  public final TextView emptyTv;

  @NonNull
  public final AppCompatImageView calendarIcon;

  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final LinearLayout promptLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final AppCompatTextView tvTitle;

  /**
   * Protected so only subclasses construct it; subclasses must pass views in this order, and
   * because calendarIcon and backIcon share a type, swapping them would compile yet bind each
   * field to the other view.
   */
  protected ActivityTrackingHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Toolbar barRoot, TextView emptyTv, AppCompatImageView calendarIcon,
      AppCompatImageView backIcon, LinearLayout promptLayout, RecyclerView recyclerView,
      TextView dateText, AppCompatTextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barRoot = barRoot;
    this.emptyTv = emptyTv;
    this.calendarIcon = calendarIcon;
    this.backIcon = backIcon;
    this.promptLayout = promptLayout;
    this.recyclerView = recyclerView;
    this.dateText = dateText;
    this.tvTitle = tvTitle;
  }
}

/*
 * Declares the typed view fields of the timezone setting layout for the data binding library and
 * leaves dirty tracking and binding execution to a concrete subclass. The subclass passes in views
 * it has already found, so every field is set once in the constructor and never changes.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.module.common.databinding.CommonTopBarLayoutBinding;

public abstract class ActivityPersonalTimezoneSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cancelButton;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final RecyclerView contentList;

  @NonNull
  public final ConstraintLayout searchRow;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final AppCompatImageView searchIv;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final AppCompatTextView tipText;

  /**
   * A nested binding for the included top bar rather than a plain view, so the bar's own children
   * are reached through it.
   */
  @NonNull
  public final CommonTopBarLayoutBinding titleBar;

  /**
   * Wraps a ViewStub. The stubbed layout is not inflated until the stub is, so its binding may
   * still be absent.
   */
  @NonNull
  public final ViewStubProxy stub;

  /**
   * _bindingComponent, _root and _localFieldCount go straight to ViewDataBinding; the remaining
   * arguments are stored unchanged.
   */
  protected ActivityPersonalTimezoneSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView cancelButton, FrameLayout contentFl,
      RecyclerView contentList, ConstraintLayout searchRow, EditText searchEdit,
      AppCompatImageView searchIv, LinearLayout searchLayout, AppCompatTextView tipText,
      CommonTopBarLayoutBinding titleBar, ViewStubProxy stub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelButton = cancelButton;
    this.contentFl = contentFl;
    this.contentList = contentList;
    this.searchRow = searchRow;
    this.searchEdit = searchEdit;
    this.searchIv = searchIv;
    this.searchLayout = searchLayout;
    this.tipText = tipText;
    this.titleBar = titleBar;
    this.stub = stub;
  }
}

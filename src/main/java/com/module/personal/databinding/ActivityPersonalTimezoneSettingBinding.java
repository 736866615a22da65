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

/**
 * Abstract holder for the timezone setting views. ActivityPersonalTimezoneSettingBindingImpl
 * builds the instances and fills these fields from its mapped view array.
 */
public abstract class ActivityPersonalTimezoneSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cancelIv;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final ConstraintLayout searchCl;

  @NonNull
  public final EditText searchEdt;

  @NonNull
  public final AppCompatImageView searchIv;

  @NonNull
  public final LinearLayout searchLl;

  @NonNull
  public final AppCompatTextView tipTv;

  /**
   * Binding for an included layout from the common module, not a single view.
   */
  @NonNull
  public final CommonTopBarLayoutBinding titleBar;

  /**
   * Wraps a ViewStub. Its inner binding exists only after the stub has been inflated.
   */
  @NonNull
  public final ViewStubProxy viewStub;

  protected ActivityPersonalTimezoneSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView cancelIv, FrameLayout contentFl,
      RecyclerView rvContent, ConstraintLayout searchCl, EditText searchEdt,
      AppCompatImageView searchIv, LinearLayout searchLl, AppCompatTextView tipTv,
      CommonTopBarLayoutBinding titleBar, ViewStubProxy viewStub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelIv = cancelIv;
    this.contentFl = contentFl;
    this.rvContent = rvContent;
    this.searchCl = searchCl;
    this.searchEdt = searchEdt;
    this.searchIv = searchIv;
    this.searchLl = searchLl;
    this.tipTv = tipTv;
    this.titleBar = titleBar;
    this.viewStub = viewStub;
  }
}

/*
 * Declares the data binding for the shared event-message fragment layout. It holds a back button,
 * title and right text views, a divider, and a RecyclerView inside a SmartRefreshLayout. It also
 * carries three bindable variables: a click presenter, a title and a subtitle. A concrete subclass
 * supplies the views and implements the three setters, which decide how each variable reaches the
 * views.
 */
package com.module.notification.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.OnViewClickListener;

public abstract class FragmentCommonEventMessageBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIv;

  @NonNull
  public final AppCompatTextView titleTv;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView rightTv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The receiver of view clicks in this layout; it is set only through setPresenter.
   */
  @Bindable
  protected OnViewClickListener presenter;

  /**
   * Exposed through getTitle; subtitle and presenter have no getter on this class.
   */
  @Bindable
  protected String title;

  @Bindable
  protected String subtitle;

  /**
   * View arguments must come in this order, because each is stored in the field of the same name.
   */
  protected FragmentCommonEventMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backIv, AppCompatTextView titleTv, View divider,
      AppCompatTextView rightTv, RecyclerView recyclerView, SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.titleTv = titleTv;
    this.divider = divider;
    this.rightTv = rightTv;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  public abstract void setPresenter(@Nullable OnViewClickListener presenter);

  @Nullable
  public String getTitle() {
    // Returns whatever was last stored, which may be null before setTitle is called.
    return title;
  }

  public abstract void setTitle(@Nullable String title);

  public abstract void setSubtitle(@Nullable String subtitle);
}

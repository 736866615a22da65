/*
 * Holds typed references to the views of a dialog layout: a title, two recycler lists each paired
 * with a content text view, a loading group of an image and a text inside a container, a divider
 * view and a bottom scrolling text button. A generated subclass finds these views in the inflated
 * tree and passes them to the protected constructor, which stores each one in a public final
 * field.
 */
package com.module.device.add.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.module.common.widget.JARecyclerView;
import com.module.common.widget.ScrollTextView;

public abstract class DialogDeviceX35WifiListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final LinearLayout loadingView;

  @NonNull
  public final JARecyclerView rvList;

  @NonNull
  public final JARecyclerView rvListHistory;

  @NonNull
  public final ScrollTextView tvBtnBottom;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvContentHistory;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewDiver;

  /**
   * The views after _localFieldCount must come in exactly this order, because the subclass fills
   * them by position from its binding array. The subclass passes 0 observed objects.
   */
  protected DialogDeviceX35WifiListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadingIv, TextView loadingTv, LinearLayout loadingView,
      JARecyclerView rvList, JARecyclerView rvListHistory, ScrollTextView tvBtnBottom,
      AppCompatTextView tvContent, AppCompatTextView tvContentHistory,
      AppCompatTextView tvTitle, View viewDiver) {
    super(_bindingComponent, _root, _localFieldCount);
      this.loadingIv = loadingIv;
      this.loadingTv = loadingTv;
      this.loadingView = loadingView;
      this.rvList = rvList;
      this.rvListHistory = rvListHistory;
      this.tvBtnBottom = tvBtnBottom;
      this.tvContent = tvContent;
      this.tvContentHistory = tvContentHistory;
      this.tvTitle = tvTitle;
      this.viewDiver = viewDiver;
  }

}

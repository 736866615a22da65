/*
 * Holds the views of the message-center screen and a click-handler variable for data binding. A
 * concrete subclass finds the views in the inflated layout and passes them to the constructor,
 * which stores each in a final field. The subclass also implements setListener to decide how the
 * handler is wired to those views.
 */
package com.module.notification.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.notification.alarm.newui.MessageCenterActivity;

public abstract class ActivityMessageCenterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIv;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final RadioGroup eventTypeGroup;

  @NonNull
  public final AppCompatImageView moreIv;

  @NonNull
  public final LinearLayout notifyLayout;

  @NonNull
  public final AppCompatTextView markReadTv;

  @NonNull
  public final RadioButton radioThird;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Receives the screen's clicks and tab changes through the subclass's callbacks. While it is
   * null, those events are ignored rather than failing.
   */
  @Bindable
  protected MessageCenterActivity.ClickHandler listener;

  /**
   * The view arguments must arrive in this exact order, because each is stored in the field of the
   * same name. _localFieldCount is passed through to ViewDataBinding unchanged.
   */
  protected ActivityMessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backIv, RadioButton radioFirst, FrameLayout container, ImageView deleteIv,
      RadioButton radioSecond, RadioGroup eventTypeGroup, AppCompatImageView moreIv,
      LinearLayout notifyLayout, AppCompatTextView markReadTv, RadioButton radioThird,
      AppCompatTextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIv = backIv;
    this.radioFirst = radioFirst;
    this.container = container;
    this.deleteIv = deleteIv;
    this.radioSecond = radioSecond;
    this.eventTypeGroup = eventTypeGroup;
    this.moreIv = moreIv;
    this.notifyLayout = notifyLayout;
    this.markReadTv = markReadTv;
    this.radioThird = radioThird;
    this.titleTv = titleTv;
  }

  /**
   * Implementations store the handler and schedule a rebind; the view listeners themselves are
   * created by the subclass.
   */
  public abstract void setListener(@Nullable MessageCenterActivity.ClickHandler listener);
}

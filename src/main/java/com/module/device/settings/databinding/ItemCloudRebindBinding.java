/*
 * Base binding for the cloud rebind list item, holding four views as public final fields: a check
 * image, the root LinearLayout and two text views. The static inflate methods build it from the
 * item_cloud_rebind layout. The three-argument form just supplies the default binding component to
 * the four-argument one.
 */
package com.module.device.settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.module.device.settings.R;

public abstract class ItemCloudRebindBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkIv;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView orderNameTv;

  @NonNull
  public final TextView timeTv;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * arrive already cast from the mapped bindings array.
   */
  protected ItemCloudRebindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkIv, LinearLayout container, TextView orderNameTv, TextView timeTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkIv = checkIv;
    this.container = container;
    this.orderNameTv = orderNameTv;
    this.timeTv = timeTv;
  }

  @NonNull
  public static ItemCloudRebindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCloudRebindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the data binding library creates
    // for it, typed here as this class.
    return ViewDataBinding.<ItemCloudRebindBinding>inflateInternal(inflater, R.layout.item_cloud_rebind, root, attachToRoot, component);
  }
}

/*
 * Base type for the fragment-container layout binding, holding its single frame. The concrete
 * binding supplies the view and the dirty-flag handling.
 */
package com.module.device.list.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of activity_fragemnt_container: one frame that holds the activity's fragment.
 */
public abstract class ActivityFragemntContainerBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout fragmentContainer;

  protected ActivityFragemntContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once, from slot 1 of the mapped views.
    this.fragmentContainer = fragmentContainer;
  }
}

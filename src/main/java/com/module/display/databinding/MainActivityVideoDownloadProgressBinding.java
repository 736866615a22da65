/*
 * Holds a LinearLayout root and returns it from getRoot as the ViewBinding interface requires.
 */
package com.module.display.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MainActivityVideoDownloadProgressBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}

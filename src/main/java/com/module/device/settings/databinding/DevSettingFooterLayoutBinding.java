/*
 * Declares the view references for a settings footer: two ShadowLayout cards, a label and a footer
 * text, and left, center and right LinearLayout containers. It carries no bindable variables, so
 * the binding only exposes these views for callers to fill and wire.
 */
package com.module.device.settings.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.cydanex.layout.ShadowLayout;

public abstract class DevSettingFooterLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ShadowLayout topCard;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final LinearLayout centerContainer;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final ShadowLayout bottomCard;

  @NonNull
  public final TextView footerText;

  /**
   * The base constructor receives the observable-field count, and the already resolved views are
   * stored unchanged.
   */
  protected DevSettingFooterLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ShadowLayout topCard, TextView labelText, LinearLayout leftContainer,
      LinearLayout centerContainer, LinearLayout rightContainer, ShadowLayout bottomCard,
      TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topCard = topCard;
    this.labelText = labelText;
    this.leftContainer = leftContainer;
    this.centerContainer = centerContainer;
    this.rightContainer = rightContainer;
    this.bottomCard = bottomCard;
    this.footerText = footerText;
  }
}

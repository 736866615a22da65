/*
 * Holds typed references to the views of the car DVR gallery screen layout. The inflate methods
 * create the view tree and pass its root to bind. bind looks up each of the thirteen required
 * children by ID and builds the binding through the private constructor only when all are present.
 * The first missing child raises a NullPointerException naming its resource, and the root is cast
 * to LinearLayout.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class ActivityCarDvrGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the bar_root ID, the same ID the add-geofence binding uses for its toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageView cancelPromptIv;

  /**
   * A FrameLayout container that the binding exposes; bind places nothing inside it.
   */
  @NonNull
  public final FrameLayout flGalleryContainer;

  @NonNull
  public final AppCompatImageView icEdit;

  @NonNull
  public final AppCompatImageView icFilter;

  @NonNull
  public final AppCompatImageView ivTitleBack;

  @NonNull
  public final TextView listNetworkTipTv;

  @NonNull
  public final LinearLayout listNotNetworkLl;

  /**
   * tabLocal and tabSdCard are bound as separate buttons; this binding exposes no group view for
   * them.
   */
  @NonNull
  public final RadioButton tabLocal;

  @NonNull
  public final RadioButton tabSdCard;

  @NonNull
  public final AppCompatTextView tvSubTitle;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTitleRight;

  /**
   * Private, so every instance comes from bind with all fourteen views non-null.
   */
  private ActivityCarDvrGalleryBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull ImageView cancelPromptIv, @NonNull FrameLayout flGalleryContainer,
      @NonNull AppCompatImageView icEdit, @NonNull AppCompatImageView icFilter,
      @NonNull AppCompatImageView ivTitleBack, @NonNull TextView listNetworkTipTv,
      @NonNull LinearLayout listNotNetworkLl, @NonNull RadioButton tabLocal,
      @NonNull RadioButton tabSdCard, @NonNull AppCompatTextView tvSubTitle,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTitleRight) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.cancelPromptIv = cancelPromptIv;
    this.flGalleryContainer = flGalleryContainer;
    this.icEdit = icEdit;
    this.icFilter = icFilter;
    this.ivTitleBack = ivTitleBack;
    this.listNetworkTipTv = listNetworkTipTv;
    this.listNotNetworkLl = listNotNetworkLl;
    this.tabLocal = tabLocal;
    this.tabSdCard = tabSdCard;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.tvTitleRight = tvTitleRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarDvrGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarDvrGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned view is the layout's root; the parent, if given, only
    // supplies layout params until addView below.
    View root = inflater.inflate(R.layout.activity_car_dvr_gallery, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarDvrGalleryBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Each break leaves id set to the lookup that failed, so the code after the block can name it.
    // The order of lookups decides which ID is reported when several are missing.
    missingId: {
      id = R.id.bar_root;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.cancel_prompt_iv;
      ImageView cancelPromptIv = ViewBindings.findChildViewById(rootView, id);
      if (cancelPromptIv == null) {
        break missingId;
      }

      id = R.id.fl_gallery_container;
      FrameLayout flGalleryContainer = ViewBindings.findChildViewById(rootView, id);
      if (flGalleryContainer == null) {
        break missingId;
      }

      id = R.id.ic_edit;
      AppCompatImageView icEdit = ViewBindings.findChildViewById(rootView, id);
      if (icEdit == null) {
        break missingId;
      }

      id = R.id.ic_filter;
      AppCompatImageView icFilter = ViewBindings.findChildViewById(rootView, id);
      if (icFilter == null) {
        break missingId;
      }

      id = R.id.iv_title_back;
      AppCompatImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.list_network_tip_tv;
      TextView listNetworkTipTv = ViewBindings.findChildViewById(rootView, id);
      if (listNetworkTipTv == null) {
        break missingId;
      }

      id = R.id.list_not_network_ll;
      LinearLayout listNotNetworkLl = ViewBindings.findChildViewById(rootView, id);
      if (listNotNetworkLl == null) {
        break missingId;
      }

      id = R.id.tab_local;
      RadioButton tabLocal = ViewBindings.findChildViewById(rootView, id);
      if (tabLocal == null) {
        break missingId;
      }

      id = R.id.tab_sd_card;
      RadioButton tabSdCard = ViewBindings.findChildViewById(rootView, id);
      if (tabSdCard == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      AppCompatTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_right;
      AppCompatTextView tvTitleRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleRight == null) {
        break missingId;
      }

      // The layout's root element must be a LinearLayout; otherwise this cast throws
      // ClassCastException instead of the missing-view error.
      return new ActivityCarDvrGalleryBinding((LinearLayout) rootView, toolbar, cancelPromptIv,
          flGalleryContainer, icEdit, icFilter, ivTitleBack, listNetworkTipTv, listNotNetworkLl,
          tabLocal, tabSdCard, tvSubTitle, tvTitle, tvTitleRight);
    }
    // For example, a layout lacking tab_sd_card stops at that lookup, and the message ends with
    // the full resource name of tab_sd_card.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds an already inflated title-bar layout by finding thirty required child views under the
 * given root and holding them in public final fields. The private constructor only stores the
 * views, so bind is the only way in; the class has no inflate method, and callers inflate the
 * layout themselves. bind looks up each id in a fixed order inside a labeled block. The first
 * lookup that returns null breaks out to a NullPointerException naming that resource, and no
 * binding is created.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.R;

public final class CommonIncludeTitleActivityBinding implements ViewBinding {
  /**
   * This is the view passed to bind, kept without a cast, so the included layout's root may be any
   * View type.
   */
  @NonNull
  private final View rootView;

  /**
   * Found under R.id.common_title_back_fl, the first id bind checks.
   */
  @NonNull
  public final FrameLayout titleBackFl;

  /**
   * Found under R.id.common_title_back_iv. It must be an ImageView or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ImageView titleBackIv;

  /**
   * Found under R.id.common_title_bg_fl.
   */
  @NonNull
  public final FrameLayout titleBgFl;

  /**
   * Found under R.id.common_title_bottom_line. It is typed as plain View, so any view class is
   * accepted there.
   */
  @NonNull
  public final View titleBottomLine;

  /**
   * Found under R.id.common_title_cancel_iv.
   */
  @NonNull
  public final ImageView titleCancelIv;

  /**
   * Found under R.id.common_title_home_fl.
   */
  @NonNull
  public final FrameLayout titleHomeFl;

  /**
   * Found under R.id.common_title_home_iv, the seventh lookup in bind.
   */
  @NonNull
  public final ImageView titleHomeIv;

  /**
   * Found under R.id.common_title_left_cancle_fl.
   */
  @NonNull
  public final FrameLayout titleLeftCancleFl;

  /**
   * Found under R.id.common_title_left_fl.
   */
  @NonNull
  public final FrameLayout titleLeftFl;

  /**
   * Found under R.id.common_title_left_tv.
   */
  @NonNull
  public final TextView titleLeftTv;

  /**
   * Found under R.id.common_title_map_fl.
   */
  @NonNull
  public final FrameLayout titleMapFl;

  /**
   * Found under R.id.common_title_map_iv.
   */
  @NonNull
  public final ImageView titleMapIv;

  /**
   * Found under R.id.common_title_message_fl.
   */
  @NonNull
  public final FrameLayout titleMessageFl;

  /**
   * Found under R.id.common_title_message_iv.
   */
  @NonNull
  public final ImageView titleMessageIv;

  /**
   * Found under R.id.common_title_refresh_fl.
   */
  @NonNull
  public final FrameLayout titleRefreshFl;

  /**
   * Found under R.id.common_title_right2_fl.
   */
  @NonNull
  public final FrameLayout titleRight2Fl;

  /**
   * Found under R.id.common_title_right_fl.
   */
  @NonNull
  public final FrameLayout titleRightFl;

  /**
   * Found under R.id.common_title_right_iv.
   */
  @NonNull
  public final ImageView titleRightIv;

  /**
   * Found under R.id.common_title_right_tv.
   */
  @NonNull
  public final TextView titleRightTv;

  /**
   * Found under R.id.common_title_store_back_fl.
   */
  @NonNull
  public final FrameLayout titleStoreBackFl;

  /**
   * Found under R.id.common_title_store_fl.
   */
  @NonNull
  public final FrameLayout titleStoreFl;

  /**
   * Found under R.id.common_title_store_next_fl.
   */
  @NonNull
  public final FrameLayout titleStoreNextFl;

  /**
   * Found under R.id.common_title_tv, the last of the common_title ids.
   */
  @NonNull
  public final TextView titleTv;

  /**
   * Found under R.id.customer_back, the first of the customer ids.
   */
  @NonNull
  public final ImageView customerBack;

  /**
   * Found under R.id.customer_close.
   */
  @NonNull
  public final ImageView customerClose;

  /**
   * Found under R.id.customer_layout. It must be a ConstraintLayout or the assignment in bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout customerLayout;

  /**
   * Found under R.id.customer_more.
   */
  @NonNull
  public final ImageView customerMore;

  /**
   * Found under R.id.customer_title.
   */
  @NonNull
  public final TextView customerTitle;

  /**
   * Found under R.id.person_center_fl.
   */
  @NonNull
  public final FrameLayout personCenterFl;

  /**
   * Found under R.id.person_center_iv, the last id bind checks, so its absence is reported only
   * when every earlier view was found.
   */
  @NonNull
  public final ImageView personCenterIv;

  /**
   * Private, so only bind builds an instance. Each view is stored unchanged, and bind has already
   * guaranteed that none is null.
   */
  private CommonIncludeTitleActivityBinding(@NonNull View rootView,
      @NonNull FrameLayout titleBackFl, @NonNull ImageView titleBackIv,
      @NonNull FrameLayout titleBgFl, @NonNull View titleBottomLine,
      @NonNull ImageView titleCancelIv, @NonNull FrameLayout titleHomeFl,
      @NonNull ImageView titleHomeIv, @NonNull FrameLayout titleLeftCancleFl,
      @NonNull FrameLayout titleLeftFl, @NonNull TextView titleLeftTv,
      @NonNull FrameLayout titleMapFl, @NonNull ImageView titleMapIv,
      @NonNull FrameLayout titleMessageFl, @NonNull ImageView titleMessageIv,
      @NonNull FrameLayout titleRefreshFl, @NonNull FrameLayout titleRight2Fl,
      @NonNull FrameLayout titleRightFl, @NonNull ImageView titleRightIv,
      @NonNull TextView titleRightTv, @NonNull FrameLayout titleStoreBackFl,
      @NonNull FrameLayout titleStoreFl, @NonNull FrameLayout titleStoreNextFl,
      @NonNull TextView titleTv, @NonNull ImageView customerBack, @NonNull ImageView customerClose,
      @NonNull ConstraintLayout customerLayout, @NonNull ImageView customerMore,
      @NonNull TextView customerTitle, @NonNull FrameLayout personCenterFl,
      @NonNull ImageView personCenterIv) {
    this.rootView = rootView;
    this.titleBackFl = titleBackFl;
    this.titleBackIv = titleBackIv;
    this.titleBgFl = titleBgFl;
    this.titleBottomLine = titleBottomLine;
    this.titleCancelIv = titleCancelIv;
    this.titleHomeFl = titleHomeFl;
    this.titleHomeIv = titleHomeIv;
    this.titleLeftCancleFl = titleLeftCancleFl;
    this.titleLeftFl = titleLeftFl;
    this.titleLeftTv = titleLeftTv;
    this.titleMapFl = titleMapFl;
    this.titleMapIv = titleMapIv;
    this.titleMessageFl = titleMessageFl;
    this.titleMessageIv = titleMessageIv;
    this.titleRefreshFl = titleRefreshFl;
    this.titleRight2Fl = titleRight2Fl;
    this.titleRightFl = titleRightFl;
    this.titleRightIv = titleRightIv;
    this.titleRightTv = titleRightTv;
    this.titleStoreBackFl = titleStoreBackFl;
    this.titleStoreFl = titleStoreFl;
    this.titleStoreNextFl = titleStoreNextFl;
    this.titleTv = titleTv;
    this.customerBack = customerBack;
    this.customerClose = customerClose;
    this.customerLayout = customerLayout;
    this.customerMore = customerMore;
    this.customerTitle = customerTitle;
    this.personCenterFl = personCenterFl;
    this.personCenterIv = personCenterIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonIncludeTitleActivityBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each step stores its id before the lookup, so a break leaves id naming the view that failed.
    // Lookups stop at the first miss, so only one id is reported. For example, with both
    // common_title_home_iv and customer_back absent, bind stops at the seventh lookup and names
    // common_title_home_iv.
    missingId: {
      id = R.id.common_title_back_fl;
      // findChildViewById searches the root's descendants and returns null when none has the id.
      // The generic result is cast on assignment, so a view of another class throws
      // ClassCastException instead of the missing-view error.
      FrameLayout titleBackFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBackFl == null) {
        break missingId;
      }

      id = R.id.common_title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.common_title_bg_fl;
      FrameLayout titleBgFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBgFl == null) {
        break missingId;
      }

      id = R.id.common_title_bottom_line;
      View titleBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (titleBottomLine == null) {
        break missingId;
      }

      id = R.id.common_title_cancel_iv;
      ImageView titleCancelIv = ViewBindings.findChildViewById(rootView, id);
      if (titleCancelIv == null) {
        break missingId;
      }

      id = R.id.common_title_home_fl;
      FrameLayout titleHomeFl = ViewBindings.findChildViewById(rootView, id);
      if (titleHomeFl == null) {
        break missingId;
      }

      id = R.id.common_title_home_iv;
      ImageView titleHomeIv = ViewBindings.findChildViewById(rootView, id);
      if (titleHomeIv == null) {
        break missingId;
      }

      id = R.id.common_title_left_cancle_fl;
      FrameLayout titleLeftCancleFl = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftCancleFl == null) {
        break missingId;
      }

      id = R.id.common_title_left_fl;
      FrameLayout titleLeftFl = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftFl == null) {
        break missingId;
      }

      id = R.id.common_title_left_tv;
      TextView titleLeftTv = ViewBindings.findChildViewById(rootView, id);
      if (titleLeftTv == null) {
        break missingId;
      }

      id = R.id.common_title_map_fl;
      FrameLayout titleMapFl = ViewBindings.findChildViewById(rootView, id);
      if (titleMapFl == null) {
        break missingId;
      }

      id = R.id.common_title_map_iv;
      ImageView titleMapIv = ViewBindings.findChildViewById(rootView, id);
      if (titleMapIv == null) {
        break missingId;
      }

      id = R.id.common_title_message_fl;
      FrameLayout titleMessageFl = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageFl == null) {
        break missingId;
      }

      id = R.id.common_title_message_iv;
      ImageView titleMessageIv = ViewBindings.findChildViewById(rootView, id);
      if (titleMessageIv == null) {
        break missingId;
      }

      id = R.id.common_title_refresh_fl;
      FrameLayout titleRefreshFl = ViewBindings.findChildViewById(rootView, id);
      if (titleRefreshFl == null) {
        break missingId;
      }

      id = R.id.common_title_right2_fl;
      FrameLayout titleRight2Fl = ViewBindings.findChildViewById(rootView, id);
      if (titleRight2Fl == null) {
        break missingId;
      }

      id = R.id.common_title_right_fl;
      FrameLayout titleRightFl = ViewBindings.findChildViewById(rootView, id);
      if (titleRightFl == null) {
        break missingId;
      }

      id = R.id.common_title_right_iv;
      ImageView titleRightIv = ViewBindings.findChildViewById(rootView, id);
      if (titleRightIv == null) {
        break missingId;
      }

      id = R.id.common_title_right_tv;
      TextView titleRightTv = ViewBindings.findChildViewById(rootView, id);
      if (titleRightTv == null) {
        break missingId;
      }

      id = R.id.common_title_store_back_fl;
      FrameLayout titleStoreBackFl = ViewBindings.findChildViewById(rootView, id);
      if (titleStoreBackFl == null) {
        break missingId;
      }

      id = R.id.common_title_store_fl;
      FrameLayout titleStoreFl = ViewBindings.findChildViewById(rootView, id);
      if (titleStoreFl == null) {
        break missingId;
      }

      id = R.id.common_title_store_next_fl;
      FrameLayout titleStoreNextFl = ViewBindings.findChildViewById(rootView, id);
      if (titleStoreNextFl == null) {
        break missingId;
      }

      id = R.id.common_title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.customer_back;
      ImageView customerBack = ViewBindings.findChildViewById(rootView, id);
      if (customerBack == null) {
        break missingId;
      }

      id = R.id.customer_close;
      ImageView customerClose = ViewBindings.findChildViewById(rootView, id);
      if (customerClose == null) {
        break missingId;
      }

      id = R.id.customer_layout;
      ConstraintLayout customerLayout = ViewBindings.findChildViewById(rootView, id);
      if (customerLayout == null) {
        break missingId;
      }

      id = R.id.customer_more;
      ImageView customerMore = ViewBindings.findChildViewById(rootView, id);
      if (customerMore == null) {
        break missingId;
      }

      id = R.id.customer_title;
      TextView customerTitle = ViewBindings.findChildViewById(rootView, id);
      if (customerTitle == null) {
        break missingId;
      }

      id = R.id.person_center_fl;
      FrameLayout personCenterFl = ViewBindings.findChildViewById(rootView, id);
      if (personCenterFl == null) {
        break missingId;
      }

      id = R.id.person_center_iv;
      ImageView personCenterIv = ViewBindings.findChildViewById(rootView, id);
      if (personCenterIv == null) {
        break missingId;
      }

      // Reached only when all thirty lookups found a view. The arguments must follow the
      // constructor's parameter order: many neighbours share a type, so a swap would still
      // compile.
      return new CommonIncludeTitleActivityBinding(rootView, titleBackFl, titleBackIv, titleBgFl,
          titleBottomLine, titleCancelIv, titleHomeFl, titleHomeIv, titleLeftCancleFl, titleLeftFl,
          titleLeftTv, titleMapFl, titleMapIv, titleMessageFl, titleMessageIv, titleRefreshFl,
          titleRight2Fl, titleRightFl, titleRightIv, titleRightTv, titleStoreBackFl, titleStoreFl,
          titleStoreNextFl, titleTv, customerBack, customerClose, customerLayout, customerMore,
          customerTitle, personCenterFl, personCenterIv);
    }
    // getResourceName turns the int id into its package:type/name form for the message. It throws
    // Resources.NotFoundException if rootView's resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

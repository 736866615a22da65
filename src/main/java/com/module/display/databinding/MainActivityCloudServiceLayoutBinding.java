/*
 * Turns the main_activity_cloud_service_layout resource into typed references to its FrameLayout
 * root and 28 child views. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds each required child by id in a fixed sequence and hands all of them to the private
 * constructor, which stores each in a final field. If any id is absent, bind throws instead of
 * returning a partial object, so an existing instance has every field non-null.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.widget.SwitchButton;
import com.module.display.R;
import com.cydanex.layout.ShadowLayout;

public final class MainActivityCloudServiceLayoutBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot. It is the view bind was given, not one of the
   * children found under it.
   */
  @NonNull
  private final FrameLayout root;

  /**
   * Each public field below is set once by the constructor with the child bind found under the
   * matching R.id. The field's declared type must match the inflated view's class, or the typed
   * assignment inside bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView cloudOrderIv;

  @NonNull
  public final LinearLayout cloudOrderLl;

  @NonNull
  public final TextView cloudOrderTipTv;

  @NonNull
  public final TextView cloudOrderTv;

  @NonNull
  public final TextView cloudServiceDay;

  @NonNull
  public final TextView cloudServiceEventCardTv;

  @NonNull
  public final TextView cloudServiceHasdayDay;

  @NonNull
  public final ShadowLayout cloudServiceInfoLayout;

  @NonNull
  public final LinearLayout cloudServiceLayoutVideo;

  @NonNull
  public final ImageView cloudServiceMoredesIv;

  @NonNull
  public final ConstraintLayout cloudServiceMoredesLl;

  @NonNull
  public final TextView cloudServiceMoredesTv;

  @NonNull
  public final TextView cloudServiceTotalDay;

  @NonNull
  public final TextView cloudServiceTotalHasDayTv;

  @NonNull
  public final ShadowLayout cloudSwitchLl;

  @NonNull
  public final SwitchButton cloudSwitchSbtn;

  @NonNull
  public final TextView cloudSwitchTipsTv;

  @NonNull
  public final TextView cloudSwitchTv;

  @NonNull
  public final TextView cloudTimeDetailTv;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final TextView commonTitleTv;

  @NonNull
  public final ScrollView dataScroll;

  @NonNull
  public final TextView expireTipTv;

  @NonNull
  public final TextView hasDayTv;

  @NonNull
  public final ShadowLayout orderRecordLl;

  @NonNull
  public final ConstraintLayout topLl;

  @NonNull
  public final TextView totalDaysTv;

  @NonNull
  public final TextView tvRemain;

  /**
   * Private, so instances come only from bind, which has already checked every argument. The
   * constructor itself only stores references and does no checks.
   */
  private MainActivityCloudServiceLayoutBinding(@NonNull FrameLayout root,
      @NonNull ImageView cloudOrderIv, @NonNull LinearLayout cloudOrderLl,
      @NonNull TextView cloudOrderTipTv, @NonNull TextView cloudOrderTv,
      @NonNull TextView cloudServiceDay, @NonNull TextView cloudServiceEventCardTv,
      @NonNull TextView cloudServiceHasdayDay, @NonNull ShadowLayout cloudServiceInfoLayout,
      @NonNull LinearLayout cloudServiceLayoutVideo, @NonNull ImageView cloudServiceMoredesIv,
      @NonNull ConstraintLayout cloudServiceMoredesLl, @NonNull TextView cloudServiceMoredesTv,
      @NonNull TextView cloudServiceTotalDay, @NonNull TextView cloudServiceTotalHasDayTv,
      @NonNull ShadowLayout cloudSwitchLl, @NonNull SwitchButton cloudSwitchSbtn,
      @NonNull TextView cloudSwitchTipsTv, @NonNull TextView cloudSwitchTv,
      @NonNull TextView cloudTimeDetailTv, @NonNull ImageView commonTitleBackIv,
      @NonNull TextView commonTitleTv, @NonNull ScrollView dataScroll,
      @NonNull TextView expireTipTv, @NonNull TextView hasDayTv,
      @NonNull ShadowLayout orderRecordLl, @NonNull ConstraintLayout topLl,
      @NonNull TextView totalDaysTv, @NonNull TextView tvRemain) {
    this.root = root;
    this.cloudOrderIv = cloudOrderIv;
    this.cloudOrderLl = cloudOrderLl;
    this.cloudOrderTipTv = cloudOrderTipTv;
    this.cloudOrderTv = cloudOrderTv;
    this.cloudServiceDay = cloudServiceDay;
    this.cloudServiceEventCardTv = cloudServiceEventCardTv;
    this.cloudServiceHasdayDay = cloudServiceHasdayDay;
    this.cloudServiceInfoLayout = cloudServiceInfoLayout;
    this.cloudServiceLayoutVideo = cloudServiceLayoutVideo;
    this.cloudServiceMoredesIv = cloudServiceMoredesIv;
    this.cloudServiceMoredesLl = cloudServiceMoredesLl;
    this.cloudServiceMoredesTv = cloudServiceMoredesTv;
    this.cloudServiceTotalDay = cloudServiceTotalDay;
    this.cloudServiceTotalHasDayTv = cloudServiceTotalHasDayTv;
    this.cloudSwitchLl = cloudSwitchLl;
    this.cloudSwitchSbtn = cloudSwitchSbtn;
    this.cloudSwitchTipsTv = cloudSwitchTipsTv;
    this.cloudSwitchTv = cloudSwitchTv;
    this.cloudTimeDetailTv = cloudTimeDetailTv;
    this.commonTitleBackIv = commonTitleBackIv;
    this.commonTitleTv = commonTitleTv;
    this.dataScroll = dataScroll;
    this.expireTipTv = expireTipTv;
    this.hasDayTv = hasDayTv;
    this.orderRecordLl = orderRecordLl;
    this.topLl = topLl;
    this.totalDaysTv = totalDaysTv;
    this.tvRemain = tvRemain;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the root's concrete type
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  /**
   * Passes a null parent, so LayoutInflater cannot build LayoutParams for the root. The root's
   * layout_ attributes from the XML are then ignored until a container assigns params of its own.
   */
  @NonNull
  public static MainActivityCloudServiceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because attaching calls parent.addView.
   */
  @NonNull
  public static MainActivityCloudServiceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below. A non-null parent still supplies
    // LayoutParams built from the root's XML attributes, and the returned view stays the inflated
    // root rather than the parent, which is the view bind must receive.
    View root = inflater.inflate(R.layout.main_activity_cloud_service_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is attached before bind runs, so it is already in parent even when bind throws for
    // a missing child.
    return bind(root);
  }

  /**
   * rootView must be the FrameLayout root of this layout. Children are searched under it, and the
   * final cast fails for any other root type. Calling bind on an already inflated view avoids
   * inflating it a second time.
   */
  @NonNull
  public static MainActivityCloudServiceLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one breaks out with its id.
    int id;
    // The labeled block is left early only by break on a failed lookup. A full match returns from
    // inside it, so the code after the block runs solely on failure.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the id that
      // failed. The order of these checks decides which id is reported: if both cloud_order_iv and
      // tv_remain are missing, only cloud_order_iv is named.
      id = R.id.cloud_order_iv;
      // findChildViewById searches the views inside rootView and returns null when none has this
      // id. Its generic result is cast to the local's type on assignment.
      ImageView cloudOrderIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderIv == null) {
        break missingId;
      }

      id = R.id.cloud_order_ll;
      LinearLayout cloudOrderLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderLl == null) {
        break missingId;
      }

      id = R.id.cloud_order_tip_tv;
      TextView cloudOrderTipTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderTipTv == null) {
        break missingId;
      }

      id = R.id.cloud_order_tv;
      TextView cloudOrderTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudOrderTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_day;
      TextView cloudServiceDay = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceDay == null) {
        break missingId;
      }

      id = R.id.cloud_service_event_card_tv;
      TextView cloudServiceEventCardTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceEventCardTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_hasday_day;
      TextView cloudServiceHasdayDay = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceHasdayDay == null) {
        break missingId;
      }

      id = R.id.cloud_service_info_layout;
      ShadowLayout cloudServiceInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceInfoLayout == null) {
        break missingId;
      }

      id = R.id.cloud_service_layout_video;
      LinearLayout cloudServiceLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceLayoutVideo == null) {
        break missingId;
      }

      id = R.id.cloud_service_moredes_iv;
      ImageView cloudServiceMoredesIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceMoredesIv == null) {
        break missingId;
      }

      id = R.id.cloud_service_moredes_ll;
      ConstraintLayout cloudServiceMoredesLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceMoredesLl == null) {
        break missingId;
      }

      id = R.id.cloud_service_moredes_tv;
      TextView cloudServiceMoredesTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceMoredesTv == null) {
        break missingId;
      }

      id = R.id.cloud_service_total_day;
      TextView cloudServiceTotalDay = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceTotalDay == null) {
        break missingId;
      }

      id = R.id.cloud_service_total_has_day_tv;
      TextView cloudServiceTotalHasDayTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceTotalHasDayTv == null) {
        break missingId;
      }

      id = R.id.cloud_switch_ll;
      ShadowLayout cloudSwitchLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudSwitchLl == null) {
        break missingId;
      }

      id = R.id.cloud_switch_sbtn;
      SwitchButton cloudSwitchSbtn = ViewBindings.findChildViewById(rootView, id);
      if (cloudSwitchSbtn == null) {
        break missingId;
      }

      id = R.id.cloud_switch_tips_tv;
      TextView cloudSwitchTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudSwitchTipsTv == null) {
        break missingId;
      }

      id = R.id.cloud_switch_tv;
      TextView cloudSwitchTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudSwitchTv == null) {
        break missingId;
      }

      id = R.id.cloud_time_detail_tv;
      TextView cloudTimeDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudTimeDetailTv == null) {
        break missingId;
      }

      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.common_title_tv;
      TextView commonTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleTv == null) {
        break missingId;
      }

      id = R.id.data_scroll;
      ScrollView dataScroll = ViewBindings.findChildViewById(rootView, id);
      if (dataScroll == null) {
        break missingId;
      }

      id = R.id.expire_tip_tv;
      TextView expireTipTv = ViewBindings.findChildViewById(rootView, id);
      if (expireTipTv == null) {
        break missingId;
      }

      id = R.id.has_day_tv;
      TextView hasDayTv = ViewBindings.findChildViewById(rootView, id);
      if (hasDayTv == null) {
        break missingId;
      }

      id = R.id.order_record_ll;
      ShadowLayout orderRecordLl = ViewBindings.findChildViewById(rootView, id);
      if (orderRecordLl == null) {
        break missingId;
      }

      id = R.id.top_ll;
      ConstraintLayout topLl = ViewBindings.findChildViewById(rootView, id);
      if (topLl == null) {
        break missingId;
      }

      id = R.id.total_days_tv;
      TextView totalDaysTv = ViewBindings.findChildViewById(rootView, id);
      if (totalDaysTv == null) {
        break missingId;
      }

      id = R.id.tv_remain;
      TextView tvRemain = ViewBindings.findChildViewById(rootView, id);
      if (tvRemain == null) {
        break missingId;
      }

      // Reached only when all 28 lookups succeeded. The argument order must follow the
      // constructor's parameter order, since swapping two TextView arguments here would still
      // compile but would bind the wrong views.
      return new MainActivityCloudServiceLayoutBinding((FrameLayout) rootView, cloudOrderIv,
          cloudOrderLl, cloudOrderTipTv, cloudOrderTv, cloudServiceDay, cloudServiceEventCardTv,
          cloudServiceHasdayDay, cloudServiceInfoLayout, cloudServiceLayoutVideo,
          cloudServiceMoredesIv, cloudServiceMoredesLl, cloudServiceMoredesTv, cloudServiceTotalDay,
          cloudServiceTotalHasDayTv, cloudSwitchLl, cloudSwitchSbtn, cloudSwitchTipsTv,
          cloudSwitchTv, cloudTimeDetailTv, commonTitleBackIv, commonTitleTv, dataScroll,
          expireTipTv, hasDayTv, orderRecordLl, topLl, totalDaysTv, tvRemain);
    }
    // getResourceName turns the integer into its package:type/entry form, for example ending in
    // :id/tv_remain when the last lookup failed. This lets the message name the XML id rather than
    // a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the non-null contract declared on bind and on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

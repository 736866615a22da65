/*
 * Binds the views of the fragment_common_display layout to typed final fields, so callers can
 * reach each one without their own lookups. inflate() builds the view tree from the layout, can
 * add it to a parent, and passes the root to bind(). bind() looks up each required child by id in
 * a fixed order, and only when every lookup succeeds does it pass the views to the private
 * constructor, which stores them. If any lookup returns null, bind() throws instead of returning a
 * partial binding. The fields are set once and never reassigned, and getRoot() returns the same
 * FrameLayout that bind() received.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralrevio.sdk.core.view.DMPGLSurfaceView;
import com.module.common.widget.ScreenshotNotifyView;
import com.module.common.widget.ScrollTextView;
import com.module.device.display.widget.CommonDisplayLoadingView;
import com.module.device.display.widget.CustomAddPreviewView;
import com.module.device.display.widget.PrivateModeTipsView;
import com.module.display.R;

/**
 * Implementing ViewBinding lets generic code get the inflated tree through getRoot() without
 * knowing this class. Instances are immutable holders: every field is final and assigned only in
 * the private constructor.
 */
public final class FragmentCommonDisplayBinding implements ViewBinding {
  /**
   * Exposed only through getRoot(). bind() also passes this same object as rootLayout, so both
   * fields point to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CustomAddPreviewView addPreviewView;

  /**
   * One of six fields whose ids share the buy_cloud_tips prefix. bind() treats each of them as
   * required, like every other field here.
   */
  @NonNull
  public final AppCompatTextView buyCloudTipsBuyTv;

  @NonNull
  public final AppCompatImageView buyCloudTipsCloseIv;

  @NonNull
  public final ConstraintLayout buyCloudTipsLl;

  @NonNull
  public final ImageView buyCloudTipsNextIv;

  @NonNull
  public final ScrollTextView buyCloudTipsTitleTv;

  @NonNull
  public final ImageView carIv;

  @NonNull
  public final ImageView dashDevChangeChannelIv;

  @NonNull
  public final ConstraintLayout dashDevDisplayMenuLayout;

  @NonNull
  public final ConstraintLayout dashDevDisplayTopMenuLayout;

  @NonNull
  public final ImageView dashDevRecordStatusBg;

  @NonNull
  public final ImageView dashDevRecordStatusIv;

  @NonNull
  public final FrameLayout displayAreaFl;

  @NonNull
  public final FrameLayout displayFloatFl;

  @NonNull
  public final TextView displayFlowTv;

  @NonNull
  public final ScreenshotNotifyView displayScreenshotSnv;

  /**
   * Typed as the SDK's DMPGLSurfaceView. If the layout puts another view class under display_view,
   * bind() fails with ClassCastException at the assignment rather than with the missing-view
   * exception.
   */
  @NonNull
  public final DMPGLSurfaceView displayView;

  /**
   * Declared as a plain View, so bind() accepts any view class under display_view_bottom, and
   * callers get only View methods unless they cast.
   */
  @NonNull
  public final View displayViewBottom;

  @NonNull
  public final ConstraintLayout displayViewTop;

  @NonNull
  public final ImageView gpsStatusIv;

  @NonNull
  public final CommonDisplayLoadingView loadingClv;

  @NonNull
  public final ImageView lteSignalStatusIv;

  /**
   * Holds only the container view. The binding does not create, find or manage whatever fragment
   * is placed inside it.
   */
  @NonNull
  public final FragmentContainerView mapFragmentContainer;

  @NonNull
  public final ConstraintLayout mapOfflineCl;

  @NonNull
  public final FrameLayout mapRootFl;

  @NonNull
  public final AppCompatImageView networkCloseIv;

  @NonNull
  public final FrameLayout networkFl;

  @NonNull
  public final AppCompatTextView networkStateTv;

  @NonNull
  public final TextView offlineTipTv;

  /**
   * The play_*_control_fl fields are all FrameLayouts. This matters in the constructor call at the
   * end of bind(), where a swap between two of them would still compile.
   */
  @NonNull
  public final FrameLayout playControlFl;

  @NonNull
  public final FrameLayout playDoorbellCallControlFl;

  @NonNull
  public final FrameLayout playEventControlFl;

  @NonNull
  public final FrameLayout playEventControlFloatFl;

  @NonNull
  public final FrameLayout playLiveControlFl;

  @NonNull
  public final FrameLayout playLiveControlFloatFl;

  @NonNull
  public final FrameLayout playLiveMapControlFl;

  /**
   * Filled from the view with id playback_cloud_record_rb, not from an id that matches the field
   * name. A layout edit must keep that id, or bind() will throw.
   */
  @NonNull
  public final RadioButton playbackCalreRioRb;

  @NonNull
  public final AppCompatImageView playbackMapIv;

  /**
   * Holds playbackCalreRioRb and playbackTfRecordRb only if the layout nests them inside it;
   * bind() finds all three separately by id, whatever their nesting.
   */
  @NonNull
  public final RadioGroup playbackRecordTypeRg;

  @NonNull
  public final RadioButton playbackTfRecordRb;

  @NonNull
  public final PrivateModeTipsView privateModeTipsView;

  /**
   * Not found by an id lookup. bind() casts the root it was given, so this field can never be the
   * cause of the missing-view exception.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final FrameLayout titleBgFl;

  @NonNull
  public final LinearLayout titleContentLl;

  @NonNull
  public final AppCompatTextView titleDoorbellCallTv;

  @NonNull
  public final FrameLayout titleNormalFl;

  @NonNull
  public final ImageView titleSettingIv;

  @NonNull
  public final TextView titleTv;

  /**
   * Private, so instances come only from bind(), which has already checked every view for null.
   * Parameters are positional and many share a type, so adding a view means a field, a parameter
   * and an argument in the same position in bind()'s call.
   */
  private FragmentCommonDisplayBinding(@NonNull FrameLayout rootView,
      @NonNull CustomAddPreviewView addPreviewView, @NonNull AppCompatTextView buyCloudTipsBuyTv,
      @NonNull AppCompatImageView buyCloudTipsCloseIv, @NonNull ConstraintLayout buyCloudTipsLl,
      @NonNull ImageView buyCloudTipsNextIv, @NonNull ScrollTextView buyCloudTipsTitleTv,
      @NonNull ImageView carIv, @NonNull ImageView dashDevChangeChannelIv,
      @NonNull ConstraintLayout dashDevDisplayMenuLayout,
      @NonNull ConstraintLayout dashDevDisplayTopMenuLayout,
      @NonNull ImageView dashDevRecordStatusBg, @NonNull ImageView dashDevRecordStatusIv,
      @NonNull FrameLayout displayAreaFl, @NonNull FrameLayout displayFloatFl,
      @NonNull TextView displayFlowTv, @NonNull ScreenshotNotifyView displayScreenshotSnv,
      @NonNull DMPGLSurfaceView displayView, @NonNull View displayViewBottom,
      @NonNull ConstraintLayout displayViewTop, @NonNull ImageView gpsStatusIv,
      @NonNull CommonDisplayLoadingView loadingClv, @NonNull ImageView lteSignalStatusIv,
      @NonNull FragmentContainerView mapFragmentContainer, @NonNull ConstraintLayout mapOfflineCl,
      @NonNull FrameLayout mapRootFl, @NonNull AppCompatImageView networkCloseIv,
      @NonNull FrameLayout networkFl, @NonNull AppCompatTextView networkStateTv,
      @NonNull TextView offlineTipTv, @NonNull FrameLayout playControlFl,
      @NonNull FrameLayout playDoorbellCallControlFl, @NonNull FrameLayout playEventControlFl,
      @NonNull FrameLayout playEventControlFloatFl, @NonNull FrameLayout playLiveControlFl,
      @NonNull FrameLayout playLiveControlFloatFl, @NonNull FrameLayout playLiveMapControlFl,
      @NonNull RadioButton playbackCalreRioRb, @NonNull AppCompatImageView playbackMapIv,
      @NonNull RadioGroup playbackRecordTypeRg, @NonNull RadioButton playbackTfRecordRb,
      @NonNull PrivateModeTipsView privateModeTipsView, @NonNull FrameLayout rootLayout,
      @NonNull ImageView titleBackIv, @NonNull FrameLayout titleBgFl,
      @NonNull LinearLayout titleContentLl, @NonNull AppCompatTextView titleDoorbellCallTv,
      @NonNull FrameLayout titleNormalFl, @NonNull ImageView titleSettingIv,
      @NonNull TextView titleTv) {
    // Plain assignments with no checks. Any non-null guarantee for the fields comes entirely from
    // bind().
    this.rootView = rootView;
    this.addPreviewView = addPreviewView;
    this.buyCloudTipsBuyTv = buyCloudTipsBuyTv;
    this.buyCloudTipsCloseIv = buyCloudTipsCloseIv;
    this.buyCloudTipsLl = buyCloudTipsLl;
    this.buyCloudTipsNextIv = buyCloudTipsNextIv;
    this.buyCloudTipsTitleTv = buyCloudTipsTitleTv;
    this.carIv = carIv;
    this.dashDevChangeChannelIv = dashDevChangeChannelIv;
    this.dashDevDisplayMenuLayout = dashDevDisplayMenuLayout;
    this.dashDevDisplayTopMenuLayout = dashDevDisplayTopMenuLayout;
    this.dashDevRecordStatusBg = dashDevRecordStatusBg;
    this.dashDevRecordStatusIv = dashDevRecordStatusIv;
    this.displayAreaFl = displayAreaFl;
    this.displayFloatFl = displayFloatFl;
    this.displayFlowTv = displayFlowTv;
    this.displayScreenshotSnv = displayScreenshotSnv;
    this.displayView = displayView;
    this.displayViewBottom = displayViewBottom;
    this.displayViewTop = displayViewTop;
    this.gpsStatusIv = gpsStatusIv;
    this.loadingClv = loadingClv;
    this.lteSignalStatusIv = lteSignalStatusIv;
    this.mapFragmentContainer = mapFragmentContainer;
    this.mapOfflineCl = mapOfflineCl;
    this.mapRootFl = mapRootFl;
    this.networkCloseIv = networkCloseIv;
    this.networkFl = networkFl;
    this.networkStateTv = networkStateTv;
    this.offlineTipTv = offlineTipTv;
    this.playControlFl = playControlFl;
    this.playDoorbellCallControlFl = playDoorbellCallControlFl;
    this.playEventControlFl = playEventControlFl;
    this.playEventControlFloatFl = playEventControlFloatFl;
    this.playLiveControlFl = playLiveControlFl;
    this.playLiveControlFloatFl = playLiveControlFloatFl;
    this.playLiveMapControlFl = playLiveMapControlFl;
    this.playbackCalreRioRb = playbackCalreRioRb;
    this.playbackMapIv = playbackMapIv;
    this.playbackRecordTypeRg = playbackRecordTypeRg;
    this.playbackTfRecordRb = playbackTfRecordRb;
    this.privateModeTipsView = privateModeTipsView;
    this.rootLayout = rootLayout;
    this.titleBackIv = titleBackIv;
    this.titleBgFl = titleBgFl;
    this.titleContentLl = titleContentLl;
    this.titleDoorbellCallTv = titleDoorbellCallTv;
    this.titleNormalFl = titleNormalFl;
    this.titleSettingIv = titleSettingIv;
    this.titleTv = titleTv;
  }

  /**
   * Narrows the interface's View return type to FrameLayout, so callers can use FrameLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Same object as rootLayout and as the view passed to bind().
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly.
   * When it is false, parent may be null and only affects how the root's layout params are built.
   */
  @NonNull
  public static FragmentCommonDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root, not the
    // parent, and that root is what bind() needs. The parent, when given, is still used to
    // generate the root's layout params.
    View root = inflater.inflate(R.layout.fragment_common_display, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflation gives the same final tree as inflating with attachToRoot
      // true, while keeping the returned root correct. With attachToParent false, the caller must
      // attach the root itself.
      parent.addView(root);
    }
    // Can throw if the inflated layout lacks any required id. In that case nothing is returned,
    // but the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static FragmentCommonDisplayBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed, and the error message below can name it.
    int id;
    // Leaving this block means the view with the current id was not found.
    missingId: {
      // Lookups run top to bottom, and the first null stops the scan, so only one missing id is
      // ever reported. For example, if both car_iv and title_tv were absent, the exception names
      // car_iv, and title_tv surfaces only after car_iv is restored.
      id = R.id.add_preview_view;
      // findChildViewById is generic, and the declared local type picks its return type. A view of
      // the wrong class under this id therefore throws ClassCastException on assignment instead of
      // taking the null branch.
      CustomAddPreviewView addPreviewView = ViewBindings.findChildViewById(rootView, id);
      if (addPreviewView == null) {
        break missingId;
      }

      id = R.id.buy_cloud_tips_buy_tv;
      AppCompatTextView buyCloudTipsBuyTv = ViewBindings.findChildViewById(rootView, id);
      if (buyCloudTipsBuyTv == null) {
        break missingId;
      }

      id = R.id.buy_cloud_tips_close_iv;
      AppCompatImageView buyCloudTipsCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (buyCloudTipsCloseIv == null) {
        break missingId;
      }

      id = R.id.buy_cloud_tips_ll;
      ConstraintLayout buyCloudTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (buyCloudTipsLl == null) {
        break missingId;
      }

      id = R.id.buy_cloud_tips_next_iv;
      ImageView buyCloudTipsNextIv = ViewBindings.findChildViewById(rootView, id);
      if (buyCloudTipsNextIv == null) {
        break missingId;
      }

      id = R.id.buy_cloud_tips_title_tv;
      ScrollTextView buyCloudTipsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (buyCloudTipsTitleTv == null) {
        break missingId;
      }

      id = R.id.car_iv;
      ImageView carIv = ViewBindings.findChildViewById(rootView, id);
      if (carIv == null) {
        break missingId;
      }

      id = R.id.dash_dev_change_channel_iv;
      ImageView dashDevChangeChannelIv = ViewBindings.findChildViewById(rootView, id);
      if (dashDevChangeChannelIv == null) {
        break missingId;
      }

      id = R.id.dash_dev_display_menu_layout;
      ConstraintLayout dashDevDisplayMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashDevDisplayMenuLayout == null) {
        break missingId;
      }

      id = R.id.dash_dev_display_top_menu_layout;
      ConstraintLayout dashDevDisplayTopMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashDevDisplayTopMenuLayout == null) {
        break missingId;
      }

      id = R.id.dash_dev_record_status_bg;
      ImageView dashDevRecordStatusBg = ViewBindings.findChildViewById(rootView, id);
      if (dashDevRecordStatusBg == null) {
        break missingId;
      }

      id = R.id.dash_dev_record_status_iv;
      ImageView dashDevRecordStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (dashDevRecordStatusIv == null) {
        break missingId;
      }

      id = R.id.display_area_fl;
      FrameLayout displayAreaFl = ViewBindings.findChildViewById(rootView, id);
      if (displayAreaFl == null) {
        break missingId;
      }

      id = R.id.display_float_fl;
      FrameLayout displayFloatFl = ViewBindings.findChildViewById(rootView, id);
      if (displayFloatFl == null) {
        break missingId;
      }

      id = R.id.display_flow_tv;
      TextView displayFlowTv = ViewBindings.findChildViewById(rootView, id);
      if (displayFlowTv == null) {
        break missingId;
      }

      id = R.id.display_screenshot_snv;
      ScreenshotNotifyView displayScreenshotSnv = ViewBindings.findChildViewById(rootView, id);
      if (displayScreenshotSnv == null) {
        break missingId;
      }

      id = R.id.display_view;
      DMPGLSurfaceView displayView = ViewBindings.findChildViewById(rootView, id);
      if (displayView == null) {
        break missingId;
      }

      id = R.id.display_view_bottom;
      View displayViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (displayViewBottom == null) {
        break missingId;
      }

      id = R.id.display_view_top;
      ConstraintLayout displayViewTop = ViewBindings.findChildViewById(rootView, id);
      if (displayViewTop == null) {
        break missingId;
      }

      id = R.id.gps_status_iv;
      ImageView gpsStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (gpsStatusIv == null) {
        break missingId;
      }

      id = R.id.loading_clv;
      CommonDisplayLoadingView loadingClv = ViewBindings.findChildViewById(rootView, id);
      if (loadingClv == null) {
        break missingId;
      }

      id = R.id.lte_signal_status_iv;
      ImageView lteSignalStatusIv = ViewBindings.findChildViewById(rootView, id);
      if (lteSignalStatusIv == null) {
        break missingId;
      }

      id = R.id.map_fragment_container;
      FragmentContainerView mapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.map_offline_cl;
      ConstraintLayout mapOfflineCl = ViewBindings.findChildViewById(rootView, id);
      if (mapOfflineCl == null) {
        break missingId;
      }

      id = R.id.map_root_fl;
      FrameLayout mapRootFl = ViewBindings.findChildViewById(rootView, id);
      if (mapRootFl == null) {
        break missingId;
      }

      id = R.id.network_close_iv;
      AppCompatImageView networkCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (networkCloseIv == null) {
        break missingId;
      }

      id = R.id.network_fl;
      FrameLayout networkFl = ViewBindings.findChildViewById(rootView, id);
      if (networkFl == null) {
        break missingId;
      }

      id = R.id.network_state_tv;
      AppCompatTextView networkStateTv = ViewBindings.findChildViewById(rootView, id);
      if (networkStateTv == null) {
        break missingId;
      }

      id = R.id.offline_tip_tv;
      TextView offlineTipTv = ViewBindings.findChildViewById(rootView, id);
      if (offlineTipTv == null) {
        break missingId;
      }

      id = R.id.play_control_fl;
      FrameLayout playControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playControlFl == null) {
        break missingId;
      }

      id = R.id.play_doorbell_call_control_fl;
      FrameLayout playDoorbellCallControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playDoorbellCallControlFl == null) {
        break missingId;
      }

      id = R.id.play_event_control_fl;
      FrameLayout playEventControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playEventControlFl == null) {
        break missingId;
      }

      id = R.id.play_event_control_float_fl;
      FrameLayout playEventControlFloatFl = ViewBindings.findChildViewById(rootView, id);
      if (playEventControlFloatFl == null) {
        break missingId;
      }

      id = R.id.play_live_control_fl;
      FrameLayout playLiveControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playLiveControlFl == null) {
        break missingId;
      }

      id = R.id.play_live_control_float_fl;
      FrameLayout playLiveControlFloatFl = ViewBindings.findChildViewById(rootView, id);
      if (playLiveControlFloatFl == null) {
        break missingId;
      }

      id = R.id.play_live_map_control_fl;
      FrameLayout playLiveMapControlFl = ViewBindings.findChildViewById(rootView, id);
      if (playLiveMapControlFl == null) {
        break missingId;
      }

      // The id here is playback_cloud_record_rb, and the result is stored under the field name
      // playbackCalreRioRb.
      id = R.id.playback_cloud_record_rb;
      RadioButton playbackCalreRioRb = ViewBindings.findChildViewById(rootView, id);
      if (playbackCalreRioRb == null) {
        break missingId;
      }

      id = R.id.playback_map_iv;
      AppCompatImageView playbackMapIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackMapIv == null) {
        break missingId;
      }

      // The group is looked up on its own, like its two radio buttons. Finding it does not imply
      // the buttons are its children, and a missing button still fails its own lookup.
      id = R.id.playback_record_type_rg;
      RadioGroup playbackRecordTypeRg = ViewBindings.findChildViewById(rootView, id);
      if (playbackRecordTypeRg == null) {
        break missingId;
      }

      id = R.id.playback_tf_record_rb;
      RadioButton playbackTfRecordRb = ViewBindings.findChildViewById(rootView, id);
      if (playbackTfRecordRb == null) {
        break missingId;
      }

      // Last lookup before the root cast. Every earlier id must already have been found for
      // execution to reach the cast.
      id = R.id.private_mode_tips_view;
      PrivateModeTipsView privateModeTipsView = ViewBindings.findChildViewById(rootView, id);
      if (privateModeTipsView == null) {
        break missingId;
      }

      // The root view itself is also exposed as a field.
      FrameLayout rootLayout = (FrameLayout) rootView;

      // Title lookups continue after the root cast. A non-FrameLayout root therefore fails before
      // any title_* id is checked, even if one of those ids is also missing.
      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.title_bg_fl;
      FrameLayout titleBgFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBgFl == null) {
        break missingId;
      }

      id = R.id.title_content_ll;
      LinearLayout titleContentLl = ViewBindings.findChildViewById(rootView, id);
      if (titleContentLl == null) {
        break missingId;
      }

      id = R.id.title_doorbell_call_tv;
      AppCompatTextView titleDoorbellCallTv = ViewBindings.findChildViewById(rootView, id);
      if (titleDoorbellCallTv == null) {
        break missingId;
      }

      id = R.id.title_normal_fl;
      FrameLayout titleNormalFl = ViewBindings.findChildViewById(rootView, id);
      if (titleNormalFl == null) {
        break missingId;
      }

      id = R.id.title_setting_iv;
      ImageView titleSettingIv = ViewBindings.findChildViewById(rootView, id);
      if (titleSettingIv == null) {
        break missingId;
      }

      // Final required lookup. Passing it means every required view exists with an acceptable
      // type, and the constructor call below runs.
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter order exactly. Several neighbours
      // share a type, such as the FrameLayouts or ImageViews, so swapping two of them compiles but
      // binds a field to the wrong view.
      return new FragmentCommonDisplayBinding((FrameLayout) rootView, addPreviewView,
          buyCloudTipsBuyTv, buyCloudTipsCloseIv, buyCloudTipsLl, buyCloudTipsNextIv,
          buyCloudTipsTitleTv, carIv, dashDevChangeChannelIv, dashDevDisplayMenuLayout,
          dashDevDisplayTopMenuLayout, dashDevRecordStatusBg, dashDevRecordStatusIv, displayAreaFl,
          displayFloatFl, displayFlowTv, displayScreenshotSnv, displayView, displayViewBottom,
          displayViewTop, gpsStatusIv, loadingClv, lteSignalStatusIv, mapFragmentContainer,
          mapOfflineCl, mapRootFl, networkCloseIv, networkFl, networkStateTv, offlineTipTv,
          playControlFl, playDoorbellCallControlFl, playEventControlFl, playEventControlFloatFl,
          playLiveControlFl, playLiveControlFloatFl, playLiveMapControlFl, playbackCalreRioRb,
          playbackMapIv, playbackRecordTypeRg, playbackTfRecordRb, privateModeTipsView, rootLayout,
          titleBackIv, titleBgFl, titleContentLl, titleDoorbellCallTv, titleNormalFl,
          titleSettingIv, titleTv);
    }
    // Reached only through a break out of missingId, with id holding the failed lookup's id.
    // getResourceName returns the full name in package:type/entry form, and throws
    // Resources.NotFoundException if the id does not exist in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked NullPointerException, so callers of inflate() and bind() are not
    // forced to handle it. The message ends with the resource name found just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the fragment_display_float_layout resource to typed final fields, so callers
 * reach each child without repeated lookups. inflate builds the view tree without attaching it,
 * optionally adds it to the parent, and then hands the root to bind. bind resolves the child ids
 * in a fixed order and either builds the binding through the private constructor or throws. Every
 * field is set once, so a binding stays tied to the single view tree it was built from. The
 * included zoom layout is exposed as its own binding object, and the container field is the root
 * FrameLayout itself.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.widget.VoiceWaveView;
import com.module.display.R;

public final class FragmentDisplayFloatLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it must be a FrameLayout, because bind casts the given view to
   * that type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the included layout found under id common_zoom, produced by that layout's own bind
   * rather than held as a plain View.
   */
  @NonNull
  public final ViewZoomLayoutBinding commonZoom;

  /**
   * Bound from id display_float_chn_ll; several fields here use shorter names than their ids.
   */
  @NonNull
  public final LinearLayout chnLayout;

  @NonNull
  public final TextView displayFloatChnTv;

  /**
   * Not a separate child: bind passes the root itself, so container and getRoot() return the same
   * FrameLayout.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout displayFloatPageLl;

  @NonNull
  public final TextView displayFloatPageTv;

  /**
   * Bound from id display_float_play_iv.
   */
  @NonNull
  public final ImageView playIcon;

  /**
   * Bound from display_float_record_status_ll; recordStatusView below comes from
   * display_float_record_status_v.
   */
  @NonNull
  public final LinearLayout recordStatusLayout;

  @NonNull
  public final TextView displayFloatRecordStatusTv;

  @NonNull
  public final View recordStatusView;

  @NonNull
  public final AppCompatImageView displayLoadingIv;

  /**
   * Bound from display_loading_ll; moveTimeLayout below comes from display_timebar_move_time_ll.
   */
  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout moveTimeLayout;

  @NonNull
  public final TextView displayTimebarMoveTimeTv;

  /**
   * Bound from display_tips_tv; tipContainer below comes from float_tip_container_fl.
   */
  @NonNull
  public final TextView tipsText;

  @NonNull
  public final FrameLayout tipContainer;

  @NonNull
  public final VoiceWaveView voiceWaveView;

  /**
   * Private, so instances come only from bind once every lookup has succeeded; parameters follow
   * the id names while the fields may not.
   */
  private FragmentDisplayFloatLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ViewZoomLayoutBinding commonZoom, @NonNull LinearLayout displayFloatChnLl,
      @NonNull TextView displayFloatChnTv, @NonNull FrameLayout displayFloatDoubleFl,
      @NonNull LinearLayout displayFloatPageLl, @NonNull TextView displayFloatPageTv,
      @NonNull ImageView displayFloatPlayIv, @NonNull LinearLayout displayFloatRecordStatusLl,
      @NonNull TextView displayFloatRecordStatusTv, @NonNull View displayFloatRecordStatusV,
      @NonNull AppCompatImageView displayLoadingIv, @NonNull LinearLayout displayLoadingLl,
      @NonNull LinearLayout displayTimebarMoveTimeLl, @NonNull TextView displayTimebarMoveTimeTv,
      @NonNull TextView displayTipsTv, @NonNull FrameLayout floatTipContainerFl,
      @NonNull VoiceWaveView voiceWaveView) {
    this.rootView = rootView;
    this.commonZoom = commonZoom;
    this.chnLayout = displayFloatChnLl;
    this.displayFloatChnTv = displayFloatChnTv;
    this.container = displayFloatDoubleFl;
    this.displayFloatPageLl = displayFloatPageLl;
    this.displayFloatPageTv = displayFloatPageTv;
    this.playIcon = displayFloatPlayIv;
    this.recordStatusLayout = displayFloatRecordStatusLl;
    this.displayFloatRecordStatusTv = displayFloatRecordStatusTv;
    this.recordStatusView = displayFloatRecordStatusV;
    this.displayLoadingIv = displayLoadingIv;
    this.loadingLayout = displayLoadingLl;
    this.moveTimeLayout = displayTimebarMoveTimeLl;
    this.displayTimebarMoveTimeTv = displayTimebarMoveTimeTv;
    this.tipsText = displayTipsTv;
    this.tipContainer = floatTipContainerFl;
    this.voiceWaveView = voiceWaveView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDisplayFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply the root's layout params
    // without adding the root yet.
    View root = inflater.inflate(R.layout.fragment_display_float_layout, parent, false);
    // With attachToParent true, parent must not be null, or this addView call throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDisplayFloatLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its resource name.
    int id;
    // Each failed check breaks out of this labeled block to the throw below, with id still holding
    // the id whose lookup failed.
    missingId: {
      id = R.id.common_zoom;
      View commonZoom = ViewBindings.findChildViewById(rootView, id);
      // This check wraps the remaining lookups instead of breaking; if common_zoom is absent,
      // control leaves the block with id equal to R.id.common_zoom.
      if (commonZoom != null) {
        ViewZoomLayoutBinding binding_commonZoom = ViewZoomLayoutBinding.bind(commonZoom);
        id = R.id.display_float_chn_ll;
        LinearLayout displayFloatChnLl = ViewBindings.findChildViewById(rootView, id);
        if (displayFloatChnLl == null) {
          break missingId;
        }

        id = R.id.display_float_chn_tv;
        TextView displayFloatChnTv = ViewBindings.findChildViewById(rootView, id);
        if (displayFloatChnTv == null) {
          break missingId;
        }

        // No lookup happens here, so this step cannot fail, but the cast throws ClassCastException
        // if the root is not a FrameLayout.
        FrameLayout displayFloatDoubleFl = (FrameLayout) rootView;

        id = R.id.display_float_page_ll;
        LinearLayout displayFloatPageLl = ViewBindings.findChildViewById(rootView, id);
        if (displayFloatPageLl == null) {
          break missingId;
        }

        id = R.id.display_float_page_tv;
        TextView displayFloatPageTv = ViewBindings.findChildViewById(rootView, id);
        if (displayFloatPageTv == null) {
          break missingId;
        }

        id = R.id.display_float_play_iv;
        ImageView displayFloatPlayIv = ViewBindings.findChildViewById(rootView, id);
        if (displayFloatPlayIv == null) {
          break missingId;
        }

        id = R.id.display_float_record_status_ll;
        LinearLayout displayFloatRecordStatusLl = ViewBindings.findChildViewById(rootView, id);
        if (displayFloatRecordStatusLl == null) {
          break missingId;
        }

        id = R.id.display_float_record_status_tv;
        TextView displayFloatRecordStatusTv = ViewBindings.findChildViewById(rootView, id);
        if (displayFloatRecordStatusTv == null) {
          break missingId;
        }

        id = R.id.display_float_record_status_v;
        View displayFloatRecordStatusV = ViewBindings.findChildViewById(rootView, id);
        if (displayFloatRecordStatusV == null) {
          break missingId;
        }

        id = R.id.display_loading_iv;
        AppCompatImageView displayLoadingIv = ViewBindings.findChildViewById(rootView, id);
        if (displayLoadingIv == null) {
          break missingId;
        }

        id = R.id.display_loading_ll;
        LinearLayout displayLoadingLl = ViewBindings.findChildViewById(rootView, id);
        if (displayLoadingLl == null) {
          break missingId;
        }

        id = R.id.display_timebar_move_time_ll;
        LinearLayout displayTimebarMoveTimeLl = ViewBindings.findChildViewById(rootView, id);
        if (displayTimebarMoveTimeLl == null) {
          break missingId;
        }

        id = R.id.display_timebar_move_time_tv;
        TextView displayTimebarMoveTimeTv = ViewBindings.findChildViewById(rootView, id);
        if (displayTimebarMoveTimeTv == null) {
          break missingId;
        }

        id = R.id.display_tips_tv;
        TextView displayTipsTv = ViewBindings.findChildViewById(rootView, id);
        if (displayTipsTv == null) {
          break missingId;
        }

        id = R.id.float_tip_container_fl;
        FrameLayout floatTipContainerFl = ViewBindings.findChildViewById(rootView, id);
        if (floatTipContainerFl == null) {
          break missingId;
        }

        id = R.id.voice_wave_view;
        VoiceWaveView voiceWaveView = ViewBindings.findChildViewById(rootView, id);
        if (voiceWaveView == null) {
          break missingId;
        }

        // Reached only when all sixteen child lookups found a view.
        return new FragmentDisplayFloatLayoutBinding((FrameLayout) rootView, binding_commonZoom,
            displayFloatChnLl, displayFloatChnTv, displayFloatDoubleFl, displayFloatPageLl,
            displayFloatPageTv, displayFloatPlayIv, displayFloatRecordStatusLl,
            displayFloatRecordStatusTv, displayFloatRecordStatusV, displayLoadingIv,
            displayLoadingLl, displayTimebarMoveTimeLl, displayTimebarMoveTimeTv, displayTipsTv,
            floatTipContainerFl, voiceWaveView);
      }
    }
    // getResourceName turns the numeric id into its package:type/entry form, so if the page text
    // view is missing, the message ends in id/display_float_page_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

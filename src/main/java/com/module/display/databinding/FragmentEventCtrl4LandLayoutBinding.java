/*
 * Binds the fourteen children of the fragment_event_ctrl_4_land_layout resource, under a
 * FrameLayout root, to typed final fields. inflate builds the tree from the layout, adds it to the
 * parent only on request, and passes the root to bind. bind looks up each child id in a fixed
 * order; the first null result stops the sequence and raises an exception naming that id, and
 * otherwise the private constructor receives all fourteen views. The playback time bar is the
 * custom DateTimeBarViewScale widget, while the other fields are standard or AppCompat views.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.display.widget.DateTimeBarViewScale;
import com.module.display.R;

public final class FragmentEventCtrl4LandLayoutBinding implements ViewBinding {
  /**
   * Must be a FrameLayout, because bind casts the supplied root to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout defaultEventLayout;

  @NonNull
  public final RecyclerView displayFunctionEventControlLandRv;

  @NonNull
  public final TextView displayLiveTv;

  @NonNull
  public final LinearLayout displayPickTimeLandLl;

  @NonNull
  public final TextView displayPickTimeLandTv;

  @NonNull
  public final AppCompatTextView eventTypeCurrentTv;

  @NonNull
  public final AppCompatImageView eventTypeSelectIv;

  @NonNull
  public final LinearLayout playbackBottomLandLl;

  @NonNull
  public final View playbackSearchLoadingV;

  /**
   * Bound from id playback_time_land_dtv, so its field name differs from its id.
   */
  @NonNull
  public final DateTimeBarViewScale playbackTimeBar;

  @NonNull
  public final ImageView scaleImgLeftIv;

  @NonNull
  public final ImageView scaleImgRightIv;

  @NonNull
  public final FrameLayout titleBackFl;

  @NonNull
  public final ImageView titleBackIv;

  /**
   * Private, so every instance comes from bind with all views already resolved.
   */
  private FragmentEventCtrl4LandLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout defaultEventLayout,
      @NonNull RecyclerView displayFunctionEventControlLandRv, @NonNull TextView displayLiveTv,
      @NonNull LinearLayout displayPickTimeLandLl, @NonNull TextView displayPickTimeLandTv,
      @NonNull AppCompatTextView eventTypeCurrentTv, @NonNull AppCompatImageView eventTypeSelectIv,
      @NonNull LinearLayout playbackBottomLandLl, @NonNull View playbackSearchLoadingV,
      @NonNull DateTimeBarViewScale playbackTimeLandDtv, @NonNull ImageView scaleImgLeftIv,
      @NonNull ImageView scaleImgRightIv, @NonNull FrameLayout titleBackFl,
      @NonNull ImageView titleBackIv) {
    this.rootView = rootView;
    this.defaultEventLayout = defaultEventLayout;
    this.displayFunctionEventControlLandRv = displayFunctionEventControlLandRv;
    this.displayLiveTv = displayLiveTv;
    this.displayPickTimeLandLl = displayPickTimeLandLl;
    this.displayPickTimeLandTv = displayPickTimeLandTv;
    this.eventTypeCurrentTv = eventTypeCurrentTv;
    this.eventTypeSelectIv = eventTypeSelectIv;
    this.playbackBottomLandLl = playbackBottomLandLl;
    this.playbackSearchLoadingV = playbackSearchLoadingV;
    this.playbackTimeBar = playbackTimeLandDtv;
    this.scaleImgLeftIv = scaleImgLeftIv;
    this.scaleImgRightIv = scaleImgRightIv;
    this.titleBackFl = titleBackFl;
    this.titleBackIv = titleBackIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventCtrl4LandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the parent only supplies layout params at this point.
    View root = inflater.inflate(R.layout.fragment_event_ctrl_4_land_layout, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventCtrl4LandLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its resource name.
    int id;
    // Any break leaves this labeled block for the throw below, and id still names the lookup that
    // failed.
    missingId: {
      id = R.id.default_event_layout;
      ConstraintLayout defaultEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultEventLayout == null) {
        break missingId;
      }

      id = R.id.display_function_event_control_land_rv;
      // findChildViewById is generic, so a view of another type under this id fails at this
      // assignment with ClassCastException rather than returning null.
      RecyclerView displayFunctionEventControlLandRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionEventControlLandRv == null) {
        break missingId;
      }

      id = R.id.display_live_tv;
      TextView displayLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (displayLiveTv == null) {
        break missingId;
      }

      id = R.id.display_pick_time_land_ll;
      LinearLayout displayPickTimeLandLl = ViewBindings.findChildViewById(rootView, id);
      if (displayPickTimeLandLl == null) {
        break missingId;
      }

      id = R.id.display_pick_time_land_tv;
      TextView displayPickTimeLandTv = ViewBindings.findChildViewById(rootView, id);
      if (displayPickTimeLandTv == null) {
        break missingId;
      }

      id = R.id.event_type_current_tv;
      AppCompatTextView eventTypeCurrentTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeCurrentTv == null) {
        break missingId;
      }

      id = R.id.event_type_select_iv;
      AppCompatImageView eventTypeSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (eventTypeSelectIv == null) {
        break missingId;
      }

      id = R.id.playback_bottom_land_ll;
      LinearLayout playbackBottomLandLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackBottomLandLl == null) {
        break missingId;
      }

      id = R.id.playback_search_loading_v;
      View playbackSearchLoadingV = ViewBindings.findChildViewById(rootView, id);
      if (playbackSearchLoadingV == null) {
        break missingId;
      }

      // The time bar must be a DateTimeBarViewScale; a view of another type under this id fails
      // the typed assignment.
      id = R.id.playback_time_land_dtv;
      DateTimeBarViewScale playbackTimeLandDtv = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeLandDtv == null) {
        break missingId;
      }

      id = R.id.scale_img_left_iv;
      ImageView scaleImgLeftIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleImgLeftIv == null) {
        break missingId;
      }

      id = R.id.scale_img_right_iv;
      ImageView scaleImgRightIv = ViewBindings.findChildViewById(rootView, id);
      if (scaleImgRightIv == null) {
        break missingId;
      }

      id = R.id.title_back_fl;
      FrameLayout titleBackFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBackFl == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the root cast throws ClassCastException
      // if the root is not a FrameLayout.
      return new FragmentEventCtrl4LandLayoutBinding((FrameLayout) rootView, defaultEventLayout,
          displayFunctionEventControlLandRv, displayLiveTv, displayPickTimeLandLl,
          displayPickTimeLandTv, eventTypeCurrentTv, eventTypeSelectIv, playbackBottomLandLl,
          playbackSearchLoadingV, playbackTimeLandDtv, scaleImgLeftIv, scaleImgRightIv, titleBackFl,
          titleBackIv);
    }
    // getResourceName turns the id into package:type/entry form, so a missing back icon produces a
    // message ending in id/title_back_iv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

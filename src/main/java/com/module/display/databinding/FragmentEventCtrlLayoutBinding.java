/*
 * Wraps the views of the fragment_event_ctrl_layout resource in one object, with a typed field per
 * child view, so callers reach them without repeated lookups. Callers get an instance through
 * inflate, which builds the view tree and hands its root to bind, or by calling bind directly on a
 * tree that is already inflated. bind resolves each required child by ID in a fixed order. It
 * either builds the object with all of them or throws, naming the first ID it could not find. The
 * included sub-layout is resolved through its own binding class, so failures inside it surface
 * from that class.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.display.widget.DateTimeBarViewScale;
import com.module.display.R;

/**
 * Instances are immutable holders: every field is final and is set once by the private
 * constructor.
 */
public final class FragmentEventCtrlLayoutBinding implements ViewBinding {
  /**
   * The layout root is kept private and exposed only through getRoot; bind casts the view it
   * receives to LinearLayout to fill it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cloudAutoRenewalBtn;

  @NonNull
  public final ConstraintLayout cloudAutoRenewalLl;

  @NonNull
  public final TextView cloudNameTv;

  @NonNull
  public final TextView cloudPurchaseBtn;

  @NonNull
  public final ImageView cloudServiceIv;

  @NonNull
  public final TextView cycleTv;

  @NonNull
  public final ImageView displayCalendarIv;

  @NonNull
  public final RecyclerView displayFunctionControlRv;

  @NonNull
  public final TextView displayLiveTv;

  @NonNull
  public final TextView displayTimePickerTv;

  @NonNull
  public final TextView endTimeTv;

  /**
   * Holds a binding object for the included layout rather than a view, so that layout's own
   * children are reached through this field's members.
   */
  @NonNull
  public final IncludeDashCameraEventTypeSelectLayoutBinding includeDefaultEventLayout;

  @NonNull
  public final LinearLayout playbackFunctionLl;

  @NonNull
  public final View playbackSearchLoadingV;

  @NonNull
  public final DateTimeBarViewScale playbackTimeDtv;

  @NonNull
  public final LinearLayout playbackTimeViewLl;

  @NonNull
  public final ImageView scaleImgLeftIv;

  @NonNull
  public final ImageView scaleImgRightIv;

  @NonNull
  public final TextView statusTv;

  /**
   * Private, so that bind is the only way in; bind passes each argument only after checking that
   * it is non-null, which is what the NonNull fields rely on.
   */
  private FragmentEventCtrlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cloudAutoRenewalBtn, @NonNull ConstraintLayout cloudAutoRenewalLl,
      @NonNull TextView cloudNameTv, @NonNull TextView cloudPurchaseBtn,
      @NonNull ImageView cloudServiceIv, @NonNull TextView cycleTv,
      @NonNull ImageView displayCalendarIv, @NonNull RecyclerView displayFunctionControlRv,
      @NonNull TextView displayLiveTv, @NonNull TextView displayTimePickerTv,
      @NonNull TextView endTimeTv,
      @NonNull IncludeDashCameraEventTypeSelectLayoutBinding includeDefaultEventLayout,
      @NonNull LinearLayout playbackFunctionLl, @NonNull View playbackSearchLoadingV,
      @NonNull DateTimeBarViewScale playbackTimeDtv, @NonNull LinearLayout playbackTimeViewLl,
      @NonNull ImageView scaleImgLeftIv, @NonNull ImageView scaleImgRightIv,
      @NonNull TextView statusTv) {
    this.rootView = rootView;
    this.cloudAutoRenewalBtn = cloudAutoRenewalBtn;
    this.cloudAutoRenewalLl = cloudAutoRenewalLl;
    this.cloudNameTv = cloudNameTv;
    this.cloudPurchaseBtn = cloudPurchaseBtn;
    this.cloudServiceIv = cloudServiceIv;
    this.cycleTv = cycleTv;
    this.displayCalendarIv = displayCalendarIv;
    this.displayFunctionControlRv = displayFunctionControlRv;
    this.displayLiveTv = displayLiveTv;
    this.displayTimePickerTv = displayTimePickerTv;
    this.endTimeTv = endTimeTv;
    this.includeDefaultEventLayout = includeDefaultEventLayout;
    this.playbackFunctionLl = playbackFunctionLl;
    this.playbackSearchLoadingV = playbackSearchLoadingV;
    this.playbackTimeDtv = playbackTimeDtv;
    this.playbackTimeViewLl = playbackTimeViewLl;
    this.scaleImgLeftIv = scaleImgLeftIv;
    this.scaleImgRightIv = scaleImgRightIv;
    this.statusTv = statusTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same root object on every call, the view that bind received.
    return rootView;
  }

  @NonNull
  public static FragmentEventCtrlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false, so the call returns the inflated layout root itself;
    // with true it would return parent instead, and bind would search the wrong tree. Passing
    // parent still lets the inflater build layout params for the root. When attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_event_ctrl_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so if a required view is missing the exception is
    // thrown while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentEventCtrlLayoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed and the message can name it.
    int id;
    // Any lookup that returns null breaks out of this block; control cannot fall off the end of
    // the block, because the block ends in a return.
    missingId: {
      id = R.id.cloud_auto_renewal_btn;
      // The generic result is cast to the declared type on assignment, so a view with this ID but
      // another class throws ClassCastException instead of reaching the missing-ID message.
      TextView cloudAutoRenewalBtn = ViewBindings.findChildViewById(rootView, id);
      if (cloudAutoRenewalBtn == null) {
        break missingId;
      }

      id = R.id.cloud_auto_renewal_ll;
      ConstraintLayout cloudAutoRenewalLl = ViewBindings.findChildViewById(rootView, id);
      if (cloudAutoRenewalLl == null) {
        break missingId;
      }

      id = R.id.cloud_name_tv;
      TextView cloudNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cloudNameTv == null) {
        break missingId;
      }

      id = R.id.cloud_purchase_btn;
      TextView cloudPurchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (cloudPurchaseBtn == null) {
        break missingId;
      }

      id = R.id.cloud_service_iv;
      ImageView cloudServiceIv = ViewBindings.findChildViewById(rootView, id);
      if (cloudServiceIv == null) {
        break missingId;
      }

      id = R.id.cycle_tv;
      TextView cycleTv = ViewBindings.findChildViewById(rootView, id);
      if (cycleTv == null) {
        break missingId;
      }

      id = R.id.display_calendar_iv;
      ImageView displayCalendarIv = ViewBindings.findChildViewById(rootView, id);
      if (displayCalendarIv == null) {
        break missingId;
      }

      id = R.id.display_function_control_rv;
      RecyclerView displayFunctionControlRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionControlRv == null) {
        break missingId;
      }

      id = R.id.display_live_tv;
      TextView displayLiveTv = ViewBindings.findChildViewById(rootView, id);
      if (displayLiveTv == null) {
        break missingId;
      }

      id = R.id.display_time_picker_tv;
      TextView displayTimePickerTv = ViewBindings.findChildViewById(rootView, id);
      if (displayTimePickerTv == null) {
        break missingId;
      }

      id = R.id.end_time_tv;
      TextView endTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (endTimeTv == null) {
        break missingId;
      }

      id = R.id.include_default_event_layout;
      // Looked up as a plain View and handed to the nested binding's bind, which checks the
      // included layout's own children and may throw for those before this method goes on.
      View includeDefaultEventLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeDefaultEventLayout == null) {
        break missingId;
      }
      IncludeDashCameraEventTypeSelectLayoutBinding binding_includeDefaultEventLayout = IncludeDashCameraEventTypeSelectLayoutBinding.bind(includeDefaultEventLayout);

      id = R.id.playback_function_ll;
      LinearLayout playbackFunctionLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackFunctionLl == null) {
        break missingId;
      }

      id = R.id.playback_search_loading_v;
      View playbackSearchLoadingV = ViewBindings.findChildViewById(rootView, id);
      if (playbackSearchLoadingV == null) {
        break missingId;
      }

      id = R.id.playback_time_dtv;
      DateTimeBarViewScale playbackTimeDtv = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeDtv == null) {
        break missingId;
      }

      id = R.id.playback_time_view_ll;
      LinearLayout playbackTimeViewLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackTimeViewLl == null) {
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

      id = R.id.status_tv;
      TextView statusTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeed; the cast throws ClassCastException if the
      // root passed in is not a LinearLayout.
      return new FragmentEventCtrlLayoutBinding((LinearLayout) rootView, cloudAutoRenewalBtn,
          cloudAutoRenewalLl, cloudNameTv, cloudPurchaseBtn, cloudServiceIv, cycleTv,
          displayCalendarIv, displayFunctionControlRv, displayLiveTv, displayTimePickerTv,
          endTimeTv, binding_includeDefaultEventLayout, playbackFunctionLl,
          playbackSearchLoadingV, playbackTimeDtv, playbackTimeViewLl, scaleImgLeftIv,
          scaleImgRightIv, statusTv);
    }
    // getResourceName converts the numeric ID back to its full package:type/entry name; for
    // example, if status_tv were absent, the message would end with the status_tv entry under the
    // id type.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is used whichever view is missing, so callers can tell which one
    // only from the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

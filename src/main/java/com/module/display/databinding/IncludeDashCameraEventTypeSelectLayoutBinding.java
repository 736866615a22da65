package com.module.display.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

/**
 * Binding for a ConstraintLayout root that holds a Flow and five event-type rows (all, events,
 * normal, parking, time lapse). Each row has a container and a select icon. Only the events and
 * normal rows also expose a TextView.
 */
public final class IncludeDashCameraEventTypeSelectLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Flow flowLayout;

  @NonNull
  public final ConstraintLayout playbackEventTypeAllLl;

  @NonNull
  public final AppCompatImageView playbackEventTypeAllSelectIv;

  @NonNull
  public final ConstraintLayout playbackEventTypeEventsLl;

  @NonNull
  public final AppCompatImageView playbackEventTypeEventsSelectIv;

  @NonNull
  public final TextView playbackEventTypeEventsTv;

  @NonNull
  public final ConstraintLayout playbackEventTypeNormalLl;

  @NonNull
  public final AppCompatImageView playbackEventTypeNormalSelectIv;

  @NonNull
  public final TextView playbackEventTypeNormalTv;

  @NonNull
  public final ConstraintLayout playbackEventTypeParkingLl;

  @NonNull
  public final AppCompatImageView playbackEventTypeParkingSelectIv;

  @NonNull
  public final ConstraintLayout playbackEventTypeTimeLapseLl;

  @NonNull
  public final AppCompatImageView playbackEventTypeTimeLapseSelectIv;

  /**
   * Private, so instances come only from bind, which checks every view first; no field can end up
   * null.
   */
  private IncludeDashCameraEventTypeSelectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow flowLayout, @NonNull ConstraintLayout playbackEventTypeAllLl,
      @NonNull AppCompatImageView playbackEventTypeAllSelectIv,
      @NonNull ConstraintLayout playbackEventTypeEventsLl,
      @NonNull AppCompatImageView playbackEventTypeEventsSelectIv,
      @NonNull TextView playbackEventTypeEventsTv,
      @NonNull ConstraintLayout playbackEventTypeNormalLl,
      @NonNull AppCompatImageView playbackEventTypeNormalSelectIv,
      @NonNull TextView playbackEventTypeNormalTv,
      @NonNull ConstraintLayout playbackEventTypeParkingLl,
      @NonNull AppCompatImageView playbackEventTypeParkingSelectIv,
      @NonNull ConstraintLayout playbackEventTypeTimeLapseLl,
      @NonNull AppCompatImageView playbackEventTypeTimeLapseSelectIv) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.playbackEventTypeAllLl = playbackEventTypeAllLl;
    this.playbackEventTypeAllSelectIv = playbackEventTypeAllSelectIv;
    this.playbackEventTypeEventsLl = playbackEventTypeEventsLl;
    this.playbackEventTypeEventsSelectIv = playbackEventTypeEventsSelectIv;
    this.playbackEventTypeEventsTv = playbackEventTypeEventsTv;
    this.playbackEventTypeNormalLl = playbackEventTypeNormalLl;
    this.playbackEventTypeNormalSelectIv = playbackEventTypeNormalSelectIv;
    this.playbackEventTypeNormalTv = playbackEventTypeNormalTv;
    this.playbackEventTypeParkingLl = playbackEventTypeParkingLl;
    this.playbackEventTypeParkingSelectIv = playbackEventTypeParkingSelectIv;
    this.playbackEventTypeTimeLapseLl = playbackEventTypeTimeLapseLl;
    this.playbackEventTypeTimeLapseSelectIv = playbackEventTypeTimeLapseSelectIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This class has no inflate, so callers inflate the layout elsewhere and pass its root here.
   * Lookups run in field order and stop at the first miss, so with several views absent only the
   * first is named. A root that is not a ViewGroup finds nothing, and the error names flow_layout.
   */
  @NonNull
  public static IncludeDashCameraEventTypeSelectLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.flow_layout;
      // A view found under this id but of another type fails with ClassCastException on
      // assignment, not with the missing-view message.
      Flow flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = R.id.playback_event_type_all_ll;
      ConstraintLayout playbackEventTypeAllLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeAllLl == null) {
        break missingId;
      }

      id = R.id.playback_event_type_all_select_iv;
      AppCompatImageView playbackEventTypeAllSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeAllSelectIv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_events_ll;
      ConstraintLayout playbackEventTypeEventsLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeEventsLl == null) {
        break missingId;
      }

      id = R.id.playback_event_type_events_select_iv;
      AppCompatImageView playbackEventTypeEventsSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeEventsSelectIv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_events_tv;
      TextView playbackEventTypeEventsTv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeEventsTv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_normal_ll;
      ConstraintLayout playbackEventTypeNormalLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeNormalLl == null) {
        break missingId;
      }

      id = R.id.playback_event_type_normal_select_iv;
      AppCompatImageView playbackEventTypeNormalSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeNormalSelectIv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_normal_tv;
      TextView playbackEventTypeNormalTv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeNormalTv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_parking_ll;
      ConstraintLayout playbackEventTypeParkingLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeParkingLl == null) {
        break missingId;
      }

      id = R.id.playback_event_type_parking_select_iv;
      AppCompatImageView playbackEventTypeParkingSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeParkingSelectIv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_time_lapse_ll;
      ConstraintLayout playbackEventTypeTimeLapseLl = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeTimeLapseLl == null) {
        break missingId;
      }

      id = R.id.playback_event_type_time_lapse_select_iv;
      AppCompatImageView playbackEventTypeTimeLapseSelectIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackEventTypeTimeLapseSelectIv == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has passed; a root that is not a
      // ConstraintLayout throws ClassCastException instead of the missing-view error.
      return new IncludeDashCameraEventTypeSelectLayoutBinding((ConstraintLayout) rootView,
          flowLayout, playbackEventTypeAllLl, playbackEventTypeAllSelectIv,
          playbackEventTypeEventsLl, playbackEventTypeEventsSelectIv, playbackEventTypeEventsTv,
          playbackEventTypeNormalLl, playbackEventTypeNormalSelectIv, playbackEventTypeNormalTv,
          playbackEventTypeParkingLl, playbackEventTypeParkingSelectIv,
          playbackEventTypeTimeLapseLl, playbackEventTypeTimeLapseSelectIv);
    }
    // id still holds the failed lookup, because each break leaves before the next assignment.
    // getResourceName yields the "package:type/entry" form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

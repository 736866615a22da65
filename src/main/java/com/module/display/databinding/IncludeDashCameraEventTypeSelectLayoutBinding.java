/*
 * Gives typed access to the views of an event-type selection panel whose root is a
 * ConstraintLayout. The panel has a Flow helper and five option rows, each with its own
 * ConstraintLayout and check image, and two of the rows also have a text label. The static bind
 * method takes a view tree that is already inflated and looks up all thirteen children by id in a
 * fixed order. It calls the private constructor only when every lookup succeeds, and that
 * constructor just stores the views. The first id it cannot find stops the work, and bind reports
 * that id by its resource name.
 */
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

public final class IncludeDashCameraEventTypeSelectLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot; it is the same object that was passed to bind, cast
   * to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Flow helper found by the flow_layout id; a Flow places the views it references inside its
   * parent ConstraintLayout.
   */
  @NonNull
  public final Flow optionsView;

  /**
   * Row found by playback_event_type_all_ll; no text view is bound for this row, only allCheckIv.
   */
  @NonNull
  public final ConstraintLayout allLayout;

  @NonNull
  public final AppCompatImageView allCheckIv;

  @NonNull
  public final ConstraintLayout eventLayout;

  @NonNull
  public final AppCompatImageView eventCheckIv;

  @NonNull
  public final TextView eventTv;

  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final AppCompatImageView normalCheckIv;

  @NonNull
  public final TextView normalTv;

  /**
   * Bound from the playback_event_type_parking_ll id, with option20CheckIv as its matching select
   * image.
   */
  @NonNull
  public final ConstraintLayout option20Layout;

  @NonNull
  public final AppCompatImageView option20CheckIv;

  /**
   * Bound from playback_event_type_time_lapse_ll; like option20Layout, it has a check image but no
   * bound text view.
   */
  @NonNull
  public final ConstraintLayout option21Layout;

  @NonNull
  public final AppCompatImageView option21CheckIv;

  /**
   * Private, so bind is the only way to create an instance; it stores each argument without checks
   * because bind has already rejected every null.
   */
  private IncludeDashCameraEventTypeSelectLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Flow optionsView, @NonNull ConstraintLayout allLayout,
      @NonNull AppCompatImageView allCheckIv,
      @NonNull ConstraintLayout eventLayout,
      @NonNull AppCompatImageView eventCheckIv,
      @NonNull TextView eventTv,
      @NonNull ConstraintLayout normalLayout,
      @NonNull AppCompatImageView normalCheckIv,
      @NonNull TextView normalTv,
      @NonNull ConstraintLayout option20Layout,
      @NonNull AppCompatImageView option20CheckIv,
      @NonNull ConstraintLayout option21Layout,
      @NonNull AppCompatImageView option21CheckIv) {
    this.rootView = rootView;
    this.optionsView = optionsView;
    this.allLayout = allLayout;
    this.allCheckIv = allCheckIv;
    this.eventLayout = eventLayout;
    this.eventCheckIv = eventCheckIv;
    this.eventTv = eventTv;
    this.normalLayout = normalLayout;
    this.normalCheckIv = normalCheckIv;
    this.normalTv = normalTv;
    this.option20Layout = option20Layout;
    this.option20CheckIv = option20CheckIv;
    this.option21Layout = option21Layout;
    this.option21CheckIv = option21CheckIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeDashCameraEventTypeSelectLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Leaving this block by break skips the return and falls through to the error below, so
    // reaching the return means all thirteen lookups succeeded.
    missingId: {
      id = R.id.flow_layout;
      // findChildViewById returns null only when no view with this id exists under rootView; a
      // view of the wrong class fails with ClassCastException at this assignment instead.
      Flow optionsView = ViewBindings.findChildViewById(rootView, id);
      if (optionsView == null) {
        break missingId;
      }

      id = R.id.playback_event_type_all_ll;
      ConstraintLayout allLayout = ViewBindings.findChildViewById(rootView, id);
      if (allLayout == null) {
        break missingId;
      }

      id = R.id.playback_event_type_all_select_iv;
      AppCompatImageView allCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (allCheckIv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_events_ll;
      ConstraintLayout eventLayout = ViewBindings.findChildViewById(rootView, id);
      if (eventLayout == null) {
        break missingId;
      }

      id = R.id.playback_event_type_events_select_iv;
      AppCompatImageView eventCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (eventCheckIv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_events_tv;
      TextView eventTv = ViewBindings.findChildViewById(rootView, id);
      if (eventTv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_normal_ll;
      ConstraintLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.playback_event_type_normal_select_iv;
      AppCompatImageView normalCheckIv = ViewBindings.findChildViewById(rootView, id);
      if (normalCheckIv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_normal_tv;
      TextView normalTv = ViewBindings.findChildViewById(rootView, id);
      if (normalTv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_parking_ll;
      ConstraintLayout option20Layout = ViewBindings.findChildViewById(rootView, id);
      if (option20Layout == null) {
        break missingId;
      }

      id = R.id.playback_event_type_parking_select_iv;
      AppCompatImageView option20CheckIv = ViewBindings.findChildViewById(rootView, id);
      if (option20CheckIv == null) {
        break missingId;
      }

      id = R.id.playback_event_type_time_lapse_ll;
      ConstraintLayout option21Layout = ViewBindings.findChildViewById(rootView, id);
      if (option21Layout == null) {
        break missingId;
      }

      id = R.id.playback_event_type_time_lapse_select_iv;
      AppCompatImageView option21CheckIv = ViewBindings.findChildViewById(rootView, id);
      if (option21CheckIv == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout, otherwise this cast throws ClassCastException
      // even though every child was found.
      return new IncludeDashCameraEventTypeSelectLayoutBinding((ConstraintLayout) rootView,
          optionsView, allLayout, allCheckIv,
          eventLayout, eventCheckIv, eventTv,
          normalLayout, normalCheckIv, normalTv,
          option20Layout, option20CheckIv,
          option21Layout, option21CheckIv);
    }
    // Example: if flow_layout is found but playback_event_type_all_ll is not, id still holds the
    // second id, and the name comes back in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never gets a binding with some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

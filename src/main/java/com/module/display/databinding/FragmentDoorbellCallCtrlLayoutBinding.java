/*
 * Binds the eight children of the fragment_doorbell_call_ctrl_layout resource, under a
 * LinearLayout root, to typed final fields. inflate creates the tree, optionally attaches it, and
 * delegates to bind, which either resolves every id or throws naming the first one missing.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.display.R;

public final class FragmentDoorbellCallCtrlLayoutBinding implements ViewBinding {
  /**
   * Must be a LinearLayout, since bind casts the given root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound from id answer_iv; the other fields keep their id names.
   */
  @NonNull
  public final AppCompatImageView answerIcon;

  @NonNull
  public final LinearLayout answerLl;

  @NonNull
  public final TextView answerTv;

  @NonNull
  public final ImageView callingIv;

  @NonNull
  public final TextView callingTv;

  @NonNull
  public final AppCompatImageView hangupIv;

  @NonNull
  public final LinearLayout hangupLl;

  @NonNull
  public final TextView hangupTv;

  /**
   * Reached only through bind, after all eight lookups returned a view.
   */
  private FragmentDoorbellCallCtrlLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView answerIcon, @NonNull LinearLayout answerLl,
      @NonNull TextView answerTv, @NonNull ImageView callingIv, @NonNull TextView callingTv,
      @NonNull AppCompatImageView hangupIv, @NonNull LinearLayout hangupLl,
      @NonNull TextView hangupTv) {
    this.rootView = rootView;
    this.answerIcon = answerIcon;
    this.answerLl = answerLl;
    this.answerTv = answerTv;
    this.callingIv = callingIv;
    this.callingTv = callingTv;
    this.hangupIv = hangupIv;
    this.hangupLl = hangupLl;
    this.hangupTv = hangupTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDoorbellCallCtrlLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only shapes its layout params here.
    View root = inflater.inflate(R.layout.fragment_doorbell_call_ctrl_layout, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDoorbellCallCtrlLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child in turn; the first one missing is reported by its resource name.
    int id;
    // A break from any check skips the construction and lands at the throw, with id holding the
    // failed lookup.
    missingId: {
      id = R.id.answer_iv;
      AppCompatImageView answerIcon = ViewBindings.findChildViewById(rootView, id);
      if (answerIcon == null) {
        break missingId;
      }

      id = R.id.answer_ll;
      LinearLayout answerLl = ViewBindings.findChildViewById(rootView, id);
      if (answerLl == null) {
        break missingId;
      }

      id = R.id.answer_tv;
      TextView answerTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTv == null) {
        break missingId;
      }

      id = R.id.calling_iv;
      ImageView callingIv = ViewBindings.findChildViewById(rootView, id);
      if (callingIv == null) {
        break missingId;
      }

      id = R.id.calling_tv;
      TextView callingTv = ViewBindings.findChildViewById(rootView, id);
      if (callingTv == null) {
        break missingId;
      }

      id = R.id.hangup_iv;
      AppCompatImageView hangupIv = ViewBindings.findChildViewById(rootView, id);
      if (hangupIv == null) {
        break missingId;
      }

      id = R.id.hangup_ll;
      LinearLayout hangupLl = ViewBindings.findChildViewById(rootView, id);
      if (hangupLl == null) {
        break missingId;
      }

      id = R.id.hangup_tv;
      TextView hangupTv = ViewBindings.findChildViewById(rootView, id);
      if (hangupTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentDoorbellCallCtrlLayoutBinding((LinearLayout) rootView, answerIcon, answerLl,
          answerTv, callingIv, callingTv, hangupIv, hangupLl, hangupTv);
    }
    // The resource name in package:type/entry form gives a readable message, for example one
    // ending in id/hangup_tv when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

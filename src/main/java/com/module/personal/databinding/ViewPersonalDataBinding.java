/*
 * Binds a ConstraintLayout-rooted view tree holding an edit text, a history_iv frame, an input_bg
 * checkbox, a checked-text label, a line view and two text views. The class offers only bind, so
 * callers inflate the layout themselves and pass its root. bind resolves the seven children by id
 * in field order before building the binding. The first missing child stops the lookups and raises
 * a NullPointerException naming its id.
 */
package com.module.personal.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ViewPersonalDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout historyIv;

  @NonNull
  public final CheckBox inputBg;

  @NonNull
  public final CheckedTextView label;

  /**
   * line is held as a plain View, so no widget-specific type is required of it.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView mobileAreaTv;

  @NonNull
  public final TextView tvText;

  private ViewPersonalDataBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editText,
      @NonNull FrameLayout historyIv, @NonNull CheckBox inputBg,
      @NonNull CheckedTextView label, @NonNull View line, @NonNull TextView mobileAreaTv,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.editText = editText;
    this.historyIv = historyIv;
    this.inputBg = inputBg;
    this.label = label;
    this.line = line;
    this.mobileAreaTv = mobileAreaTv;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPersonalDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The edit_text lookup runs first, so when several ids are absent the message names
      // edit_text before any other.
      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.history_iv;
      FrameLayout historyIv = ViewBindings.findChildViewById(rootView, id);
      if (historyIv == null) {
        break missingId;
      }

      id = R.id.input_bg;
      CheckBox inputBg = ViewBindings.findChildViewById(rootView, id);
      if (inputBg == null) {
        break missingId;
      }

      id = R.id.label;
      CheckedTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.line;
      // Any view type satisfies this lookup, since the target is a plain View.
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.mobile_area_tv;
      TextView mobileAreaTv = ViewBindings.findChildViewById(rootView, id);
      if (mobileAreaTv == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the binding to be created; otherwise the cast
      // throws ClassCastException.
      return new ViewPersonalDataBinding((ConstraintLayout) rootView, editText, historyIv, inputBg,
          label, line, mobileAreaTv, tvText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

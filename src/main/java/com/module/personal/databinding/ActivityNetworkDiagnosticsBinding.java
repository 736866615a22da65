/*
 * Collects typed references to the views of activity_network_diagnostics. Among them are a button
 * and two ConstraintLayout containers named for a checking and a normal state, alongside progress,
 * icon and text views. Callers get an instance from inflate or by passing an existing root to
 * bind. bind looks up all nine children in a fixed order and either returns a fully populated
 * binding or throws a NullPointerException naming the first view that is absent.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityNetworkDiagnosticsBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns the concrete layout type instead of a plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView diagnosticsButton;

  @NonNull
  public final AppCompatTextView checkedTitleText;

  @NonNull
  public final ConstraintLayout checkingLayout;

  @NonNull
  public final AppCompatTextView diagnosticsCheckingContentTv;

  @NonNull
  public final ProgressBar checkingProgressBar;

  @NonNull
  public final AppCompatTextView diagnosticsCheckingTitleTv;

  @NonNull
  public final AppCompatImageView diagnosticsIcon;

  @NonNull
  public final ConstraintLayout normalLayout;

  @NonNull
  public final AppCompatTextView diagnosticsText;

  private ActivityNetworkDiagnosticsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView diagnosticsButton,
      @NonNull AppCompatTextView checkedTitleText,
      @NonNull ConstraintLayout checkingLayout,
      @NonNull AppCompatTextView diagnosticsCheckingContentTv,
      @NonNull ProgressBar checkingProgressBar,
      @NonNull AppCompatTextView diagnosticsCheckingTitleTv, @NonNull AppCompatImageView diagnosticsIcon,
      @NonNull ConstraintLayout normalLayout, @NonNull AppCompatTextView diagnosticsText) {
    this.rootView = rootView;
    this.diagnosticsButton = diagnosticsButton;
    this.checkedTitleText = checkedTitleText;
    this.checkingLayout = checkingLayout;
    this.diagnosticsCheckingContentTv = diagnosticsCheckingContentTv;
    this.checkingProgressBar = checkingProgressBar;
    this.diagnosticsCheckingTitleTv = diagnosticsCheckingTitleTv;
    this.diagnosticsIcon = diagnosticsIcon;
    this.normalLayout = normalLayout;
    this.diagnosticsText = diagnosticsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a standalone root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetworkDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the parent only supplies layout params here.
    // Attaching happens in the next step, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_network_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkDiagnosticsBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the single exit for all failed lookups: any null result breaks out with
    // id set to the view just searched, skipping the return. For example, if checking_progress_bar
    // is missing, the first four lookups succeed, the fifth breaks, and the exception names
    // checking_progress_bar.
    missingId: {
      id = R.id.diagnostics_button;
      // findChildViewById searches the views below rootView, so none of these ids can match the
      // root itself.
      AppCompatTextView diagnosticsButton = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsButton == null) {
        break missingId;
      }

      id = R.id.checked_title_text;
      AppCompatTextView checkedTitleText = ViewBindings.findChildViewById(rootView, id);
      if (checkedTitleText == null) {
        break missingId;
      }

      id = R.id.checking_layout;
      ConstraintLayout checkingLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkingLayout == null) {
        break missingId;
      }

      id = R.id.diagnostics_checking_content_tv;
      AppCompatTextView diagnosticsCheckingContentTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsCheckingContentTv == null) {
        break missingId;
      }

      id = R.id.checking_progress_bar;
      ProgressBar checkingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (checkingProgressBar == null) {
        break missingId;
      }

      id = R.id.diagnostics_checking_title_tv;
      AppCompatTextView diagnosticsCheckingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsCheckingTitleTv == null) {
        break missingId;
      }

      id = R.id.diagnostics_icon;
      AppCompatImageView diagnosticsIcon = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsIcon == null) {
        break missingId;
      }

      id = R.id.normal_layout;
      ConstraintLayout normalLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalLayout == null) {
        break missingId;
      }

      id = R.id.diagnostics_text;
      AppCompatTextView diagnosticsText = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsText == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The cast assumes the layout's top element is
      // a LinearLayout and throws ClassCastException otherwise.
      return new ActivityNetworkDiagnosticsBinding((LinearLayout) rootView, diagnosticsButton,
          checkedTitleText, checkingLayout, diagnosticsCheckingContentTv,
          checkingProgressBar, diagnosticsCheckingTitleTv, diagnosticsIcon,
          normalLayout, diagnosticsText);
    }
    // Resolves id to its full resource name, so the message identifies the view rather than a raw
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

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

/**
 * Binds activity_network_diagnostics. It exposes both the normal and the checking containers with
 * their children, and callers switch between them by visibility.
 */
public final class ActivityNetworkDiagnosticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView diagnosticsBtn;

  @NonNull
  public final AppCompatTextView diagnosticsCheckedTitleTv;

  @NonNull
  public final ConstraintLayout diagnosticsCheckingCl;

  @NonNull
  public final AppCompatTextView diagnosticsCheckingContentTv;

  @NonNull
  public final ProgressBar diagnosticsCheckingProgressBar;

  @NonNull
  public final AppCompatTextView diagnosticsCheckingTitleTv;

  @NonNull
  public final AppCompatImageView diagnosticsIv;

  @NonNull
  public final ConstraintLayout diagnosticsNormalCl;

  @NonNull
  public final AppCompatTextView diagnosticsTv;

  private ActivityNetworkDiagnosticsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView diagnosticsBtn,
      @NonNull AppCompatTextView diagnosticsCheckedTitleTv,
      @NonNull ConstraintLayout diagnosticsCheckingCl,
      @NonNull AppCompatTextView diagnosticsCheckingContentTv,
      @NonNull ProgressBar diagnosticsCheckingProgressBar,
      @NonNull AppCompatTextView diagnosticsCheckingTitleTv, @NonNull AppCompatImageView diagnosticsIv,
      @NonNull ConstraintLayout diagnosticsNormalCl, @NonNull AppCompatTextView diagnosticsTv) {
    this.rootView = rootView;
    this.diagnosticsBtn = diagnosticsBtn;
    this.diagnosticsCheckedTitleTv = diagnosticsCheckedTitleTv;
    this.diagnosticsCheckingCl = diagnosticsCheckingCl;
    this.diagnosticsCheckingContentTv = diagnosticsCheckingContentTv;
    this.diagnosticsCheckingProgressBar = diagnosticsCheckingProgressBar;
    this.diagnosticsCheckingTitleTv = diagnosticsCheckingTitleTv;
    this.diagnosticsIv = diagnosticsIv;
    this.diagnosticsNormalCl = diagnosticsNormalCl;
    this.diagnosticsTv = diagnosticsTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetworkDiagnosticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so layout params come from parent while the returned root
   * stays the layout's own top view. With attachToParent true, parent must be non-null or addView
   * throws.
   */
  @NonNull
  public static ActivityNetworkDiagnosticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_network_diagnostics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetworkDiagnosticsBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it holds the id of the view that was
    // not found. The order of these blocks decides which one is reported when several are absent.
    missingId: {
      id = R.id.diagnostics_btn;
      AppCompatTextView diagnosticsBtn = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsBtn == null) {
        break missingId;
      }

      id = R.id.diagnostics_checked_title_tv;
      AppCompatTextView diagnosticsCheckedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsCheckedTitleTv == null) {
        break missingId;
      }

      id = R.id.diagnostics_checking_cl;
      // Children of the checking container are still looked up from the root. findChildViewById
      // searches the whole subtree, so nesting depth does not matter.
      ConstraintLayout diagnosticsCheckingCl = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsCheckingCl == null) {
        break missingId;
      }

      id = R.id.diagnostics_checking_content_tv;
      AppCompatTextView diagnosticsCheckingContentTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsCheckingContentTv == null) {
        break missingId;
      }

      id = R.id.diagnostics_checking_progress_bar;
      ProgressBar diagnosticsCheckingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsCheckingProgressBar == null) {
        break missingId;
      }

      id = R.id.diagnostics_checking_title_tv;
      AppCompatTextView diagnosticsCheckingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsCheckingTitleTv == null) {
        break missingId;
      }

      id = R.id.diagnostics_iv;
      AppCompatImageView diagnosticsIv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsIv == null) {
        break missingId;
      }

      id = R.id.diagnostics_normal_cl;
      ConstraintLayout diagnosticsNormalCl = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsNormalCl == null) {
        break missingId;
      }

      id = R.id.diagnostics_tv;
      AppCompatTextView diagnosticsTv = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsTv == null) {
        break missingId;
      }

      // The root is cast to LinearLayout because the root itself is never among the searched
      // descendants. Changing the layout's root type breaks this cast with a ClassCastException.
      return new ActivityNetworkDiagnosticsBinding((LinearLayout) rootView, diagnosticsBtn,
          diagnosticsCheckedTitleTv, diagnosticsCheckingCl, diagnosticsCheckingContentTv,
          diagnosticsCheckingProgressBar, diagnosticsCheckingTitleTv, diagnosticsIv,
          diagnosticsNormalCl, diagnosticsTv);
    }
    // The failure is reported as a NullPointerException carrying the resource name of the missing
    // id. Catching that exception type also catches this case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

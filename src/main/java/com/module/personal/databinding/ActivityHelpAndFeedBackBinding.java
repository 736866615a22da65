/*
 * Holds typed references to the views of the activity_help_and_feed_back layout, so callers avoid
 * repeated id lookups. An instance comes from one of the inflate methods, which build the view
 * tree and pass its root to bind, or from calling bind directly on a root inflated elsewhere. bind
 * resolves each required child by id and throws a NullPointerException naming the first one it
 * cannot find, so a constructed binding never holds a null view.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityHelpAndFeedBackBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; bind assigns the same object to
   * rootLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView loadingTv;

  @NonNull
  public final WebView webView;

  @NonNull
  public final TextView reloadText;

  @NonNull
  public final LinearLayout rootLayout;

  private ActivityHelpAndFeedBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorText, @NonNull LinearLayout loadingLayout,
      @NonNull ProgressBar loadingPb, @NonNull TextView loadingTv, @NonNull WebView webView,
      @NonNull TextView reloadText, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.loadingLayout = loadingLayout;
    this.loadingPb = loadingPb;
    this.loadingTv = loadingTv;
    this.webView = webView;
    this.reloadText = reloadText;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpAndFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the root is left standalone without layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpAndFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent only supplies layout params, and the root
    // is added in the next step. When attachToParent is true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_help_and_feed_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpAndFeedBackBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and id always holds the last one tried, so a break leaves id
    // on the first missing view. For example, if loading_layout is absent, the message names
    // loading_layout even when later views are also absent.
    missingId: {
      id = R.id.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.loading_tv;
      TextView loadingTv = ViewBindings.findChildViewById(rootView, id);
      if (loadingTv == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.reload_text;
      TextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child search covers only views below
      // the root. A root that is not a LinearLayout raises ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      return new ActivityHelpAndFeedBackBinding((LinearLayout) rootView, errorLayout, errorText, loadingLayout,
          loadingPb, loadingTv, webView, reloadText, rootLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

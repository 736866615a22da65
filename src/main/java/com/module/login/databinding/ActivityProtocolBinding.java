/*
 * Binds the protocol screen layout under a ConstraintLayout root: a back icon, a loading progress
 * bar, title text and a WebView. inflate builds R.layout.activity_protocol and calls bind. bind
 * looks up the four children in order and throws with the resource name of the first missing one.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.login.R;

public final class ActivityProtocolBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView commonTitleBackIv;

  @NonNull
  public final ProgressBar loadingPb;

  @NonNull
  public final TextView protocolTitleTv;

  @NonNull
  public final WebView webView;

  /**
   * Unlike the account, main-login and OTP bindings here, the root is not also exposed as a
   * container field; callers reach it only through getRoot.
   */
  private ActivityProtocolBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView commonTitleBackIv, @NonNull ProgressBar loadingPb,
      @NonNull TextView protocolTitleTv, @NonNull WebView webView) {
    this.rootView = rootView;
    this.commonTitleBackIv = commonTitleBackIv;
    this.loadingPb = loadingPb;
    this.protocolTitleTv = protocolTitleTv;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach decision is made after inflation so that bind always receives the inflated layout
    // root rather than the parent, which the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProtocolBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Checks run in the order back icon, progress bar, title, WebView; a layout lacking both
    // loading_pb and web_view reports loading_pb.
    missingId: {
      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.loading_pb;
      ProgressBar loadingPb = ViewBindings.findChildViewById(rootView, id);
      if (loadingPb == null) {
        break missingId;
      }

      id = R.id.protocol_title_tv;
      TextView protocolTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTitleTv == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityProtocolBinding((ConstraintLayout) rootView, commonTitleBackIv, loadingPb,
          protocolTitleTv, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

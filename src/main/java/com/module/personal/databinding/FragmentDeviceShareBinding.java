/*
 * Wraps the fragment_device_share layout, keeping its content FrameLayout, its two share-option
 * rows (by account and by QR) and a section title under a ConstraintLayout root. inflate produces
 * the views without attaching them during inflation, adds them to parent only when asked, and then
 * calls bind. bind resolves the four children in declaration order and fails fast on the first one
 * missing.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class FragmentDeviceShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentFl;

  @NonNull
  public final LinearLayout shareWithAccount;

  @NonNull
  public final LinearLayout shareWithQr;

  @NonNull
  public final TextView tvSectionManagement;

  /**
   * Reached only from bind, so all four child references are non-null once stored.
   */
  private FragmentDeviceShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentFl, @NonNull LinearLayout shareWithAccount,
      @NonNull LinearLayout shareWithQr, @NonNull TextView tvSectionManagement) {
    this.rootView = rootView;
    this.contentFl = contentFl;
    this.shareWithAccount = shareWithAccount;
    this.shareWithQr = shareWithQr;
    this.tvSectionManagement = tvSectionManagement;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here so the returned view is the layout root itself; attaching
    // through inflate would return parent and break the cast in bind.
    View root = inflater.inflate(R.layout.fragment_device_share, parent, false);
    // parent may be null only when attachToParent is false; otherwise addView dereferences null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceShareBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out and is reported below.
    int id;
    missingId: {
      id = R.id.content_fl;
      FrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      id = R.id.share_with_account;
      LinearLayout shareWithAccount = ViewBindings.findChildViewById(rootView, id);
      if (shareWithAccount == null) {
        break missingId;
      }

      id = R.id.share_with_qr;
      LinearLayout shareWithQr = ViewBindings.findChildViewById(rootView, id);
      if (shareWithQr == null) {
        break missingId;
      }

      id = R.id.tv_section_management;
      TextView tvSectionManagement = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionManagement == null) {
        break missingId;
      }

      // A root of any type other than ConstraintLayout fails this cast with ClassCastException.
      return new FragmentDeviceShareBinding((ConstraintLayout) rootView, contentFl,
          shareWithAccount, shareWithQr, tvSectionManagement);
    }
    // The name reported is that of the first id found missing, e.g. share_with_qr when content_fl
    // and share_with_account both resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

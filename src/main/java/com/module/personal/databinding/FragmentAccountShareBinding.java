/*
 * Builds typed access to the fragment_account_share layout: an account field, a country field, an
 * OK button and a section title, all under a ConstraintLayout root. inflate creates the view tree
 * and passes it to bind. bind looks up each required child by id in a fixed order, then either
 * builds the binding or throws with the first id it could not find.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.common.view.LoginEditText;
import com.module.personal.R;

public final class FragmentAccountShareBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LoginEditText etAccount;

  @NonNull
  public final LoginEditText etCountry;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final TextView tvSectionShare;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private FragmentAccountShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull LoginEditText etAccount, @NonNull LoginEditText etCountry,
      @NonNull AppCompatTextView okButton, @NonNull TextView tvSectionShare) {
    this.rootView = rootView;
    this.etAccount = etAccount;
    this.etCountry = etCountry;
    this.okButton = okButton;
    this.tvSectionShare = tvSectionShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but false gives the root layout params from parent while still
    // returning the inflated root, not parent, which is what bind casts.
    View root = inflater.inflate(R.layout.fragment_account_share, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountShareBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out and is reported below.
    int id;
    missingId: {
      id = R.id.et_account;
      LoginEditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_country;
      LoginEditText etCountry = ViewBindings.findChildViewById(rootView, id);
      if (etCountry == null) {
        break missingId;
      }

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_section_share;
      TextView tvSectionShare = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionShare == null) {
        break missingId;
      }

      // The layout's root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentAccountShareBinding((ConstraintLayout) rootView, etAccount, etCountry,
          okButton, tvSectionShare);
    }
    // id still holds the lookup that failed: if et_account exists but et_country does not, the
    // message names et_country and later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

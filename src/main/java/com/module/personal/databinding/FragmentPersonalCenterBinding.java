/*
 * Gives typed access to the fragment_personal_center layout: a name label, an arrow image, a
 * RecyclerView and a top area row, rooted in a LinearLayout. There are two inflate overloads; the
 * one-argument form delegates to the three-argument form with no parent. That form inflates the
 * root detached and optionally adds it to parent, then hands it to bind. bind checks each child id
 * in turn and throws naming the first missing one.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class FragmentPersonalCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatImageView nextIv;

  @NonNull
  public final RecyclerView rvPersonalCenter;

  @NonNull
  public final LinearLayout topAreaLl;

  /**
   * Only bind calls this, after all four lookups have succeeded.
   */
  private FragmentPersonalCenterBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView nameTv, @NonNull AppCompatImageView nextIv,
      @NonNull RecyclerView rvPersonalCenter, @NonNull LinearLayout topAreaLl) {
    this.rootView = rootView;
    this.nameTv = nameTv;
    this.nextIv = nextIv;
    this.rvPersonalCenter = rvPersonalCenter;
    this.topAreaLl = topAreaLl;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false the root is neither attached nor given layout params from a
    // container; the caller places it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root rather than parent, which bind needs for its
    // LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_personal_center, parent, false);
    // Only valid with a non-null parent; the one-argument overload never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalCenterBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out and is reported below.
    int id;
    missingId: {
      id = R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.next_iv;
      AppCompatImageView nextIv = ViewBindings.findChildViewById(rootView, id);
      if (nextIv == null) {
        break missingId;
      }

      id = R.id.rv_personal_center;
      RecyclerView rvPersonalCenter = ViewBindings.findChildViewById(rootView, id);
      if (rvPersonalCenter == null) {
        break missingId;
      }

      id = R.id.top_area_ll;
      LinearLayout topAreaLl = ViewBindings.findChildViewById(rootView, id);
      if (topAreaLl == null) {
        break missingId;
      }

      // The layout's root view must be a LinearLayout for this cast to succeed.
      return new FragmentPersonalCenterBinding((LinearLayout) rootView, nameTv, nextIv,
          rvPersonalCenter, topAreaLl);
    }
    // If rv_personal_center is the first id not found, it is the one named here and top_area_ll is
    // not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

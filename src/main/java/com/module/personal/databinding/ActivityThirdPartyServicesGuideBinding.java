/*
 * Binds the activity_third_party_services_guide layout. bind finds two NestedScrollView children
 * by id, first alexa_scroll_view and then google_scroll_view, and passes them with the
 * LinearLayout root to the private constructor. Both inflate overloads end in bind, and a missing
 * view stops binding with an exception that names its id.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityThirdPartyServicesGuideBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NestedScrollView alexaScrollView;

  @NonNull
  public final NestedScrollView googleScrollView;

  private ActivityThirdPartyServicesGuideBinding(@NonNull LinearLayout rootView,
      @NonNull NestedScrollView alexaScrollView, @NonNull NestedScrollView googleScrollView) {
    this.rootView = rootView;
    this.alexaScrollView = alexaScrollView;
    this.googleScrollView = googleScrollView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityThirdPartyServicesGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityThirdPartyServicesGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater builds layout parameters for parent without attaching; the view is added only
    // when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_third_party_services_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Returns a binding only when both scroll views exist under rootView; otherwise it throws.
   */
  @NonNull
  public static ActivityThirdPartyServicesGuideBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the error.
    int id;
    // Breaking out of this block skips the return and leaves id naming the view that was not
    // found.
    missingId: {
      id = R.id.alexa_scroll_view;
      NestedScrollView alexaScrollView = ViewBindings.findChildViewById(rootView, id);
      if (alexaScrollView == null) {
        break missingId;
      }

      id = R.id.google_scroll_view;
      NestedScrollView googleScrollView = ViewBindings.findChildViewById(rootView, id);
      if (googleScrollView == null) {
        // If alexa_scroll_view is present but google_scroll_view is not, id holds
        // R.id.google_scroll_view here and the error reports that name.
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, or it throws ClassCastException.
      return new ActivityThirdPartyServicesGuideBinding((LinearLayout) rootView, alexaScrollView,
          googleScrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

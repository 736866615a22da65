/*
 * Binds the views of the activity_third_part_services_home layout to typed fields so callers can
 * reach them without repeated lookups. Both inflate overloads end in bind, which finds each of
 * thirteen child views by id. It builds the binding through the private constructor only when
 * every view is present. If a lookup fails, bind stops at the first missing id in lookup order and
 * throws with that id's resource name, so a returned binding never holds a null view. getRoot
 * hands back the LinearLayout at the top of the layout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityThirdPartServicesHomeBinding implements ViewBinding {
  /**
   * Top view of the inflated layout. bind casts the view it is given to LinearLayout, so only a
   * layout whose top view is a LinearLayout can produce a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public view field here, this is set once in the constructor and is non-null,
   * because bind calls the constructor only after all thirteen lookups have succeeded.
   */
  @NonNull
  public final ConstraintLayout connectionTutorialLayout;

  @NonNull
  public final AppCompatTextView diagnosticsBtn;

  @NonNull
  public final ConstraintLayout thirdPartyLayout;

  @NonNull
  public final ConstraintLayout thirdPartyGuideLayout;

  @NonNull
  public final AppCompatImageView thirdPartyGuideImage;

  @NonNull
  public final AppCompatTextView thirdPartyGuideTitleText;

  @NonNull
  public final AppCompatTextView thirdPartyGuideText;

  @NonNull
  public final AppCompatTextView thirdPartyGuideWarnTipText;

  @NonNull
  public final AppCompatImageView thirdPartyImage;

  @NonNull
  public final AppCompatTextView thirdPartyLoginButton;

  @NonNull
  public final AppCompatTextView thirdPartyMoreWaysText;

  @NonNull
  public final AppCompatTextView thirdPartyText;

  @NonNull
  public final AppCompatTextView thirdPartyUnbindButton;

  /**
   * Private so that instances come only from bind, which has already checked that each argument
   * was found; the constructor stores them without further checks.
   */
  private ActivityThirdPartServicesHomeBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout connectionTutorialLayout, @NonNull AppCompatTextView diagnosticsBtn,
      @NonNull ConstraintLayout thirdPartyLayout, @NonNull ConstraintLayout thirdPartyGuideLayout,
      @NonNull AppCompatImageView thirdPartyGuideImage,
      @NonNull AppCompatTextView thirdPartyGuideTitleText,
      @NonNull AppCompatTextView thirdPartyGuideText,
      @NonNull AppCompatTextView thirdPartyGuideWarnTipText, @NonNull AppCompatImageView thirdPartyImage,
      @NonNull AppCompatTextView thirdPartyLoginButton,
      @NonNull AppCompatTextView thirdPartyMoreWaysText, @NonNull AppCompatTextView thirdPartyText,
      @NonNull AppCompatTextView thirdPartyUnbindButton) {
    this.rootView = rootView;
    this.connectionTutorialLayout = connectionTutorialLayout;
    this.diagnosticsBtn = diagnosticsBtn;
    this.thirdPartyLayout = thirdPartyLayout;
    this.thirdPartyGuideLayout = thirdPartyGuideLayout;
    this.thirdPartyGuideImage = thirdPartyGuideImage;
    this.thirdPartyGuideTitleText = thirdPartyGuideTitleText;
    this.thirdPartyGuideText = thirdPartyGuideText;
    this.thirdPartyGuideWarnTipText = thirdPartyGuideWarnTipText;
    this.thirdPartyImage = thirdPartyImage;
    this.thirdPartyLoginButton = thirdPartyLoginButton;
    this.thirdPartyMoreWaysText = thirdPartyMoreWaysText;
    this.thirdPartyText = thirdPartyText;
    this.thirdPartyUnbindButton = thirdPartyUnbindButton;
  }

  /**
   * Returns the same view that was passed to bind, the top of the inflated layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach, so the root receives no layout
   * parameters from a container.
   */
  @NonNull
  public static ActivityThirdPartServicesHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it. When attachToParent is true, parent must be non-null,
   * because the root is added to it directly.
   */
  @NonNull
  public static ActivityThirdPartServicesHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout parameters
    // suited to parent without adding the view yet; the add happens below only if asked.
    View root = inflater.inflate(R.layout.activity_third_part_services_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in a fixed order and returns a binding holding all of
   * them, or throws if any child is absent.
   */
  @NonNull
  public static ActivityThirdPartServicesHomeBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the error.
    int id;
    // A break out of this labeled block skips the return and lands on the error path, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.connection_tutorial_layout;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when no
      // view carries the id.
      ConstraintLayout connectionTutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (connectionTutorialLayout == null) {
        break missingId;
      }

      id = R.id.diagnostics_btn;
      AppCompatTextView diagnosticsBtn = ViewBindings.findChildViewById(rootView, id);
      if (diagnosticsBtn == null) {
        // For example, if the layout lacks diagnostics_btn, the first lookup succeeds, id is then
        // set to R.id.diagnostics_btn, this check breaks out and the error names that id; the
        // later views are never searched.
        break missingId;
      }

      id = R.id.third_party_layout;
      ConstraintLayout thirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.third_party_guide_layout;
      ConstraintLayout thirdPartyGuideLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideLayout == null) {
        break missingId;
      }

      id = R.id.third_party_guide_image;
      AppCompatImageView thirdPartyGuideImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideImage == null) {
        break missingId;
      }

      id = R.id.third_party_guide_title_text;
      AppCompatTextView thirdPartyGuideTitleText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideTitleText == null) {
        break missingId;
      }

      id = R.id.third_party_guide_text;
      AppCompatTextView thirdPartyGuideText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideText == null) {
        break missingId;
      }

      id = R.id.third_party_guide_warn_tip_text;
      AppCompatTextView thirdPartyGuideWarnTipText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyGuideWarnTipText == null) {
        break missingId;
      }

      id = R.id.third_party_image;
      AppCompatImageView thirdPartyImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyImage == null) {
        break missingId;
      }

      id = R.id.third_party_login_button;
      AppCompatTextView thirdPartyLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLoginButton == null) {
        break missingId;
      }

      id = R.id.third_party_more_ways_text;
      AppCompatTextView thirdPartyMoreWaysText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyMoreWaysText == null) {
        break missingId;
      }

      id = R.id.third_party_text;
      AppCompatTextView thirdPartyText = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyText == null) {
        break missingId;
      }

      id = R.id.third_party_unbind_button;
      AppCompatTextView thirdPartyUnbindButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyUnbindButton == null) {
        break missingId;
      }

      // Reached only when all thirteen views were found. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityThirdPartServicesHomeBinding((LinearLayout) rootView,
          connectionTutorialLayout, diagnosticsBtn, thirdPartyLayout, thirdPartyGuideLayout, thirdPartyGuideImage,
          thirdPartyGuideTitleText, thirdPartyGuideText, thirdPartyGuideWarnTipText, thirdPartyImage,
          thirdPartyLoginButton, thirdPartyMoreWaysText, thirdPartyText, thirdPartyUnbindButton);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view shows up here as a NullPointerException carrying that name, rather than as a
    // null field discovered later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the verification-code help layout used by VerifyCodeTipActivity: four question and answer
 * text pairs, four dot views, a title, a back icon and a NestedScrollView. inflate creates
 * R.layout.activity_verify_code_tip and passes its root to bind. bind checks fifteen ids in a
 * fixed order and throws naming the first missing one.
 */
package com.module.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.login.R;

public final class ActivityVerifyCodeTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Numbered fields map one-to-one to ids with the same digit; for example, answer2 comes from
   * R.id.answer_2 and viewDot2 from R.id.view_dot_2.
   */
  @NonNull
  public final TextView answer1;

  @NonNull
  public final TextView answer2;

  @NonNull
  public final TextView answer3;

  @NonNull
  public final TextView answer4;

  @NonNull
  public final ImageView commonTitleBackIv;

  /**
   * Typed as NestedScrollView, so the view with id content must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final TextView question1;

  @NonNull
  public final TextView question2;

  @NonNull
  public final TextView question3;

  @NonNull
  public final TextView question4;

  @NonNull
  public final TextView verifyCodeTipTitle;

  @NonNull
  public final View viewDot1;

  @NonNull
  public final View viewDot2;

  @NonNull
  public final View viewDot3;

  @NonNull
  public final View viewDot4;

  /**
   * Sixteen parameters: the root, then the fifteen children in alphabetical order of their field
   * names, matching the call at the end of bind. Swapping two TextView arguments would still
   * compile but would bind the wrong views.
   */
  private ActivityVerifyCodeTipBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView answer1, @NonNull TextView answer2, @NonNull TextView answer3,
      @NonNull TextView answer4, @NonNull ImageView commonTitleBackIv,
      @NonNull NestedScrollView content, @NonNull TextView question1, @NonNull TextView question2,
      @NonNull TextView question3, @NonNull TextView question4,
      @NonNull TextView verifyCodeTipTitle, @NonNull View viewDot1, @NonNull View viewDot2,
      @NonNull View viewDot3, @NonNull View viewDot4) {
    this.rootView = rootView;
    this.answer1 = answer1;
    this.answer2 = answer2;
    this.answer3 = answer3;
    this.answer4 = answer4;
    this.commonTitleBackIv = commonTitleBackIv;
    this.content = content;
    this.question1 = question1;
    this.question2 = question2;
    this.question3 = question3;
    this.question4 = question4;
    this.verifyCodeTipTitle = verifyCodeTipTitle;
    this.viewDot1 = viewDot1;
    this.viewDot2 = viewDot2;
    this.viewDot3 = viewDot3;
    this.viewDot4 = viewDot4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVerifyCodeTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater regardless, then adds the root to parent only if asked; a null
    // parent with attachToParent true throws from addView.
    View root = inflater.inflate(R.layout.activity_verify_code_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so the exception below always names the failing view.
    // For example, if only view_dot_3 is absent, the first thirteen lookups pass and the message
    // names view_dot_3.
    missingId: {
      id = R.id.answer_1;
      TextView answer1 = ViewBindings.findChildViewById(rootView, id);
      if (answer1 == null) {
        break missingId;
      }

      id = R.id.answer_2;
      TextView answer2 = ViewBindings.findChildViewById(rootView, id);
      if (answer2 == null) {
        break missingId;
      }

      id = R.id.answer_3;
      TextView answer3 = ViewBindings.findChildViewById(rootView, id);
      if (answer3 == null) {
        break missingId;
      }

      id = R.id.answer_4;
      TextView answer4 = ViewBindings.findChildViewById(rootView, id);
      if (answer4 == null) {
        break missingId;
      }

      id = R.id.common_title_back_iv;
      ImageView commonTitleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (commonTitleBackIv == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.question_1;
      TextView question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question_2;
      TextView question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.question_3;
      TextView question3 = ViewBindings.findChildViewById(rootView, id);
      if (question3 == null) {
        break missingId;
      }

      id = R.id.question_4;
      TextView question4 = ViewBindings.findChildViewById(rootView, id);
      if (question4 == null) {
        break missingId;
      }

      id = R.id.verify_code_tip_title;
      TextView verifyCodeTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (verifyCodeTipTitle == null) {
        break missingId;
      }

      id = R.id.view_dot_1;
      View viewDot1 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot1 == null) {
        break missingId;
      }

      id = R.id.view_dot_2;
      View viewDot2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot2 == null) {
        break missingId;
      }

      id = R.id.view_dot_3;
      View viewDot3 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot3 == null) {
        break missingId;
      }

      id = R.id.view_dot_4;
      View viewDot4 = ViewBindings.findChildViewById(rootView, id);
      if (viewDot4 == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the root cast requires the layout root to
      // be a ConstraintLayout.
      return new ActivityVerifyCodeTipBinding((ConstraintLayout) rootView, answer1, answer2, answer3,
          answer4, commonTitleBackIv, content, question1, question2, question3, question4,
          verifyCodeTipTitle, viewDot1, viewDot2, viewDot3, viewDot4);
    }
    // getResourceName maps the int id back to its resource name so that the failure message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

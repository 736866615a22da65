/*
 * Binds the views of the fragment_live_ctrl_4_land_layout resource, whose root is a FrameLayout,
 * into final typed fields. inflate builds the tree without attaching it, optionally adds it to the
 * parent, and passes the root to bind. bind looks up seventeen required children in a fixed order,
 * stops at the first one that is absent, and reports it by resource name. Otherwise it casts the
 * root and builds the holder through the private constructor.
 */
package com.module.display.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.device.display.widget.PTZSensor;
import com.module.device.display.widget.RuleView;
import com.module.display.R;

/**
 * Every field is final and non-null once built; there is no nested binding here, so each field is
 * a view taken straight from the tree.
 */
public final class FragmentLiveCtrl4LandLayoutBinding implements ViewBinding {
  /**
   * The root view given to bind, after its cast to FrameLayout; getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Declared as a plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View bottomBg;

  @NonNull
  public final RecyclerView displayFunctionControlTopRv;

  @NonNull
  public final PTZSensor displayPtzControlSensorV;

  @NonNull
  public final RuleView horizontalRuleView;

  @NonNull
  public final TextView horizontalRuleViewText;

  @NonNull
  public final ImageView jokerIv;

  @NonNull
  public final ImageView jokerWaveIv;

  @NonNull
  public final ImageView originalIv;

  @NonNull
  public final ImageView originalWaveIv;

  @NonNull
  public final ImageView playbackIv;

  @NonNull
  public final ConstraintLayout ruleViewLayout;

  @NonNull
  public final ImageView talkIv;

  @NonNull
  public final FrameLayout titleBackFl;

  @NonNull
  public final ImageView titleBackIv;

  @NonNull
  public final ImageView uncleIv;

  @NonNull
  public final ImageView uncleWaveIv;

  @NonNull
  public final FrameLayout voiceTypeFl;

  /**
   * Only bind calls this, and only after every argument has passed its null check.
   */
  private FragmentLiveCtrl4LandLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View bottomBg, @NonNull RecyclerView displayFunctionControlTopRv,
      @NonNull PTZSensor displayPtzControlSensorV, @NonNull RuleView horizontalRuleView,
      @NonNull TextView horizontalRuleViewText, @NonNull ImageView jokerIv,
      @NonNull ImageView jokerWaveIv, @NonNull ImageView originalIv,
      @NonNull ImageView originalWaveIv, @NonNull ImageView playbackIv,
      @NonNull ConstraintLayout ruleViewLayout, @NonNull ImageView talkIv,
      @NonNull FrameLayout titleBackFl, @NonNull ImageView titleBackIv, @NonNull ImageView uncleIv,
      @NonNull ImageView uncleWaveIv, @NonNull FrameLayout voiceTypeFl) {
    this.rootView = rootView;
    this.bottomBg = bottomBg;
    this.displayFunctionControlTopRv = displayFunctionControlTopRv;
    this.displayPtzControlSensorV = displayPtzControlSensorV;
    this.horizontalRuleView = horizontalRuleView;
    this.horizontalRuleViewText = horizontalRuleViewText;
    this.jokerIv = jokerIv;
    this.jokerWaveIv = jokerWaveIv;
    this.originalIv = originalIv;
    this.originalWaveIv = originalWaveIv;
    this.playbackIv = playbackIv;
    this.ruleViewLayout = ruleViewLayout;
    this.talkIv = talkIv;
    this.titleBackFl = titleBackFl;
    this.titleBackIv = titleBackIv;
    this.uncleIv = uncleIv;
    this.uncleWaveIv = uncleWaveIv;
    this.voiceTypeFl = voiceTypeFl;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveCtrl4LandLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false, so the return value is the layout's own root rather than
    // parent. parent is still used for the root's layout params, and it must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_ctrl_4_land_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // root already attached.
    return bind(root);
  }

  @NonNull
  public static FragmentLiveCtrl4LandLayoutBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried; after a break it names the failed lookup for the error
    // message.
    int id;
    missingId: {
      id = R.id.bottom_bg;
      // Returns null when no descendant carries the ID; a match of the wrong class throws
      // ClassCastException at this assignment instead.
      View bottomBg = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg == null) {
        break missingId;
      }

      id = R.id.display_function_control_top_rv;
      RecyclerView displayFunctionControlTopRv = ViewBindings.findChildViewById(rootView, id);
      if (displayFunctionControlTopRv == null) {
        break missingId;
      }

      id = R.id.display_ptz_control_sensor_v;
      PTZSensor displayPtzControlSensorV = ViewBindings.findChildViewById(rootView, id);
      if (displayPtzControlSensorV == null) {
        break missingId;
      }

      // The R field keeps the mixed case of the resource ID, which is why it differs in style from
      // the camelCase local name.
      id = R.id.horizontal_ruleView;
      RuleView horizontalRuleView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRuleView == null) {
        break missingId;
      }

      id = R.id.horizontal_ruleView_text;
      TextView horizontalRuleViewText = ViewBindings.findChildViewById(rootView, id);
      if (horizontalRuleViewText == null) {
        break missingId;
      }

      id = R.id.joker_iv;
      ImageView jokerIv = ViewBindings.findChildViewById(rootView, id);
      if (jokerIv == null) {
        break missingId;
      }

      id = R.id.joker_wave_iv;
      ImageView jokerWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (jokerWaveIv == null) {
        break missingId;
      }

      id = R.id.original_iv;
      ImageView originalIv = ViewBindings.findChildViewById(rootView, id);
      if (originalIv == null) {
        break missingId;
      }

      id = R.id.original_wave_iv;
      ImageView originalWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (originalWaveIv == null) {
        break missingId;
      }

      id = R.id.playback_iv;
      ImageView playbackIv = ViewBindings.findChildViewById(rootView, id);
      if (playbackIv == null) {
        break missingId;
      }

      id = R.id.ruleView_layout;
      ConstraintLayout ruleViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (ruleViewLayout == null) {
        break missingId;
      }

      id = R.id.talk_iv;
      ImageView talkIv = ViewBindings.findChildViewById(rootView, id);
      if (talkIv == null) {
        break missingId;
      }

      id = R.id.title_back_fl;
      FrameLayout titleBackFl = ViewBindings.findChildViewById(rootView, id);
      if (titleBackFl == null) {
        break missingId;
      }

      id = R.id.title_back_iv;
      ImageView titleBackIv = ViewBindings.findChildViewById(rootView, id);
      if (titleBackIv == null) {
        break missingId;
      }

      id = R.id.uncle_iv;
      ImageView uncleIv = ViewBindings.findChildViewById(rootView, id);
      if (uncleIv == null) {
        break missingId;
      }

      id = R.id.uncle_wave_iv;
      ImageView uncleWaveIv = ViewBindings.findChildViewById(rootView, id);
      if (uncleWaveIv == null) {
        break missingId;
      }

      id = R.id.voice_type_fl;
      FrameLayout voiceTypeFl = ViewBindings.findChildViewById(rootView, id);
      if (voiceTypeFl == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed; the cast throws ClassCastException if the
      // root is not a FrameLayout, even though every child was found.
      return new FragmentLiveCtrl4LandLayoutBinding((FrameLayout) rootView, bottomBg,
          displayFunctionControlTopRv, displayPtzControlSensorV, horizontalRuleView,
          horizontalRuleViewText, jokerIv, jokerWaveIv, originalIv, originalWaveIv, playbackIv,
          ruleViewLayout, talkIv, titleBackFl, titleBackIv, uncleIv, uncleWaveIv, voiceTypeFl);
    }
    // Converts the numeric ID to its package:type/entry name; for example, a missing voice_type_fl
    // produces a message ending in the id entry voice_type_fl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

package com.module.common.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.common.device.model.cardvr.DMPCarDvrTestActivity;

/**
 * Base binding for the car DVR test layout. It holds 29 numbered buttons, first through
 * twenty-ninth, declared in no numeric order, plus a title view. Subclasses implement
 * setClickProxy.
 */
public abstract class ActivityCarDvrBinding extends ViewDataBinding {
  @NonNull
  public final Button eighteenthButton;

  @NonNull
  public final Button eighthButton;

  @NonNull
  public final Button eleventhButton;

  @NonNull
  public final Button fifteenthButton;

  @NonNull
  public final Button fifthButton;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button fourteenthButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final Button ninthButton;

  @NonNull
  public final Button nineteenthButton;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final Button seventeenthButton;

  @NonNull
  public final Button seventhButton;

  @NonNull
  public final Button sixteenthButton;

  @NonNull
  public final Button sixthButton;

  @NonNull
  public final Button tenthButton;

  /**
   * A Bindable variable set through setClickProxy. It starts as null until a proxy is set.
   */
  @Bindable
  protected DMPCarDvrTestActivity.ClickProxy mClickProxy;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  @NonNull
  public final Button thirteenthButton;

  @NonNull
  public final Button twelfthButton;

  @NonNull
  public final Button twentiethButton;

  @NonNull
  public final Button twentyEighthButton;

  @NonNull
  public final Button twentyFifthButton;

  @NonNull
  public final Button twentyFirstButton;

  @NonNull
  public final Button twentyFourthButton;

  @NonNull
  public final Button twentyNinthButton;

  @NonNull
  public final Button twentySecondButton;

  @NonNull
  public final Button twentySeventhButton;

  @NonNull
  public final Button twentySixthButton;

  @NonNull
  public final Button twentyThirdButton;

  /**
   * The parameter order differs from the field order, and titleTextView comes last. Every button
   * shares the Button type, so a subclass that passes two buttons in swapped order still compiles
   * but binds the wrong view. Keep this order matched to the calls.
   */
  protected ActivityCarDvrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button eighteenthButton, Button eighthButton, Button eleventhButton, Button fifteenthButton,
      Button fifthButton, Button firstButton, Button fourteenthButton, Button fourthButton,
      Button ninthButton, Button nineteenthButton, Button secondButton, Button seventeenthButton,
      Button seventhButton, Button sixteenthButton, Button sixthButton, Button tenthButton,
      Button thirdButton, Button thirteenthButton,
      Button twelfthButton, Button twentiethButton, Button twentyEighthButton,
      Button twentyFifthButton, Button twentyFirstButton, Button twentyFourthButton,
      Button twentyNinthButton, Button twentySecondButton, Button twentySeventhButton,
      Button twentySixthButton, Button twentyThirdButton, AppCompatTextView titleTextView) {
    // The binding component, root and local field count go to ViewDataBinding unchanged.
    super(_bindingComponent, _root, _localFieldCount);
    this.eighteenthButton = eighteenthButton;
    this.eighthButton = eighthButton;
    this.eleventhButton = eleventhButton;
    this.fifteenthButton = fifteenthButton;
    this.fifthButton = fifthButton;
    this.firstButton = firstButton;
    this.fourteenthButton = fourteenthButton;
    this.fourthButton = fourthButton;
    this.ninthButton = ninthButton;
    this.nineteenthButton = nineteenthButton;
    this.secondButton = secondButton;
    this.seventeenthButton = seventeenthButton;
    this.seventhButton = seventhButton;
    this.sixteenthButton = sixteenthButton;
    this.sixthButton = sixthButton;
    this.tenthButton = tenthButton;
    this.thirdButton = thirdButton;
    this.titleTextView = titleTextView;
    this.thirteenthButton = thirteenthButton;
    this.twelfthButton = twelfthButton;
    this.twentiethButton = twentiethButton;
    this.twentyEighthButton = twentyEighthButton;
    this.twentyFifthButton = twentyFifthButton;
    this.twentyFirstButton = twentyFirstButton;
    this.twentyFourthButton = twentyFourthButton;
    this.twentyNinthButton = twentyNinthButton;
    this.twentySecondButton = twentySecondButton;
    this.twentySeventhButton = twentySeventhButton;
    this.twentySixthButton = twentySixthButton;
    this.twentyThirdButton = twentyThirdButton;
  }

  /**
   * Accepts null, as marked Nullable, so bindings that read mClickProxy must allow for an unset
   * proxy.
   */
  public abstract void setClickProxy(@Nullable DMPCarDvrTestActivity.ClickProxy clickProxy);
}

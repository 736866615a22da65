package com.module.personal.databinding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Declares the typed view fields of the environment setting screen on top of ViewDataBinding: a
 * confirm button, a RadioGroup and seven text views for environment and parameter labels and
 * values. It has no inflate or bind of its own. Its subclass supplies the views from a binding
 * array through the protected constructor, which forwards the component, the root and the
 * observable field count to ViewDataBinding.
 */
public abstract class ActivityEnviromentSettingBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatButton confirmButton;

    @NonNull
    public final RadioGroup demoRadioGroup;

    @NonNull
    public final AppCompatTextView envNameText;

    @NonNull
    public final AppCompatTextView envValueText;

    @NonNull
    public final AppCompatTextView param1Text;

    @NonNull
    public final AppCompatTextView param1ValueText;

    @NonNull
    public final AppCompatTextView param3Text;

    @NonNull
    public final AppCompatTextView param3ValueText;

    @NonNull
    public final AppCompatTextView paramTitleText;

    protected ActivityEnviromentSettingBinding(
        Object _bindingComponent,
        View _root,
        int _localFieldCount,
        AppCompatButton confirmButton,
        RadioGroup demoRadioGroup,
        AppCompatTextView envNameText,
        AppCompatTextView envValueText,
        AppCompatTextView param1Text,
        AppCompatTextView param1ValueText,
        AppCompatTextView param3Text,
        AppCompatTextView param3ValueText,
        AppCompatTextView paramTitleText
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track, and
        // ActivityEnviromentSettingBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.demoRadioGroup = demoRadioGroup;
        this.envNameText = envNameText;
        this.envValueText = envValueText;
        this.param1Text = param1Text;
        this.param1ValueText = param1ValueText;
        this.param3Text = param3Text;
        this.param3ValueText = param3ValueText;
        this.paramTitleText = paramTitleText;
    }
}

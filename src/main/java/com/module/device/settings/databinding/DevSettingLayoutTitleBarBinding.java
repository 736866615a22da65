/*
 * Declares the binding for a title bar with back and right icons, a title text and a right-side
 * text, all final and set once by the constructor. Three @Bindable fields hold an icon drawable, a
 * description and a title for layout expressions. The constructor does not assign them, so they
 * start as null.
 */
package com.module.device.settings.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class DevSettingLayoutTitleBarBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatImageView ivBack;
    @NonNull
    public final AppCompatImageView ivRight;
    @NonNull
    public final AppCompatTextView rightTv;

    @NonNull
    public final AppCompatTextView titleTv;
    @Bindable
    protected Drawable mIconDrawable;
    @Bindable
    protected CharSequence mDescriptionText;
    @Bindable
    protected CharSequence mTitleText;

    protected DevSettingLayoutTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
            AppCompatImageView ivBack, AppCompatImageView ivRight, AppCompatTextView titleTv,
            AppCompatTextView rightTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivBack=ivBack;
        this.ivRight=ivRight;
        this.titleTv=titleTv;
        this.rightTv=rightTv;
    }
}

/*
 * Declares the abstract binding for the shared settings page frame: a title bar with back and
 * right-hand image views, a title and right-hand text, and a FrameLayout container below.
 * DevSettingActivityCommonBindingImpl finds these views and passes them to the constructor, which
 * stores them in final fields.
 */
package com.module.device.settings.databinding;

public abstract class DevSettingActivityCommonBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout flContainer;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTitleBack;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView ivTitleRight;
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout titleBar;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitleRight;

    /**
     * Parameters follow field order; both image views share a type, as do both text views, so
     * swapping them would still compile.
     */
    protected DevSettingActivityCommonBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
            , android.widget.FrameLayout flContainer, androidx.appcompat.widget.AppCompatImageView ivTitleBack
            , androidx.appcompat.widget.AppCompatImageView ivTitleRight, android.widget.RelativeLayout titleBar
            , androidx.appcompat.widget.AppCompatTextView tvTitle, androidx.appcompat.widget.AppCompatTextView tvTitleRight) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flContainer = flContainer;
        this.ivTitleBack = ivTitleBack;
        this.ivTitleRight = ivTitleRight;
        this.titleBar = titleBar;
        this.tvTitle = tvTitle;
        this.tvTitleRight = tvTitleRight;
    }
}

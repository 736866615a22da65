/*
 * Declares the view references and the bindable click handler for the device alarm top section.
 * The views are title and subtitle texts, left and right icons with shadow layouts, a badge with
 * its own container, and a count text. An implementing binding supplies the views and implements
 * setPresenter.
 */
package com.module.notification.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.notification.alarm.newui.AlarmMessageTopFragment;
import com.cydanex.layout.ShadowLayout;

public abstract class FragmentSingleDeviceAlarmTopBinding extends ViewDataBinding {
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final AppCompatTextView subtitleText;

    @NonNull
    public final AppCompatImageView leftIcon;

    @NonNull
    public final AppCompatImageView rightIcon;

    @NonNull
    public final FrameLayout leftContainer;

    @NonNull
    public final ShadowLayout leftShadow;

    @NonNull
    public final ShadowLayout rightShadow;

    @NonNull
    public final AppCompatImageView badgeIcon;

    @NonNull
    public final FrameLayout badgeContainer;

    @NonNull
    public final AppCompatTextView countText;

    /**
     * Set through setPresenter. Unlike the presenter fields in the other bindings here, it carries
     * the m prefix, so subclasses refer to it as mPresenter.
     */
    @Bindable
    protected AlarmMessageTopFragment.ClickHandler mPresenter;

    /**
     * The ten view arguments are stored unchanged, and _localFieldCount goes to ViewDataBinding.
     */
    protected FragmentSingleDeviceAlarmTopBinding(Object _bindingComponent, View _root,
        int _localFieldCount, AppCompatTextView titleText, AppCompatTextView subtitleText,
        AppCompatImageView leftIcon, AppCompatImageView rightIcon,
        FrameLayout leftContainer, ShadowLayout leftShadow, ShadowLayout rightShadow,
        AppCompatImageView badgeIcon, FrameLayout badgeContainer,
        AppCompatTextView countText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.leftContainer = leftContainer;
        this.leftShadow = leftShadow;
        this.rightShadow = rightShadow;
        this.badgeIcon = badgeIcon;
        this.badgeContainer = badgeContainer;
        this.countText = countText;
    }

    /**
     * This is the only variable setter declared here. Callers binding this layout use it to pass
     * in the click handler.
     */
    public abstract void setPresenter(@Nullable AlarmMessageTopFragment.ClickHandler Presenter);
}

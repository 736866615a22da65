/*
 * Base binding for a camera card layout: it keeps final references to thirteen views and two
 * bindable variables, a CameraGroupUiData and a GroupCameraActionListener. A concrete subclass
 * passes the looked-up views and its observable slot count to the constructor and implements both
 * setters. The views cannot change after construction; only the two variables vary.
 */
package com.module.device.list.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.device.list.group.ui.GroupCameraActionListener;

import app.cameragroup.CameraGroupUiData;

public abstract class ViewholderGroup4CameraBinding extends ViewDataBinding {

    /**
     * Protected so that only subclasses change it, through setViewModel.
     */
    @Bindable
    protected CameraGroupUiData viewModel;

    /**
     * Protected so that only subclasses change it, through setActionHandler.
     */
    @Bindable
    protected GroupCameraActionListener actionHandler;

    @NonNull
    public final AppCompatImageView settingButton;

    @NonNull
    public final AppCompatImageView playbackButton;

    @NonNull
    public final AppCompatTextView deviceIdText;

    @NonNull
    public final View bottomMask;

    @NonNull
    public final AppCompatImageView thumbnailImage;

    @NonNull
    public final AppCompatImageView statusIcon;

    @NonNull
    public final AppCompatImageView cloudIcon;

    @NonNull
    public final AppCompatImageView previewButton;

    @NonNull
    public final AppCompatImageView batteryIcon;

    @NonNull
    public final FrameLayout progressContainer;

    @NonNull
    public final AppCompatTextView stateText;

    @NonNull
    public final AppCompatTextView nameText;

    @NonNull
    public final View divider;

    /**
     * localFieldCount is the number of observable slots the subclass registers, passed on
     * unchanged to ViewDataBinding.
     */
    protected ViewholderGroup4CameraBinding(Object bindingComponent, View root,
                                            int localFieldCount, AppCompatImageView settingButton,
                                            AppCompatImageView playbackButton, AppCompatTextView deviceIdText,
                                            View bottomMask, AppCompatImageView thumbnailImage,
                                            AppCompatImageView statusIcon, AppCompatImageView cloudIcon,
                                            AppCompatImageView previewButton, AppCompatImageView batteryIcon,
                                            FrameLayout progressContainer, AppCompatTextView stateText,
                                            AppCompatTextView nameText, View divider) {
        super(bindingComponent, root, localFieldCount);
        this.settingButton = settingButton;
        this.playbackButton = playbackButton;
        this.deviceIdText = deviceIdText;
        this.bottomMask = bottomMask;
        this.thumbnailImage = thumbnailImage;
        this.statusIcon = statusIcon;
        this.cloudIcon = cloudIcon;
        this.previewButton = previewButton;
        this.batteryIcon = batteryIcon;
        this.progressContainer = progressContainer;
        this.stateText = stateText;
        this.nameText = nameText;
        this.divider = divider;
    }

    /**
     * Both setters accept null; what a null value does to the views depends on the subclass.
     */
    public abstract void setViewModel(@Nullable CameraGroupUiData viewModel);

    public abstract void setActionHandler(@Nullable GroupCameraActionListener actionHandler);
}

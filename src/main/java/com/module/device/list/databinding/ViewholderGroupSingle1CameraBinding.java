/*
 * Declares the view references and bindable variables for a single-camera group card. A concrete
 * subclass receives the views through its constructor. When bindings run, it turns the two
 * variables into text, images and click routing. Callers change the card data and the click
 * handler only through the two abstract setters.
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

public abstract class ViewholderGroupSingle1CameraBinding extends ViewDataBinding
{
    /**
     * Receives the preview, setting and playback clicks. It is kept as a field so each click
     * reaches whichever handler is current.
     */
    @Bindable
    protected GroupCameraActionListener clickHandler;
    /**
     * Card data whose title, device ID and thumbnail path fill the card.
     */
    @Bindable
    protected CameraGroupUiData cardItem;
    @NonNull
    public final AppCompatImageView settingButton;
    @NonNull
    public final AppCompatImageView playbackButton;
    @NonNull
    public final AppCompatTextView nameText;
    @NonNull
    public final View maskView;
    @NonNull
    public final AppCompatImageView statusIcon;
    @NonNull
    public final AppCompatImageView coverImage;
    @NonNull
    public final FrameLayout previewLayout;
    @NonNull
    public final AppCompatTextView idText;
    @NonNull
    public final AppCompatTextView stateText;
    @NonNull
    public final View guideLine;
    /**
     * Views arrive already resolved from the inflated layout. The local field count tells the base
     * class how many observable slots to track.
     */
    protected ViewholderGroupSingle1CameraBinding(Object _bindingComponent, View _root, int _localFieldCount, AppCompatImageView settingButton, AppCompatImageView playbackButton, AppCompatTextView nameText, View maskView, AppCompatImageView statusIcon, AppCompatImageView coverImage, FrameLayout previewLayout, AppCompatTextView idText, AppCompatTextView stateText, View guideLine)
    {
        super(_bindingComponent, _root, _localFieldCount);
        this.settingButton = settingButton;
        this.playbackButton = playbackButton;
        this.nameText = nameText;
        this.maskView = maskView;
        this.statusIcon = statusIcon;
        this.coverImage = coverImage;
        this.previewLayout = previewLayout;
        this.idText = idText;
        this.stateText = stateText;
        this.guideLine = guideLine;
    }

    /**
     * In the subclass, each setter sets its own dirty bit and requests a rebind instead of
     * touching views directly.
     */
    public abstract void setClickHandler(@Nullable GroupCameraActionListener clickHandler);

    public abstract void setCardItem(@Nullable CameraGroupUiData cardItem);
}

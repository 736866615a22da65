/*
 * Declares the view references and the two bindable variables of a nine-thumbnail camera card, and
 * leaves setting those variables, and the binding that follows, to a subclass. The constructor
 * only stores each view it receives, in the parameter order the subclass passes them from its
 * mapped view array. localFieldCount tells the base class how many observable fields the subclass
 * will register.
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

import app.cameragroup.CameraGroupUiData;
import com.module.device.list.group.ui.GroupCameraActionListener;

public abstract class ViewholderGroup9CameraBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView mSettingView;
    /**
     * The implementation loads no image into this view; the playback click listener is attached
     * here.
     */
    @NonNull
    public final AppCompatImageView ivCover1;

    /**
     * The implementation writes the view model's title into this view.
     */
    @NonNull
    public final AppCompatTextView mDeviceNameView;
    @NonNull
    public final View guidelineVertical1;
    @NonNull
    public final View guidelineVertical2;
    @NonNull
    public final View guidelineVertical3;
    /**
     * The implementation stores this view but never writes to it, and the same holds for the six
     * guideline views.
     */
    @NonNull
    public final AppCompatImageView mPlayButtonView;
    /**
     * The implementation loads thumbnail 0 into this view; mCloudFlagView, mPreviewerView and
     * mPowerView likewise receive thumbnails 1, 2 and 3.
     */
    @NonNull
    public final AppCompatImageView mAlertFlagView;
    @NonNull
    public final AppCompatImageView mCloudFlagView;
    @NonNull
    public final AppCompatImageView mPreviewerView;
    @NonNull
    public final AppCompatImageView mPowerView;
    /**
     * ivCover2 through ivCover6 receive thumbnails 4, 5, 6, 7 and 8, in that order.
     */
    @NonNull
    public final AppCompatImageView ivCover2;

    @NonNull
    public final AppCompatImageView ivCover3;

    @NonNull
    public final AppCompatImageView ivCover4;

    @NonNull
    public final AppCompatImageView ivCover5;

    @NonNull
    public final AppCompatImageView ivCover6;

    /**
     * The implementation attaches the preview click listener to this container.
     */
    @NonNull
    public final FrameLayout mPreviewContainer;
    /**
     * Receives the "ID:" string built from the view model's device id.
     */
    @NonNull
    public final AppCompatTextView mPlayBackView;
    /**
     * Stored only; no binding writes to it.
     */
    @NonNull
    public final AppCompatTextView mStatusView;
    @NonNull
    public final View guidelineHorizontal1;
    @NonNull
    public final View guidelineHorizontal2;
    @NonNull
    public final View guidelineHorizontal3;
    /**
     * Read when a click arrives rather than during binding, so replacing it needs no view update.
     */
    @Bindable
    protected GroupCameraActionListener mActionHandler;
    /**
     * Supplies the title, the device id and the nine thumbnail LiveData paths, indices 0–8.
     */
    @Bindable
    protected CameraGroupUiData mViewModel;
    /**
     * Only assigns fields. Many parameters share a type, so a change in argument order in the
     * subclass would still compile but bind the wrong views.
     */
    protected ViewholderGroup9CameraBinding(Object bindingComponent, View root, int localFieldCount, AppCompatImageView settingView, AppCompatImageView ivCover1, AppCompatTextView deviceNameView, View guidelineVertical1, View guidelineVertical2, View guidelineVertical3, AppCompatImageView playButtonView, AppCompatImageView alertFlagView, AppCompatImageView cloudFlagView, AppCompatImageView previewerView, AppCompatImageView powerView, AppCompatImageView ivCover2, AppCompatImageView ivCover3, AppCompatImageView ivCover4, AppCompatImageView ivCover5, AppCompatImageView ivCover6, FrameLayout mPreviewContainer, AppCompatTextView mPlayBackView, AppCompatTextView statusView, View guidelineHorizontal1, View guidelineHorizontal2, View guidelineHorizontal3) {
        super(bindingComponent, root, localFieldCount);
        this.mSettingView = settingView;
        this.ivCover1 = ivCover1;
        this.mDeviceNameView = deviceNameView;
        this.guidelineVertical1 = guidelineVertical1;
        this.guidelineVertical2 = guidelineVertical2;
        this.guidelineVertical3 = guidelineVertical3;
        this.mPlayButtonView = playButtonView;
        this.mAlertFlagView = alertFlagView;
        this.mCloudFlagView = cloudFlagView;
        this.mPreviewerView = previewerView;
        this.mPowerView = powerView;
        this.ivCover2 = ivCover2;
        this.ivCover3 = ivCover3;
        this.ivCover4 = ivCover4;
        this.ivCover5 = ivCover5;
        this.ivCover6 = ivCover6;
        this.mPreviewContainer = mPreviewContainer;
        this.mPlayBackView = mPlayBackView;
        this.mStatusView = statusView;
        this.guidelineHorizontal1 = guidelineHorizontal1;
        this.guidelineHorizontal2 = guidelineHorizontal2;
        this.guidelineHorizontal3 = guidelineHorizontal3;
    }

    public abstract void setActionHandler(@Nullable GroupCameraActionListener groupCameraActionListener);

    public abstract void setViewModel(@Nullable CameraGroupUiData cameraGroupUiData);
}

/*
 * Binds the activity_device_share_qrcode layout, a ConstraintLayout screen with a title bar, a QR
 * code card and a three-step guide, and exposes sixteen child views as typed public fields.
 * inflate builds the layout and calls bind. bind resolves the children one by one in the order of
 * the constructor's parameters and builds the binding only once all sixteen are present. A missing
 * child stops the lookups at once and raises a NullPointerException carrying that child's resource
 * name. bind also works on any already inflated root, as long as that root is a ConstraintLayout.
 */
package com.module.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.module.personal.R;

public final class ActivityDeviceShareQrcodeBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A nested ConstraintLayout inside the root, found by id like the other children rather than
     * taken from the root.
     */
    @NonNull
    public final ConstraintLayout qrcodeContent;

    @NonNull
    public final View dashedLine;

    /**
     * A layout Guideline, found and held like any other view even though it only positions its
     * siblings.
     */
    @NonNull
    public final Guideline guideline;


    @NonNull
    public final AppCompatImageView logoImage;

    /**
     * Typed as plain ImageView, unlike the AppCompatImageView logo. A view of another class under
     * iv_device_qrcode makes the assignment in bind throw ClassCastException.
     */
    @NonNull
    public final ImageView qrcodeImage;

    @NonNull
    public final AppCompatImageView titleBackIcon;

    @NonNull
    public final TextView deviceIdText;

    @NonNull
    public final TextView guideFirstStep;

    @NonNull
    public final TextView guideSecondStep;

    @NonNull
    public final TextView guideThirdStep;

    @NonNull
    public final TextView guideTitle;

    @NonNull
    public final TextView qrcodeValidTime;

    @NonNull
    public final TextView saveToAlbumText;

    @NonNull
    public final TextView sendToFriendText;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final View qrcodeBackground;

    /**
     * Parameters are ordered alphabetically by view id name, which is the same order bind looks
     * the views up in.
     */
    private ActivityDeviceShareQrcodeBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull ConstraintLayout qrcodeContent,
        @NonNull View dashedLine,
        @NonNull Guideline guideline,
        @NonNull AppCompatImageView logoImage,
        @NonNull ImageView qrcodeImage,
        @NonNull AppCompatImageView titleBackIcon,
        @NonNull TextView deviceIdText,
        @NonNull TextView guideFirstStep,
        @NonNull TextView guideSecondStep,
        @NonNull TextView guideThirdStep,
        @NonNull TextView guideTitle,
        @NonNull TextView qrcodeValidTime,
        @NonNull TextView saveToAlbumText,
        @NonNull TextView sendToFriendText,
        @NonNull AppCompatTextView titleText,
        @NonNull View qrcodeBackground
    ) {
        this.rootView = rootView;
        this.qrcodeContent = qrcodeContent;
        this.dashedLine = dashedLine;
        this.guideline = guideline;
        this.logoImage = logoImage;
        this.qrcodeImage = qrcodeImage;
        this.titleBackIcon = titleBackIcon;
        this.deviceIdText = deviceIdText;
        this.guideFirstStep = guideFirstStep;
        this.guideSecondStep = guideSecondStep;
        this.guideThirdStep = guideThirdStep;
        this.guideTitle = guideTitle;
        this.qrcodeValidTime = qrcodeValidTime;
        this.saveToAlbumText = saveToAlbumText;
        this.sendToFriendText = sendToFriendText;
        this.titleText = titleText;
        this.qrcodeBackground = qrcodeBackground;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeviceShareQrcodeBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so layout params from a container are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityDeviceShareQrcodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is forced false here and the view is added manually below. With
        // attachToParent true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_device_share_qrcode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityDeviceShareQrcodeBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: a failing lookup breaks out with id still set to the view that was not
        // found, and the code after the block reports it.
        missingId:
        {
            // Lookups run in id order. If two ids are missing, for example img_logo and tv_title,
            // only img_logo is reported, because the block exits at the first.
            id = R.id.cl_qrcode_content;
            ConstraintLayout qrcodeContent = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeContent == null) {
                break missingId;
            }
            id = R.id.dashed_line_view;
            View dashedLine = ViewBindings.findChildViewById(rootView, id);
            if (dashedLine == null) {
                break missingId;
            }
            id = R.id.guide_line;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.img_logo;
            AppCompatImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }
            id = R.id.iv_device_qrcode;
            ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeImage == null) {
                break missingId;
            }
            // Looked up only among the views under this root, so sharing the iv_title_back id with
            // other layouts has no effect here.
            id = R.id.iv_title_back;
            AppCompatImageView titleBackIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleBackIcon == null) {
                break missingId;
            }
            id = R.id.tv_device_id;
            TextView deviceIdText = ViewBindings.findChildViewById(rootView, id);
            if (deviceIdText == null) {
                break missingId;
            }
            id = R.id.tv_guide_first_step;
            TextView guideFirstStep = ViewBindings.findChildViewById(rootView, id);
            if (guideFirstStep == null) {
                break missingId;
            }
            id = R.id.tv_guide_second_step;
            TextView guideSecondStep = ViewBindings.findChildViewById(rootView, id);
            if (guideSecondStep == null) {
                break missingId;
            }
            id = R.id.tv_guide_third_step;
            TextView guideThirdStep = ViewBindings.findChildViewById(rootView, id);
            if (guideThirdStep == null) {
                break missingId;
            }
            id = R.id.tv_guide_title;
            TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
            if (guideTitle == null) {
                break missingId;
            }
            id = R.id.tv_qrcode_valid_time;
            TextView qrcodeValidTime = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeValidTime == null) {
                break missingId;
            }
            id = R.id.tv_save_to_album;
            TextView saveToAlbumText = ViewBindings.findChildViewById(rootView, id);
            if (saveToAlbumText == null) {
                break missingId;
            }
            id = R.id.tv_send_to_friend;
            TextView sendToFriendText = ViewBindings.findChildViewById(rootView, id);
            if (sendToFriendText == null) {
                break missingId;
            }
            id = R.id.tv_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.v_qrcode_bg;
            View qrcodeBackground = ViewBindings.findChildViewById(rootView, id);
            if (qrcodeBackground == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all sixteen children are found. A
            // wrong root type that also lacks a child therefore reports the missing child first.
            return new ActivityDeviceShareQrcodeBinding((ConstraintLayout) rootView, qrcodeContent, dashedLine, guideline, logoImage, qrcodeImage, titleBackIcon, deviceIdText, guideFirstStep, guideSecondStep, guideThirdStep, guideTitle, qrcodeValidTime, saveToAlbumText, sendToFriendText, titleText, qrcodeBackground);
        }
        // Converts the failed numeric id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

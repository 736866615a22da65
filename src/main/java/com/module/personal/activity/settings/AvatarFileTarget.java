/*
 * Glide target for a loaded avatar file. It decodes the file from its absolute path into a rounded
 * drawable with a 100-pixel corner radius and sets that on the activity's avatar view. It holds no
 * view of its own, so nothing is reset when the load is cleared.
 */
package com.module.personal.activity.settings;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

/**
 * 显示本地头像文件
 */
class AvatarFileTarget extends CustomTarget<File> {
    final PersonalDataSettingActivity activity;

    AvatarFileTarget(PersonalDataSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }

    @Override
    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(activity.getResources(), resource.getAbsolutePath());
        create.setCornerRadius(100);
        activity.binding.userAvatar.setImageDrawable(create);
    }
}

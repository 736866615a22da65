package com.module.personal.activity.settings;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import java.io.File;

import u.c_2;

import transition.b_2;

/**
 * 显示本地头像文件
 */
class AvatarFileTarget extends c_2<File> {
    /**
     * Kept to reach the activity's binding, because the avatar view is set directly.
     */
    final PersonalDataSettingActivity activity;

    AvatarFileTarget(PersonalDataSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void f(@Nullable Drawable placeholder) {

    }

    @Override
    public void a(@NonNull File resource, @Nullable b_2<? super File> transition) {
        // The image is decoded again from the file path and rounded with a 100 px corner radius.
        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(activity.getResources(), resource.getAbsolutePath());
        create.setCornerRadius(100);
        activity.binding.userAvatar.setImageDrawable(create);
    }
}

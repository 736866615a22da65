/*
 * Glide bitmap target that, once a bitmap arrives, wraps it in a rounded drawable with a 100-pixel
 * corner radius and puts it on the activity's avatar view.
 */
package com.module.personal.activity.settings;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.request.target.BitmapImageViewTarget;

//加载头像
class AvatarBitmapTarget extends BitmapImageViewTarget {
    final PersonalDataSettingActivity activity;

    AvatarBitmapTarget(PersonalDataSettingActivity activity, ImageView imageView) {
        super(imageView);
        this.activity = activity;
    }

    @Override
    protected void setResource(@Nullable Bitmap resource) {
        // The base call shows the plain bitmap first; the rounded drawable set just after replaces
        // it on the same avatar view.
        super.setResource(resource);
        RoundedBitmapDrawable create = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
        create.setCornerRadius(100);
        activity.binding.userAvatar.setImageDrawable(create);
    }
}

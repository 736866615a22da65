/*
 * Listens to the picture download started by ClickHandler.downloadImage. When the file is ready it
 * checks storage permission, asks for it if needed, and then passes the file's path to
 * ClickHandler.saveImageAfterCheck. A failed download shows a long save-failed toast instead.
 */
package com.module.device.notification.alarm.newui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.module.common.utils.PermissionUtils2;
import com.module.notification.R;

import app.util.PermissionHelper;

import com.hjq.permissions.OnPermissionCallback;

import java.io.File;
import java.util.List;

import com.bumptech.glide.request.target.Target;

class ImageSaveListener implements RequestListener<File> {

    private final AlarmMessageTopFragment.ClickHandler clickHandler;
    private final AlarmMessageTopFragment fragment;

    ImageSaveListener(AlarmMessageTopFragment.ClickHandler clickHandler,
                      AlarmMessageTopFragment fragment) {
        this.clickHandler = clickHandler;
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target,
                                   DataSource dataSource, boolean isFirstResource) {
        // The permission step is posted to the activity's UI thread; with no activity attached,
        // the downloaded file is not saved.
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(() -> requestStoragePermission(resource));
        }
        // Returning false from both callbacks leaves Glide's normal handling in place.
        return false;
    }

    private void requestStoragePermission(File file) {
        boolean granted = PermissionUtils2.hasStoragePermission(fragment.getActivity(), true);
        if (!granted) {
            // Granting the media permission continues the save. A denial only runs the interface's
            // default handling, so nothing is saved.
            PermissionHelper.requestMediaWithCallback(fragment.getActivity(), true, new OnPermissionCallback() {
                @Override
                public void onDenied(@NonNull List<String> permissions, boolean all) {
                    OnPermissionCallback.super.onDenied(permissions, all);
                }

                @Override
                public void onGranted(@NonNull List<String> permissions, boolean all) {
                    clickHandler.saveImageAfterCheck(file.getAbsolutePath());
                }
            });
        } else {
            clickHandler.saveImageAfterCheck(file.getAbsolutePath());
        }
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target,
                                boolean isFirstResource) {
        fragment.showLongToast(fragment.getString(R.string.setting_save_failed));
        return false;
    }
}

/*
 * Sends the result of the album permission request back to the feedback activity. A grant opens
 * the album picker. A denial answers the page's pending file chooser with no files.
 */
package com.module.personal.activity.help;

import androidx.annotation.NonNull;

import java.util.List;

import com.hjq.permissions.OnPermissionCallback;

class AlbumPermissionCallback implements OnPermissionCallback {
    final HelpAndFeedBackActivity activity;
    AlbumPermissionCallback(HelpAndFeedBackActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDenied(@NonNull List<String> permissions, boolean doNoAskAgain) {
        activity.cancelFileChooser();
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        activity.openAlbum();
    }
}

/*
 * Gates user actions behind login. When the login module reports visitor mode, a guest-mode dialog
 * is shown and the action is not run. Its login button calls the personal module's logOut. Outside
 * visitor mode the action runs at once, on the caller's thread.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.module.common.R;
import com.module.common.dialog.ConfirmDialog;

import modules.ModuleManager;

public class GuestModeHelper {

    public static void requireLogin(Context context, String tips, VisitorAction action) {
        // The visitor check runs on every call, so a user who logs in later gets the action
        // without the dialog.
        if (ModuleManager.getInstance().getUserLoginModule().isVisitorMode()) {
            showGuestModeDialog(context, tips);
        } else {
            // A null action is allowed and is skipped.
            if (action != null) {
                action.onAllowed();
            }
        }
    }

    public static void requireLoginDefault(Context context, VisitorAction action) {
        // Passing an empty tips string makes showGuestModeDialog use the default login-required
        // message.
        requireLogin(context, "", action);
    }

    private static void showGuestModeDialog(Context context, String tips) {
        // Custom tips win only when non-empty; null or "" falls back to the resource string.
        String param = !TextUtils.isEmpty(tips) ? tips : context.getString(R.string.devicelist_feature_login_use);
        new ConfirmDialog.MaterialTipDialogBuilder(context)
                .setTitle(context.getString(R.string.devicelist_guest_mode))
                .setMessage(param)
                .setNegativeText(context.getString(R.string.cancel))
                .setPositiveText(context.getString(R.string.login))
                .setPositiveListener(view -> logOut(view))
                .setIconRes(R.mipmap.popup_ic_info)
                .createAndShow();
    }

    private static void logOut(View view) {
        ModuleManager.getInstance().getPersonalModule().logOut();
    }

    // 定义访客模式回调接口
    public interface VisitorAction {
        void onAllowed(); // 允许操作
    }
}

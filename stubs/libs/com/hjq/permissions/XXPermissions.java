// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves:
// the permission checks and the request builder the app calls.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();
    private IPermissionInterceptor interceptor;

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(@NonNull Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    public XXPermissions permission(List<String> names) {
        permissions.addAll(names);
        return this;
    }

    public XXPermissions interceptor(IPermissionInterceptor interceptor) {
        this.interceptor = interceptor;
        return this;
    }

    /**
     * Reports at once when everything is granted already; otherwise lets the interceptor explain
     * and ask.
     */
    public void request(@Nullable OnPermissionCallback callback) {
        Activity activity = (Activity) context;
        IPermissionInterceptor hooks = interceptor != null ? interceptor : new IPermissionInterceptor() {
        };
        if (isGranted(context, permissions)) {
            hooks.grantedPermissionRequest(activity, permissions, new ArrayList<>(permissions), true, callback);
            hooks.finishPermissionRequest(activity, permissions, true, callback);
            return;
        }
        hooks.launchPermissionRequest(activity, permissions, callback);
    }

    public static boolean isGranted(@NonNull Context context, String... names) {
        return isGranted(context, Arrays.asList(names));
    }

    public static boolean isGranted(@NonNull Context context, @NonNull List<String> names) {
        for (String name : names) {
            if (ContextCompat.checkSelfPermission(context, name) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** Whether any of these refused permissions will no longer be asked for by the system. */
    public static boolean isDoNotAskAgainPermissions(@NonNull Activity activity, @NonNull List<String> names) {
        for (String name : names) {
            if (!isGranted(activity, name) && !activity.shouldShowRequestPermissionRationale(name)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the app's page in the system settings, where the user can grant them by hand. */
    public static void startPermissionActivity(@NonNull Activity activity, @NonNull List<String> names) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}

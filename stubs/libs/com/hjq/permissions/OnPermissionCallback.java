// Stand-in for XXPermissions (com.github.getActivity:XXPermissions), which no registry serves:
// the result callback of a permission request, as the app's callers use it.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {

    /** Some or all of the asked permissions were granted; all tells whether every one was. */
    default void onGranted(@NonNull List<String> permissions, boolean all) {
    }

    /** Some permissions were refused; doNotAskAgain when the system will not ask again. */
    default void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
    }
}

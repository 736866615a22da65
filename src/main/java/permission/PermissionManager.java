package permission;

import com.module.common.business.DeviceFlags;

/**
 * A share's permission bitmask (1 live video, 2 playback, 4 always given, 8 settings, 16 alarm
 * messages, 32 doorbell rings), read under the share screens' names.
 */
public class PermissionManager extends DeviceFlags {

    public void setPermission(int permission) {
        setFlags(permission);
    }

    public void setPermissions(int permissions) {
        setFlags(permissions);
    }

    public boolean has(int flag) {
        return hasPermission(flag);
    }
}

/*
 * Describes one ONVIF user account: a name, a password, an enabled flag and an AuthBean of
 * per-feature permissions. Auth is null on a new instance until setAuth is called, so a caller
 * must supply an AuthBean before reading permissions through getAuth().
 */
package com.module.device.settings.bean;

public class DevSettingOnvifUserItem {
    private boolean Enabled;
    /**
     * User and Password start null. The setters store any value, including empty strings.
     */
    private String User, Password;
    private AuthBean Auth;

    public AuthBean getAuth() {
        return Auth;
    }

    public String getPassword() {
        return Password;
    }

    public String getUser() {
        return User;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setAuth(AuthBean auth) {
        Auth = auth;
    }

    public void setEnabled(boolean enabled) {
        Enabled = enabled;
    }

    public void setPassword(String password) {
        Password = password;
    }

    public void setUser(String user) {
        User = user;
    }

    /**
     * Static nested, so it can be built without an outer instance. Every permission flag starts
     * true, so a fresh AuthBean grants all five until a setter turns one off.
     */
    public static class AuthBean {
        private boolean Setting = true,
                Playback = true,
                Live = true,
                PTZ = true,
                Backup = true;

        public boolean isBackup() {
            return Backup;
        }

        public boolean isLive() {
            return Live;
        }

        public boolean isPTZ() {
            return PTZ;
        }

        public boolean isPlayback() {
            return Playback;
        }

        public boolean isSetting() {
            return Setting;
        }

        public void setBackup(boolean backup) {
            Backup = backup;
        }

        public void setLive(boolean live) {
            Live = live;
        }

        public void setPTZ(boolean PTZ) {
            this.PTZ = PTZ;
        }

        public void setPlayback(boolean playback) {
            Playback = playback;
        }

        public void setSetting(boolean setting) {
            Setting = setting;
        }
    }

}

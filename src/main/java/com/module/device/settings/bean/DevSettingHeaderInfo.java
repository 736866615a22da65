/*
 * Holds the device header data shown through data binding: id, name, version, online state and
 * icon, new-version flag, image URL, error and placeholder drawables, and edit and share flags.
 * Each setter paired with a @Bindable getter stores the value and calls notifyPropertyChanged with
 * the matching BR id. Bound views therefore refresh on every set, even when the value is
 * unchanged. The share flag has neither @Bindable nor a notify call, so changing it does not
 * refresh bound views by itself.
 */
package com.module.device.settings.bean;

import android.graphics.drawable.Drawable;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.module.device.settings.BR;

/**
 * @decs 填充header布局需要的数据
 */
public class DevSettingHeaderInfo extends BaseObservable {
    private String deviceId;

    private String deviceName;

    private String deviceVersion;

    private String deviceOnlineState;

    private boolean hasNewVersion;

    private Drawable deviceOnlineDrawable;

    private String deviceImgUrl;

    private Drawable mErrorDrawable;
    private Drawable mPlaceDrawable;

    private boolean mCanEdit; //能否编辑

    /**
     * BR ids come from getter names, so getDeviceId yields BR.deviceId; renaming a getter renames
     * the id its setter must pass.
     */
    @Bindable
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
        notifyPropertyChanged(BR.deviceId);
    }

    @Bindable
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        notifyPropertyChanged(BR.deviceName);
    }

    @Bindable
    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
        notifyPropertyChanged(BR.deviceVersion);
    }

    @Bindable
    public String getDeviceOnlineState() {
        return deviceOnlineState;
    }

    public void setDeviceOnlineState(String deviceOnlineState) {
        this.deviceOnlineState = deviceOnlineState;
        notifyPropertyChanged(BR.deviceOnlineState);
    }

    /**
     * The is-prefix is dropped, giving BR.hasNewVersion.
     */
    @Bindable
    public boolean isHasNewVersion() {
        return hasNewVersion;
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        this.hasNewVersion = hasNewVersion;
        notifyPropertyChanged(BR.hasNewVersion);
    }

    @Bindable
    public Drawable getDeviceOnlineDrawable() {
        return deviceOnlineDrawable;
    }

    public void setDeviceOnlineDrawable(Drawable deviceOnlineDrawable) {
        this.deviceOnlineDrawable = deviceOnlineDrawable;
        notifyPropertyChanged(BR.deviceOnlineDrawable);
    }

    @Bindable
    public String getDeviceImgUrl() {
        return deviceImgUrl;
    }

    public void setDeviceImgUrl(String deviceImgUrl) {
        this.deviceImgUrl = deviceImgUrl;
        notifyPropertyChanged(BR.deviceImgUrl);
    }

    /**
     * The m prefix on the field plays no part: the property is named from getErrorDrawable, so the
     * id is BR.errorDrawable.
     */
    @Bindable
    public Drawable getErrorDrawable() {
        return mErrorDrawable;
    }

    public void setErrorDrawable(Drawable mErrorDrawable) {
        this.mErrorDrawable = mErrorDrawable;
        notifyPropertyChanged(BR.errorDrawable);
    }


    @Bindable
    public Drawable getPlaceDrawable() {
        return mPlaceDrawable;
    }

    public void setPlaceDrawable(Drawable mPlaceDrawable) {
        this.mPlaceDrawable = mPlaceDrawable;
        notifyPropertyChanged(BR.placeDrawable);
    }

    /**
     * isCanEdit yields BR.canEdit, which setCanEdit notifies.
     */
    @Bindable
    public boolean isCanEdit() {
        return mCanEdit;
    }

    public void setCanEdit(boolean enable) {
        this.mCanEdit = enable;
        notifyPropertyChanged(BR.canEdit);
    }
    /**
     * Defaults to false; readable through isCanShare but not observable by bindings.
     */
    private boolean mCanShare;

    public boolean isCanShare() {
        return mCanShare;
    }

    public void setCanShare(boolean enable) {
        this.mCanShare = enable;
    }
}

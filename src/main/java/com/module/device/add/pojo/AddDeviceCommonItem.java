/*
 * A general device-add list row holding a type, title, subtitle, a drawable, an image string, a
 * placeholder int, an optional right-hand title and a view type. It is observable for data binding
 * through a registry that subclasses share; AddDeviceByQrItem calls notifyChange on it. Only
 * setSrc notifies, and it does so with BR._all.
 */
package com.module.device.add.pojo;

import android.graphics.drawable.Drawable;

import androidx.databinding.Observable;
import androidx.databinding.PropertyChangeRegistry;

import com.module.common.adapter.TypedItem;

import com.module.device.add.BR;

public class AddDeviceCommonItem implements Observable, TypedItem<AddDeviceCommonItem> {
    /**
     * Defaults to 101. getViewType returns it unless a subclass overrides that method, as
     * AddDeviceByQrItem does.
     */
    protected int viewType = 101;
    /**
     * Protected so subclasses notify through the same registry that holds the callbacks added
     * here.
     */
    protected PropertyChangeRegistry registry = new PropertyChangeRegistry();
    protected String type;
    protected String title;
    protected String subTitle;
    /**
     * A loaded drawable, kept apart from the imgSrc string. AddDeviceByQrItem parcels imgSrc but
     * not this field.
     */
    protected Drawable src;

    protected boolean showRightTile;
    protected String rightTitle;

    public AddDeviceCommonItem(String type, String title, String subTitle, Drawable src) {
        this.type = type;
        this.title = title;
        this.subTitle = subTitle;
        this.src = src;
    }

    @Override
    public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        // The field is initialised at construction, so this guard only matters if a subclass sets
        // it to null.
        if (registry != null) {
            registry.add(callback);
        }
    }

    @Override
    public AddDeviceCommonItem getData() {
        return this;
    }

    public String getRightTitle() {
        return rightTitle;
    }

    public void setRightTitle(String rightTitle) {
        this.rightTitle = rightTitle;
    }

    public boolean isShowRightTile() {
        return showRightTile;
    }

    public void setShowRightTile(boolean showRightTile) {
        this.showRightTile = showRightTile;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    /**
     * A plain string that is stored and returned unchanged. AddNetworkWiFiConfig's shorter create
     * passes an empty string.
     */
    protected String imgSrc;

    public Drawable getSrc() {
        return src;
    }

    /**
     * Notifies with BR._all. The other setters in this class change fields without
     * notifying, so bound views see those changes only on the next rebind.
     */
    public void setSrc(Drawable src) {
        this.src = src;
        registry.notifyChange(this, BR._all);
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public void setPlaceHolder(int placeHolder) {
        this.placeHolder = placeHolder;
    }

    /**
     * Passed through unchanged; AddNetworkWiFiConfig's shorter create sets it to 0.
     */
    protected int placeHolder;

    @Override
    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
        if (registry != null) {
            registry.remove(callback);
        }
    }
}

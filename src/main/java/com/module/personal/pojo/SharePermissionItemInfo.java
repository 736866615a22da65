/*
 * Serializable holder for one sharing permission row: a name, a description, an icon value, a type
 * value, and flags for whether it is selected and whether it may be selected.
 */
package com.module.personal.pojo;

import java.io.Serializable;

public class SharePermissionItemInfo implements Serializable {
    private String permissionName;
    private String permissionDesc;
    /**
     * Plain int; nothing here resolves or checks it.
     */
    private int permissionIcon;
    private int permissionType;
    /**
     * isSelected and canSelect are independent: setSelected stores its value without consulting
     * canSelect.
     */
    private boolean isSelected;
    private boolean canSelect;

    public String getPermissionDesc() {
        return permissionDesc;
    }

    public int getPermissionIcon() {
        return permissionIcon;
    }

    public String getPermissionName() {
        return permissionName;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public boolean isCanSelect() {
        return canSelect;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setCanSelect(boolean canSelect) {
        this.canSelect = canSelect;
    }

    public void setPermissionDesc(String permissionDesc) {
        this.permissionDesc = permissionDesc;
    }

    public void setPermissionIcon(int permissionIcon) {
        this.permissionIcon = permissionIcon;
    }

    public void setPermissionName(String permissionName) {
        this.permissionName = permissionName;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}

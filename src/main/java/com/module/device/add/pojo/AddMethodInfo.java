/*
 * Describes one way of adding a device. The constructor maps the method code to an icon resource
 * and a title string resolved at once through ResourceHelper. Codes 1 to 4 each select their own
 * pair. Any other code leaves the icon at 0 and the title empty, and the setters can override
 * either value later.
 */
package com.module.device.add.pojo;

import com.module.common.adapter.TypedItem;
import com.module.device.add.R;

import app.devicesetup2.ResourceHelper;

public class AddMethodInfo implements TypedItem<AddMethodInfo> {
    public static final int ADD_METHOD_AP_CONNECT_MODE = 1;
    public static final int ADD_METHOD_AP_LOCAL_MODE = 2;
    public static final int ADD_METHOD_LAN_SCAN = 3;
    public static final int ADD_METHOD_MANUAL_ADD = 4;

    private int addMethod;
    /**
     * A drawable resource id; 0 means no case in the constructor matched.
     */
    private int addMethodRes = 0;
    /**
     * Holds resolved text, not a resource id.
     */
    private String addMethodTitleRes = "";


    public AddMethodInfo(int addMethod) {
        this.addMethod = addMethod;
        // For example, new AddMethodInfo(ADD_METHOD_LAN_SCAN) gets the LAN icon and the text of
        // R.string.scan_LaN. The title is resolved once here, so a later language change only
        // shows up in items built after it.
        switch (addMethod) {
            case ADD_METHOD_AP_LOCAL_MODE:
                addMethodRes = R.mipmap.add_method_ic_apmode;
                addMethodTitleRes = ResourceHelper.getStringById(R.string.add_AP_mode);
                break;
            case ADD_METHOD_AP_CONNECT_MODE:
                addMethodRes = R.mipmap.add_method_ic_wifi;
                addMethodTitleRes = ResourceHelper.getStringById(R.string.add_WiFi_connection);
                break;
            case ADD_METHOD_LAN_SCAN:
                addMethodRes = R.mipmap.add_method_ic_lan;
                addMethodTitleRes = ResourceHelper.getStringById(R.string.scan_LaN);
                break;
            case ADD_METHOD_MANUAL_ADD:
                addMethodRes = R.mipmap.add_method_ic_manual;
                addMethodTitleRes = ResourceHelper.getStringById(R.string.add_manual_add);
                break;
        }
    }

    public int getAddMethod() {
        return addMethod;
    }


    @Override
    public int getViewType() {
        // Every instance reports view type 0, whatever its add method.
        return 0;
    }

    @Override
    public AddMethodInfo getData() {
        return this;
    }

    public int getAddMethodRes() {
        return addMethodRes;
    }

    public void setAddMethodRes(int addMethodRes) {
        this.addMethodRes = addMethodRes;
    }

    public String getAddMethodTitleRes() {
        return addMethodTitleRes;
    }

    public void setAddMethodTitleRes(String addMethodTitleRes) {
        this.addMethodTitleRes = addMethodTitleRes;
    }
}

/*
 * Declares the abstract binding for the device Wi-Fi info screen: SSID and password inputs, a
 * refresh text view, a JARecyclerView for an SSID list and the LinearLayout root.
 * DevSettingActivityDeviceWifiInfoBindingImpl passes the views in, and they are kept in final
 * fields.
 */
package com.module.device.settings.databinding;

public abstract class DevSettingActivityDeviceWifiInfoBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.EditText passwordEdt;
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.EditText ssidEdt;
    @androidx.annotation.NonNull
    public final com.module.common.widget.JARecyclerView ssidListRv;
    @androidx.annotation.NonNull
    public final android.widget.TextView tvRefresh;

    /**
     * Both EditText parameters share a type, so password and SSID must be passed in this exact
     * order.
     */
    protected DevSettingActivityDeviceWifiInfoBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
            , android.widget.EditText passwordEdt, android.widget.LinearLayout rootLayout, android.widget.EditText ssidEdt
            , com.module.common.widget.JARecyclerView ssidListRv, android.widget.TextView tvRefresh) {
        super(_bindingComponent, _root, _localFieldCount);
        this.passwordEdt = passwordEdt;
        this.rootLayout = rootLayout;
        this.ssidEdt = ssidEdt;
        this.ssidListRv = ssidListRv;
        this.tvRefresh = tvRefresh;
    }
}

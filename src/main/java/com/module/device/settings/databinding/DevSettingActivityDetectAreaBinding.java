/*
 * Declares the abstract binding for the detection area screen, holding proxies for the cordon and
 * pir view stubs so their contents can be reached after inflation.
 */
package com.module.device.settings.databinding;

public abstract class DevSettingActivityDetectAreaBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final androidx.databinding.ViewStubProxy cordonStub;
    @androidx.annotation.NonNull
    public final androidx.databinding.ViewStubProxy pirStub;

    /**
     * The subclass passes the cordon stub first to match this order.
     */
    protected DevSettingActivityDetectAreaBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
            , androidx.databinding.ViewStubProxy cordonStub, androidx.databinding.ViewStubProxy pirStub) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cordonStub = cordonStub;
        this.pirStub = pirStub;
    }
}

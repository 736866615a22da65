/*
 * Declares the abstract binding for the base settings screen, exposing its FrameLayout root, the
 * content RecyclerView and a proxy for a ViewStub whose layout is inflated later.
 */
package com.module.device.settings.databinding;

public abstract class DevSettingActivityBaseBinding extends androidx.databinding.ViewDataBinding {
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootFrame;
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView contentList;
    /**
     * Wraps the stub so the inflated view and its binding, if any, can be reached after inflation.
     */
    @androidx.annotation.NonNull
    public final androidx.databinding.ViewStubProxy viewStubProxy;

    protected DevSettingActivityBaseBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
            , android.widget.FrameLayout rootFrame, androidx.recyclerview.widget.RecyclerView contentList
            , androidx.databinding.ViewStubProxy viewStubProxy) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootFrame = rootFrame;
        this.contentList = contentList;
        this.viewStubProxy = viewStubProxy;
    }
}

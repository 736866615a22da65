/*
 * Holds the five views of the on-screen text page as final fields, set once by a subclass through
 * the protected constructor. The class has no variables, so callers fill the list and drive the
 * surface themselves.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * On-screen text page: the live picture over a privacy-mode notice and the list of text rows.
 */
public abstract class DevSettingActivityOsdDisplayBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.FrameLayout displayContainer;
    /**
     * GL surface for the live picture, as on the image settings page.
     */
    @NonNull
    public final com.ralrevio.sdk.core.view.DMPGLSurfaceView displayGlv;
    @NonNull
    public final android.widget.LinearLayout llPrivacyArea;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rvContent;
    @NonNull
    public final android.widget.TextView tvTurnOffPrivacyMode;

    /**
     * Parameters are in alphabetical order by name, which a subclass must follow when it casts its
     * slots.
     */
    protected DevSettingActivityOsdDisplayBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.FrameLayout displayContainer
            , com.ralrevio.sdk.core.view.DMPGLSurfaceView displayGlv
            , android.widget.LinearLayout llPrivacyArea
            , androidx.recyclerview.widget.RecyclerView rvContent
            , android.widget.TextView tvTurnOffPrivacyMode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.displayContainer = displayContainer;
        this.displayGlv = displayGlv;
        this.llPrivacyArea = llPrivacyArea;
        this.rvContent = rvContent;
        this.tvTurnOffPrivacyMode = tvTurnOffPrivacyMode;
    }
}

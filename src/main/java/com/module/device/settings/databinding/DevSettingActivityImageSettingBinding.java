/*
 * Holds the ten views of the image settings page as final fields, filled once by a subclass
 * through the protected constructor. The class keeps no variables, so callers drive the sliders
 * and the picture surface directly.
 */
package com.module.device.settings.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Image settings page: the live picture over a privacy-mode notice, and one slider row each for
 * brightness, contrast and saturation.
 */
public abstract class DevSettingActivityImageSettingBinding extends ViewDataBinding {
    @NonNull
    public final com.module.device.settings.widght.IndicateSeekBar contrastSeekBar;
    @NonNull
    public final android.widget.FrameLayout displayContainer;
    /**
     * GL surface that renders the live picture.
     */
    @NonNull
    public final com.ralrevio.sdk.core.view.DMPGLSurfaceView displayGlv;
    /**
     * Slider for brightness, held under the name light; its row field is llBrightness.
     */
    @NonNull
    public final com.module.device.settings.widght.IndicateSeekBar lightSeekBar;
    @NonNull
    public final android.widget.LinearLayout llBrightness;
    @NonNull
    public final android.widget.LinearLayout llContrast;
    /**
     * Privacy notice area; tvTurnOffPrivacyMode is its control for switching privacy mode off.
     */
    @NonNull
    public final android.widget.LinearLayout llPrivacyArea;
    @NonNull
    public final android.widget.LinearLayout llSaturation;
    @NonNull
    public final com.module.device.settings.widght.IndicateSeekBar saturationSeekBar;
    @NonNull
    public final android.widget.TextView tvTurnOffPrivacyMode;

    /**
     * Parameters follow the fields' alphabetical order rather than screen order; the subclass must
     * cast its slots in this same order, e.g. contrastSeekBar first, taken from slot 8.
     */
    protected DevSettingActivityImageSettingBinding(Object _bindingComponent, View _root, int _localFieldCount
            , com.module.device.settings.widght.IndicateSeekBar contrastSeekBar
            , android.widget.FrameLayout displayContainer
            , com.ralrevio.sdk.core.view.DMPGLSurfaceView displayGlv
            , com.module.device.settings.widght.IndicateSeekBar lightSeekBar
            , android.widget.LinearLayout llBrightness
            , android.widget.LinearLayout llContrast
            , android.widget.LinearLayout llPrivacyArea
            , android.widget.LinearLayout llSaturation
            , com.module.device.settings.widght.IndicateSeekBar saturationSeekBar
            , android.widget.TextView tvTurnOffPrivacyMode
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contrastSeekBar = contrastSeekBar;
        this.displayContainer = displayContainer;
        this.displayGlv = displayGlv;
        this.lightSeekBar = lightSeekBar;
        this.llBrightness = llBrightness;
        this.llContrast = llContrast;
        this.llPrivacyArea = llPrivacyArea;
        this.llSaturation = llSaturation;
        this.saturationSeekBar = saturationSeekBar;
        this.tvTurnOffPrivacyMode = tvTurnOffPrivacyMode;
    }
}

/*
 * Adapts the data binding SeekBar stop-tracking callback to a listener that also receives an int
 * id, so one listener can tell several seek bars apart. Each instance fixes its listener and id at
 * construction and forwards every stop event with that id and the SeekBar.
 */
package com.module.device.settings.generated.callback;

public final class OnStopTrackingTouch implements androidx.databinding.adapters.SeekBarBindingAdapter.OnStopTrackingTouch {
    final com.module.device.settings.generated.callback.OnStopTrackingTouch.StopTrackingTouchListener listener;
    final int seekBarId;
    public OnStopTrackingTouch(com.module.device.settings.generated.callback.OnStopTrackingTouch.StopTrackingTouchListener listener, int seekBarId) {
        this.listener = listener;
        this.seekBarId = seekBarId;
    }

    @Override
    public void onStopTrackingTouch(android.widget.SeekBar arg0) {
        listener._internalCallbackOnStopTrackingTouch(seekBarId, arg0);
    }

    public interface StopTrackingTouchListener {
        void _internalCallbackOnStopTrackingTouch(int seekBarId, android.widget.SeekBar arg0);
    }

}

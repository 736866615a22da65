package com.ralrevio.sdk.core.api;

import android.content.Context;

import camera.CameraGroupBase;

public interface IDMPVoiceRecordManager {
    /**
     * Creates a recorder without choosing a sample rate or a target device.
     */
    IDMPVoiceRecord create(Context context);

    /**
     * 创建IDMPVoiceRecord
     */
    IDMPVoiceRecord create(Context context, int sampleRateInHz);

    /**
     * 创建IDMPVoiceRecord
     */
    IDMPVoiceRecord create(Context context, CameraGroupBase device);
}

/*
 * Lazily created singleton factory for IDMPVoiceRecord objects. Each create overload builds a
 * VoiceRecorder at a fixed 8000 Hz, at a caller-given rate, or with VoiceRecorder's default. It
 * then attaches the context and turns on auto-start before returning it.
 */
package app.voice;

import android.content.Context;

import recorder.VoiceRecorder;

import com.ralrevio.sdk.core.api.IDMPVoiceRecord;
import com.ralrevio.sdk.core.api.IDMPVoiceRecordManager;

import camera.CameraGroupBase;

public class DefaultVoiceRecordManager implements IDMPVoiceRecordManager {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile DefaultVoiceRecordManager instance;

    public static DefaultVoiceRecordManager getInstance(){
        if(instance == null){
            synchronized (DefaultVoiceRecordManager.class){
                if(instance == null){
                    instance = new DefaultVoiceRecordManager();
                }
            }
        }

        return instance;
    }

    @Override
    public IDMPVoiceRecord create(Context context, CameraGroupBase cameraGroupBase) {
        int sampleRateInHz = 8000;
        VoiceRecorder voiceRecorder = VoiceRecorder.withSampleRate(sampleRateInHz);
        voiceRecorder.setContext(context);
        voiceRecorder.setAutoStart(true);
        return voiceRecorder;
    }

    @Override
    public IDMPVoiceRecord create(Context context, int sampleRateInHz) {
        VoiceRecorder voiceRecorder = VoiceRecorder.withSampleRate(sampleRateInHz);
        voiceRecorder.setContext(context);
        voiceRecorder.setAutoStart(true);
        return voiceRecorder;
    }

    @Override
    public IDMPVoiceRecord create(Context context) {
        VoiceRecorder voiceRecorder = VoiceRecorder.createDefault();
        voiceRecorder.setContext(context);
        voiceRecorder.setAutoStart(true);
        return voiceRecorder;
    }
}

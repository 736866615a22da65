/*
 * Captures 16-bit mono microphone audio in 320-byte frames on a worker thread. Each frame can pass
 * through the audio processor and a pitch shifter before it is queued for a consumer that drains
 * it with pollFrame. There is one recorder per supported sample rate. startRecording launches the
 * loop and stopRecording ends it by clearing the shared recording flag, which the loop re-reads
 * every iteration. Frame levels go to registered listeners on the capture thread, and pitchMode
 * may change from any thread while capture runs.
 */
package audio;

import app.player.ValueListener;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Build;

import com.ralrevio.sdk.talk.core.AudConfig;
import com.ralrevio.sdk.talk.core.AudCore;
import com.ralrevio.sdk.talk.core.AudProcessor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.pcm.ByteShortUtil;
import app.pcm.PcmCodec;
import app.thread.pool.ThreadUtils2;

public class AudioCapture {

    /**
     * Positions in this list pick the slot in instances, so 8000 uses slot 0 and 16000 uses slot
     * 1.
     */
    private static final List<Integer> SUPPORTED_RATES = new ArrayList<>(2);
    private static final AudioCapture[] instances = new AudioCapture[2];

    static {
        SUPPORTED_RATES.add(8000);
        SUPPORTED_RATES.add(16000);
    }

    /**
     * Returns null for any rate other than 8000 or 16000, or when construction threw; a failed
     * creation leaves the slot empty, so a later call tries again. Every call resets raw output to
     * false, so callers that want raw frames must call setRawOutput(true) after this.
     */
    public static AudioCapture getInstance(int srb) {
        int index = SUPPORTED_RATES.indexOf(srb);
        if (index == -1) {
            return null;
        }
        AudioCapture recorder = instances[index];
        if (recorder == null) {
            synchronized (AudioCapture.class) {
                recorder = instances[index];
                if (recorder == null) {
                    try {
                        recorder = new AudioCapture(srb);
                        instances[index] = recorder;
                    } catch (IllegalArgumentException e) {
                        // Recorder initialization failed
                    }
                }
            }
        }
        if (recorder != null) {
            recorder.setRawOutput(false);
        }
        return recorder;
    }

    private AudioRecord audioRecord;
    /**
     * Written by the capture thread and drained by pollFrame, which yields null when no frame is
     * waiting.
     */
    private ConcurrentLinkedQueue<byte[]> pcmQueue = new ConcurrentLinkedQueue<>();
    private boolean rawOutput = false;
    private volatile boolean recording = false;
    private volatile int pitchMode = 0; // 0:无，1:男声, 2:女声
    /**
     * Weak references keep a listener registered only while something else holds it strongly.
     */
    private ConcurrentLinkedQueue<WeakReference<ValueListener>> listeners = new ConcurrentLinkedQueue<>();

    private AudioCapture(int srb) {
        initRecorder(srb);
    }

    private void initRecorder(int srb) {
        int audioSource;
        // One vendor's devices get the plain MIC source; every other device uses
        // VOICE_COMMUNICATION.
        if (Build.BRAND.equalsIgnoreCase("samsung") || Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
            audioSource = MediaRecorder.AudioSource.MIC;
        } else {
            audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        }
        // If getMinBufferSize reports an error as a negative value, the AudioRecord constructor
        // rejects the buffer size with IllegalArgumentException, which getInstance catches.
        int minBufferSize = AudioRecord.getMinBufferSize(srb, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(audioSource, srb, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 2);
    }

    /**
     * Clamps to 0..2, so -3 becomes 0 and 5 becomes 2; the loop applies the new mode on its next
     * frame.
     */
    public void setPitchMode(int mode) {
        if (mode < 0) {
            mode = 0;
        } else if (mode > 2) {
            mode = 2;
        }
        pitchMode = mode;
    }

    public void clearQueue() {
        pcmQueue.clear();
    }

    public byte[] pollFrame() {
        return pcmQueue.poll();
    }

    /**
     * Listeners are unique by getName: an entry with the same name is removed before the new one
     * is added, so a second listener with that name replaces the first.
     */
    public void addListener(ValueListener listener) {
        if (listener == null) {
            return;
        }
        for (WeakReference<ValueListener> ref : listeners) {
            ValueListener existing = ref.get();
            if (existing != null && existing.getName().equals(listener.getName())) {
                ref.clear();
                listeners.remove(ref);
                break;
            }
        }
        listeners.add(new WeakReference<>(listener));
    }

    /**
     * The flag is cleared first so the loop exits after its current read; the result is true even
     * when stop throws.
     */
    public boolean stopRecording() {
        recording = false;
        try {
            if (audioRecord != null) {
                audioRecord.stop();
            }
            return true;
        } catch (RuntimeException e) {
            return true;
        }
    }

    public void setRawOutput(boolean raw) {
        this.rawOutput = raw;
    }

    /**
     * Returns false only without an AudioRecord, and true when already recording. The flag is set
     * before the worker runs so a second call cannot start another loop; true does not mean
     * capture began, since the worker clears the flag if startRecording fails.
     */
    public boolean startRecording(final boolean enableAudioProcessing) {
        if (audioRecord == null) {
            return false;
        }
        if (recording) {
            return true;
        }
        recording = true;

        ThreadUtils2.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    audioRecord.startRecording();
                } catch (RuntimeException e) {
                    // Recording start failed
                    recording = false;
                    return;
                }

                pcmQueue.clear();

                // Initialize audio effects
                boolean audioEffectEnabled = false;
                // Effects apply only when both config and start(320) return 0; otherwise frames
                // pass through unprocessed.
                if (enableAudioProcessing) {
                    AudConfig audConfig = new AudConfig.Builder()
                            .setSampleRate(audioRecord.getSampleRate())
                            .setEchoMode(0)
                            .setNoiseMode(0)
                            .setDelay(880)
                            .build();
                    audioEffectEnabled = AudProcessor.getInstance().config(audConfig) == 0;
                    if (audioEffectEnabled) {
                        audioEffectEnabled = AudProcessor.getInstance().start(320) == 0;
                    }
                }

                // 320 bytes are 160 mono 16-bit samples: 20 ms at 8000 Hz, 10 ms at 16000 Hz.
                byte[] buffer = new byte[320] ;
                int readSize;
                // _pitchMode is the mode used for the previous frame and _smpHdl is the pitch
                // handle, 0 when there is none; tmpBuffer holds shifted bytes not yet emitted.
                int _pitchMode = 0;
                long _smpHdl = 0;
                byte[] tmpBuffer = null;

                while (recording) {
                    readSize = audioRecord.read(buffer, 0, buffer.length);
                    if (readSize > 0) {
                        if (audioEffectEnabled) {
                            buffer = AudProcessor.getInstance().process(buffer);
                        }

                        for (int i = 0; i < readSize; ++i) {
                            buffer[i] = (byte) Math.min(buffer[i], Integer.MAX_VALUE);
                        }

                        // A mode change destroys the old handle and its pending bytes; a new one
                        // is created with -8 for mode 1 or 8 for mode 2 as the fourth argument.
                        if(pitchMode > 0) {
                            if(pitchMode != _pitchMode) {
                                if(_smpHdl != 0){
                                    AudCore.getsCore().destroySoundTouch(_smpHdl);
                                    _smpHdl = 0;
                                    tmpBuffer = null;
                                }
                            }

                            if(_smpHdl == 0) {
                                if(1 == pitchMode) {
                                    _smpHdl = AudCore.getsCore().createSoundTouch(audioRecord.getSampleRate(), audioRecord.getChannelCount(), 1.0f, -8,  1.0f);
                                }else if( 2 == pitchMode) {
                                    _smpHdl = AudCore.getsCore().createSoundTouch(audioRecord.getSampleRate(), audioRecord.getChannelCount(), 1.0f, 8, 1.0f);
                                }
                            }
                        } else {
                            if (_smpHdl != 0) { //destroy
                                AudCore.getsCore().destroySoundTouch(_smpHdl);
                                _smpHdl = 0;
                                tmpBuffer = null;
                            }
                        }
                        _pitchMode = pitchMode;
                        byte[] processedBuffer1 = null;
                        if (_smpHdl != 0) {
                            // Shifted output of any length is re-cut into 320-byte frames: an
                            // exact 320 bytes with nothing pending is used as is, and anything
                            // else is appended to tmpBuffer.
                            processedBuffer1 = AudCore.getsCore().processSoundTouch(_smpHdl, buffer);
                            boolean needUpdateTmpBuffer = false;
                            if (tmpBuffer != null) {
                                byte[] tmpTmpBuffer = new byte[processedBuffer1.length + tmpBuffer.length];
                                System.arraycopy(tmpBuffer, 0, tmpTmpBuffer, 0, tmpBuffer.length);
                                System.arraycopy(processedBuffer1, 0, tmpTmpBuffer, tmpBuffer.length, processedBuffer1.length);
                                tmpBuffer = tmpTmpBuffer;
                                needUpdateTmpBuffer = true;
                            } else if (processedBuffer1.length == 320) {
                                buffer = processedBuffer1;
                                needUpdateTmpBuffer = false;
                            } else {
                                tmpBuffer = new byte[processedBuffer1.length];
                                System.arraycopy(processedBuffer1, 0, tmpBuffer, 0, processedBuffer1.length);
                                needUpdateTmpBuffer = true;
                            }
                            // Example: 200 shifted bytes with nothing pending are held and the
                            // frame is skipped; the next 200 make 400, so 320 are emitted and 80
                            // stay pending. At most one frame leaves per read.
                            if (needUpdateTmpBuffer) {
                                if (tmpBuffer.length < 320) {
                                    continue;  //tmpBuffer 字节不足320
                                }
                                System.arraycopy(tmpBuffer, 0, buffer, 0, 320);
                                int len = tmpBuffer.length - 320;
                                if (len > 0) {
                                    byte[] restBuffer = new byte[len];
                                    System.arraycopy(tmpBuffer, 320, restBuffer, 0, len);  //删除前320个字节，剩下是余数
                                    tmpBuffer = restBuffer;
                                } else {
                                    tmpBuffer = null;
                                }
                            }
                        }

                        // Raw mode queues a 320-byte copy; otherwise PcmCodec.encodeShorts fills
                        // readSize / 2 bytes, which is 160 for a full read.
                        byte[] writeBuffer = null;
                        final short[] shortBuffer = ByteShortUtil.bytesToShorts(buffer);
                        // Convert
                        if (rawOutput) {
                            writeBuffer = new byte[320];
                            System.arraycopy(buffer, 0, writeBuffer, 0, 320);
                        } else {
                            writeBuffer = new byte[readSize / 2];
                            PcmCodec.encodeShorts(shortBuffer, 0, writeBuffer, readSize);
                        }
                        pcmQueue.add(writeBuffer);

                        // Notify listeners of the frame level
                        final double energy = PcmCodec.energyDb(shortBuffer, readSize);
                        for (WeakReference<ValueListener> listener : listeners) {
                            if (listener.get() == null) continue;
                            listener.get().onValue(energy);
                        }
                    }
                }

                // Reached after the flag is cleared; it stops the processor and frees any pitch
                // handle still held.
                if (audioEffectEnabled) {
                    AudProcessor.getInstance().stop();
                }

                // Release audio effects
                if (_smpHdl != 0) {
                    AudCore.getsCore().destroySoundTouch(_smpHdl);
                }
            }
        });
        return true;
    }
}

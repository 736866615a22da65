/*
 * startRecord names a new WAV file in the cache and, once capturing begins, starts a worker thread
 * running capture. capture writes 44 empty header bytes, appends microphone samples while the
 * volatile recording flag stays true, then seeks back and writes the real header. stopRecord
 * clears that flag and joins the worker, so the file is complete when it returns. setContext must
 * come before the first startRecord, which reads the cache directory from it. A failed capture
 * deletes the file and clears filePath under the object's lock.
 */
package recorder;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.ralrevio.sdk.core.api.IDMPVoiceRecord;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Records the microphone to a WAV file (16-bit mono PCM) in the app's cache, for voice replies.
 * With auto start, startRecord begins capturing at once; without it, startRecord only prepares
 * the file and the next startRecord begins capturing.
 */
public class VoiceRecorder implements IDMPVoiceRecord {

    private static final int DEFAULT_SAMPLE_RATE = 16000;

    private final int sampleRate;
    private Context context;
    private boolean autoStart;
    private boolean prepared;
    /**
     * startRecord, stopRecord and a failed capture write this flag, and the worker reads it on
     * each loop; it is volatile so the worker sees stopRecord's false.
     */
    private volatile boolean recording;
    private Thread worker;
    private String filePath;

    private VoiceRecorder(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public static VoiceRecorder withSampleRate(int sampleRateInHz) {
        return new VoiceRecorder(sampleRateInHz);
    }

    public static VoiceRecorder createDefault() {
        return new VoiceRecorder(DEFAULT_SAMPLE_RATE);
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public synchronized void startRecord() {
        if (recording) {
            return;
        }
        // Without auto start the first call only names the file and returns. prepared stays true,
        // so the second call skips this block and starts capturing; stopRecord resets it so the
        // next round gets a new file.
        if (!prepared) {
            filePath = new File(context.getCacheDir(), "voice_" + System.currentTimeMillis() + ".wav").getPath();
            prepared = true;
            if (!autoStart) {
                return;
            }
        }
        recording = true;
        worker = new Thread(this::capture, "VoiceRecorder");
        worker.start();
    }

    @Override
    public void stopRecord() {
        Thread running;
        synchronized (this) {
            recording = false;
            running = worker;
            worker = null;
            prepared = false;
        }
        // The join runs outside the lock because a failing capture locks this object in its catch
        // block, and holding the lock here would deadlock.
        if (running != null) {
            try {
                running.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    @SuppressWarnings("MissingPermission")
    private void capture() {
        // getMinBufferSize gives a negative error code for unsupported parameters, so the
        // 2048-byte floor also keeps the buffer size positive.
        int bufferSize = Math.max(AudioRecord.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 2048);
        AudioRecord record = null;
        try (RandomAccessFile out = new RandomAccessFile(filePath, "rw")) {
            out.setLength(0);
            out.write(new byte[44]);            // header, written when the length is known
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            record.startRecording();
            byte[] buffer = new byte[bufferSize];
            long dataLength = 0;
            while (recording) {
                int read = record.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                    dataLength += read;
                } else if (read < 0) {
                    throw new IOException("microphone read failed: " + read);
                }
            }
            out.seek(0);
            out.write(wavHeader(dataLength));
        } catch (IOException | RuntimeException e) {
            // the microphone or the file failed: no recording is left, and getFilePath gives null
            synchronized (this) {
                recording = false;
                prepared = false;
                new File(filePath).delete();
                filePath = null;
            }
        } finally {
            if (record != null) {
                try {
                    record.stop();
                } catch (IllegalStateException ignore) {
                    // was not recording
                }
                record.release();
            }
        }
    }

    private byte[] wavHeader(long dataLength) {
        int byteRate = sampleRate * 2;
        byte[] h = new byte[44];
        put(h, 0, "RIFF");
        // The RIFF size is everything after the first 8 bytes: 36 header bytes plus the data. One
        // second at 16000 Hz is 32000 data bytes, giving 32036.
        putInt(h, 4, (int) (36 + dataLength));
        put(h, 8, "WAVE");
        put(h, 12, "fmt ");
        putInt(h, 16, 16);
        h[20] = 1;                            // PCM
        h[22] = 1;                            // mono
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = 2;                            // block align
        h[34] = 16;                           // bits per sample
        put(h, 36, "data");
        putInt(h, 40, (int) dataLength);
        return h;
    }

    private static void put(byte[] b, int at, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[at + i] = (byte) s.charAt(i);
        }
    }

    /**
     * Little-endian, as WAV needs: 16000 (0x3E80) becomes 0x80, 0x3E, 0, 0.
     */
    private static void putInt(byte[] b, int at, int v) {
        b[at] = (byte) v;
        b[at + 1] = (byte) (v >> 8);
        b[at + 2] = (byte) (v >> 16);
        b[at + 3] = (byte) (v >> 24);
    }
}

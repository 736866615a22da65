/*
 * Matches record snapshots pushed by the device connector against time ranges that callers
 * registered per device serial and channel. init stores the context and subscribes to snapshots,
 * so it must run before any path is built. For each incoming snapshot, every pending record item
 * whose range contains the time has the picture saved under a file named for that range. The item
 * is then dropped, and its listener is called on the main thread. All access to the pending map is
 * synchronized on the map itself.
 */
package snapshot;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.ralrevio.sdk.core.connect.DMPConnectorV2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import record.RecordItem;

public class RecordSnapshotCache {
    private static final String recordDir = File.separator + "dmpsdk" + File.separator + "record";
    private static Context context;
    /**
     * Outer key is "serial-channel"; the inner map holds one listener per record item.
     */
    private final static Map<String, Map<RecordItem, SnapshotListener>> pendingCallbacks = new HashMap<>();

    private static String imageName(int startTime, int endTime) {
        return String.format("%s-%s.jpg", startTime, endTime);
    }

    private static String imagePath(String sn, int channel, int startTime, int endTime) {
        // For example, serial AB, channel 2 and range 100 to 200 give baseDir/AB/2/100-200.jpg.
        return String.format("%s%s%s%s%s%s%s%s", baseDir(), File.separator, sn, File.separator, channel, File.separator, imageName(startTime, endTime));
    }

    private static String streamKey(String sn, int channel) {
        return String.format("%s-%s", sn, channel);
    }

    private static String baseDir() {
        return new StringBuilder()
                .append(context.getExternalFilesDir("").getAbsolutePath())
                .append(recordDir)
                .toString();
    }

    private static Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // A message with what 0 drops every pending callback for every stream.
            if (msg.what == 0) {
                synchronized (pendingCallbacks) {
                    pendingCallbacks.clear();
                }
            }
        }
    };

    public static void init(Context context) {
        RecordSnapshotCache.context = context;
        DMPConnectorV2.addOnRecordSnapshotListener((deviceSn, channel, time, pictureSize, picture, dataLen, timestamp) -> {
            onSnapshot(deviceSn, channel, time, pictureSize, picture, dataLen, timestamp);
        });
    }

    /**
     * Waits for a snapshot inside the item's time range on the device's channel; the listener gets
     * the saved file once one arrives.
     */
    public static void addPendingCallback(String sn, int channel, RecordItem recordItem, SnapshotListener listener) {
        // A second registration with an equal record item replaces the earlier listener.
        String streamKey = streamKey(sn, channel);
        synchronized (pendingCallbacks) {
            Map<RecordItem, SnapshotListener> listenerMap = pendingCallbacks.get(streamKey);
            if (listenerMap == null) {
                listenerMap = new HashMap<>();
                pendingCallbacks.put(streamKey, listenerMap);
            }
            listenerMap.put(recordItem, listener);
        }
    }


    private static void notifyListener(SnapshotListener listener, String imageFilePath, int time) {
        listener.onSnapshotReady(imageFilePath, time);
    }

    private static void onSnapshot(String deviceSn, int channel, int time, int pictureSize, byte[] picture, int
            dataLen, int timestamp) {
        String streamKey = streamKey(deviceSn, channel);
        synchronized (pendingCallbacks) {
            Map<RecordItem, SnapshotListener> listenerMap = pendingCallbacks.get(streamKey);
            if (listenerMap == null)
                return;
            Iterator<Map.Entry<RecordItem, SnapshotListener>> iterator = listenerMap.entrySet().iterator();
            while (iterator.hasNext()) {
                RecordItem recordItem = iterator.next().getKey();
                // The range is half-open: with start 100 and end 200, a time of 100 matches and a
                // time of 200 does not.
                if (time >= recordItem.getStartTime() && time < recordItem.getEndTime()) {
                    SnapshotListener listener = listenerMap.get(recordItem);
                    String path = saveSnapshot(deviceSn, channel, recordItem.getStartTime(), recordItem.getEndTime(), picture);
                    if (path == null)
                        continue;
                    // Removing through the iterator avoids a ConcurrentModificationException
                    // during the loop. An emptied inner map stays in pendingCallbacks.
                    iterator.remove();

                    if (listener != null) {
                        // The listener runs later on the main looper, outside the lock.
                        mainHandler.post(() -> {
                            notifyListener(listener, path, time);
                        });
                    }
                }
            }
        }
    }

    private static String saveSnapshot(String sn, int channel, int startTime, int endTime, byte[] snapshot) {
        // The file path uses the channel that was passed.
        File f = new File(imagePath(sn, channel, startTime, endTime));
        // An existing file is reused without writing, so the first saved snapshot for a range is
        // kept.
        if (f.exists()) {
            return f.getAbsolutePath();
        }
        File dir = f.getParentFile();
        dir.mkdirs();
        try (FileOutputStream fos = new FileOutputStream(f)) {
            f.createNewFile();
            fos.write(snapshot);
        } catch (IOException e) {
            // Deleting the partial file stops the exists check above from returning a broken image
            // later.
            f.delete();
            return null;
        }
        // The path is returned only if writing succeeded; otherwise the item stays pending.
        return f.getAbsolutePath();
    }
}

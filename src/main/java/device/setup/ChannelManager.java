/*
 * Sends setup frames to a camera by Bluetooth LE advertising: each send stops what is on air,
 * joins the tag's ASCII bytes and the frame into one manufacturer-data payload and starts a
 * non-connectable, low-latency advertisement with the one shared callback. The advertising flag
 * tells whether a stop is due, and a failed start clears it. Release stops sending and tells the
 * listener the channel is closed.
 */
package device.setup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;

/**
 * The Bluetooth LE channel the setup payload reaches a camera on: each frame is advertised as
 * manufacturer data, the tag's bytes followed by the frame, until stopSending(). Ready once the
 * phone's Bluetooth is on.
 */
public class ChannelManager {
    /** Manufacturer id the camera listens for. */
    private static final int MANUFACTURER_ID = 0x4A41;

    public interface ChannelListener {
        void onReady();

        void onClosed();
    }

    /**
     * Null when the system gives no Bluetooth service; isReady is then false and send does
     * nothing.
     */
    @Nullable
    private final BluetoothAdapter adapter;
    @Nullable
    private ChannelListener listener;
    private boolean advertising;

    /**
     * One instance serves every advertisement, because stopAdvertising finds the advertisement by
     * the callback it was started with.
     */
    private final AdvertiseCallback advertiseCallback = new AdvertiseCallback() {
        @Override
        public void onStartFailure(int errorCode) {
            advertising = false;
        }
    };

    public ChannelManager(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public void setListener(@Nullable ChannelListener listener) {
        this.listener = listener;
        // This is the only place onReady is called: at registration, and only if the adapter can
        // advertise at that moment.
        if (listener != null && isReady()) {
            listener.onReady();
        }
    }

    public boolean isReady() {
        return adapter != null && adapter.isEnabled() && adapter.getBluetoothLeAdvertiser() != null;
    }

    /** Advertises tag + frame; a frame still on air is replaced. */
    public void send(String tag, byte[] frame) {
        if (!isReady()) {
            return;
        }
        // Stops the previous advertisement first; starting again with the same callback while it
        // still runs would fail as already started.
        stopSending();
        byte[] head = tag.getBytes(StandardCharsets.US_ASCII);
        // Example: a 2-byte tag and a 10-byte frame give a 12-byte payload, the tag first.
        byte[] payload = new byte[head.length + frame.length];
        System.arraycopy(head, 0, payload, 0, head.length);
        System.arraycopy(frame, 0, payload, head.length, frame.length);
        AdvertiseSettings settings = new AdvertiseSettings.Builder()
                .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY)
                .setConnectable(false)
                .build();
        AdvertiseData data = new AdvertiseData.Builder().addManufacturerData(MANUFACTURER_ID, payload).build();
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
        advertiser.startAdvertising(settings, data, advertiseCallback);
        // Set before the result is known; onStartFailure clears it when the start fails.
        advertising = true;
    }

    public void stopSending() {
        if (advertising && adapter != null && adapter.getBluetoothLeAdvertiser() != null) {
            adapter.getBluetoothLeAdvertiser().stopAdvertising(advertiseCallback);
        }
        advertising = false;
    }

    public void release() {
        stopSending();
        // The listener is cleared before onClosed runs, so a second release finds none and calls
        // nothing.
        ChannelListener l = listener;
        listener = null;
        if (l != null) {
            l.onClosed();
        }
    }
}

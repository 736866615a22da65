/*
 * Setup controller for QR code setup. It marks the setup as type BLE, uses a 3000 ms timeout and
 * turns on status polling. When onStart runs in loop phase 1, it builds and starts a ChunkSender
 * with the QR text and a 300 ms interval. The sender is stopped on onStop in phase 2, on event
 * option -24, on failure and on release.
 */
package device.setup;

import androidx.annotation.Nullable;

import com.ralrevio.sdk.setup.internal.task.DeviceSetupType;

import app.sender.chunked.ChunkSender;
import net.ixrino.ConnectivityMonitor;

/**
 * 二维码配网控制器。
 */
public class QrCodeController extends BaseSetupController {
    private ChunkSender qrFlow;

    public QrCodeController(String passText) {
        super(passText);
        this.deviceSetup.setType(DeviceSetupType.BLE);
    }

    @Override
    protected long getTimeoutMillis() {
        return 3000;
    }

    /**
     * 二维码配网需要轮询状态
     *
     * @return true
     */
    @Override
    protected boolean shouldPollStatus() {
        return true;
    }

    @Override
    protected String getLogTag() {
        return "QRController";
    }

    @Override
    public void onEvent(int type, @Nullable Object o) {
        super.onEvent(type, o);
        // Only type 1 events with an Integer payload are inspected here. Option -24 stops the
        // sender and drops it.
        if (type == 1 && o instanceof Integer) {
            int opt = (int) o;
            switch (opt) {
                case -24:
                    if (this.qrFlow != null) {
                        this.qrFlow.stop();
                        qrFlow = null;
                    }
                    break;
            }
        }
    }

    @Override
    protected void failAll(@Nullable int code, int retryCount, @Nullable String json) {
        super.failAll(code, retryCount, json);
        // destroy the QR flow
        if (this.qrFlow != null) {
            this.qrFlow.stop();
            qrFlow = null;
        }
    }

    @Override
    public void release() {
        super.release();
        if (qrFlow != null) {
            qrFlow.stop();
            qrFlow = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (loopPhase == 1) {
            if (this.qrFlow != null) {
                // Any earlier sender is stopped before being replaced, so repeated phase-1 starts
                // leave only one sender running.
                this.qrFlow.stop();
            }
            this.qrFlow = new ChunkSender.Builder()
                    .setContext(ConnectivityMonitor.getInstance().getContext())
                    .setText(getQrText())
                    .setIntervalMs(300)
                    .build();
            this.qrFlow.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // In phase 2 the sender is stopped but the field is kept. The next phase-1 onStart stops
        // it again and then replaces it.
        if (loopPhase == 2) {
            if (this.qrFlow != null) {
                this.qrFlow.stop();
            }
        }
    }
}

/*
 * Runs QR-code setup. generateQrCode asks the SDK for a session id and a set of code strings.
 * onQrCodesGenerated stores the id in a static field, renders each non-empty string to a QR image,
 * and hands the item, now carrying those images, to listener.onSetupReady. start then configures
 * the SDK with a callback and begins setup with the stored id, so it must follow a completed
 * generateQrCode. The static setup object is created with the singleton in getInstance.
 */
package app.devicesetup2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.ralrevio.sdk.jdmpSetup.api.DMPQRCodeAddSetup;
import com.ralrevio.sdk.jdmpSetup.api.callback.IDMPSetupCallback;
import com.ralrevio.sdk.jdmpSetup.api.cfg.DMPSetupBuilder;
import com.ralrevio.sdk.jdmpSetup.internal.pojo.DMPSetupInfo;
import com.module.device.add.pojo.AddDeviceByQrItem;

import java.util.ArrayList;
import java.util.List;

public class QrSetupHelper {
    private static QrSetupHelper instance;
    private static DMPQRCodeAddSetup qrSetup;
    private static String sessionId;

    public static QrSetupHelper getInstance() {
        if (instance == null) {
            instance = new QrSetupHelper();
            qrSetup = new DMPQRCodeAddSetup();
        }
        return instance;
    }

    public interface QrSetupListener {
        void onSetupReady(AddDeviceByQrItem item);

        default void onQrCodeStatusChanged(boolean status) {

        }
    }

    private void addDrawable(List<DrawableItem> drawables, Drawable drawable) {
        if (drawables == null) {
            drawables = new ArrayList<>();
        }
        drawables.add(new DrawableItem(drawable, 1));
    }

    private void addBatteryRefreshDrawable(List<DrawableItem> drawables) {
        if (drawables == null) {
            drawables = new ArrayList<>();
        }
        Drawable drawable = ResourceHelper.loadDrawableByName("icon_add_battery_refresh");
        drawables.add(new DrawableItem(drawable, 0));
    }

    /**
     * Pairs a drawable with a type: 1 for a rendered QR code, 0 for the refresh icon used when no
     * code could be drawn.
     */
    public class DrawableItem {
        int type;
        Drawable drawable;

        public DrawableItem(Drawable drawable, int type) {
            this.drawable = drawable;
            this.type = type;
        }

        public Drawable getDrawable() {
            return drawable;
        }

        public int getType() {
            return type;
        }
    }

    public void start(IDMPSetupCallback callback) {
        qrSetup.config(new DMPSetupBuilder().setCallback(callback).build());
        qrSetup.startWithSessionID(sessionId);
    }

    public void generateQrCode(String ssid, String password, @NonNull AddDeviceByQrItem item, QrSetupListener listener) {
        qrSetup.generateQrCode(ssid, password, (sid, codes) -> {
            onQrCodesGenerated(listener, item, sid, codes);
        });
    }

    private void onQrCodesGenerated(QrSetupListener listener, AddDeviceByQrItem item, String sid, String[] codes) {
        // The id is stored even when it is null or the code list is empty, replacing any earlier
        // session.
        sessionId = sid;
        List<DrawableItem> drawables = new ArrayList<>();
        if (codes == null || codes.length == 0) {
            // On this path the item gets the refresh icon only when a listener exists; with no
            // listener the item is left untouched.
            if (listener != null) {
                addBatteryRefreshDrawable(drawables);
                item.setDrawables(drawables);
                listener.onSetupReady(item);
            }
            return;
        }

        for (String code : codes) {
            if (!TextUtils.isEmpty(code)) {
                // The 277.44dp size is converted to pixels, so the rendered code follows screen
                // density.
                int size = ConvertUtils.dp2px(277.44f);
                Bitmap bitmap = QrCodeBitmapGenerator.generateQrBitmap(code, size, size);
                if (bitmap != null) {
                    addDrawable(drawables, ImageUtils.bitmap2Drawable(bitmap));
                }
            }
        }

        // When every code was empty or failed to render, the refresh icon stands in, so the item
        // ends with at least one DrawableItem.
        if (drawables.isEmpty()) {
            addBatteryRefreshDrawable(drawables);
        }

        item.setDrawables(drawables);

        if (listener != null) {
            listener.onSetupReady(item);
        }
    }

    public DMPSetupInfo getDeviceSetupInfo() {
        if (qrSetup != null) {
            return qrSetup.getDeviceSetupInfo();
        }
        return null;
    }

    public void stop() {
        qrSetup.stop();
    }
}

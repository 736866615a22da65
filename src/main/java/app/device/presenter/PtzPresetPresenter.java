/*
 * Handles PTZ movement, presets and quick-zoom records for one device channel at a time.
 * bindDevice must come first: it looks up the device from the bundle's "device_id" and fills
 * presetStores. setChannel then selects the camera, creates its PTZ handle and binds that
 * channel's store; methods using currentRender need this. Preset calls turn zero-based indexes
 * into the device's one-based numbers. Quick-zoom factors for positions 6 to 128 go to a local
 * preset database on a worker thread, keyed by serial number and channel. Preset snapshots are
 * taken through the view's type-0 player and matched back by request code.
 */
package app.device.presenter;

import app.mvp.BasePresenter;
import app.player.ui.PlayerSurfaceView;
import app.player.ui.SurfacePresenter;
import app.util.FileUtil;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.core.AppContextProvider;

import bus.LiveDataBus;

import camera.Camera;
import camera.CameraGroupBase;

import preset.db.PresetEntity;

import com.ralrevio.sdk.base.player.BasePlayer;
import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.base.pojo.CaptureRequest;
import com.ralrevio.sdk.jdmpbase.api.intf.ptz.IDMPPTZ;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.pojo.DevSettingAction;
import com.module.device.display.db.PresetDB;
import preset.db.PresetDao;

import device.camera.DeviceSession;
import device.camera.DmpSdk;

import app.thread.pool.ThreadUtils2;

import preset.PresetItem;
import preset.PresetStore;

import app.devmodel.ProductFunctions;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for PTZ presets and quick-zoom records. It keeps one PresetStore per channel, sized in
 * bindDevice.
 */
public class PtzPresetPresenter extends BasePresenter<PlayerSurfaceView> implements SurfacePresenter {

    /**
     * Only one capture is tracked. A new capture replaces it, and onCaptureFinished clears it once
     * a callback with the same code arrives.
     */
    protected CaptureRequest captureRequest;
    private CameraGroupBase playerManager;
    private PresetStore presetStore;
    private List<PresetStore> presetStores;
    private int channel;
    private Handler uiHandler;
    private DeviceWrapper device;
    private Camera currentRender;
    private IDMPPTZ ptz;
    private BasePlayer player;
    private PlayerController renderSurface;
    /**
     * loadPresets returns early when this equals the current channel.
     */
    private int lastChannel = -1;

    @Override
    protected void onViewAttached() {
        // Returns when bindDevice did not find a device. The render surface is taken from the
        // first type-0 player bound to the view's surface.
        if (device == null) return;
        uiHandler = new Handler(Looper.getMainLooper());

        List<BasePlayer> players = playerManager.getPlayers(getView().getSurfaceView().hashCode());
        for (BasePlayer player : players) {
            if (player.getType() == 0) {
                renderSurface = player.getCurrentRender();
                break;
            }
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Set to null so refreshPresetsLater stops posting after detach.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void deletePreset(int i) {
        if (ptz == null || presetStore == null) return;
        // 清除预置点，预置点编号从1开始
        ptz.deletePreset(i + 1, null);
        // The local entry is removed right after the request is sent, with no callback, so it does
        // not wait for the device's answer.
        presetStore.remove(i);
    }

    @Override
    public int selectPresetSlot(int i) {
        // Returns 0 when no store is bound, which is the case after setChannel hit a channel with
        // no camera.
        if (presetStore != null) return presetStore.getMode(i);
        return 0;
    }

    @Override
    public void moveUp() {
        stopCruiseSetting();
        if (ptz != null) ptz.directionControl(0, null);
    }

    private void stopCruiseSetting() {
        LiveDataBus.get().with("PTZ.Cruise", DevSettingAction.class).postValue(
                new DevSettingAction(device.getDeviceId(), "None"));
    }

    @Override
    public void saveQuickZoom(int i, double ratio) {
        // Positions outside 6 to 128, devices without digital zoom and ratios below 1.0 are
        // ignored. The key is built on the calling thread, so a later channel change does not
        // alter what the worker saves.
        if (i < 6 || i > 128 || !isDigitalZoomSupported() || ratio < 1.0) return;
        String tag = buildSessionKey();
        ThreadUtils2.execute(() -> saveZoomRecord(tag, i, ratio));
    }

    /**
     * Requires setChannel to have set currentRender. A capability value that is null or not
     * Boolean gives false.
     */
    public boolean isDigitalZoomSupported() {
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(
                ((DeviceSession) currentRender.getSession()).getObjectModel(), "Product.Capability.DigitalZoom"));
    }

    @Override
    public void deletePresetAndQuickZoom(int i) {
        if (ptz == null) return;
        // 清除预置点，预置点编号从1开始
        ptz.deletePreset(i + 1, null);
        // The local preset store is not touched here. clearQuickZoom writes an entry with an empty
        // name and a factor of 0, which loadZoomRecord skips because it needs "quick" and a
        // positive factor.
        clearQuickZoom(i);
    }

    @Override
    public void addPreset(int i) {
        if (ptz == null) return;
        // 设置预置点，预置点编号从1开始
        ptz.addPreset(i + 1, null);
    }

    @Override
    public void bindDevice(Bundle bundle) {
        String deviceId = bundle.getString("device_id");
        device = DeviceListManager.getInstance().getDeviceWrapper(deviceId);

        if (device == null) return;

        // setChannel reads playerManager and presetStores, so this must run first; one empty store
        // is added per channel.
        playerManager = device.getChannel();
        presetStores = new ArrayList<>(device.getChannelCount());
        for (int i = 0; i < device.getChannelCount(); i++) {
            presetStores.add(new PresetStore());
        }
    }

    @Override
    public void setChannel(int channel) {
        // The channel is stored even when it has no camera. ptz and presetStore are then cleared.
        this.channel = channel;
        this.currentRender = playerManager.getCamera(channel);
        if (this.currentRender == null) {
            this.ptz = null;
            presetStore = null;
            return;
        }
        this.ptz = DmpSdk.getInstance().createPtz(this.currentRender.getDeviceId(),
                ((DeviceSession) this.currentRender.getSession()).getObjectModel());
        // The channel must be below the channel count given in bindDevice; each channel keeps its
        // own store across switches.
        presetStore = presetStores.get(this.channel);
        presetStore.bind(this.currentRender);
    }

    @Override
    public boolean isPresetNameUsed(final String name) {
        // Names are compared exactly and case-sensitively; an empty name or no bound store returns
        // false.
        if (presetStore == null || TextUtils.isEmpty(name)) return false;
        List<PresetItem> items = presetStore.getItems();
        if (items != null && !items.isEmpty()) {
            // 本地检查重名
            for (PresetItem item : items) {
                if (name.equals(item.getName()))
                    return true;
            }
        }
        return false;
    }

    @Override
    public void capturePresetImage(int i) {
        ensureCaptureCallback();
        if (null != player) {
            //  缓存的截图
            String path = FileUtil.getPresetCacheDir(buildSessionKey() + "_" + i + ".jpeg");
            captureRequest = new CaptureRequest(path);
            // The request code is the current millisecond time modulo 1,000,000, for example
            // 1234567890 gives 567890; onCaptureFinished uses it to match the result.
            captureRequest.code = (int) (System.currentTimeMillis() % 1000000);
            captureRequest.type = 0;
            player.capture(path, captureRequest.code, channel);
        }
    }

    /**
     * The player is looked up only while none is held, and the capture callback is added only
     * then, so repeated captures do not register it twice. The check after the loop reads the
     * field, because the loop variable has gone out of scope.
     */
    private void ensureCaptureCallback() {
        if (player == null) {
            List<BasePlayer> players = playerManager.getPlayers(getView().getSurfaceView().hashCode());
            for (BasePlayer player : players) {
                if (player.getType() == 0) {
                    this.player = player;
                    break;
                }
            }
            if (player != null) {
                player.addCaptureCallback(PtzPresetPresenter.this::onCaptureFinished);
            }
        }
    }

    @Override
    public void loadPresets() {
        if (ptz == null || presetStore == null || lastChannel == channel) return;
        String tag = buildSessionKey();
        // Current items are shown at once. A loaded store is shown again; otherwise a load runs
        // and its callback refreshes the list on the main thread.
        getView().showPresets(presetStore.getItems(), tag);
        if (presetStore.isLoaded())
            getView().showPresets(presetStore.getItems(), tag);
        else
            presetStore.load((loadSuccess) -> refreshPresetsLater(tag, loadSuccess));
    }

    @Override
    public void moveLeft() {
        stopCruiseSetting();
        if (ptz != null) ptz.directionControl(2, null);
    }

    @Override
    public PresetItem savePreset(String title) {
        if (presetStore != null) {
            PresetItem presetItem = presetStore.find(title);
            // The preset is saved on the device under the index of the item found for this title;
            // null is returned only when no store is bound.
            addPreset(presetItem.getIndex());
            return presetItem;
        }
        return null;
    }

    @Override
    public void loadQuickZoom(int position, QuickZoomCallback callback) {
        if (position < 6 || position > 128 || !isDigitalZoomSupported()) return;
        // The callback runs on the worker thread, once for each matching record, so it may fire
        // several times or not at all.
        ThreadUtils2.execute(() -> loadZoomRecord(position, callback));
    }

    @Override
    public void moveDown() {
        stopCruiseSetting();
        if (ptz != null) ptz.directionControl(1, null);
    }

    @Override
    public void gotoPreset(int index) {
        // 转到预置点，预置点编号从1开始
        if (ptz != null) ptz.gotoPreset(index + 1, null);
    }

    @Override
    public void stop() {
        // Direction code 8 is sent; unlike the move methods, no cruise action is posted.
        if (ptz != null) ptz.directionControl(8, null);
    }

    @Override
    public void moveRight() {
        stopCruiseSetting();
        if (ptz != null) ptz.directionControl(3, null);
    }

    private void clearQuickZoom(int channel) {
        if (channel < 6 || channel > 128 || !isDigitalZoomSupported()) return;
        String tag = buildSessionKey();
        ThreadUtils2.execute(() -> addEmptyZoomRecord(tag, channel));
    }

    /**
     * Built from the current camera's serial number and channel number, for example serial S and
     * channel 2 give "S_2"; setChannel must have found a camera.
     */
    private String buildSessionKey() {
        return currentRender.getSerialNumber() + "_" + currentRender.getChannelNo();
    }

    private static void saveZoomRecord(String key, int index, double factor) {
        PresetDB presetDB = PresetDB.getInstance(AppContextProvider.getContext());
        PresetDao presetDao = presetDB.presetDao();
        // The index is used for both position fields, and the name "quick" marks the entry as a
        // quick-zoom record.
        PresetEntity presetEntity = new PresetEntity(key, index, index, "quick", factor);
        presetDao.insert(presetEntity);
    }

    private void loadZoomRecord(int index, QuickZoomCallback cb) {
        PresetDB presetDB = PresetDB.getInstance(AppContextProvider.getContext());
        PresetDao presetDao = presetDB.presetDao();
        // The key is built on the worker thread from the current camera, not captured beforehand
        // as in saveQuickZoom.
        List<PresetEntity> presetEntities = presetDao.findByDevicePresetKey(buildSessionKey());
        if (presetEntities == null || presetEntities.size() == 0) return;
        for (PresetEntity item : presetEntities) {
            int it_index = item.getPresetPosition();
            double it_magnification = item.getPresetMagnification();
            String it_name = item.getPresetName();
            if (it_index == index && "quick".equals(it_name) && it_magnification > 0) {
                if (cb != null)
                    cb.onQuickZoom(it_magnification);
            }
        }
    }

    private static void addEmptyZoomRecord(String key, int index) {
        PresetDB presetDB = PresetDB.getInstance(AppContextProvider.getContext());
        PresetDao presetDao = presetDB.presetDao();
        PresetEntity presetEntity = new PresetEntity(key, index, index, "", 0);
        presetDao.insert(presetEntity);
    }

    private void onCaptureFinished(boolean success, int index, int id) {
        // Callbacks with a different code are ignored. A matching one clears the request even when
        // the view is gone.
        if (captureRequest != null && captureRequest.is(id)) {
            if (getView() != null) {
                getView().onPresetImageCaptured(success, captureRequest.getAbsolutePath());
            }
            captureRequest = null;
        }
    }

    private void refreshPresetsLater(String tag, boolean loadSuccess) {
        // The list is refreshed whether or not the load succeeded; nothing is posted once the view
        // or handler is gone.
        if (getView() == null || uiHandler == null) return;
        uiHandler.post(() -> refreshPresets(tag));
    }

    private void refreshPresets(String tag) {
        if (getView() == null || presetStore == null) return;
        getView().showPresets(presetStore.getItems(), tag);
    }

    public interface QuickZoomCallback {
        void onQuickZoom(double magnification);
    }
}

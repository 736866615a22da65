package preset;

import com.google.gson.reflect.TypeToken;
import com.module.device.display.db.PresetDB;
import com.module.device.display.pojo.DevicePresetBean;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import androidx.annotation.NonNull;

import app.core.AppContextProvider;
import app.json.GsonProvider;
import app.thread.pool.ThreadUtils2;
import camera.Camera;
import preset.db.PresetEntity;

/**
 * The PTZ presets of one channel. The device keeps the slots (property PTZ.PresetList, one entry
 * a slot; slot i is preset i + 1 on the device), the phone keeps their names in Preset.db under
 * the channel's key (serial number and channel). load reads both; the items are the enabled slots.
 */
public class PresetStore {
    public interface LoadCallback {
        void onLoaded(boolean success);
    }

    private Camera camera;
    private final List<PresetItem> items = new CopyOnWriteArrayList<>();
    private volatile boolean loaded;
    /** The slot the user is naming (getMode selects it), -1 for none. */
    private int selected = -1;

    /** Binds the store to a channel; a different channel drops what was loaded. */
    public synchronized void bind(Camera camera) {
        if (this.camera != camera) {
            this.camera = camera;
            loaded = false;
            items.clear();
        }
    }

    public List<PresetItem> getItems() {
        return items;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void load(LoadCallback callback) {
        final Camera cam = camera;
        if (cam == null) {
            callback.onLoaded(false);
            return;
        }
        DMPProductMessageAgent.simpleGetPropertyFromRemote(cam.getDeviceId(), "PTZ.PresetList",
                new IDMPSinglePropertyCallBack<Object>() {
                    @Override
                    public void onSuccess(@NonNull Object data) {
                        ThreadUtils2.execute(() -> {
                            fill(cam, String.valueOf(data));
                            callback.onLoaded(true);
                        });
                    }

                    @Override
                    public void onError(int code, String message) {
                        callback.onLoaded(false);
                    }
                });
    }

    private void fill(Camera cam, String presetList) {
        List<DevicePresetBean> slots = GsonProvider.getGson().fromJson(presetList,
                new TypeToken<List<DevicePresetBean>>() {
                }.getType());
        Map<Integer, String> names = new HashMap<>();
        List<PresetEntity> saved = PresetDB.getInstance(AppContextProvider.getContext()).presetDao()
                .findByDevicePresetKey(cam.getSerialNumber() + "_" + cam.getChannelNo());
        if (saved != null) {
            for (PresetEntity entity : saved) {
                // quick-zoom records share the table under the name "quick"
                if (!"quick".equals(entity.getPresetName())) {
                    names.put(entity.getPresetPosition(), entity.getPresetName());
                }
            }
        }
        synchronized (this) {
            if (cam != camera) {
                return;
            }
            items.clear();
            if (slots != null) {
                for (int i = 0; i < slots.size(); i++) {
                    DevicePresetBean slot = slots.get(i);
                    if (slot != null && slot.isEnable()) {
                        items.add(new PresetItem(i, names.get(i), slot.getZoom()));
                    }
                }
            }
            loaded = cam == camera;
        }
    }

    /**
     * The preset of that name; when none has it, the selected slot's preset, made or renamed with
     * that name (kept in Preset.db). Null when no slot is selected.
     */
    public PresetItem find(String name) {
        for (PresetItem item : items) {
            if (name != null && name.equals(item.getName())) {
                return item;
            }
        }
        final Camera cam = camera;
        final int slot = selected;
        if (cam == null || slot < 0) {
            return null;
        }
        items.removeIf(i -> i.getIndex() == slot);
        PresetItem item = new PresetItem(slot, name, 0);
        items.add(item);
        ThreadUtils2.execute(() -> PresetDB.getInstance(AppContextProvider.getContext()).presetDao()
                .insert(new PresetEntity(cam.getSerialNumber() + "_" + cam.getChannelNo(), slot, slot, name, 0)));
        return item;
    }

    /** Selects the slot that find names; 1 when it holds a preset, else 0. */
    public int getMode(int slot) {
        selected = slot;
        for (PresetItem item : items) {
            if (item.getIndex() == slot) {
                return 1;
            }
        }
        return 0;
    }

    /** Drops the slot's preset and its name. */
    public void remove(int slot) {
        for (PresetItem item : items) {
            if (item.getIndex() == slot) {
                items.remove(item);
            }
        }
        final Camera cam = camera;
        if (cam != null) {
            ThreadUtils2.execute(() -> PresetDB.getInstance(AppContextProvider.getContext()).presetDao()
                    .delete(new PresetEntity(cam.getSerialNumber() + "_" + cam.getChannelNo(), slot, slot, null, 0)));
        }
    }
}

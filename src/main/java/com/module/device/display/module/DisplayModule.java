/*
 * Hooks the display module into app start-up and serves preset rows kept in a local database. At
 * init it prepares the night vision modes, and initSecondSteps does nothing. Both preset methods
 * read the rows stored under the device id plus "_0". One rewrites those rows on a pool thread;
 * the other counts them on the caller's thread.
 */
package com.module.device.display.module;

import android.app.Application;

import androidx.annotation.WorkerThread;

import preset.db.PresetEntity;

import com.module.common.moduleManager.IDisplayModule;
import com.module.device.display.db.PresetDB;

import app.thread.pool.ThreadUtils2;

import app.core.AppContextProvider;
import app.core.NightVisionModes;

import java.util.List;

public class DisplayModule implements IDisplayModule {
    @Override
    public void init(Application application, boolean isDebug) {
        // the live view's night vision modes, named in this locale
        NightVisionModes.initModes(application);
    }

    @Override
    public void initSecondSteps(Application application) {

    }

    @Override
    public void cleanPresetCache(String cid) {
        // Runs on a ThreadUtils2 pool thread, so the method returns before any row is rewritten.
        ThreadUtils2.execute(() -> {
            List<PresetEntity> presetList = PresetDB.getInstance(AppContextProvider.getContext()).presetDao().findByDevicePresetKey(cid + "_" + 0);
            if (presetList != null && presetList.size() > 0) {
                for (PresetEntity entityInfo : presetList) {
                    int postion = entityInfo.getPresetPosition();
                    // Writes each stored position back under the same key, with both position
                    // arguments equal, an empty string and 0.0. For cid "cam1", each row keyed
                    // "cam1_0" is handled this way.
                    PresetDB.getInstance(AppContextProvider.getContext()).presetDao().insert(new PresetEntity(cid + "_" + 0, postion, postion, "", 0.0));
                }
            }
        });
    }

    @Override
    @WorkerThread
    public int getPresetCount(String cid) {
        // The query runs synchronously on the calling thread, hence @WorkerThread; a null list
        // counts as 0.
        List<PresetEntity> presetList = PresetDB.getInstance(AppContextProvider.getContext()).presetDao().findByDevicePresetKey(cid + "_" + 0);
        return presetList != null ? presetList.size() : 0;
    }
}

package com.ralrevio.sdk.objectModel.internal.db.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ralrevio.sdk.objectModel.internal.db.entity.DevicePropertyEntity;
import com.ralrevio.sdk.objectModel.internal.db.entity.SettingPanelEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

/**
 * The committed Room code of the property cache (ObjectModelDb_Impl and its DAOs) opens with the
 * Room version of the build and keeps what the settings screens save: one row per device and
 * property name, a saved setting panel replaced in place.
 */
@RunWith(RobolectricTestRunner.class)
public class ObjectModelDbTest {

    @Test
    public void propertiesAndPanelsAreKeptPerDevice() {
        Context context = RuntimeEnvironment.getApplication();
        ObjectModelDb db = ObjectModelDb.getInstance(context);
        assertNotNull(db);

        db.devicePropertyDao().insertAll(Arrays.asList(
                new DevicePropertyEntity("cam1", 7, "Image.Flip", 4, "false"),
                new DevicePropertyEntity("cam1", 8, "Alarm.Volume", 3, "5"),
                new DevicePropertyEntity("cam2", 7, "Image.Flip", 4, "true")));
        db.devicePropertyDao().insertAll(Arrays.asList(
                new DevicePropertyEntity("cam1", 7, "Image.Flip", 4, "true")));
        List<DevicePropertyEntity> cam1 = db.devicePropertyDao()
                .findByPropertyNames("cam1", Arrays.asList("Image.Flip", "Alarm.Volume"));
        assertEquals(2, cam1.size());
        for (DevicePropertyEntity e : cam1) {
            assertEquals(e.getPropertyN().equals("Image.Flip") ? "true" : "5", e.getPropertyV());
        }

        db.settingPanelDao().insert(new SettingPanelEntity("p1", "{\"v\":1}"));
        SettingPanelEntity panel = db.settingPanelDao().find("p1");
        panel.setData("{\"v\":2}");
        db.settingPanelDao().update(panel);
        assertEquals("{\"v\":2}", db.settingPanelDao().find("p1").getData());
    }
}

package com.module.device.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.ui.DevSettingActivity;
import com.module.device.settings.ui.DevSettingCarDvrFlipAndMirrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import hosts.Hosts;
import hosts.start.StandInApp;

/** T26: a dash cam's picture flipped on its camera's page, the other camera's value kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class, qualifiers = "w360dp-h1600dp")
public class SettingsDashCamTest {

    private static JsonObject value(SettingsHosts h, String name) {
        return JsonParser.parseString(h.camera.getProperty(name).value.getAsString()).getAsJsonObject();
    }

    @Test
    public void flipTurnedOnForTheCameraKeepsTheOtherCamerasValue() throws Exception {
        SettingsHosts h = new SettingsHosts("SET-DVR-1", d -> d
                .property("VideoScreenSetting.camera.flip", 30, 8, "{\"camera.front.flip\":0,\"camera.rear.flip\":1}")
                .property("VideoScreenSetting.camera.mirror", 31, 8, "{\"camera.front.mirror\":0,\"camera.rear.mirror\":0}"));
        // one camera: its flip and mirror page opens at once
        SettingsHosts.row(h.open(DevSettingActivity.class, null), "VideoScreenSetting").performClick();
        DevSettingCarDvrFlipAndMirrorActivity page = SettingsHosts.next(DevSettingCarDvrFlipAndMirrorActivity.class);
        View flip = SettingsHosts.row(page, "VideoScreenSetting.camera.flip");
        SwitchButton sw = SettingsHosts.find(flip, SwitchButton.class);
        assertFalse(sw.isChecked());

        sw.performClick();
        page.findViewById(R.id.tv_title_right).performClick();

        assertTrue(Hosts.waitFor(() -> value(h, "VideoScreenSetting.camera.flip").get("camera.front.flip").getAsInt() == 1, 8000));
        assertTrue(value(h, "VideoScreenSetting.camera.flip").get("camera.rear.flip").getAsInt() == 1);
        assertTrue(value(h, "VideoScreenSetting.camera.mirror").get("camera.front.mirror").getAsInt() == 0);
    }
}

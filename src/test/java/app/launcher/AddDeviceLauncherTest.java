/*
 * Checks that AddDeviceLauncher.launch, given only the Application, starts the add-device flow's
 * first screen, read back from the Intent that the application's shadow recorded.
 */
package app.launcher;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** The add-device launcher opens the add flow at its first page, the device-type picker. */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceLauncherTest {

    @Test
    public void launchOpensTheDeviceTypePicker() {
        Application app = RuntimeEnvironment.getApplication();
        // Passing the Application, not an activity, means the start is recorded on the
        // application's shadow.
        AddDeviceLauncher.launch(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.module.device.add.activity.SelectDeviceTypeActivity", started.getComponent().getClassName());
    }
}

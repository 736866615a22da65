/*
 * Checks that Robolectric boots the app's own Application class and that a string from the
 * com.module.src resources resolves to its expected text.
 */
package com.jalmedor.dmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndPinnedIdsResolve() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The id comes from the com.module.src R class, so resolving it shows those resources are
        // packaged with the app.
        assertEquals("OK", RuntimeEnvironment.getApplication()
                .getString(com.module.src.R.string.ok));
    }
}

package com.jalmedor.dmp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import com.module.common.business.AppConfig;
import com.module.common.business.ServiceUrlConfig;
import com.module.login.R;
import com.module.login.business.MainLoginActivity;
import com.ralrevio.sdk.dmpmain.api.DMPCfg;
import com.ralrevio.sdk.dmpmain.api.DMPSDK;
import com.ralrevio.sdk.http.api.DMPOpenApiSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.util.PrefsUtils;
import hosts.Hosts;
import hosts.start.StandInApp;

/**
 * The Application sets the SDK up with the cloud host of its setting (here the stand-in's),
 * fetches the app config from there, and loads what the user agreed to earlier.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StandInApp.class)
public class StartTest {

    @Test
    public void sdkTalksToTheHostOfTheSetting() throws Exception {
        Hosts hosts = Hosts.shared();
        // The start puts the cloud URL into the dmp.hostName property, the same override that
        // getHostConfig reads.
        assertEquals(hosts.cloudUrl(), System.getProperty("dmp.hostName"));
        assertEquals(hosts.cloudUrl(), DMPOpenApiSDK.getInstance().getEnvImpl().getHostName());
        // The policy URL is set only once the config fetched from the cloud arrives, so it is
        // polled for up to 10 seconds; it must be the cloud URL plus /policy/index.html.
        assertTrue(Hosts.waitFor(() -> (hosts.cloudUrl() + "/policy/index.html").equals(ServiceUrlConfig.getUserPolicyUrl()), 10000));
        // the stand-in offers cloud storage but not Alexa
        assertTrue(AppConfig.isCloudStorageEnabled());
        assertFalse(AppConfig.isAlexaEnabled());
    }

    @Test
    public void policyAgreedInAnEarlierRunIsTickedAtTheNextStart() {
        // Before any agreement is stored, the login screen's policy box is unticked.
        MainLoginActivity first = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        assertFalse(((CheckBox) first.findViewById(R.id.protocol_cb)).isChecked());
        PrefsUtils.putBoolean("isAgreePolicy", true);
        // Running onCreate again stands for the next launch, which reads the stored agreement
        // back.
        RuntimeEnvironment.getApplication().onCreate();
        MainLoginActivity next = Robolectric.buildActivity(MainLoginActivity.class).setup().get();
        assertTrue(((CheckBox) next.findViewById(R.id.protocol_cb)).isChecked());
    }

    @Test
    public void theConfiguredAppLanguageReachesTheCloudCalls() throws Exception {
        Hosts hosts = Hosts.shared();
        DMPSDK.getInstance().preInit(RuntimeEnvironment.getApplication(), new DMPCfg()
                .setHostName(hosts.cloudUrl())
                .setWarningApiHost(hosts.cloudUrl())
                .setAppBundle(AppConfig.appBundle)
                .setSignKey(Hosts.SIGN_KEYS)
                .setAppLanguage("fr"), false);
        // The language set on DMPCfg must be what the SDK's environment reports for its cloud
        // calls.
        assertEquals("fr", DMPOpenApiSDK.getInstance().getEnvImpl().getAppLanguage());
    }
}

package hosts.start;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.jalmedor.dmp.App;

import hosts.Hosts;
import hosts.push.PushStandIn;

/**
 * Stands in for the phone the app is installed on, with the hosts on this machine: the app's own
 * Application (com.jalmedor.dmp.App), started on a fresh install whose settings point at the
 * stand-ins (Hosts.shared()): the cloud host (dmp.hostName, dmp.warningApiHost) and the sign keys
 * (dmp.signKeys). Tests and the start command name it in @Config(application = …).
 */
public class StandInApp extends App {

    private boolean installed;

    @Override
    public void onCreate() {
        Hosts hosts;
        try {
            hosts = Hosts.shared();
        } catch (Exception e) {
            throw new IllegalStateException("the stand-ins did not start", e);
        }
        System.setProperty("dmp.hostName", hosts.cloudUrl());
        System.setProperty("dmp.warningApiHost", hosts.cloudUrl());
        System.setProperty("dmp.signKeys", String.join(",", Hosts.SIGN_KEYS));
        // A fresh install: the app's preferences file starts empty at its first start (utilcodex
        // keeps its instance for the process, so one from an earlier test is emptied); a later
        // start of the same install keeps them.
        if (!installed) {
            installed = true;
            // a phone with Google's services, so the app takes FCM for its pushes
            PushStandIn.installGoogleServices(this);
            Utils.init(this);
            SPUtils.getInstance("KVUtils").clear(true);
        }
        super.onCreate();
    }
}

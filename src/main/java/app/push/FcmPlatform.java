/*
 * Describes the FCM push platform, which counts as available only when an FCM push config is
 * enabled and the checked package is installed; it creates FcmPusher instances.
 */
package app.push;

import android.content.Context;
import android.content.pm.PackageManager;

import com.ralrevio.sdk.jdmppush.internal.push.IPushFactory;

/**
 * config for android push
 */

public class FcmPlatform extends PushPlatform{
    private final static IPushFactory.PlatformType platformType = IPushFactory.PlatformType.FCM;

    public static boolean isFcmAvailable(Context context){
        // isEnabledForType runs first, so the package lookup is skipped when the config is
        // disabled.
        return isEnabledForType(FcmPlatform.getTypeName())
                && hasGmsCore(context);
    }

    private static boolean hasGmsCore(Context context){
        PackageManager pm = context.getPackageManager();
        try {
            // Any installed version passes because flags 0 asks for no extra details, and a
            // missing package throws NameNotFoundException, which maps to false.
            pm.getPackageInfo("com.google.android.gsf", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getTypeName(){
        return "FCM";
    }

    @Override
    public AbstractPusher createPusher(){
        return new FcmPusher(this);
    }

    @Override
    public String getAlias() {
        return "google";
    }

    @Override
    public String getName() {
        return getTypeName();
    }

    @Override
    public IPushFactory.PlatformType getPlatformType() {
        return platformType;
    }

    @Override
    public boolean isAvailable(Context context) {
        return isFcmAvailable(context);
    }
}

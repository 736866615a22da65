/*
 * Gates Android logcat output behind one static switch: each level method prefixes the tag with
 * "DMPSDK-" and writes only while enabled is true, which setEnabled sets.
 */
package app.log;

import android.util.Log;

import device.listener.SdkEvent;

public class SdkLog {
    /**
     * Starts false, so no method writes anything until setEnabled(true) runs.
     */
    private static boolean enabled;

    public static void debug(String tag, String message){
        if(enabled) Log.d("DMPSDK-"+tag, message);
    }

    public static void error(String tag, String message){
        if(enabled) Log.e("DMPSDK-"+tag, message);
    }

    public static void errorWithThrowable(String tag, String message, Throwable throwable){
        if(enabled) Log.e("DMPSDK-"+tag, message, throwable);
    }

    public static void discard(SdkEvent event){

    }

    public static void info(String tag, String message){
        if(enabled) Log.i("DMPSDK-"+tag, message);
    }

    public static void setEnabled(boolean enable){enabled = enable;}

    public static void warn(String tag, String message){
        if(enabled) Log.w("DMPSDK-"+tag, message);
    }

}

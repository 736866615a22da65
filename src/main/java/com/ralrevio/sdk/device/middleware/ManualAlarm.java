/*
 * Plays the bundled "alarm.g711a" asset through the talk channel of one camera of a device, as a
 * manual alarm. The start overloads pick channel 0 or a given channel and open the asset. They
 * report success or failure through IManualAlarmCallback, posted via ThreadUtils2. The stop
 * overloads release that channel's talk object.
 */
package com.ralrevio.sdk.device.middleware;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

import app.thread.pool.ThreadUtils2;

import camera.Camera;
import camera.CameraGroupBase;

public class ManualAlarm {


    private static void sendAudioByTalk(final Context context, final Camera camera,
            final IManualAlarmCallback callback) {
        InputStream stream = null;
        try {
            final AssetManager manager = context.getApplicationContext().getAssets();
            stream = manager.open("alarm.g711a");
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the asset cannot be opened, the method returns without calling the callback, so the
        // caller never gets a result.
        if (stream == null) {
            return;
        }
        final InputStream audioStream = stream;
        camera.getTalk(context.getApplicationContext())
                .sendAudio(audioStream, 3, (sender, errorCode) -> {
                    if (errorCode != 0) {
                        try {
                            audioStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    ThreadUtils2.post(()->{
                        // A null callback is allowed; the posted task then does nothing.
                        if (null != callback)
                            callback.onResult(errorCode == 0);
                    });
                }, (sender, erroCode) -> {
                    try {
                        audioStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                });
    }

    public static void start(Context context,CameraGroupBase device,IManualAlarmCallback callback) {
        sendAudioByTalk(context.getApplicationContext(), device.getCamera(0),callback);
    }

    public static void stop(Context context,CameraGroupBase device) {
        // Uses channel 0, the same camera that start without a channel plays the alarm on.
        stop(context.getApplicationContext(),0, device);
    }

    public static void start(Context context,int channel,CameraGroupBase device,IManualAlarmCallback callback) {
        sendAudioByTalk(context.getApplicationContext(), device.getCamera(channel),callback);
    }

    public static void stop(Context context,int channel,CameraGroupBase device) {
        device.getCamera(channel).getTalk(context.getApplicationContext()).release();
    }

    public interface IManualAlarmCallback {
        void onResult(boolean success);
    }

}

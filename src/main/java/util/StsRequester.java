package util;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.ralrevio.sdk.base.pipe.DMPPipeCallback;
import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPInternalStsList;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPStsChannelInfo;
import com.ralrevio.sdk.jdmpbase.pipe.DMPDvasPipe;

import java.io.IOException;
import java.util.List;

import app.callback2.ResultCallback;
import app.json.GsonProvider;

/**
 * Asks the cloud-service module (through the DMPDvasPipe) for the temporary storage credentials
 * of a device's cloud recordings: one entry per channel with bucket, prefix, endpoint, region and
 * the STS key, secret and token. The callback gets 1 and the list, or -2 and null when the module
 * is not registered or its answer can't be read.
 */
public class StsRequester {

    public static void requestStsInfo(String deviceId, int channel, ResultCallback<Integer, DMPInternalStsList> callback) {
        DMPDvasPipe pipe = DMPPipeManager.get(DMPDvasPipe.class);
        if (pipe == null) {
            deliver(callback, -2, null, new IOException("cloud service module not registered"));
            return;
        }
        pipe.getCalreRioTokenInfo(deviceId, channel, new DMPPipeCallback<String>() {
            @Override
            protected void onResponse(String json) {
                List<DMPStsChannelInfo> list;
                try {
                    list = json == null ? null
                            : GsonProvider.getGson().fromJson(json, new TypeToken<List<DMPStsChannelInfo>>() {
                            }.getType());
                } catch (JsonParseException e) {
                    deliver(callback, -2, null, new IOException(e));
                    return;
                }
                if (list == null) {
                    deliver(callback, -2, null, new IOException("no sts info"));
                    return;
                }
                DMPInternalStsList result = new DMPInternalStsList();
                result.setList(list);
                deliver(callback, 1, result, null);
            }

            @Override
            public void onError(Throwable e) {
                deliver(callback, -2, null, new IOException(e));
            }
        });
    }

    private static void deliver(ResultCallback<Integer, DMPInternalStsList> callback, int code,
                                DMPInternalStsList result, IOException e) {
        if (callback != null) {
            callback.onResultBack(code, result, e);
        }
    }
}

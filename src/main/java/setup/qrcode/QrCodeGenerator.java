/*
 * Fetches a networking session ID from the cloud. It then builds a query-style payload from that
 * ID, Base64-encoded credentials, the time zone, the language and an optional device key. The
 * result goes to a callback on the UI thread. For voice networking the payload is split into
 * headed chunks of at most 125 data bytes; otherwise it is a single string. Failures still reach
 * the callback: contents are null, and the session ID is null too if none was obtained.
 */
package setup.qrcode;

import android.text.TextUtils;

import com.ralrevio.sdk.encrypt.EncryptionUtil;
import com.ralrevio.sdk.http.api.DMPApiResultUtils;
import com.ralrevio.sdk.jdmpSetup.internal.openapi.pojo.DMPDeviceNetworkingSessionIdResp;
import com.ralrevio.sdk.setup.api.callback.GenerateQrCodeCallback;
import com.ralrevio.sdk.setup.internal.pojo.LanguageComparison;
import com.google.gson.reflect.TypeToken;

import app.callback2.ResultCallback;
import app.device.DeviceApi;
import app.json.FileUtil;
import app.json.GsonProvider;
import locale.LanguageCodes;
import locale.TimeZoneUtils;
import net.ixrino.ConnectivityMonitor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QrCodeGenerator {

    /**
     * A null callback is ignored; otherwise delivery is posted to the UI thread through
     * DMPApiResultUtils.
     */
    private static void notifyOnUiThread(final GenerateQrCodeCallback callback, final String sessionId, final String[] chunks) {
        if (callback == null) {
            return;
        }
        DMPApiResultUtils.callbackOnUIThread(() -> deliverQrCode(callback, sessionId, chunks));
    }


    /**
     * Each chunk is "l=<last sequence>&s=<sequence>" followed by up to 125 payload bytes, so l is
     * the chunk count minus one. Example: 300 bytes give l = 300 / 125 = 2 and chunks 0-124,
     * 125-249 and 250-299 with s=0, 1 and 2; 250 bytes divide evenly, so l = 250 / 125 - 1 = 1 for
     * two chunks.
     */
    private static String[] splitIntoChunks(String inputString) {
        int totalPackets = 0;
        List<String> dataList = new ArrayList<>();
        byte[] bytesOfString = inputString.getBytes();
        if (bytesOfString.length % 125 == 0) {
            totalPackets = bytesOfString.length / 125 - 1;
        } else {
            totalPackets = bytesOfString.length / 125;
        }

        int nowIndex = 0;
        byte sequence = 0;
        while (nowIndex < bytesOfString.length) {
            int nextIndex;
            // Steps 125 bytes while more than 125 remain; the last chunk takes whatever is left.
            if (nowIndex < bytesOfString.length - 125) {
                nextIndex = nowIndex + 125;
            } else {
                nextIndex = bytesOfString.length;
            }
            // Format packet header
            byte[] headerBytes = ("l=" + totalPackets + "&s=" + sequence).getBytes();
            byte[] combinedData = new byte[(nextIndex - nowIndex) + headerBytes.length];
            // Add packet header to the chunk prefix
            System.arraycopy(headerBytes, 0, combinedData, 0, headerBytes.length);
            // Add the data chunk
            System.arraycopy(bytesOfString, nowIndex, combinedData, headerBytes.length, nextIndex - nowIndex);
            sequence++;
            dataList.add(new String(combinedData));
            nowIndex = nextIndex;
        }

        return dataList.toArray(new String[dataList.size()]);
    }


    public static void generateQrCode(String username, String password, GenerateQrCodeCallback callback, boolean isVoiceNetwork) {
        DeviceApi.getInstance().getDeviceNetworkingSessionId(new ResultCallback<Integer, DMPDeviceNetworkingSessionIdResp>() {
            @Override
            public void onResultBack(Integer code, DMPDeviceNetworkingSessionIdResp response, IOException e) {
                String sessionId = null;
                String[] contents = null;
                // Only continue if we successfully got a session ID from the cloud
                if (code == 1 && response != null && response.getData() != null) {
                    sessionId = response.getData().getSessionId();
                    if (!TextUtils.isEmpty(sessionId)) {
                        // When the payload cannot be built, a valid session ID is still delivered,
                        // but with null contents.
                        String content = buildQrPayload(sessionId, username, password, null);
                        if (!TextUtils.isEmpty(content)) {
                            contents = isVoiceNetwork ? splitIntoChunks(content) : new String[]{content};
                        }
                    }
                }
                notifyOnUiThread(callback, sessionId, contents);
            }
        });
    }


    /**
     * Same flow as generateQrCode, except that a non-empty deviceKey adds an I= field to the
     * payload.
     */
    public static void generateQrCodeWithKey(String username, String password, String deviceKey, GenerateQrCodeCallback callback, boolean isVoiceNetwork) {
        DeviceApi.getInstance().getDeviceNetworkingSessionId(new ResultCallback<Integer, DMPDeviceNetworkingSessionIdResp>() {
            @Override
            public void onResultBack(Integer code, DMPDeviceNetworkingSessionIdResp response, IOException e) {
                String sessionId = null;
                String[] contents = null;
                if (code == 1 && response != null && response.getData() != null) {
                    sessionId = response.getData().getSessionId();
                    if (!TextUtils.isEmpty(sessionId)) {
                        String content = buildQrPayload(sessionId, username, password, deviceKey);
                        if (!TextUtils.isEmpty(content)) {
                            contents = isVoiceNetwork ? splitIntoChunks(content) : new String[]{content};
                        }
                    }
                }
                notifyOnUiThread(callback, sessionId, contents);
            }
        });
    }

    /**
     * Returns null without a context or session ID, or when the language asset is missing or
     * yields no entries. Example: session "abc", an empty username, password "pw" and no key give
     * "A=abc&P=<Base64 of pw>&T=<zone>&L=<language>". E appears only for a non-empty username.
     */
    private static String buildQrPayload(String sessionId, String username, String password, String deviceKey) {
        if (ConnectivityMonitor.getInstance().getContext() == null || TextUtils.isEmpty(sessionId)) {
            return null;
        }

        StringBuilder sbContent = new StringBuilder();
        sbContent.append("A=").append(sessionId);

        // Load language metadata used to compose the QR payload
        String langJson = FileUtil.readAsset(ConnectivityMonitor.getInstance().getContext(), "language_comparison_table.json");
        List<LanguageComparison> list = null;
        if (!TextUtils.isEmpty(langJson)) {
            list = GsonProvider.getGson().fromJson(langJson, new TypeToken<List<LanguageComparison>>() {}.getType());
        }
        if(list == null || list.isEmpty()){
            return null;
        }

        if (TextUtils.isEmpty(username)) {
            username = "";
        }
        if(TextUtils.isEmpty(password)){
            password = "";
        }

        if (!TextUtils.isEmpty(username)) {
            sbContent.append("&E=").append(EncryptionUtil.encodeBase64(username));
        }
        // Always include P, even if empty
        sbContent.append("&P=").append(EncryptionUtil.encodeBase64(password));
        sbContent.append("&T=").append(TimeZoneUtils.getTimeZone());
        sbContent.append("&L=").append(LanguageCodes.resolve(list));
        if (!TextUtils.isEmpty(deviceKey)) {
            sbContent.append("&I=").append(deviceKey);
        }

        return sbContent.toString();
    }

    /**
     * Runs on the UI thread, and notifyOnUiThread has already ruled out a null callback.
     */
    private static void deliverQrCode(GenerateQrCodeCallback callback, String sessionId, String[] chunks) {
        callback.onQrCodeGenerated(sessionId, chunks);
    }

}

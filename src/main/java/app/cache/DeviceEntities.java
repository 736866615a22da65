/*
 * Builds and adjusts local device-list entities: a device record, an IP device record, and a batch
 * of camera records for a range of channels. A device created as temporary stores its ID as the
 * device ID joined to the account with an underscore, and stripAccountSuffix removes that suffix
 * again. Camera IDs come from the last seven characters of the device ID followed by the channel
 * number.
 */
package app.cache;

import android.text.TextUtils;

import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalCameraEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalDeviceEntity;
import com.ralrevio.sdk.jdmpdevlist.internal.db.room.entity.LocalIPDeviceEntity;

import java.security.SecureRandom;

public class DeviceEntities {

    /**
     * Edits the entity in place and leaves it alone when it is null or its ID or account is empty.
     * String.replace drops every occurrence of the suffix, so "D1_alice" with account "alice"
     * becomes "D1", the ID that createDeviceEntity started from.
     */
    public static void stripAccountSuffix(LocalDeviceEntity localDeviceEntity) {
        if (localDeviceEntity != null) {
            String deviceId = localDeviceEntity.getDeviceID();
            String acc = localDeviceEntity.getAccount();
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(acc)
                    && deviceId.contains("_" + acc)) {
                localDeviceEntity.setDeviceID(deviceId.replace("_" + acc, ""));
            }
        }
    }

    /**
     * Returns one camera per channel in [start, end), each with a zero-based channel and a
     * one-based name, such as "Cam:3" for channel 2. An end below start gives a negative array
     * size and throws. A device ID shorter than seven characters makes substring throw; a null ID
     * is treated as the four-character string "null", so it throws too.
     */
    public static LocalCameraEntity[] createCameras(int start, int end,
                                                    String deviceId, String cameraName) {
        LocalCameraEntity[] rest = new LocalCameraEntity[end - start];
        String tmp = deviceId + "";
        String t7 = tmp.substring(tmp.length() - 7);
        int whole = end - start;
        while (start < end) {
            String name = cameraName + ":" + (start + 1);
            int id;
            try {
                // The ID is parsed from the last seven characters of the device ID followed by the
                // channel digits: "1234567" and channel 3 give 12345673. Non-digit characters, or
                // a result past the int range such as "1234567" with channel 100, fail to parse
                // and fall back to a random value in [0, 999999999).
                id = Integer.parseInt(t7 + start);
            } catch (Exception e) {
                SecureRandom random = new SecureRandom();
                id = random.nextInt(999999999);
            }
            LocalCameraEntity localCameraEntity = new LocalCameraEntity();
            localCameraEntity.setDeviceID(deviceId);
            localCameraEntity.setCameraID(id);
            localCameraEntity.setChannel(start);
            localCameraEntity.setCameraN(name);
            localCameraEntity.setRemark(name);
            // start grows by one each pass, so end - start shrinks and the index runs from 0 to
            // whole - 1. With start 2 and end 5, slots 0, 1 and 2 are filled.
            rest[whole - (end - start)] = localCameraEntity;
            start++;
        }
        return rest;
    }

    public static LocalDeviceEntity createDeviceEntity(boolean temp, String deviceId, String u, String p, String nickN,
                                                       int channelCount, String productId, String product_secret, String product_uuid,
                                                       int deviceP_Source, String ngwDomain, String pushDomain, String acc, String token) {
        LocalDeviceEntity localDeviceEntity = new LocalDeviceEntity();
        localDeviceEntity.setTemp(temp);
        // For example, "D1" and "alice" give "D1_alice".
        if (temp) localDeviceEntity.setDeviceID(deviceId + "_" + acc);
        else localDeviceEntity.setDeviceID(deviceId);
        localDeviceEntity.setDeviceU(u);
        localDeviceEntity.setDeviceP(p);
        localDeviceEntity.setNickN(nickN);
        localDeviceEntity.setDevicePSource(deviceP_Source);
        localDeviceEntity.setChannelCount(channelCount);
        localDeviceEntity.setAccount(acc);
        localDeviceEntity.setToken(token);
        localDeviceEntity.setProductID(productId);
        localDeviceEntity.setDeviceUUID(product_uuid);
        localDeviceEntity.setDeviceSecret(product_secret);
        localDeviceEntity.setNgwDomain(ngwDomain);
        localDeviceEntity.setPushDomain(pushDomain);
        return localDeviceEntity;
    }

    public static LocalIPDeviceEntity createIPDeviceEntity(String uniqueKey, String deviceId, String ip,
                                                           String port, String p, String nick,
                                                           int channelCount, String acc, String token) {

        LocalIPDeviceEntity deviceEntity = new LocalIPDeviceEntity();
        deviceEntity.setUniqueKey(uniqueKey);
        deviceEntity.setDeviceID(deviceId);
        deviceEntity.setNick(nick);
        deviceEntity.setChannelCount(channelCount);
        deviceEntity.setIp(ip);
        deviceEntity.setPort(port);
        deviceEntity.setP(p);
        deviceEntity.setAccount(acc);
        deviceEntity.setToken(token);
        return deviceEntity;
    }

}

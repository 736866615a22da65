/*
 * Fills the shared static configs list from the DMPPushConfig.json asset using Gson, replacing it
 * on each load. When the asset is absent or empty, the list instead holds one default entry of
 * type FCM with push enabled.
 */
package push;

import android.content.Context;
import android.text.TextUtils;

import com.ralrevio.sdk.jdmppush.internal.helper.PushConfigBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.json.FileUtil;
import app.json.GsonProvider;

public class PushConfigLoader {

    public static List<PushConfigBean> configs;

    // 加载推送配置
    public static void load(Context context) {
        String json = null;
        if (FileUtil.hasAsset(context, "DMPPushConfig.json")) {
            json = FileUtil.readAsset(context, "DMPPushConfig.json");
        }
        if (TextUtils.isEmpty(json)){
            configs = new ArrayList<>();
            configs.add(createDefaultConfig());
            return;
        }
        // The TypeToken keeps the generic element type so Gson builds PushConfigBean objects
        // rather than maps.
        configs = GsonProvider.getGson().fromJson(
                json, new TypeToken<List<PushConfigBean>>() {}.getType());
    }

    // FCM
    private static PushConfigBean createDefaultConfig() {
        PushConfigBean config = new PushConfigBean();
        config.setType("FCM");
        config.setPushEnable(true);
        return config;
    }
}

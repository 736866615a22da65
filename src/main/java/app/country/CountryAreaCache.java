/*
 * Keeps one process-wide static list of country areas, filled either from JSON saved in
 * preferences under "CountryArea" or from the login SDK's getAreaList request. loadAreas does
 * nothing while the list already has entries; otherwise it parses the saved JSON, or goes to the
 * network when nothing is saved. Every fill goes through cacheAreas, which rebuilds the list in
 * place, notifies the registered listeners once and then drops them, and writes the list back to
 * preferences. getAreas hands out the live shared list, so holders of it see later refills.
 */
package app.country;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ralrevio.sdk.login.api.DMPLoginSDK;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaInfo;
import com.ralrevio.sdk.login.api.result.pojo.DMPAreaList;

import app.callback2.Task2;
import app.json.GsonProvider;
import app.response.ApiResult;
import app.util.PrefsUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.module.common.log.JaLog;

public class CountryAreaCache {

    private static List<CountryAreaBean> areas = new ArrayList<>();
    /**
     * Keyed by owner, so registering again for the same owner replaces its listener; entries wait
     * until the next cacheAreas and are then removed.
     */
    private static final Map<Object, CacheListener> listeners = new HashMap<>();

    public static void addListener(Object owner, CacheListener listener) {
        listeners.put(owner, listener);
    }

    @NonNull
    public static List<CountryAreaBean> getAreas() {
        if (areas == null) {
            areas = new ArrayList<>();
        }
        return areas;
    }

    /**
     * The context is not used; the fixed default is returned whatever the cache holds.
     */
    public static CountryAreaBean getDefaultArea(Context context) {
        // 本工程以印度为默认地区
        return DefaultCountryArea.getDefault();
    }

    /**
     * 如果本地缓存没有数据，请求接口，设置缓存
     */
    public static void loadAreas() {
        if (areas == null || areas.isEmpty()) {
            String json = PrefsUtils.getString("CountryArea", "");
            if (!TextUtils.isEmpty(json)) {
                // The saved JSON is the DMPAreaList that cacheAreas wrote, so reading and writing
                // go through the same Gson instance.
                DMPAreaList areaList = GsonProvider.getGson().fromJson(json, DMPAreaList.class);
                cacheAreas(areaList);
            } else {
                // No completion callback here; registered listeners are still notified if the
                // request succeeds.
                requestAreaList(null);
            }
        }
    }

    private static String describeResult(ApiResult result) {
        return "getAreaList: " + result.getAck() + ": " + result.getMsg();
    }

    private static void onAreaListResult(Task2 onLoaded, ApiResult result, DMPAreaList areaList) {
        // On failure the cached list and listeners stay as they were and only a log line is
        // traced; onLoaded still receives the result either way.
        if (result.isDone()) {
            cacheAreas(areaList);
        } else {
            JaLog.traceLazy("CountryDataCache", () -> describeResult(result));
        }
        if (onLoaded != null) {
            onLoaded.execute(result);
        }
    }

    private static void cacheAreas(DMPAreaList areaList) {
        // Clearing keeps the same list object, so references earlier returned by getAreas stay
        // valid and see the new entries.
        areas.clear();
        List<DMPAreaInfo> dmpAreas = areaList.getList();
        for (DMPAreaInfo info : dmpAreas) {
            CountryAreaBean bean = new CountryAreaBean(info.getAreaCode(), info.getIsoAreaCode());
            bean.setNameCn(info.getAreaNameCn());
            bean.setNameEn(info.getAreaNameEn());
            areas.add(bean);
        }
        if (!listeners.isEmpty()) {
            for (Object owner : listeners.keySet()) {
                CacheListener listener = listeners.get(owner);
                if (listener != null) {
                    listener.onAvailable(owner);
                }
            }
            // Cleared after notifying, so each registered listener fires at most once.
            listeners.clear();
        }

        // Persisted after listeners run, so the next loadAreas can restore the list without a
        // network call.
        PrefsUtils.putString("CountryArea", GsonProvider.getGson().toJson(areaList));
    }

    public static void requestAreaList(@Nullable final Task2 onLoaded) {
        DMPLoginSDK.getInstance().userInfoIntf().getAreaList((result, areaList) -> onAreaListResult(onLoaded, result, areaList));
    }

    public interface CacheListener {
        void onAvailable(Object owner);
    }
}

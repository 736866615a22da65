/*
 * Provides the read and save API for per-device properties, object models and setting panels,
 * backed by ObjectModelDb. init() records the application context, marks the store initialized and
 * registers a listener on a request channel. The save methods pass their arguments to
 * Tracker.logEvent under that same channel name with type codes 1001 to 1003, and handleRequest
 * routes requests carrying those codes to DbRequestHandler. The read methods query the DAOs
 * directly, and for object models and setting panels they parse the stored JSON with Gson.
 */
package objectmodel.dbsession;

import android.content.Context;

import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelInfo;
import com.ralrevio.sdk.objectModel.internal.db.database.ObjectModelDb;
import com.ralrevio.sdk.objectModel.internal.db.entity.DevicePropertyEntity;
import com.ralrevio.sdk.objectModel.internal.db.entity.ObjectModelEntity;
import com.ralrevio.sdk.objectModel.internal.db.entity.SettingPanelEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.callback.Tracker;
import app.json.GsonProvider;
import app.report.PropertyReporter;
import app.devmodel.DevLogger;
import app.devmodel.ExceptionLogger;
import dbrequest.DbListener;
import dbrequest.DbRequest;
import dbrequest.DbRequestRunner;

public class ObjectModelStore {
    /**
     * Both fields are static and written only by init(), so all callers share them. Until init()
     * runs, appContext is null and initialized is false.
     */
    private static Context appContext;
    private static boolean initialized;

    /**
     * Holder idiom: INSTANCE is created the first time getInstance() touches this class, and JVM
     * class initialization guarantees that creation happens once.
     */
    static class InstanceHolder {
        public static final ObjectModelStore INSTANCE = new ObjectModelStore();
    }

    private static boolean isAvailable() {
        return isInitialized();
    }

    /**
     * Builds a map from property name to entity out of the DAO results; if two entities share a
     * name, the later one replaces the earlier. Example: asking for [a, b, c] when only a and c
     * are stored returns a then c. Each result goes through PropertyReporter.normalize before it
     * is added.
     */
    public static DMPGetPropertyListRespData getDeviceProperties(String deviceKey, List<String> propertyNames) {
        List<DevicePropertyEntity> entities = ObjectModelDb.getInstance(appContext).devicePropertyDao().findByPropertyNames(deviceKey, propertyNames);
        ArrayList arrayList = new ArrayList();
        HashMap hashMap = new HashMap();
        for (DevicePropertyEntity devicePropertyEntity : entities) {
            hashMap.put(devicePropertyEntity.getPropertyN(), devicePropertyEntity);
        }
        // Results follow the order of the requested names; names without a stored value are skipped
        for (String name : propertyNames) {
            DevicePropertyEntity stored = (DevicePropertyEntity) hashMap.get(name);
            if (stored != null) {
                DMPDeviceProperty property = new DMPDeviceProperty(name, stored.getFunK(), stored.getType(), stored.getPropertyV());
                PropertyReporter.normalize(property);
                arrayList.add(property);
            }
        }
        return new DMPGetPropertyListRespData(arrayList);
    }

    public static ObjectModelStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Returns null in three cases: the store is not initialized, no row exists for the key, or
     * reading or parsing throws, in which case the exception is logged.
     */
    public static DMPObjectModelInfo getObjectModel(String deviceKey) {
        if (!isAvailable()) {
            return null;
        }
        try {
            ObjectModelEntity entity = ObjectModelDb.getInstance(appContext).objectModelDao().find(deviceKey);
            if (entity == null) {
                return null;
            }
            return GsonProvider.getGson().fromJson(entity.getData(), DMPObjectModelInfo.class);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return null;
        }
    }

    /**
     * Mirrors getObjectModel, but parses the stored JSON into DMPSettingPanelInfo.
     */
    public static DMPSettingPanelInfo getSettingPanel(String deviceKey) {
        if (!isAvailable()) {
            return null;
        }
        try {
            SettingPanelEntity entity = ObjectModelDb.getInstance(appContext).settingPanelDao().find(deviceKey);
            if (entity == null) {
                return null;
            }
            return GsonProvider.getGson().fromJson(entity.getData(), DMPSettingPanelInfo.class);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return null;
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Dispatches on the request's type code. Only 1001, 1002 and 1003 do anything; any other code
     * falls into the empty branch and is ignored.
     */
    private void handleRequest(DbRequest dbRequest) {
        DevLogger.logDevProp("requestDB: requestType=" + dbRequest.getType());
        Object[] args = dbRequest.args;
        int type = dbRequest.getType();
        if (type == 1001) {
            DbRequestHandler.saveDeviceProperties(dbRequest, args);
        } else if (type == 1002) {
            DbRequestHandler.saveObjectModel(dbRequest, args);
        } else if (type != 1003) {
        } else {
            DbRequestHandler.saveSettingPanel(dbRequest, args);
        }
    }

    /**
     * Does nothing before init(). Otherwise it passes the channel name, the type code 1001 that
     * handleRequest maps to saveDeviceProperties, and the key and list in the order
     * DbRequestHandler reads them as params[0] and params[1].
     */
    public static void saveDeviceProperties(String deviceKey, List<DMPDeviceProperty> properties) {
        if (isAvailable()) {
            Tracker.logEvent("dmpsdk_deviceprop", 1001, deviceKey, properties);
        }
    }

    public static void saveObjectModel(String deviceKey, String json) {
        if (isAvailable()) {
            Tracker.logEvent("dmpsdk_deviceprop", 1002, deviceKey, json);
        }
    }

    public static void saveSettingPanel(String deviceKey, String json) {
        if (isAvailable()) {
            Tracker.logEvent("dmpsdk_deviceprop", 1003, deviceKey, json);
        }
    }

    /**
     * Sets initialized first, so save calls from this point on pass the isAvailable check.
     * getApplicationContext() is what gets stored, so the static field does not keep the caller's
     * own context, such as an Activity, alive.
     */
    public void init(Context context) {
        initialized = true;
        appContext = context.getApplicationContext();
        DevLogger.logDevProp("init regDBSession.");
        DbRequestRunner.register("dmpsdk_deviceprop", new DbListener() {
            @Override
            public void onRequest(DbRequest dbRequest) {
                handleRequest(dbRequest);
            }
        });
        // The result is not kept; the call is made only so that the ObjectModelDb instance is
        // obtained with this context during init.
        ObjectModelDb.getInstance(context);
    }
}

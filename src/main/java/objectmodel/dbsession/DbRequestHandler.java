/*
 * Carries out the three save requests against ObjectModelDb by unpacking each request's untyped
 * argument array. In every method, params[0] is the device key, and params[1] is either a list of
 * properties or a JSON string. Each method wraps all its work in one try, so a bad cast or a DAO
 * error is logged and that request is dropped.
 */
package objectmodel.dbsession;

import app.db.settings.ObjectModelDao;
import app.db.settings.SettingPanelDao;

import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.objectModel.internal.db.database.ObjectModelDb;
import com.ralrevio.sdk.objectModel.internal.db.entity.DevicePropertyEntity;
import com.ralrevio.sdk.objectModel.internal.db.entity.ObjectModelEntity;
import com.ralrevio.sdk.objectModel.internal.db.entity.SettingPanelEntity;

import java.util.ArrayList;
import java.util.List;

import app.devmodel.ExceptionLogger;
import dbrequest.DbRequest;
import net.ixrino.ConnectivityMonitor;

public class DbRequestHandler {
    /**
     * Builds every entity before the single insertAll call. An exception on any property therefore
     * aborts the whole batch and nothing is written; this covers a null id, type or value, or a
     * list element of the wrong type. Each value is stored as its toString() text.
     */
    public static void saveDeviceProperties(DbRequest dbRequest, Object[] params) {
        try {
            String deviceKey = (String) params[0];
            List<DevicePropertyEntity> arrayList = new ArrayList<>();
            for (DMPDeviceProperty property : (List<DMPDeviceProperty>) params[1]) {
                arrayList.add(new DevicePropertyEntity(deviceKey, property.getId().intValue(), property.getPropertyName(), property.getType().intValue(), property.getValue().toString()));
            }
            ObjectModelDb.getInstance(ConnectivityMonitor.getInstance().getContext()).devicePropertyDao().insertAll(arrayList);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Performs an update-or-insert by device key. find returns the stored row or null. A found row
     * keeps its identity, and only its data is replaced through update; otherwise a new entity is
     * inserted. For example, a second save for the same key updates the row written by the first
     * save.
     */
    public static void saveObjectModel(DbRequest dbRequest, Object[] params) {
        boolean exists = false;
        try {
            String deviceKey = (String) params[0];
            String json = (String) params[1];
            ObjectModelDao objectModelDao = ObjectModelDb.getInstance(ConnectivityMonitor.getInstance().getContext()).objectModelDao();
            ObjectModelEntity entity = ObjectModelDb.getInstance(ConnectivityMonitor.getInstance().getContext()).objectModelDao().find(deviceKey);
            if (entity == null) {
                entity = new ObjectModelEntity(deviceKey, json);
            } else {
                entity.setData(json);
                exists = true;
            }
            if (exists) {
                objectModelDao.update(entity);
            } else {
                objectModelDao.insert(entity);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    /**
     * Same find-then-update-or-insert flow as saveObjectModel, applied to the setting-panel DAO.
     */
    public static void saveSettingPanel(DbRequest dbRequest, Object[] params) {
        boolean exists = false;
        try {
            String deviceKey = (String) params[0];
            String json = (String) params[1];
            SettingPanelDao settingPanelDao = ObjectModelDb.getInstance(ConnectivityMonitor.getInstance().getContext()).settingPanelDao();
            SettingPanelEntity entity = ObjectModelDb.getInstance(ConnectivityMonitor.getInstance().getContext()).settingPanelDao().find(deviceKey);
            if (entity == null) {
                entity = new SettingPanelEntity(deviceKey, json);
            } else {
                entity.setData(json);
                exists = true;
            }
            if (exists) {
                settingPanelDao.update(entity);
            } else {
                settingPanelDao.insert(entity);
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }
}

/*
 * A static facade that routes property, action and history requests for a device id to the
 * DMPMessageSession returned for that id, and keeps the ObjectModelStore property cache in step
 * with the replies. Reads come either from the cache by function code, or from remote get
 * requests. A successful remote reply (code "200") is, in most overloads, filtered against the
 * product configs by declared type, then saved to the cache and passed to the caller. Writes map
 * each config's object-model type to the type sent over MQTT and send a set request. The outcome
 * is uploaded as a user-behavior log, and on "200" the sent values are cached.
 */
package com.ralrevio.sdk.objectModel.api;

import android.content.Context;

import androidx.lifecycle.Lifecycle;

import com.ralrevio.sdk.base.pipe.DMPPipeManager;
import com.ralrevio.sdk.jdmpbase.pipe.DMPBehaviorPipe;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonMqttCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.ralrevio.sdk.mqtt.api.constants.MqttErrorCodeDefine;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.mqtt.api.pojo.DmpHistoryCountResp;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.internal.support.pojo.PropertyChangeLogDetailItem;

import app.devmodel.DevLogger;
import app.devmodel.ProductFunctions;

import app.connect.ConnectCallback;

import app.log.SdkLog;

import objectmodel.dbsession.ObjectModelStore;

import mqtt2.MqttConnector;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.json.GsonProvider;

import mqtt2.PropertyValueConverter;

public class DMPProductMessageAgent {
  /**
   * Log tag passed to SdkLog when a remote get returns a non-numeric error code.
   */
  public static final String TAG = "DMPProductMessageAgent";

  /**
   * Action name under which property-set results are uploaded through the behavior pipe.
   */
  public static final String ACTION_CHANGE_DEVICE_PROPERTY = "changeDeviceProperty";

  /**
   * 初始化方法
   * @param context
   */
  public static void init(Context context){
      // Hands the Context to the store's singleton; the static cache reads and writes below go
      // through ObjectModelStore.
      ObjectModelStore.getInstance().init(context);
  }

  @Deprecated
  public static void close(DMPMessageSession session) {
    // A null session is ignored rather than raising an exception.
    if (null != session) {
      session.close();
    }
  }

  @Deprecated
  public static void connect(DMPMessageSession session, ConnectCallback connectCallback) {
    if (null != session) {
      session.connect(connectCallback);
    }
  }

  /**
   * 注册生命周期监听消息变化
   *
   * @param lifecycle
   * @param did
   * @param property
   * @param listener
   */
  public static <D> void addPropertyChangeListener(Lifecycle lifecycle, String did, String property, IDMPPropertyCallBack<D> listener) {
    // The session is looked up by did on every call, so the listener is attached to the session
    // for that device id and tied to the given Lifecycle.
    DMPMessageSession.getInstance(did).addPropertyChangeListener(lifecycle, property, listener);
  }

  /**
   * 注册生命周期监听消息变化
   *
   * @param did
   * @param property
   * @param listener
   */
  public static <D> void addPropertyChangeListener(String did, String property, IDMPPropertyCallBack<D> listener) {
    DMPMessageSession.getInstance(did).addPropertyChangeListener(property, listener);
  }

  public static void registerProduceSessionListener(String throughDeviceId, DMPMessageSession.DMPMessageSessionListener dmpMessageSessionListener) {
    // Listeners are kept in MqttConnector.sessionListeners under throughDeviceId; the unregister
    // method removes by that same key.
    MqttConnector.sessionListeners.put(throughDeviceId, dmpMessageSessionListener);
  }

  public static void unregisterProduceSessionListener(String throughDeviceId) {
    MqttConnector.sessionListeners.remove(throughDeviceId);
  }

  /**
   * 移除监听
   *
   * @param did
   * @param property
   * @param listener
   */
  public static <D> void removePropertyChangeListener(String did, String property, IDMPPropertyCallBack<D> listener) {
    DMPMessageSession.getInstance(did).removePropertyChangeListener(property, listener);
  }


  /**
   * 执行action动作
   *
   * @param did        执行action的设备主属性
   * @param actionId   actionId
   * @param actionName
   * @param params     参数
   * @param callBack   回调
   */
  public static void executeAction(String did, int actionId, String actionName, DMPInputParams params, IDMPActionCallback callBack) {
    // -1 is passed in the timeout position; the two overloads taking a timeout pass the caller's
    // value there instead.
    DMPMessageSession.getInstance(did).sendAction(-1, actionId, actionName, params, callBack);
  }

  /**
   * 指令单元属性设置
   *
   * @param did        执行action的设备主属性
   * @param actionId   actionId
   * @param actionName action 名称
   * @param params     事件的参数
   * @param callBack   回调
   */
  public static void executeAction(String did, int actionId, String actionName, List<DMPInputParams> params, IDMPActionCallback callBack) {
    DMPMessageSession.getInstance(did).sendAction(-1, actionId, actionName, params, callBack);
  }

  public static void executeAction(String did, int actionId, String actionName, DMPInputParams params, IDMPActionCallback callBack, long timeout) {
    DMPMessageSession.getInstance(did).sendAction(timeout, actionId, actionName, params, callBack);
  }

  public static void executeAction(String did, int actionId, String actionName, List<DMPInputParams> params, IDMPActionCallback callBack, long timeout) {
    DMPMessageSession.getInstance(did).sendAction(timeout, actionId, actionName, params, callBack);
  }


  /**
   * Builds a funCode-to-config map, so if two configs share a funCode the later one wins. A
   * property whose name has no config gets a null config, which isValidProperty accepts. Example:
   * configs {temp:int}, properties [temp=21 (Integer), mode="a"] keeps both, because mode has no
   * config.
   */
  private static List<DMPDeviceProperty> filterInvalidProperty(List<DMPDeviceProperty> properties, List<DMPProductConfig> productConfigs) {
    List<DMPDeviceProperty> valids = new ArrayList<>();
    Map<String, DMPProductConfig> productMap = new HashMap<>();
    for (DMPProductConfig config : productConfigs) {
      productMap.put(config.getFunCode(), config);
    }
    for (DMPDeviceProperty property : properties) {
      DMPProductConfig config = productMap.get(property.getPropertyName());
      if (isValidProperty(config, property)) {
        valids.add(property);
      }
    }
    return valids;
  }



  /**
   * Two checks apply when a typeSpec exists: the property's declared type must match, then its
   * value's Java class must match. Example: config type 2 with property type 1 and value "3"
   * passes; config type 3 with property type 3 and a Long value fails, since only Integer is
   * accepted.
   */
  private static boolean isValidProperty(DMPProductConfig config, DMPDeviceProperty property) {
    if (null != config && null != config.getTypeSpec()) {
      if (config.getTypeSpec().getType() != 2) { // 不是枚举类型，类型要求一致
        if (config.getTypeSpec().getType() != property.getType()) {
          return false;
        }
      } else { // 枚举类型，兼容bit 或 enum值
        // An enum config accepts property types 1 or 2, matching objectModelTypeToMqttType, which
        // sends enums as type 1.
        if (property.getType() != 1 && property.getType() != 2) {
          return false;
        }
      }

      switch (config.getTypeSpec().getType()) {
        case 1:// bit
        case 2: // enum
          return property.getValue() instanceof String;
        case 3: // int
          return property.getValue() instanceof Integer;
        case 4: // bool
          return property.getValue() instanceof Boolean;
        case 5: // float
          return property.getValue() instanceof Float;
        case 6: // double
          return property.getValue() instanceof Double;
        case 7:  // json
        case 8: //date
          return property.getValue() instanceof String;
        // Config type codes outside 1 to 8 reject every property.
        default:
          return false;
      }
    } else {
      // With no config or no typeSpec there is nothing to check against, so the property is kept.
      return true;
    }
  }



  /**
   * 从缓存中单个属性
   *
   * @param did
   * @param productConfig
   * @return
   */
  public static DMPGetPropertyListRespData getPropertyFromCache(String did, DMPProductConfig productConfig) {

    if (null == productConfig) {
      // A null config yields null instead of querying the store.
      return null;
    }
    // The cache is queried by the config's funCode, so the result holds at most that one
    // function's entry.
    List<String> fids = Collections.singletonList(productConfig.getFunCode());
    return ObjectModelStore.getDeviceProperties(did, fids);
  }

  /**
   * 从云端获取单个属性
   *
   * @param did
   * @param callBack
   */
  public static void getPropertyFromRemote(String did, String functionCode, IDMPGetPropertyCallback callBack) {
    // A null function code returns without ever invoking the callback.
    if (functionCode == null) return;
    List<String> params = Collections.singletonList(functionCode);
    DMPProductConfig config = ProductFunctions.findProductFun(DMPProductAgent.getProductObjectModelFromCache(did), functionCode);
    // The config is looked up in the cached object model; when it is absent, funIds is null and
    // only the function code is sent.
    List<Integer> funIds = config != null ? Collections.singletonList(config.getFunId()) : null;

    DMPMessageSession.getInstance(did).sendPropertyGet(
      params,
      funIds,
      (e, code, resp) -> {
        // The cache is updated only on "200" with a non-null list. This overload saves the reply
        // without type filtering, and the callback gets the raw response on success and failure
        // alike.
        if ("200".equals(code) && resp.getProperties() != null) {
          ObjectModelStore.saveDeviceProperties(did, resp.getProperties());
        }

        if (callBack != null) {
          callBack.onResult(e, code, resp);
        }

      });
  }


  /**
   * 从缓存中单个属性
   *
   * @param did
   * @param fid
   * @return
   */
  public static Object getPropertyFromCache(String did, String fid) {
    List<String> fidList = Collections.singletonList(fid);
    DMPGetPropertyListRespData resp = ObjectModelStore.getDeviceProperties(did, fidList);
    // Null is returned both when nothing is cached and when the cached value itself is null;
    // callers cannot tell these apart.
    if (resp == null || resp.getProperties() == null || resp.getProperties().size() == 0) {
      return null;
    }

    // Only the first returned property is read, since exactly one fid was requested.
    return resp.getProperties().get(0).getValue();
  }

  /**
   * 从缓存中多个属性
   *
   * @param did
   * @param productConfigs
   * @return
   */
  public static DMPGetPropertyListRespData getPropertyFromCache(String did, List<DMPProductConfig> productConfigs) {

    if (null == productConfigs) {
      return null;
    }
    // Function codes are collected in config order and passed to the store in one batch query.
    List<String> fids = new ArrayList<>(productConfigs.size());
    for(DMPProductConfig config : productConfigs) {
      fids.add(config.getFunCode());
    }

    DevLogger.logDevProp("getPropertyFromCache ozlgetinstance");
    return ObjectModelStore.getDeviceProperties(did, fids);
  }


  /**
   * 从服务器更新设备属性
   *
   * @param did
   * @param productConfig
   * @param callBack
   */
  public static void getPropertyFromRemote(String did, DMPProductConfig productConfig, IDMPGetPropertyCallback callBack) {
    if (productConfig == null) {
      return;
    }
    // One-element lists carry both the function code and its numeric id in the request.
    List<String> fids = Collections.singletonList(productConfig.getFunCode());

    List<Integer> ids = Collections.singletonList(productConfig.getFunId());
    DMPMessageSession.getInstance(did).sendPropertyGet(fids, ids, (e, code, resp) -> {
      if ("200".equals(code) && resp.getProperties() != null) {
        List<DMPDeviceProperty> properties = new ArrayList<>();
        for (DMPDeviceProperty property : resp.getProperties()) {
          // Only entries whose name equals the requested funCode and which pass the type check
          // survive. The cache and the response are then replaced by this filtered list, which may
          // be empty.
          if (!productConfig.getFunCode().equals(property.getPropertyName())) {
            continue;
          }
          if (!isValidProperty(productConfig, property)) {
            continue;
          }
          properties.add(property);
        }
        ObjectModelStore.saveDeviceProperties(did, properties);
        resp.setProperties(properties);
      }

      // The callback also runs on non-"200" codes, receiving the unfiltered response.
      if (callBack != null) {
        callBack.onResult(e, code, resp);
      }
    });
  }


  /**
   * 从服务器更新设备属性
   *
   * @param did
   * @param productConfigs
   * @param callBack
   */
  public static void getPropertyFromRemote(String did, List<DMPProductConfig> productConfigs, IDMPGetPropertyCallback callBack) {
    if (productConfigs == null) {
      return;
    }

    // fids and ids are filled in step, so index i in both lists refers to the same config.
    List<String> fids = new ArrayList<>(productConfigs.size());
    List<Integer> ids = new ArrayList<>(productConfigs.size());
    for(DMPProductConfig config: productConfigs) {
      fids.add(config.getFunCode());
      ids.add(config.getFunId());
    }
    DMPMessageSession.getInstance(did).sendPropertyGet(fids, ids, (e, code, resp) -> {
      if ("200".equals(code) && resp.getProperties() != null) {
        // 过滤无效的属性值
        List<DMPDeviceProperty> propertyValid = filterInvalidProperty(resp.getProperties(), productConfigs);
        resp.setProperties(propertyValid);
        ObjectModelStore.saveDeviceProperties(did, propertyValid);
      }
      if (callBack != null) {
        callBack.onResult(e, code, resp);
      }
    });
  }


  private static int objectModelTypeToMqttType(int objectModelType) {
    // enum 按 bit 下发
    if (2 == objectModelType) {
      return 1;
    }
    return objectModelType;
  }

  /**
   * Parses a string into the Java class that isValidProperty expects for the type. Example: ("12",
   * 3) gives Integer 12, ("abc", 3) gives null because the parse failure is caught, and ("x", 7)
   * returns "x". Boolean.parseBoolean never throws: "yes" becomes false.
   */
  private static Object convertFromString(String value, int type) {
    try {
      switch (type) {
        case 3: // int
          return Integer.parseInt(value);
        case 4: // bool
          return Boolean.parseBoolean(value);
        case 5: // float
          return Float.parseFloat(value);
        case 6: // double
          return Double.parseDouble(value);
        default:
          return value;
      }
    } catch (Throwable e) {
      return null;
    }
  }


  /**
   * 设置设备属性
   *
   * @param did
   * @param productConfig
   * @param value
   * @param callBack
   */
  public static void setProperty(String did, DMPProductConfig productConfig, Object value, IDMPSetPropertyCallback callBack) {
    // -1 is forwarded as the timeout, as in executeAction.
    setProperty(did, productConfig, value, callBack, -1);
  }

  /**
   * 设置设备属性
   *
   * @param did
   * @param productConfig
   * @param value
   * @param callBack
   */
  public static void setProperty(String did, DMPProductConfig productConfig, Object value, IDMPSetPropertyCallback callBack, long timeout) {
    // The single config and value are wrapped into one-element lists so that all set requests
    // share the list overload.
    List<DMPProductConfig> configs = new ArrayList<>();
    configs.add(productConfig);
    List<Object> values = new ArrayList<>();
    values.add(value);
    setProperty(did, configs, values, callBack, timeout);
  }

  /**
   * 设置设备属性
   *
   * @param did
   * @param productConfigs
   * @param values
   * @param callBack
   */
  public static void setProperty(String did, List<DMPProductConfig> productConfigs, List<Object> values, IDMPSetPropertyCallback callBack) {
    setProperty(did, productConfigs, values, callBack, -1);
  }

  /**
   * 设置设备属性
   *
   * @param did
   * @param productConfigs
   * @param values
   * @param callBack
   */
  public static void setProperty(String did, List<DMPProductConfig> productConfigs, List<Object> values, IDMPSetPropertyCallback callBack, long timeout) {
    // Null lists or lists of different sizes return silently, without calling the callback.
    if (productConfigs == null || values == null || (productConfigs.size() != values.size())) {
      return;
    }
    List<DMPDeviceProperty> properties = new ArrayList<>(productConfigs.size());
    List<Object> sentValues = new ArrayList<>(productConfigs.size());
    for (int i = 0; i < productConfigs.size(); i++) {
      DMPProductConfig productConfig = productConfigs.get(i);
      // Configs without a typeSpec are skipped, and their values are dropped along with them.
      // properties and sentValues stay index-aligned. Example: configs [A (no spec), B] with
      // values [1, 2] gives properties [B] and sentValues [2].
      if (productConfig.getTypeSpec() != null) {
        DMPDeviceProperty property = new DMPDeviceProperty(productConfig.getFunCode(),
          productConfig.getFunId(),
          objectModelTypeToMqttType(productConfig.getTypeSpec().getType()), values.get(i));
        properties.add(property);
        sentValues.add(values.get(i));
      }
    }
    DMPMessageSession.getInstance(did).sendPropertySet(timeout, properties, (e, code) -> {
      // The upload runs before the cache save, so each original value logged is the cached value
      // from before this set.
      uploadPropertySetResult(did, code, properties, sentValues);
      if ("200".equals(code)) {
        for (int i = 0; i < properties.size(); i++) {
          DMPDeviceProperty property = properties.get(i);
        }
        // The cache receives the values that were sent, not values echoed back by the device.
        ObjectModelStore.saveDeviceProperties(did, properties);
      }
      if (callBack != null) {
        // The callback is invoked for every result code, after logging and any cache update.
        callBack.onResult(e, code);
      }
    });
  }

  private static int convertPropertyDataType(int type) {
    // Types 3 to 6 keep their code, and every other type is logged as 1. Example: json (7) becomes
    // 1.
    switch (type) {
      case 3: // int
      case 4: // bool
      case 5: // float
      case 6: // double
        return type;
      default:
        return 1;
    }
  }


  /**
   * Serialises one change record to JSON: changeResult 1 means success, 2 means failure. The
   * channel is fixed at 0 and the failure reason is empty.
   */
  private static String createPropertySetDetaResultdetail(String did, boolean changeResult, String fid, int type, Object originValue, Object newValue) {

    PropertyChangeLogDetailItem<Object> logDetailItem = new PropertyChangeLogDetailItem<>();
    logDetailItem.setDeviceId(did);
    logDetailItem.setChannel(0);
    logDetailItem.setPropertyName(fid);
    logDetailItem.setChangeResult(changeResult ? 1 : 2);
    logDetailItem.setFailedReason("");
    logDetailItem.setType(convertPropertyDataType(type));
    logDetailItem.setOriginalValue(originValue);
    logDetailItem.setValue(newValue);
    return GsonProvider.getGson().toJson(logDetailItem);
  }

  /**
   * 上传属性设置信息到服务器
   *
   * @param did
   * @param result
   */
  private static <T> void uploadPropertySetResult(String did, String result, List<DMPDeviceProperty> properties, List<T> values) {
    // A null list means there is nothing to pair, so no log is uploaded.
    if (properties == null || (values == null)) {
      return;
    }
    List<PropertyChangeLogDetailItem<Object>> logDetailItems = new ArrayList<>();
    for (int i = 0; i < properties.size(); i++) {
      // Stops at the shorter list so each record pairs a property with the value at the same
      // index.
      if(i >= values.size()) {
        break;
      }
      DMPDeviceProperty property = properties.get(i);
      PropertyChangeLogDetailItem<Object> logDetailItem = new PropertyChangeLogDetailItem<>();
      logDetailItem.setDeviceId(did);
      logDetailItem.setChannel(0);
      logDetailItem.setPropertyName(property.getPropertyName());
      // Every item in one upload shares the same outcome, derived from the single result code.
      logDetailItem.setChangeResult("200".equals(result) ? 1 : 2);
      logDetailItem.setFailedReason("");
      // The type recorded is the one sent over MQTT, so an enum config is logged as 1.
      logDetailItem.setType(convertPropertyDataType(property.getType()));
      // Read from the cache before setProperty saves the new values, so this is the value being
      // replaced.
      logDetailItem.setOriginalValue(getPropertyFromCache(did, property.getPropertyName()));
      logDetailItem.setValue(values.get(i));
      logDetailItems.add(logDetailItem);
    }
    // All records are serialised into one JSON array and uploaded in one call, with null as the
    // final argument.
    DMPPipeManager.get(DMPBehaviorPipe.class).uploadUserBehaviorLogs(did, ACTION_CHANGE_DEVICE_PROPERTY, GsonProvider.getGson().toJson(logDetailItems), null);
  }

  /**
   * @param did
   * @param productConfig
   * @param callBack
   */
  public static <D> void simpleGetPropertyFromRemote(String did, DMPProductConfig productConfig, IDMPSinglePropertyCallBack<D> callBack) {
    // A missing config is reported through onError as OBJ_MODEL_NOT_FOUND; this method calls the
    // callback directly, so it must not be null.
    if (productConfig == null) {
      MqttErrorCodeDefine objectModelError = MqttErrorCodeDefine.OBJ_MODEL_NOT_FOUND;
      callBack.onError(objectModelError.getErrorCode(), objectModelError.getErrorDesc());
      return;
    }
    List<String> fids = new ArrayList<>();
    List<Integer> ids = new ArrayList<>();
    fids.add(productConfig.getFunCode());
    ids.add(productConfig.getFunId());
    // The single config is wrapped so the shared list-based filter can be reused.
    List<DMPProductConfig> productConfigs = new ArrayList<>();
    productConfigs.add(productConfig);
    DMPMessageSession.getInstance(did).sendPropertyGet(fids, ids, (e, code, resp) -> {
      if ("200".equals(code) && resp.getProperties() != null) {
        List<DMPDeviceProperty> propertyValid = filterInvalidProperty(resp.getProperties(), productConfigs);
        resp.setProperties(propertyValid);
        // The filtered list is cached even when it is empty.
        ObjectModelStore.saveDeviceProperties(did, resp.getProperties());
        // An empty list after filtering means the device returned nothing of the expected type,
        // which is reported as GET_RESPONSE_ERROR.
        if (!propertyValid.isEmpty()) {
          DMPDeviceProperty property = propertyValid.get(0);
          try {
            // PropertyValueConverter turns the property into the callback's type. A null result is
            // reported as "not support type", and an exception as PARSE_JSON_ERROR with its
            // message.
            Object value = PropertyValueConverter.convert(property, callBack);
            if (value != null) {
              callBack.onSuccess((D) value);
            } else {
              callBack.onError(MqttErrorCodeDefine.PARSE_JSON_ERROR.getErrorCode(), "not support type");
            }
          } catch (Exception ex) {
            callBack.onError(MqttErrorCodeDefine.PARSE_JSON_ERROR.getErrorCode(), ex.getMessage());
          }
        } else {
          callBack.onError(MqttErrorCodeDefine.GET_RESPONSE_ERROR.getErrorCode(), "errorCode is" + code + "get property is empty");
        }
      } else {
        try {
          // The parse only serves to log a non-numeric code through SdkLog; either way the error
          // below is reported.
          Integer.parseInt(code);
        } catch (Exception ex) {
          SdkLog.error(TAG, ex.getMessage());
        }
        callBack.onError(MqttErrorCodeDefine.GET_RESPONSE_ERROR.getErrorCode(), "errorCode is" + code + "get property error");
      }
    });
  }

  /**
   * remote simple get
   *
   * @param did
   * @param fid
   * @param callBack
   * @param <D>
   */
  public static <D> void simpleGetPropertyFromRemote(String did, String fid, IDMPSinglePropertyCallBack<D> callBack) {
    // The config is found by fid in the cached object model. If it is not found, null is passed on
    // and the caller gets OBJ_MODEL_NOT_FOUND.
    simpleGetPropertyFromRemote(did, ProductFunctions.findProductFun(DMPProductAgent.getProductObjectModelFromCache(did), fid), callBack);
  }

  /**************************************************** 历史数据查询(start) **************************************************/
  public static <E> void requestDevicePropertyHistory(String did, String fid,
                                                      long beginTime, long endTime,
                                                      long period,
                                                      int limit,
                                                      IDMPCommonPropertyCallBack<E> mqttCallBack,
                                                      Type type) {
    // History parameters and the Type used to parse results are passed through unchanged to the
    // device's session.
    DMPMessageSession.getInstance(did).requestDevicePropertyHistory(fid, beginTime, endTime, period, limit, mqttCallBack, type);
  }

  /**
   * 根据deviceId, propertyName, dataCycle时间获取history data
   *
   * @param did             设备id
   * @param fid             对应的fid
   * @param timeBegin       开始时间，
   * @param timeEnd         结束时间
   * @param dataCycle 周期
   * @param mqttCallBack    mqtt回调
   * @param <E>
   */
  public static <E> void requestDevicePropertyHistoryCount(String did, String fid,
                                                           long timeBegin, long timeEnd,
                                                           String dataCycle,
                                                           IDMPCommonMqttCallBack<DmpHistoryCountResp> mqttCallBack) {
    // Requests the record count for the range and data cycle; the response is delivered as
    // DmpHistoryCountResp.
    DMPMessageSession.getInstance(did).requestDevicePropertyHistoryTotal(fid, timeBegin, timeEnd, dataCycle, mqttCallBack);
  }

  /**
   * 分页获取历史数据
   *
   * @param did       设备pid
   * @param fid
   * @param timeBegin
   * @param timeEnd
   * @param mqttCallBack
   * @param <E>
   */
  public static <E> void requestDevicePropertyAllHistory(String did, String fid,
                                                         long timeBegin, long timeEnd,
                                                         IDMPCommonPropertyCallBack<E> mqttCallBack,
                                                         Type type) {
    // Unlike the method above, no period or limit is given; the session handles the whole time
    // range.
    DMPMessageSession.getInstance(did).requestDevicePropertyAllHistory(fid, timeBegin, timeEnd, mqttCallBack, type);
  }


}

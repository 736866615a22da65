package com.ralrevio.sdk.jdmpbase.api.intf.ptz;

import com.ralrevio.sdk.jdmpbase.api.intf.IDMPDeviceCallback;
import com.ralrevio.sdk.jdmpbase.api.intf.IDMPDeviceDataCallback;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * DMP PTZ接口
 *
 */
public interface IDMPPTZ {
    /**
     * Focus, zoom and direction constants reuse the same numbers. DMP_FOCUS_NEAR, DMP_ZOOM_IN and
     * DMP_DIRECTION_MOVEUP are all 0, so pass each only to its own method.
     */
    int DMP_FOCUS_NEAR = 0;
    int DMP_FOCUS_FAR = 1;
    int DMP_ZOOM_IN = 0;
    int DMP_ZOOM_OUT = 1;
    /**
     * Move values 0-3 and step values 4-7 share the order up, down, left, right. Each step value
     * is its move value plus 4, e.g. STEPLEFT 6 = MOVELEFT 2 + 4. Stop is 8.
     */
    int DMP_DIRECTION_MOVEUP = 0;
    int DMP_DIRECTION_MOVEDOWN = 1;
    int DMP_DIRECTION_MOVELEFT = 2;
    int DMP_DIRECTION_MOVERIGHT = 3;
    int DMP_DIRECTION_STEPUP = 4;
    int DMP_DIRECTION_STEPDOWN = 5;
    int DMP_DIRECTION_STEPLEFT = 6;
    int DMP_DIRECTION_STEPRIGHT = 7;
    int DMP_DIRECTION_STOP = 8;
    /**
     * These are the values cruise() takes and getCruiseMode() returns. 0 means no cruise.
     */
    int CRUISE_MODE_NONE = 0;
    int CRUISE_MODE_ALLROUND = 1;
    int CRUISE_MODE_PRESET = 2;


    /**
     * 是否支持云台
     *
     * @return true 支持云台, false, 不支持.
     */
    boolean getSupportPTZ();

    /**
     * 是否支持巡航
     *
     * @return true 支持巡航, false, 不支持.
     */
    boolean getSupportCruise();

    /**
     * 是否支持预置点
     *
     * @return true 支持预置点, false, 不支持.
     */
    boolean getSupportPreset();

    /**
     * 获取当前的巡航模式
     */
    @DMP_CRUISE_MODE
    int getCruiseMode();

    /**
     * 获取当前的速度
     */
    Integer getSpeedFromCache();

    /**
     * 获取当前的方向能力
     */
    List<Integer> getSupportDirection();


    /**
     * 是否支持变焦
     *
     * @return true 支持变焦, false, 不支持.
     */
    boolean getSupportZoom();

    /**
     * 是否支持调焦
     *
     * @return true 支持调焦, false, 不支持.
     */
    boolean getSupportFocus();

    /**
     * 获取设备支持的最大变焦
     *
     * @return 可以为null
     */
    Integer getMaxZoom();

    /**
     * 获取速度
     *
     * @param callback 结果回调
     */
    void obtainSpeed(IDMPDeviceDataCallback<Integer> callback);

    /**
     * 设置速度
     *
     * @param callback 结果回调
     */
    void setSpeed(int speed, IDMPDeviceCallback callback);

    /**
     * 设置设备对应的zoom
     */
    void setZoom(int zoom);

    /**
     * 设置预置点
     *
     * @param callback 结果回调
     */
    void addPreset(int presetId, IDMPDeviceCallback callback);


    /**
     * 删除预置点
     *
     * @param callback 结果回调
     */
    void deletePreset(int presetId, IDMPDeviceCallback callback);


    /**
     * 调用预置点
     *
     * @param callback 结果回调
     */
    void gotoPreset(int presetId, IDMPDeviceCallback callback);


    /**
     * 控制巡航
     *
     * @param type     @see DMP_CRUISE_MODE
     * @param callback 结果回调
     */
    void cruise(@DMP_CRUISE_MODE int type, IDMPDeviceCallback callback);

    /**
     * 变焦
     */
    void zoom(@DMP_ZOOM_TYPE int type);


    /**
     * 焦距
     */
    void focus(@DMP_FOCUS_TYPE int type);


    /**
     * 方向控制
     *
     * @param callback 结果回调
     */
    void directionControl(@DMP_DIRECTION int direction, IDMPDeviceCallback callback);

    /**
     * 初始化
     */
    public void init();

    /**
     * These four markers list no values and are kept in class files only. Any int compiles where
     * they are used, so the constants above are the only guide.
     */
    @Retention(value = RetentionPolicy.CLASS)
    @interface DMP_FOCUS_TYPE {
    }

    @Retention(value = RetentionPolicy.CLASS)
    @interface DMP_ZOOM_TYPE {
    }

    @Retention(value = RetentionPolicy.CLASS)
    @interface DMP_DIRECTION {
    }


    @Retention(value = RetentionPolicy.CLASS)
    @interface DMP_CRUISE_MODE {
    }
}

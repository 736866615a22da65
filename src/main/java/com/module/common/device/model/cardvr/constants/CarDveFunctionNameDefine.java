/*
 * Lists the function names used with the car device, each paired with a description, and turns a
 * name back into its constant through fromFunctionName. Names are matched exactly, including dots,
 * case and brackets, so a constant's first argument must equal the looked-up string character for
 * character.
 */
package com.module.common.device.model.cardvr.constants;

public enum CarDveFunctionNameDefine {
    /**
     * GPS 数据上报
     */
    GPS_DATASET("gps.dataset", "GPS Data Reporting"),

    /**
     * 设备实时状态：4G 信号强度、录制状态
     */
    DEVICE_REALINFO("device.realinfo", "Device Real-Time Status: 4G Signal Strength, Recording Status"),

    /**
     * Several constants use their function name, or a near copy of it, as the description, so
     * getFunctionDesc does not always give readable text.
     */
    igniteON("ignite.on", "ignite.on"),
    igniteOff("ignite.off", "igniteOff"),

    GEO_FENCE("geo.fence", "Geofence"),

    GPS_SWITCH("DashCameraSetting.gpsswitch", "GPS Switch"),

    WIFI_ACCOUNT("DashCameraSetting.wifiaccount", "WiFi Settings"),

    OSD_MASK("VideoScreenSetting.osd.switch", "OSD Overlay Switch"),

    CAMERA_MIRROR("VideoScreenSetting.camera.mirror", "Camera Mirror Switch"),

    CAMERA_FLIP("VideoScreenSetting.camera.flip", "Camera Flip Switch"),

    TIME_SYNC("time.sync", "Time Synchronization"),


    WDR("AdvancedSetting.WDR", "Wide Dynamic Range (WDR) Switch"),
    PARKING_LAST("parking.last", "last parking"),
    playbackMode("playback.mode", "playback.mode"),
    RegularRecording("DashCameraSetting.RegularRecording", "DashCameraSetting.RegularRecording"),

    SpeedingSettingspeedlimit("DashCameraSetting.SpeedingSettingspeedlimit.alert", "DashCameraSetting.SpeedingSettingspeedlimit.alert"),
    SpeedingSettingSspeedunit("DashCameraSetting.SpeedingSetting.speedunit", "DashCameraSetting.SpeedingSetting.speedunit"),

    /**
     * 防闪烁频率
     */
    flickerFrequency("VideoScreenSetting.flicker.frequency", "VideoScreenSetting.flicker.frequency"),

    /**
     * 声音开关
     */
    AudioEnabled("Audio.Input[0].Enabled", "Audio.Input[0].Enabled");

    /**
     * This is the value the lookup compares against; the listed names are all distinct, so each
     * name maps to one constant.
     */
    private final String functionName;

    private final String functionDesc;

    CarDveFunctionNameDefine(String functionName, String functionDesc) {
        this.functionName = functionName;
        this.functionDesc = functionDesc;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose function name
     * equals the argument; for example, "ignite.on" returns igniteON. An unknown name throws
     * IllegalArgumentException, and so does null, because equals(null) is false for every
     * constant.
     */
    public static CarDveFunctionNameDefine fromFunctionName(String functionName) {
        for (CarDveFunctionNameDefine define : CarDveFunctionNameDefine.values()) {
            if (define.getFunctionName().equals(functionName)) {
                return define;
            }
        }
        throw new IllegalArgumentException("Unknown function name: " + functionName);
    }

    public String getFunctionDesc() {
        return functionDesc;
    }

    public String getFunctionName() {
        return functionName;
    }

    @Override
    public String toString() {
        return "CarDveFunctionNameDefine{" +
                "functionName='" + functionName + '\'' +
                ", functionDesc='" + functionDesc + '\'' +
                '}';
    }
}

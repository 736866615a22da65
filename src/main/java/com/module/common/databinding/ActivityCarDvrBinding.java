/*
 * Declares the view references and click proxy for a car DVR test screen, which a concrete
 * subclass fills in and wires clicks through. The constructor takes the binding component, the
 * root view and a local field count for ViewDataBinding, then each button and the title, storing
 * each view in a public final field that callers read directly. The click proxy is a bindable
 * protected field, set through setClickProxy, whose body the subclass supplies. Nothing here
 * attaches listeners; that is left to the subclass and the proxy it receives.
 */
package com.module.common.databinding;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.module.common.device.model.cardvr.DMPCarDvrTestActivity;

/**
 * Base binding for the car DVR test layout. It holds 29 buttons, named after their ids, plus a
 * title view. Subclasses implement setClickProxy.
 */
public abstract class ActivityCarDvrBinding extends ViewDataBinding {
  /**
   * Every view field is final and annotated non-null, fixed once by the constructor and never
   * reassigned.
   */
  @NonNull
  public final Button btnCloseMqtt;

  @NonNull
  public final Button btnConnect;

  @NonNull
  public final Button btnConnectMqtt;

  @NonNull
  public final Button btnSetGeoFence;

  @NonNull
  public final Button btnGetAudioEnabled;

  @NonNull
  public final Button btnGetCameraFlip;

  @NonNull
  public final Button btnGetCameraMirror;

  @NonNull
  public final Button btnGetFlickerFrequency;

  @NonNull
  public final Button btnGetGeoFence;

  @NonNull
  public final Button btnGetGpsSwitch;

  @NonNull
  public final Button btnGetOsdMask;

  @NonNull
  public final Button btnGetPlaybackMode;

  @NonNull
  public final Button btnGetRegularRecording;

  @NonNull
  public final Button btnGetSpeedLimit;

  @NonNull
  public final Button btnGetSpeedUnit;

  @NonNull
  public final Button btnGetTraceList;

  /**
   * Declared among the buttons but not a constructor parameter, so it stays null until
   * setClickProxy is called.
   */
  @Bindable
  protected DMPCarDvrTestActivity.ClickProxy mClickProxy;

  @NonNull
  public final Button btnGetWdr;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final Button btnGetWifiAccount;

  @NonNull
  public final Button btnGpsDataObs;

  @NonNull
  public final Button btnHistoryData;

  @NonNull
  public final Button btnIgniteOff;

  @NonNull
  public final Button btnIgniteOn;

  @NonNull
  public final Button btnIsMqttConnected;

  @NonNull
  public final Button btnParkingLast;

  @NonNull
  public final Button btnSetGpsSwitch;

  @NonNull
  public final Button btnSimSignal;

  @NonNull
  public final Button btnSimpleGetDeviceRealInfo;

  @NonNull
  public final Button btnSimpleGetGpsDataSet;

  /**
   * The last button both among the fields and among the parameters, just ahead of tvTitle in the
   * parameter list.
   */
  @NonNull
  public final Button btnSyncTime;

  /**
   * The parameter order differs from the field order, and tvTitle comes last. Every button
   * shares the Button type, so a subclass that passes two buttons in swapped order still compiles
   * but binds the wrong view. Keep this order matched to the calls.
   */
  protected ActivityCarDvrBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnCloseMqtt, Button btnConnect, Button btnConnectMqtt, Button btnSetGeoFence,
      Button btnGetAudioEnabled, Button btnGetCameraFlip, Button btnGetCameraMirror, Button btnGetFlickerFrequency,
      Button btnGetGeoFence, Button btnGetGpsSwitch, Button btnGetOsdMask, Button btnGetPlaybackMode,
      Button btnGetRegularRecording, Button btnGetSpeedLimit, Button btnGetSpeedUnit, Button btnGetTraceList,
      Button btnGetWdr, Button btnGetWifiAccount,
      Button btnGpsDataObs, Button btnHistoryData, Button btnIgniteOff,
      Button btnIgniteOn, Button btnIsMqttConnected, Button btnParkingLast,
      Button btnSetGpsSwitch, Button btnSimSignal, Button btnSimpleGetDeviceRealInfo,
      Button btnSimpleGetGpsDataSet, Button btnSyncTime, AppCompatTextView tvTitle) {
    // Hands the binding component, root view and count of locally observed fields to
    // ViewDataBinding before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    // Each parameter goes to the field of the same name, so the order of these assignments has no
    // effect; only the caller's argument order decides which view lands in which field.
    this.btnCloseMqtt = btnCloseMqtt;
    this.btnConnect = btnConnect;
    this.btnConnectMqtt = btnConnectMqtt;
    this.btnSetGeoFence = btnSetGeoFence;
    this.btnGetAudioEnabled = btnGetAudioEnabled;
    this.btnGetCameraFlip = btnGetCameraFlip;
    this.btnGetCameraMirror = btnGetCameraMirror;
    this.btnGetFlickerFrequency = btnGetFlickerFrequency;
    this.btnGetGeoFence = btnGetGeoFence;
    this.btnGetGpsSwitch = btnGetGpsSwitch;
    this.btnGetOsdMask = btnGetOsdMask;
    this.btnGetPlaybackMode = btnGetPlaybackMode;
    this.btnGetRegularRecording = btnGetRegularRecording;
    this.btnGetSpeedLimit = btnGetSpeedLimit;
    this.btnGetSpeedUnit = btnGetSpeedUnit;
    this.btnGetTraceList = btnGetTraceList;
    this.btnGetWdr = btnGetWdr;
    this.tvTitle = tvTitle;
    this.btnGetWifiAccount = btnGetWifiAccount;
    this.btnGpsDataObs = btnGpsDataObs;
    this.btnHistoryData = btnHistoryData;
    this.btnIgniteOff = btnIgniteOff;
    this.btnIgniteOn = btnIgniteOn;
    this.btnIsMqttConnected = btnIsMqttConnected;
    this.btnParkingLast = btnParkingLast;
    this.btnSetGpsSwitch = btnSetGpsSwitch;
    this.btnSimSignal = btnSimSignal;
    this.btnSimpleGetDeviceRealInfo = btnSimpleGetDeviceRealInfo;
    this.btnSimpleGetGpsDataSet = btnSimpleGetGpsDataSet;
    this.btnSyncTime = btnSyncTime;
  }

  /**
   * The annotation permits null, which leaves the binding without a click proxy; what that means
   * for clicks depends on the subclass body.
   */
  public abstract void setClickProxy(@Nullable DMPCarDvrTestActivity.ClickProxy clickProxy);
}

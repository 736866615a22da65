/*
 * Runs the live preview screen for one device. readArguments finds the device wrapper by id and
 * starts on camera 0. switchChannel picks a camera, applies the stored video quality and observes
 * that camera's object model. When a model arrives, onObjectModelReady stores it on the camera
 * session, builds PTZ and light controls for devices without a dash camera, loads properties
 * (cached values first, then remote) and checks the SD card password. Most setters check
 * permission bit 8 for cloud devices, show loading, write a property through
 * DMPProductMessageAgent and update the view from the result code, where "200" means success;
 * detachView removes the observers and listeners added on the way.
 */
package app.device.presenter;

import app.mvp.BasePresenter;

import app.player.ui.ProgressPresenter;
import app.player.ui.ProgressView;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.route.Navigation;

import com.ralrevio.sdk.base.player.PlayerController;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.intf.ptz.IDMPPTZ;
import com.ralrevio.sdk.mqtt.api.callback.IDMPActionCallback;
import com.ralrevio.sdk.mqtt.api.callback.IDMPPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.callback.IDMPSinglePropertyCallBack;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecEnum;
import com.google.gson.reflect.TypeToken;
import com.module.common.business.DeviceUtils;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceMqttHelper;
import com.module.common.business.DeviceWrapper;
import com.module.common.device.model.cardvr.CarDvrSignalRecord;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;
import com.module.common.log.JaLog;
import com.module.common.pojo.DevSettingAction;
import com.module.device.display.pojo.DevicePresetBean;
import com.module.display.R;

import util.CollectionUtils;
import app.util.PrefsUtils;

import app.json.GsonProvider;
import app.devmodel.ProductFunctions;
import app.playback.WifiPlaybackHelper;
import app.core.ListenerRegistry;
import app.core.NightVisionModes;
import app.core.SdCardSettingsController;

import device.camera.DeviceSession;
import device.camera.DmpSdk;

import device.ObjectModelUtils;

import bus.LiveDataBus;

import camera.Camera;
import camera.CameraGroupBase;

import listener.ConnectObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * getView() returns null once the view is detached, so SDK callbacks and posted runnables check it
 * before touching the view.
 */
public class PreviewPresenter extends BasePresenter<ProgressView>
    implements ProgressPresenter {

  /**
   * Set in readArguments from the device; it hands out cameras by index for switchChannel.
   */
  private CameraGroupBase channelManager;
  /**
   * The current camera. Its session holds the object model that onObjectModelReady stores, and
   * getProductConfig and every capability check read from that model.
   */
  private Camera channel;

  /**
   * Rebuilt each time a model arrives for a device without a dash camera, and left null otherwise;
   * updatePtzView and loadProperties treat null as no PTZ support.
   */
  private IDMPPTZ ptzControl;
  private ConnectObserver propertyRegistration;

  /**
   * Stays -1 until switchChannel selects a channel.
   */
  private int channelIndex = -1;

  /**
   * Null when readArguments gets an id the device list does not know; only detachView,
   * onViewAttached and hasDoorbell test for that.
   */
  private DeviceWrapper device;

  /**
   * The LiveData currently observed. observeDevice replaces it and detachView clears it, so the
   * forever observer does not outlive the presenter or stay on an old channel.
   */
  private LiveData<DMPObjectModelInfo> objectModelLive;
  /**
   * Kept as one final instance so that the same reference can be removed from the old LiveData
   * before the new one is observed.
   */
  private final Observer<DMPObjectModelInfo> objectModelObserver = this::onObjectModelReady;

  /**
   * Moves SDK results onto the main thread and delays the SD card password retry.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Set when the delayed retry is scheduled and never cleared here, so an empty password state
   * causes at most one retry per presenter.
   */
  private boolean passwordChecked;
  /**
   * True for dash cameras (set in loadProperties); otherwise true only when System.TalkMode reads
   * "Full".
   */
  private boolean talkModeFull;

  /**
   * Push listener for DEVICE_REALINFO on dash cameras. onViewAttached adds it and detachView
   * removes it, both under the hasCameraDash condition.
   */
  private IDMPPropertyCallBack<CarDvrSignalRecord> recordStatusCallback =
      new IDMPPropertyCallBack<CarDvrSignalRecord>() {
        @Override public void onReceiveMessage(String s, CarDvrSignalRecord data) {
          if (getView() == null) {
            return;
          }
          if (data == null) {
            return;
          }
          JaLog.infoLazy("DashDvr", () -> getRecordStatusText(data));
          JaLog.infoLazy("DashDvr", () -> getSignalStrengthText(data));
          // Only status 1 counts as recording; any other value shows not recording.
          getView().onRecordingChanged(data.getRecordStatus() == 1);
          getView().showSignalLevel(data.getSignalStrength());
        }

        private static String getSignalStrengthText(CarDvrSignalRecord data) {
          return "get RecordStrength value is " + data.getSignalStrength();
        }

        private static String getRecordStatusText(CarDvrSignalRecord data) {
          return "get RecordStatus value is " + data.getRecordStatus();
        }
      };

  @Override public void readArguments(Bundle state) {
    // The Bundle must carry the id under "device_id", the same key openAlarmMessages and openAlbum
    // pass on to the next screens.
    String deviceID = state.getString("device_id");
    device = DeviceListManager.getInstance().getDeviceWrapper(deviceID);
    if (null == device) {
      return;
    }
    channelManager = device.getChannel();
    // The presenter starts on camera 0, and switchChannel later switches channel and channelIndex.
    // An unknown device id leaves device null.
    channel = channelManager.getCamera(0);
  }

  /**
   * The observer and LiveData removals come first because they do not need device. Everything
   * after them reads device and channel, so a null device ends after the base detach.
   */
  @Override public void detachView() {
    if (null != propertyRegistration) {
      channelManager.removeObserver(propertyRegistration);
      propertyRegistration = null;
    }
    if (null != objectModelLive) {
      objectModelLive.removeObserver(objectModelObserver);
      objectModelLive = null;
    }
    if (null == device) {
      super.detachView();
      return;
    }
    // Only dash cameras registered this listener, so the same check decides whether it is removed.
    if (hasCameraDash()) {
      DMPProductMessageAgent.removePropertyChangeListener(channel.getDeviceId(),
          CarDveFunctionNameDefine.DEVICE_REALINFO.getFunctionName(), recordStatusCallback);
    }
    // checkSdCardPassword registers under this class's simple name and the device key, and the
    // same pair is used here to unregister.
    ListenerRegistry.getInstance()
        .unregisterActionCallback(this.getClass().getSimpleName(), device.getDeviceKey());
    ListenerRegistry.getInstance()
        .unregisterDataCallback(this.getClass().getSimpleName(), device.getDeviceKey());
    super.detachView();
  }

  /**
   * For dash cameras, fetches DEVICE_REALINFO from the device once so the view is filled at
   * attach, then adds the push listener for later changes. Fetch errors are ignored.
   */
  @Override protected void onViewAttached() {
    if (device != null && device.hasCameraDash()) {
      String deviceKey = getDeviceKey();
      CarDveFunctionNameDefine define = CarDveFunctionNameDefine.DEVICE_REALINFO;
      DeviceMqttHelper.getSinglePropertyFromRemote(deviceKey, define.getFunctionName(),
          new IDMPSinglePropertyCallBack<CarDvrSignalRecord>() {
            private static String getRecordStatusText(CarDvrSignalRecord data) {
              return "get RecordStatus value is " + data.getRecordStatus();
            }

            private static String getSignalStrengthText(CarDvrSignalRecord data) {
              return "get RecordStrength value is " + data.getSignalStrength();
            }

            // The view is checked because the reply can arrive after detach; the values are still
            // logged either way.
            @Override public void onSuccess(CarDvrSignalRecord data) {
              if (data == null) {
                return;
              }
              if (getView() != null) {
                getView().onRecordingChanged(data.getRecordStatus() == 1);
                getView().showSignalLevel(data.getSignalStrength());
              }
              JaLog.infoLazy("DashDvr", () -> getRecordStatusText(data));
              JaLog.infoLazy("DashDvr", () -> getSignalStrengthText(data));
            }

            @Override public void onError(int code, String message) {
            }
          });
      // Uses the camera selected at attach time, which is camera 0 unless switchChannel has
      // already run.
      DMPProductMessageAgent.addPropertyChangeListener(channel.getDeviceId(),
          define.getFunctionName(), recordStatusCallback);
    }
  }

  @Override public boolean isGroupDevice() {
    return device.isGroup();
  }

  @Override public boolean isConnectedToDevice() {
    return WifiPlaybackHelper.isConnectedToDevice(getContext(), device.getDeviceId());
  }

  /**
   * Boolean.TRUE.equals turns a missing or null capability value into false.
   */
  @Override public boolean isLightSupported() {
    return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(
        ((DeviceSession) channel.getSession()).getObjectModel(), "Product.Capability.Light"));
  }

  @Override public boolean hasCameraDash() {
    return device.hasCameraDash();
  }

  @Override public boolean canUseWifiPlayback() {
    return WifiPlaybackHelper.canUseWifiPlayback(device);
  }

  @Override public boolean hasDoorbell() {
    return device != null && device.hasDoorbell();
  }

  @Override public boolean hasActiveService() {
    return DeviceUtils.hasActiveServiceOnAnyChannel(device);
  }

  @Override public boolean isTalkModeFull() {
    return talkModeFull;
  }

  @Override public String getDeviceKey() {
    return device.getDeviceKey();
  }

  @Override public void showCurrentChannel() {
    // Passes -1 when no channel has been selected yet.
    getView().selectChannel(channelIndex);
  }

  /**
   * Returns null when the current model does not offer the function. Callers use that null to hide
   * a control or to skip a write.
   */
  public DMPProductConfig getProductConfig(String function) {
    return ProductFunctions.findProductFun(
        ((DeviceSession) channel.getSession()).getObjectModel(), function);
  }

  @Override public int getChannelCount() {
    return device.getChannelCount();
  }

  /**
   * channelIndex and channel are set before observeDevice, so the new LiveData and the later
   * onObjectModelReady work on the new camera.
   */
  @Override public void switchChannel(int position) {
    channelIndex = position;
    channel = channelManager.getCamera(position);
    observeDevice();
  }

  @Override public void applyZoomValue(float zoom) {
    DMPProductConfig productFun = getProductConfig("PTZ.CurrentPos.Zoom");
    if (productFun != null) {
      // Sent with no callback, so the result of the write never reaches the view.
      DMPProductMessageAgent.setProperty(channel.getDeviceId(), productFun, zoom, null);
    }
  }

  /**
   * A device without a cloud url is never restricted. A group device checks the wrapper of the
   * selected channel, and a missing wrapper counts as permitted. Example: a single cloud device
   * without permission 8 gives true for 8.
   */
  @Override public boolean lacksPermission(int permission) {
    if (!device.isGroup()) {
      return device.hasCloudUrl() && !device.getPermissions().hasPermission(permission);
    } else {
      if (device.isGroup()) {
        DeviceWrapper temp = device.getChannelWrapper(channelIndex);
        return temp != null && temp.hasCloudUrl()
            && !temp.getPermissions().hasPermission(permission);
      }
    }
    return false;
  }

  @Override public void bindProgressPlayer(PlayerController player, boolean isLocked,
      boolean needOsd) {
    // Tap zoom is turned on only when OSD is requested and the device has more than one channel.
    if (needOsd) {
      player.setTapZoomEnabled(getChannelCount() > 1);
    }
    player.setPageFlipEnabled(true);
    if (isLocked) {
      // When locked, the view takes the player's split mode, except for the placeholder group key,
      // which forces split mode 1.
      getView().setSplitMode((!"dmp_temp_group_not_select_device_id".equals(
          device.getDeviceKey()) ? player.getSplitMode() : 1));
    }
  }

  @Override public void openAlarmMessages() {
    // Cloud devices need permission 16 to see alarm messages. The next screen gets the current
    // camera id and channelIndex, which is -1 before any channel is selected.
    if (device.hasCloudUrl() && !device.getPermissions().hasPermission(16)) {
      getView().showShortMessage("no permission");
      return;
    }
    Bundle b = new Bundle();
    b.putString("device_id", channel.getDeviceId());
    b.putInt("channel", channelIndex);
    Navigation.navigate("com.module.device.notification.alarm.newui.AlarmMessageActivityV2", b);
  }

  @Override public void refreshPrivateMode() {
    // Reads the value from the device rather than the cache; onPrivateModeFetched shows the first
    // returned property.
    DMPProductMessageAgent.getPropertyFromRemote(channel.getDeviceId(),
        "System.PrivateMode.Enabled",
        (error, code, respData) -> onPrivateModeFetched(error, code, respData));
  }

  @Override public void toggleCruise(boolean cruising) {
    // cruising is the current state: true sends "None" to stop and false sends "AllRound". The
    // result is posted to the main thread through onCruiseResult.
    String newName = cruising ? "None" : "AllRound";
    DMPProductConfig productFun = getProductConfig("PTZ.Cruise");
    if (null != productFun) {
      DMPProductMessageAgent.setProperty(channel.getDeviceId(), productFun, newName,
          (error, code) -> onCruiseResult(cruising, error, code));
    }
  }

  /**
   * The type spec is cast to an enum spec, so key must name an enum function; returns null when
   * the model lacks it.
   */
  public String[] getConfigRange(String key) {
    DMPProductConfig productFun = ProductFunctions.findProductFun(
        ((DeviceSession) channel.getSession()).getObjectModel(), key);
    if (productFun == null) return null;
    return ((DMPTypeSpecEnum) productFun.getTypeSpec()).getRange();
  }

  /**
   * Maps a function name to its numeric id in the object model; executeAction takes both the id
   * and the name.
   */
  private int getIntProperty(String function) {
    DMPObjectModelInfo productID = ((DeviceSession) channel.getSession()).getObjectModel();
    return ObjectModelUtils.findFunId(productID, function);
  }

  /**
   * Reads the cached night mode, asks NightVisionModes for the mode after it and writes that name.
   * onNightModeResult hides loading, or it is hidden here when no mode is cached.
   */
  @Override public void switchToNextNightMode() {
    if (device.hasCloudUrl() && !device.getPermissions().hasPermission(8)) {
      getView().showShortMessage(R.string.Preview_no_set_permission);
      return;
    }
    getView().showLoading();
    DMPProductConfig productFun = getProductConfig("LightCtl.NightMode");
    if (null != productFun) {
      String mode = (String) DMPProductMessageAgent.getPropertyFromCache(channel.getDeviceId(),
          "LightCtl.NightMode");
      if (mode != null) {
        NightVisionModes.NightVisionMode next = NightVisionModes.getNextMode(mode);
        DMPProductMessageAgent.setProperty(channel.getDeviceId(), productFun, next.getName(),
            (error, code) -> onNightModeResult(next, error, code));
      } else {
        getView().hideLoading();
      }
    }
  }

  @Override public void openAlbum() {
    Bundle b = new Bundle();
    b.putString("device_id", channel.getDeviceId());
    Navigation.navigate(hasCameraDash() ? "com.module.device.display.activity.CarDvrGalleryActivity"
        : "com.module.personal.activity.resource.PersonalPhotoAlbumActivity", b);
  }

  /**
   * enabled is the state the control shows now, so the opposite value is written and
   * onSmartDetectResult compares its result against it.
   */
  @Override public void toggleSmartDetect(boolean enabled) {
    if (device.hasCloudUrl() && !device.getPermissions().hasPermission(8)) {
      getView().showShortMessage(R.string.Preview_no_set_permission);
      return;
    }
    getView().showLoading();
    DMPProductConfig productFun = getProductConfig("SmartDetect.Enabled");
    if (null != productFun) {
      DMPProductMessageAgent.setProperty(channel.getDeviceId(), productFun, !enabled,
          (error, code) -> onSmartDetectResult(enabled, error, code));
    }
  }

  /**
   * The config only decides whether the control is touched. The shown value is the cached
   * PTZ.EnableMT value, or false if missing, AND smartDetectOn.
   */
  @Override public void refreshPtzTrack(boolean smartDetectOn) {
    Boolean help =
        (Boolean) DMPProductMessageAgent.getPropertyFromCache(channel.getDeviceId(),
            "PTZ.EnableMT");
    boolean newValue = help != null ? help : false;
    DMPProductConfig productFun = getProductConfig("PTZ.EnableMT");
    if (null != productFun) {
      getView().showPtzTrack(newValue && smartDetectOn);
    }
  }

  /**
   * tracking is the current state. Example: tracking false sends PTZ.EnableMT true and
   * SmartDetect.Enabled true in one request; tracking true sends only PTZ.EnableMT false. The
   * configs and values are paired by index, so both lists must grow in the same order.
   */
  @Override public void toggleMotionTracking(boolean tracking) {
    if (device.hasCloudUrl() && !device.getPermissions().hasPermission(8)) {
      getView().showShortMessage(R.string.Preview_no_set_permission);
      return;
    }
    getView().showLoading();
    List<DMPProductConfig> list = new ArrayList<>();
    List<Object> newValues = new ArrayList<>();
    DMPProductConfig PTZConfig = getProductConfig("PTZ.EnableMT");
    DMPProductConfig SConfig = getProductConfig("SmartDetect.Enabled");
    list.add(PTZConfig);
    newValues.add(!tracking);
    if (!tracking) {
      list.add(SConfig);
      newValues.add(true);
    }
    DMPProductMessageAgent.setProperty(channel.getDeviceId(), list, newValues,
        (error, code) -> onMultiTrackResult(tracking, error, code));
  }

  @Override public void togglePrivacyMode(boolean enabled) {
    if (device.hasCloudUrl() && !device.getPermissions().hasPermission(8)) {
      getView().showShortMessage(R.string.Preview_no_set_permission);
      return;
    }
    getView().showLoading();
    DMPProductConfig productFun = getProductConfig("System.PrivateMode.Enabled");
    if (null != productFun) {
      DMPProductMessageAgent.setProperty(channel.getDeviceId(), productFun, !enabled,
          (error, code) -> onPrivateModeResult(enabled, error, code));
    }
  }

  @Override public void setLightOff(final boolean off) {
    // Without the Light capability nothing is sent and the view is left as it is.
    if (isLightSupported() == false) {
      return;
    }
    // The command switches the light OFF when off is set and ON otherwise, DurSec fixed at 120.
    String minutes = "{\"Operate\":\"" + (off ? "OFF" : "ON") + "\" ,\"DurSec\":120}";
    DMPInputParams inputParams = new DMPInputParams("R.LightManCtrl", 1, minutes);
    // The action is run by numeric id and name, both resolved from the current camera's model.
    int id = getIntProperty("R.LightManCtrl");
    DMPProductMessageAgent.executeAction(channel.getDeviceId(), id, "R.LightManCtrl", inputParams,
        new IDMPActionCallback() {
          @Override public void onResult(DMPMessageError error, String code,
              DMPDeviceActionRespData dmpDeviceActionRespData) {
            if (getView() == null) {
              return;
            }
            // The result is posted to the main thread, and the view is checked again inside the
            // runnable because it may detach before the post runs.
            if (mainHandler != null) {
              mainHandler.post(() -> {
                if (getView() == null) {
                  return;
                }
                // On success the light shows the requested state, and on failure it shows the
                // previous one. With off true, code "200" gives false (off), and any other
                // code gives true.
                getView().showLightControl(!"200".equals(code) == off);
                if (!"200".equals(code)) {
                  getView().showMessage(R.string.preview_activate_failed, true, true);
                } else {
                  // On success the timer state is reported as the opposite of off, so it is true
                  // after switching the light on.
                  getView().onLightTimerChanged(!off);
                }
              });
            }
          }
        });
  }

  /**
   * isChecked is the state before the write. Example: isChecked false with "200" shows smart
   * detect on and calls refreshPtzTrack(true). With any other code it shows smart detect off and a
   * failure message.
   */
  private void onSmartDetectResult(boolean isChecked, DMPMessageError error, String code) {
    if (getView() == null) {
      return;
    }
    getView().hideLoading();
    getView().showSmartDetect(!"200".equals(code) == isChecked);
    if ("200".equals(code)) {
      refreshPtzTrack(!isChecked);
    }
    if (!"200".equals(code)) {
      getView().showMessage(R.string.preview_activate_failed, true, true);
    }
  }

  /**
   * isChecked is the tracking state before the write. Example: true with code "500" keeps the
   * track shown on and shows the failure message.
   */
  private void onMultiTrackResult(boolean isChecked, DMPMessageError error, String code) {
    if (getView() == null) {
      return;
    }
    getView().hideLoading();
    getView().showPtzTrack(!"200".equals(code) == isChecked);
    // Mirrors the paired write in toggleMotionTracking: a successful enable also shows smart
    // detection as on.
    if ("200".equals(code) && !isChecked) {
      getView().showSmartDetect(true);
    }
    if (!"200".equals(code)) {
      getView().showMessage(R.string.preview_activate_failed, true, true);
    }
  }

  /**
   * Only hops to the main thread; the view check is repeated in applyPrivateModeResult because the
   * post runs later.
   */
  private void onPrivateModeResult(boolean isLocked, DMPMessageError error, String code) {
    if (getView() != null) {
      if (mainHandler != null) {
        mainHandler.post(() -> applyPrivateModeResult(code, isLocked));
      }
    }
  }

  /**
   * Publishes the resulting privacy state on LiveDataBus under "System.PrivateMode.Enabled"
   * instead of calling the view, so any subscriber to that key gets it.
   */
  private void applyPrivateModeResult(String code, boolean isLocked) {
    if (getView() == null) {
      return;
    }
    getView().hideLoading();
    DevSettingAction action = new DevSettingAction();
    // The state after the call: the opposite of isLocked on success and isLocked on failure.
    action.setData(!"200".equals(code) == isLocked);
    LiveDataBus.get()
        .with("System.PrivateMode.Enabled", DevSettingAction.class)
        .postValue(action);
    if (!"200".equals(code)) {
      getView().showMessage(R.string.preview_activate_failed, true, true);
    }
  }

  /**
   * The view switches to the new mode only on success; on failure the mode shown before stays.
   */
  private void onNightModeResult(NightVisionModes.NightVisionMode mode, DMPMessageError error,
      String code) {
    if (getView() == null) {
      return;
    }
    getView().hideLoading();
    if ("200".equals(code)) {
      getView().applyNightMode(mode);
    } else {
      getView().showMessage(R.string.preview_activate_failed, true, true);
    }
  }

  private void onCruiseResult(boolean isChecked, DMPMessageError error, String code) {
    if (getView() != null) {
      if (mainHandler != null) {
        mainHandler.post(() -> applyCruiseResult(code, isChecked));
      }
    }
  }

  /**
   * Only the first property is used, since refreshPrivateMode asks for one name; its value is cast
   * to Boolean.
   */
  private void onPrivateModeFetched(DMPMessageError error, String code,
      DMPGetPropertyListRespData respData) {
    if (getView() == null) {
      return;
    }
    if (respData != null) {
      if (respData.getProperties() != null && respData.getProperties().size() > 0) {
        DMPDeviceProperty property = respData.getProperties().get(0);
        getView().showPrivacyMode((Boolean) property.getValue());
      }
    }
  }

  /**
   * Runs only for a single device with no cloud url whose model reports Recencrypt. The first
   * empty password state schedules one retry after 3000 ms. A second empty state passes through
   * without matching either status, so nothing is shown.
   */
  private void checkSdCardPassword() {
    if (device.isGroup() || device.hasCloudUrl() || !isRecencryptSupported()) {
      return;
    }
    String status = device.getController().getPasswordState();
    if (TextUtils.isEmpty(status) && !passwordChecked) {
      // the state may not be reported yet, check once more later
      mainHandler.postDelayed(PreviewPresenter.this::retryPasswordCheck, 3000L);
      passwordChecked = true;
      return;
    }
    if (getView() == null) {
      return;
    }
    // Built before the branches and used only by the two password states below.
    SdCardSettingsController controller = new SdCardSettingsController(getContext(), device);
    if ("SREC_PWD_NOT_INIT".equals(status) || "SREC_PWD_MISMATCH".equals(status)) {
      // Both callbacks are registered before any dialog opens, so a later set or verify result
      // clears the SD card warning; detachView removes them by the same keys.
      ListenerRegistry.getInstance()
          .registerActionCallback(this.getClass().getSimpleName(), device.getDeviceKey(),
              new ListenerRegistry.ActionCallback() {
                @Override public void onMessage(String message) {
                  getView().showSdcardWarning(false);
                }

                @Override public void onFailed() {

                }
              });
      ListenerRegistry.getInstance()
          .registerDataCallback(this.getClass().getSimpleName(), device.getDeviceKey(),
              new ListenerRegistry.DataCallback() {
                @Override public void onResult(String dataList) {
                  if (getView() == null) {
                    return;
                  }
                  getView().showMessage(getContext().getString(
                      R.string.devicesetting_sd_card_password_verified_successfully), true);
                  getView().showSdcardWarning(false);
                }

                @Override public void onFailed() {

                }
              });
    }
    // The warning icon is shown on every check, but each dialog opens only once per device key,
    // because the shown flag is stored in prefs and survives restarts.
    if ("SREC_PWD_NOT_INIT".equals(status)) {
      getView().showSdcardWarning(true);
      if (PrefsUtils.getBoolean("have_been_show_set_sdcard_pwd_" + device.getDeviceKey(),
          false)) {
        return;
      }
      controller.showSetPasswordDialog(true, false);
      PrefsUtils.putBoolean("have_been_show_set_sdcard_pwd_" + device.getDeviceKey(), true);
    } else if ("SREC_PWD_MISMATCH".equals(status)) {
      getView().showSdcardWarning(true);
      if (PrefsUtils.getBoolean("have_been_show_verify_sdcard_pwd_" + device.getDeviceKey(),
          false)) {
        return;
      }
      controller.showAlreadyEncryptedDialog();
      PrefsUtils.putBoolean("have_been_show_verify_sdcard_pwd_" + device.getDeviceKey(), true);
    }
  }

  private void retryPasswordCheck() {
    checkSdCardPassword();
  }

  /**
   * The placeholder group key gets no observation at all, so it gets no model, PTZ, property load
   * or password check.
   */
  private void observeDevice() {
    if ("dmp_temp_group_not_select_device_id".equals(device.getDeviceKey())) {
      return;
    }
    applyLiveVideoQuality();
    if (objectModelLive != null) {
      objectModelLive.removeObserver(objectModelObserver);
    }
    // observeForever ignores lifecycle and delivers the latest value if one is set, so the old
    // observer is removed first and detachView removes the current one.
    objectModelLive = device.getObjectModelLive(channelIndex);
    objectModelLive.observeForever(objectModelObserver);
  }

  /**
   * The quality is stored per device key with default 1; group devices keep whatever the view
   * already shows.
   */
  private void applyLiveVideoQuality() {
    if (!device.isGroup()) {
      int newValue = PrefsUtils.getInt(device.getDeviceKey() + "_live_Video_Quality", 1);
      getView().switchQuality(newValue);
    }
  }

  /**
   * The model is stored on the session first, because getProductConfig, the capability checks and
   * getIntProperty in the calls below all read it.
   */
  private void onObjectModelReady(DMPObjectModelInfo modelInfo) {
    if (getView() == null) {
      return;
    }
    ((DeviceSession) channel.getSession()).setObjectModel(modelInfo);
    if (!hasCameraDash()) {
      // A new PTZ controller is built and initialised for each model that arrives; updatePtzView
      // and loadProperties then read its support flag.
      ptzControl = DmpSdk.getInstance().createPtz(channel.getDeviceId(), modelInfo);
      ptzControl.init();
      updatePtzView();
      updateLightView();
    }
    loadProperties();
    checkSdCardPassword();
  }

  /**
   * The light control starts as off when supported, and requestAlarmStatus corrects it once the
   * device answers.
   */
  private void updateLightView() {
    if (getView() == null) {
      return;
    }
    if (isLightSupported()) {
      getView().showLightControl(false);
      requestAlarmStatus();
    } else {
      getView().hideLightControl();
    }
  }

  private void updatePtzView() {
    if (getView() == null) {
      return;
    }
    if (ptzControl != null && ptzControl.getSupportPTZ()) {
      getView().onPtzSupported();
    } else {
      getView().onPtzUnsupported();
    }
  }

  /**
   * Sends the action with an empty input. The reply is used only with code "200" and at least one
   * output param, and is then posted to the main thread.
   */
  private void requestAlarmStatus() {
    String function = "R.Sync.Stat.Alarm";
    DMPInputParams inputParams = new DMPInputParams(function, 1, "");
    DMPProductMessageAgent.executeAction(channel.getDeviceId(), getIntProperty(function), function,
        inputParams, (error, code, output) -> onAlarmStatusResult(error, code, output));
  }

  private void onAlarmStatusResult(DMPMessageError error, String code,
      DMPDeviceActionRespData output) {
    if ("200".equals(code)) {
      if (output != null && !CollectionUtils.isEmpty(output.getOutputParams())) {
        if (mainHandler != null) {
          mainHandler.post(() -> applyLightStatus(output));
        }
      }
    }
  }

  private boolean isDigitalZoomSupported() {
    return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(
        ((DeviceSession) channel.getSession()).getObjectModel(), "Product.Capability.DigitalZoom"));
  }

  private boolean isRecencryptSupported() {
    return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(
        ((DeviceSession) channel.getSession()).getObjectModel(), "Product.Capability.Recencrypt"));
  }

  private boolean isTwowayTalkSupported() {
    return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(
        ((DeviceSession) channel.getSession()).getObjectModel(), "Product.Capability.TwowayTalk"));
  }

  /**
   * Reads the "Light" field from the first output param. "OFF" shows the light off and any other
   * string shows it on; requireNonNull throws when the field is missing.
   */
  private void applyLightStatus(DMPDeviceActionRespData output) {
    if (getView() == null) {
      return;
    }
    Object object = ObjectModelUtils.getJsonValue(
        output.getOutputParams().get(0).getValue(), "Light");
    Objects.requireNonNull(object);
    String status = object.toString();
    getView().showLightControl(!"OFF".equals(status));
  }

  /**
   * Builds one list of the configs the model offers and resets each control to off or no mode, or
   * hides it. Cached values are then applied at once and fresh ones requested, both through
   * applyPropertyList. SmartDetect.Enabled is added before PTZ.EnableMT because applyPropertyList
   * uses the first to gate the second.
   */
  public void loadProperties() {
    if (getView() == null) {
      return;
    }
    List<DMPProductConfig> list = new ArrayList<>();
    // Dash cameras get full talk mode without asking the device and never show the call button or
    // smart detection.
    if (hasCameraDash()) {
      talkModeFull = true;
    } else {
      getView().showCallButton();
      if (isTwowayTalkSupported()) {
        DMPProductConfig PTalkConfig = getProductConfig("System.TalkMode");
        if (PTalkConfig != null) {
          list.add(PTalkConfig);
        }
      }
    }
    // Digital zoom needs both the maximum magnification and the current zoom; applyPropertyList
    // binds it only when both values come back.
    if (isDigitalZoomSupported()) {
      DMPProductConfig helpConfig =
          getProductConfig("Product.ODM.LensCtrl.MaxLenMagnification");
      DMPProductConfig zoomConfig = getProductConfig("PTZ.CurrentPos.Zoom");
      if (helpConfig != null) {
        list.add(helpConfig);
      }
      if (zoomConfig != null) {
        list.add(zoomConfig);
      }
    } else {
      getView().unbindDigitalZoom();
    }
    if (ptzControl != null && ptzControl.getSupportPTZ()) {
      DMPProductConfig presetList = getProductConfig("PTZ.PresetList");
      if (presetList != null) {
        list.add(presetList);
      }
    }
    DMPProductConfig smartDetect = getProductConfig("SmartDetect.Enabled");
    if (smartDetect != null && !hasCameraDash()) {
      list.add(smartDetect);
      getView().showSmartDetect(false);
    } else {
      getView().hideSmartDetect();
    }
    DMPProductConfig multiTrack = getProductConfig("PTZ.EnableMT");
    if (multiTrack != null) {
      list.add(multiTrack);
      getView().showPtzTrack(false);
    } else {
      getView().hidePtzTrack();
    }
    DMPProductConfig cruise = getProductConfig("PTZ.Cruise");
    if (cruise != null) {
      list.add(cruise);
      getView().showCruise(false);
    } else {
      getView().hideCruise();
    }
    DMPProductConfig nightMode = getProductConfig("LightCtl.NightMode");
    if (nightMode != null) {
      list.add(nightMode);
      getView().applyNightMode(null);
      // Hands the device's allowed night mode names to NightVisionModes.
      NightVisionModes.updateModes(getConfigRange("LightCtl.NightMode"));
    } else {
      getView().hideNightVision();
    }
    DMPProductConfig privateMode = getProductConfig("System.PrivateMode.Enabled");
    if (privateMode != null) {
      list.add(privateMode);
      getView().showPrivacyMode(false);
    } else {
      getView().hidePrivacyMode();
    }
    if (hasCameraDash()) {
      DMPProductConfig gpsSwitch =
          getProductConfig(CarDveFunctionNameDefine.GPS_SWITCH.getFunctionName());
      if (gpsSwitch != null) {
        list.add(gpsSwitch);
      }
    }
    // When the model offers none of these functions, neither the cache nor the device is queried.
    if (!list.isEmpty()) {
      DMPGetPropertyListRespData caches =
          DMPProductMessageAgent.getPropertyFromCache(channel.getDeviceId(), list);
      if (caches != null) {
        applyPropertyList(caches);
      }
      DeviceMqttHelper.getDeviceProperties(channel.getDeviceId(), list,
          (error, code, respData) -> onPropertyListResult(error, code, respData));
    }
  }

  /**
   * An error or missing data leaves the defaults that loadProperties set.
   */
  private void onPropertyListResult(DMPMessageError error, String errCode,
      DMPGetPropertyListRespData respData) {
    if (getView() == null) {
      return;
    }
    if (respData == null) {
      return;
    }
    applyPropertyList(respData);
  }

  /**
   * Handles both cached and remote lists. multiTrackEnabled is local to each call and starts
   * false.
   */
  private void applyPropertyList(DMPGetPropertyListRespData respData) {
    List<DMPDeviceProperty> list = respData.getProperties();
    Integer maxMagnification = null;
    Float zoomValue = null;
    boolean multiTrackEnabled = false;
    if (list.size() > 0) {
      for (DMPDeviceProperty property : list) {
        String name = property.getPropertyName();
        switch (name) {
          case "Product.ODM.LensCtrl.MaxLenMagnification":
            maxMagnification = (Integer) property.getValue();
            break;
          case "PTZ.EnableMT":
            // The track is shown on only if smart detection was already read as on earlier in this
            // same list; if SmartDetect.Enabled comes later, the track shows off.
            boolean enabled = (Boolean) property.getValue();
            getView().showPtzTrack(enabled && multiTrackEnabled);
            break;
          case "SmartDetect.Enabled":
            getView().showSmartDetect((Boolean) property.getValue());
            multiTrackEnabled = (Boolean) property.getValue();
            break;
          case "PTZ.CurrentPos.Zoom":
            zoomValue = (Float) property.getValue();
            break;
          case "PTZ.PresetList":
            String presets = (String) property.getValue();
            if (presets != null) {
              getView().onPresetMaxChanged(countPresets(presets));
            }
            break;
          case "PTZ.Cruise":
            // Any value other than "None", including null, counts as cruising.
            boolean cruiseEnabled = !"None".equals((String) property.getValue());
            getView().showCruise(cruiseEnabled);
            break;
          case "LightCtl.NightMode":
            String nightMode = (String) property.getValue();
            NightVisionModes.NightVisionMode nightVisionMode =
                NightVisionModes.findByName(nightMode);
            getView().applyNightMode(nightVisionMode);
            break;
          case "System.PrivateMode.Enabled":
            getView().showPrivacyMode((Boolean) property.getValue());
            break;
          case "System.TalkMode":
            // Only the exact string "Full" enables full talk; other modes leave the intercom
            // button as it is.
            talkModeFull = "Full".equals(property.getValue());
            if (talkModeFull) {
              getView().showIntercomButton();
            }
            break;
          case "DashCameraSetting.gpsswitch":
            getView().onGpsSwitchChanged((Boolean) property.getValue());
            break;
          default:
            break;
        }
      }
      // Example: magnification 20 and zoom 2.5f give level 3, so bindDigitalZoom(3, 2.5f) is
      // called.
      if (maxMagnification != null && zoomValue != null) {
        int zoomLevel = magnificationToLevel(maxMagnification);
        getView().bindDigitalZoom(zoomLevel, zoomValue);
      }
    }
  }

  /**
   * Parses the preset JSON into a list and returns its size. Any exception while parsing or sizing
   * is caught and gives 0.
   */
  private int countPresets(String presets) {
    try {
      List<DevicePresetBean> presetBeanList =
          GsonProvider.getGson().fromJson(presets, new TypeToken<List<DevicePresetBean>>() {
          }.getType());
      return presetBeanList.size();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * The thresholds are exclusive: above 25 gives 4, 19 to 25 gives 3, 11 to 18 gives 2, and 10 or
   * less, including 0 or negative values, gives 1. Example: 18 gives 2 and 26 gives 4.
   */
  private int magnificationToLevel(int maxMagnification) {
    if (maxMagnification > 25) {
      return 4;
    }
    if (maxMagnification > 18) {
      return 3;
    }
    if (maxMagnification > 10) {
      return 2;
    }
    return 1;
  }

  /**
   * Runs on the main thread, posted from onCruiseResult.
   */
  private void applyCruiseResult(String code, boolean oldValue) {
    if (getView() == null) {
      return;
    }
    // Success shows !oldValue and failure shows oldValue. This matches toggleCruise, which
    // sends "None" when locked and "AllRound" otherwise.
    getView().showCruise("200".equals(code) == !oldValue);
    if (!"200".equals(code)) {
      getView().showMessage(R.string.preview_activate_failed, true, true);
    }
  }
}

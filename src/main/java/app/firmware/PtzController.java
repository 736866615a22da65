/*
 * Implements the IDMPPTZ camera contract by turning integer codes into command names and
 * hand-built JSON payloads. Movement, zoom, focus, preset and cruise commands go out as actions
 * through DMPMessageSession, to function ids looked up in the object model. Speed is read and
 * written as the PTZ.Speed property through DMPProductMessageAgent. Capability checks read boolean
 * defaults from the same object model. cruiseMode is the only state that changes after
 * construction, and it does so only when the device confirms a cruise action.
 */
package app.firmware;

import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.intf.IDMPDeviceCallback;
import com.ralrevio.sdk.jdmpbase.api.intf.IDMPDeviceDataCallback;
import com.ralrevio.sdk.jdmpbase.api.intf.ptz.IDMPPTZ;
import com.ralrevio.sdk.mqtt.api.DMPMessageSession;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecInt;

import app.devmodel.ProductFunctions;

import java.util.ArrayList;
import java.util.List;

import device.ObjectModelUtils;

public class PtzController implements IDMPPTZ {

    /**
     * Starts at 0 and changes only in onCruiseResult after a reply with status 1, so it reflects
     * the last confirmed mode rather than the last requested one.
     */
    private int cruiseMode = 0;

    private String deviceId;
    private DMPObjectModelInfo objectModel;

    public PtzController(String deviceId, DMPObjectModelInfo objectModel) {
        this.deviceId = deviceId;
        this.objectModel = objectModel;
    }

    /**
     *  {@link IDMPPTZ#zoom(int)}
     */
    @Override
    public void zoom(int direction) {
        // Maps 0 to ZoomIn and 1 to ZoomOut; any other value leaves act null. The action is sent
        // with no callback, so the caller never learns the result.
        String act = null;
        if (direction == 0) {
            act = "ZoomIn";
        } else if (direction == 1) {
            act = "ZoomOut";
        }
        sendZoom(act);
    }

    /**
     *  {@link IDMPPTZ#setZoom(int)}
     */
    @Override
    public void setZoom(int percent) {
        // The percent is passed through without a range check, so setZoom(50) sends {"Pos":50}.
        sendZoomPosition(percent);
    }

    /**
     *  {@link IDMPPTZ#setSpeed(int, IDMPDeviceCallback)}
     */
    @Override
    public void setSpeed(int speed, IDMPDeviceCallback callback) {
        // obtainSpeed and getSpeedFromCache build this same funCode and funType pair, so a change
        // here must be repeated there. The reply is reduced to its error by onSetResult.
        DMPProductConfig config = new DMPProductConfig();
        config.setFunCode("PTZ.Speed");
        config.setFunType(3);
        DMPProductMessageAgent.setProperty(deviceId, config,
                speed,
                (error, funCode) -> onSetResult(callback, error, funCode));
    }

    /**
     * Shared completion for setSpeed, sendPreset and sendDirection. Only the error is passed on;
     * funCode is ignored, and a null callback means the reply is dropped.
     */
    private static void onSetResult(IDMPDeviceCallback callback,
                                    DMPMessageError error, String funCode) {
        if (callback != null) {
            callback.onResult(error);
        }
    }

    /**
     *  {@link IDMPPTZ#obtainSpeed(IDMPDeviceDataCallback)}
     */
    @Override
    public void obtainSpeed(IDMPDeviceDataCallback<Integer> callback) {
        DMPProductConfig config = new DMPProductConfig();
        config.setFunCode("PTZ.Speed");
        config.setFunType(3);
        // The reply is checked and unwrapped in onSpeedResult before the callback sees it.
        DMPProductMessageAgent.getPropertyFromRemote(deviceId, config,
                (error, funCode, result) -> onSpeedResult(callback, error, funCode, result)
        );
    }

    /**
     * The callback gets the value only when the first property holds an Integer. A null or empty
     * response passes the error on with a null value; any other value type returns here.
     */
    private static void onSpeedResult(IDMPDeviceDataCallback callback,
                                      DMPMessageError error, String funCode,
                                      DMPGetPropertyListRespData result) {
        if (result == null ||
                result.getProperties() == null ||
                result.getProperties().isEmpty()) {
            if (callback != null) {
                callback.onResult(error, null);
            }
            return;
        }

        // Only the first property is read; any further entries are ignored.
        Object objInt = result.getProperties().get(0).getValue();
        if (!(objInt instanceof Integer)) {
            return;
        }

        if (callback != null) {
            callback.onResult(error, (Integer) objInt);
        }
    }

    /**
     *  {@link IDMPPTZ#init()}
     */
    @Override
    public void init() {
        // Requests the speed from the device with a null callback, so onSpeedResult reaches no
        // listener.
        obtainSpeed(null);
    }

    /**
     * {@link IDMPPTZ#getMaxZoom()}
     */
    @Override
    public Integer getMaxZoom() {
        // The maximum zoom is the upper bound of this function's integer type spec, not a value
        // read from the device.
        DMPProductConfig config = ProductFunctions.findProductFun(objectModel, "Product.ODM.LensCtrl.MaxLenMagnification");
        if (config == null)    {
            return null;
        }
        // Catching Throwable turns a type spec that is null or not a DMPTypeSpecInt into a null
        // result instead of an exception.
        try {
            return ((DMPTypeSpecInt) config.getTypeSpec()).getMax();
        } catch (Throwable e)   {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * {@link IDMPPTZ#getSpeedFromCache()}
     */
    @Override
    public Integer getSpeedFromCache() {
        DMPProductConfig config = new DMPProductConfig();
        config.setFunCode("PTZ.Speed");
        config.setFunType(3);
        // Reads the agent's cached copy without a device round trip. A null or empty list, or a
        // first value that is not an Integer, gives null.
        DMPGetPropertyListRespData result = DMPProductMessageAgent.getPropertyFromCache(deviceId, config);
        if (result == null  ||
                result.getProperties() == null ||
                result.getProperties().isEmpty()) {
            return null;
        }

        Object objInt = result.getProperties().get(0).getValue();
        if (!(objInt instanceof Integer)) {
            return null;
        }
        return (Integer) objInt;
    }

    /**
     *  {@link IDMPPTZ#directionControl(int, IDMPDeviceCallback)}
     */
    @Override
    public void directionControl(int direction, IDMPDeviceCallback callback) {
        // The codes 0 to 8 match the ones getSupportDirection reports; 8 is Stop. Any other code
        // leaves act null and still reaches sendDirection.
        String act = null;
        switch (direction) {
            case 0:
                act = "MoveUp";
                break;
            case 1:
                act = "MoveDown";
                break;
            case 2:
                act = "MoveLeft";
                break;
            case 3:
                act = "MoveRight";
                break;
            case 4:
                act = "StepUp";
                break;
            case 5:
                act = "StepDown";
                break;
            case 6:
                act = "StepLeft";
                break;
            case 7:
                act = "StepRight";
                break;
            case 8:
                act = "Stop";
                break;
            default:
                break;
        }
        sendDirection(act, callback);
    }

    /**
     *  {@link IDMPPTZ#focus(int)}
     */
    @Override
    public void focus(int direction) {
        // Same mapping as zoom: 0 gives FocusIn and 1 gives FocusOut. The result is not reported
        // to the caller.
        String act = null;
        if (direction == 0) {
            act = "FocusIn";
        } else if (direction == 1) {
            act = "FocusOut";
        }
        sendFocus(act);
    }

    /**
     *  {@link IDMPPTZ#gotoPreset(int, IDMPDeviceCallback)}
     */
    @Override
    public void gotoPreset(int index, IDMPDeviceCallback callback) {
        // gotoPreset, addPreset and deletePreset differ only in the Act string that sendPreset
        // puts into the payload.
        sendPreset(index, "GotoPreset", callback);
    }

    /**
     *  {@link IDMPPTZ#addPreset(int, IDMPDeviceCallback)}
     */
    @Override
    public void addPreset(int index, IDMPDeviceCallback callback) {
        sendPreset(index, "SetPreset", callback);
    }

    /**
     *  {@link IDMPPTZ#deletePreset(int, IDMPDeviceCallback)}
     */
    @Override
    public void deletePreset(int index, IDMPDeviceCallback callback) {
        sendPreset(index, "ClearPreset", callback);
    }

    /**
     *  {@link IDMPPTZ#cruise(int, IDMPDeviceCallback)}
     */
    @Override
    public void cruise(int mode, IDMPDeviceCallback callback) {
        // The mode codes mirror the ones onCruiseResult stores, so getCruiseMode returns the same
        // number that was passed here once the device accepts it. There is no default branch, so
        // other codes leave act null.
        String act = null;
        switch (mode) {
            case 0:
                act = "none";
                break;
            case 1:
                act = "AllRound";
                break;
            case 2:
                act = "Preset";
                break;
        }
        sendCruise(act, callback);
    }

    // Remembers the cruise mode once the device has accepted the action.
    private void onCruiseResult(String act, IDMPDeviceCallback callback,
                                DMPMessageError error, String funCode, DMPDeviceActionRespData result) {
        // Status 1 is treated as acceptance. For example, cruise(2) sends "Preset", and a reply
        // with status 1 sets cruiseMode to 2. Any other status leaves the old mode.
        if (error.getStatus() == 1) {
            switch (act) {
                case "none":
                    cruiseMode = 0;
                    break;
                case "AllRound":
                    cruiseMode = 1;
                    break;
                case "Preset":
                    cruiseMode = 2;
                    break;
            }
        }
        if (callback != null) {
            callback.onResult(error);
        }
    }

    private void sendCruise(String act, IDMPDeviceCallback callback) {
        // The payload is built by string concatenation without escaping; mode 1 gives
        // {"Mode":"AllRound"}.
        String payLoad = "{\"Mode\":\"" +
                act  + "\"}";
        DMPInputParams inputParams = new DMPInputParams("Cruise",
                1,
                payLoad);
        // The function id is looked up in the object model on each call. The lambda captures act
        // so the reply can be mapped back to a mode number.
        DMPMessageSession.getInstance(deviceId)
                .sendAction(ObjectModelUtils.findFunId(objectModel, "R.PTZ.Cruise"),
                        "R.PTZ.Cruise",
                        inputParams,
                        (error, funCode, result) ->
                                onCruiseResult(act, callback, error, funCode, result));
        //  {"Mode":"none"}
    }

    private void sendZoom(String act) {
        // Arg is fixed at 1 and Arg2 at 0, so the payload is {"Cmd":"ZoomIn","Arg":1,"Arg2":0};
        // the step size cannot be chosen.
        String payLoad = "{\"Cmd\":\"" +
                act +
                "\",\"Arg\":" +
                "1" +
                ",\"Arg2\":0}";

        DMPInputParams inputParams = new DMPInputParams("Zoom",
                1,
                payLoad);
        // The null callback makes zoom fire-and-forget; a failed send is not reported.
        DMPMessageSession.getInstance(deviceId)
                .sendAction(ObjectModelUtils.findFunId(objectModel, "R.PTZ.Control"),
                        "R.PTZ.Control",
                        inputParams,
                        null);
        // {"Cmd":"ZoomIn","Arg":1,"Arg2":0}
        // {"Cmd":"ZoomOut","Arg":1,"Arg2":0}
    }

    private void sendZoomPosition(int percent) {
        String payLoad = "{\"Pos\":" +
                percent +
                "}";

        DMPInputParams inputParams = new DMPInputParams("Pos",
                1,
                payLoad);
        DMPMessageSession.getInstance(deviceId)
                .sendAction(ObjectModelUtils.findFunId(objectModel, "R.PTZ.Zoom"),
                        "R.PTZ.Zoom",
                        inputParams,
                        null);
        // {"Pos":50}
    }

    private void sendFocus(String act) {
        // Focus, zoom and direction all target R.PTZ.Control with the same Cmd/Arg/Arg2 shape.
        // Only the parameter name and the Cmd value tell them apart.
        String payLoad = "{\"Cmd\":\"" +
                act +
                "\",\"Arg\":" +
                "1" +
                ",\"Arg2\":0}";

        DMPInputParams inputParams = new DMPInputParams("Focus",
                1,
                payLoad);
        DMPMessageSession.getInstance(deviceId)
                .sendAction(ObjectModelUtils.findFunId(objectModel, "R.PTZ.Control"),
                        "R.PTZ.Control",
                        inputParams,
                        null);
        // {"Cmd":"FocusIn","Arg":1,"Arg2":0}
    }

    private void sendPreset(int index, String cmd, IDMPDeviceCallback callback) {
        // For example, index 3 with GotoPreset gives {"Index":3,"Act":"GotoPreset"}. The index is
        // not range-checked.
        String payLoad = "{\"Index\":" +
                index +
                ",\"Act\":\"" +
                cmd +
                "\"}";

        DMPInputParams inputParams = new DMPInputParams("Preset",
                1,
                payLoad);
        DMPMessageSession.getInstance(deviceId)
                .sendAction(ObjectModelUtils.findFunId(objectModel, "R.PTZ.Preset"),
                        "R.PTZ.Preset",
                        inputParams,
                        (error, funCode, result) -> onSetResult(callback, error, funCode));
        // {"Index":1,"Act":"SetPreset"}
    }

    private void sendDirection(String cmd, IDMPDeviceCallback callback) {
        // Unlike zoom and focus, this control action reports its result through onSetResult.
        String payLoad = "{\"Cmd\":\"" +
                cmd  +
                "\",\"Arg\":" +
                "1" +
                ",\"Arg2\":0}";

        DMPInputParams inputParams = new DMPInputParams("Direction",
                1,
                payLoad);
        DMPMessageSession.getInstance(deviceId)
                .sendAction(ObjectModelUtils.findFunId(objectModel, "R.PTZ.Control"),
                        "R.PTZ.Control",
                        inputParams,
                        (error, funCode, result) -> onSetResult(callback, error, funCode));
        // {"Cmd":"MoveUp","Arg":1,"Arg2":0}
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getSupportPTZ() {
        // getBoolDefault may yield null; Boolean.TRUE.equals turns both null and false into false.
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(objectModel, "Product.Capability.PTZ"));
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getSupportPreset() {
        // Preset support is read from the same PTZ capability flag as getSupportPTZ, so the two
        // always agree.
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(objectModel, "Product.Capability.PTZ"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getSupportCruise() {
        // Reported as supported whatever the object model says.
        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getSupportZoom() {
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(objectModel, "Product.Capability.Zoom"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean getSupportFocus() {
        // Focus support follows the Zoom capability flag rather than a focus-specific one.
        return Boolean.TRUE.equals(ProductFunctions.getBoolDefault(objectModel, "Product.Capability.Zoom"));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getCruiseMode() {
        return cruiseMode;
    }

    @Override
    public List<Integer> getSupportDirection() {
        // Stop (8) is always listed. Tilt adds 0, 1, 4 and 5, and Pan adds 2, 3, 6 and 7. With
        // both flags the result is [8,0,1,4,5,2,3,6,7]; with neither it is [8].
        List<Integer> directionSupport = new ArrayList<>();
        directionSupport.add(8);
        if (Boolean.TRUE.equals(ProductFunctions.getBoolDefault(objectModel, "Product.Capability.Tilt"))) {
            directionSupport.add(0);
            directionSupport.add(1);
            directionSupport.add(4);
            directionSupport.add(5);
        }
        if (Boolean.TRUE.equals(ProductFunctions.getBoolDefault(objectModel, "Product.Capability.Pan"))) {
            directionSupport.add(2);
            directionSupport.add(3);
            directionSupport.add(6);
            directionSupport.add(7);
        }
        return directionSupport;
    }
}

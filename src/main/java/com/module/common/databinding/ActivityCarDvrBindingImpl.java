/*
 * Connects the buttons of the car DVR test screen to a click proxy object that the hosting screen
 * supplies. The constructor maps the inflated layout into a 41-slot array and clears each view's
 * binding tag. It then builds 36 ClickCallback listeners, each with a fixed source id from 1 to
 * 36. The first executeBindings pass comes from invalidateAll and attaches those listeners. After
 * that, each click lands in _internalCallbackOnClick, which switches on the source id and calls
 * the matching method on whatever ClickProxy is current at that moment. setClickProxy only swaps
 * the proxy, so the listeners never need to be reattached.
 */
package com.module.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.module.common.R;
import com.module.common.device.model.cardvr.DMPCarDvrTestActivity;
import com.module.common.device.model.cardvr.constants.CarDveFunctionNameDefine;

import com.module.common.BR;
import callback.ClickCallback;

/**
 * Implementing ClickCallback.Listener is what lets every ClickCallback built in the constructor
 * report back to this object, together with the source id it was created with.
 */
public class ActivityCarDvrBindingImpl extends ActivityCarDvrBinding implements ClickCallback.Listener {

    /**
     * The layout includes no other layouts, so mapBindings receives null for included-layout data.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots for views that are found by id alone. Their slots, 37 to 40,
     * sit above the 0 to 36 range used by the views the constructor takes from tagged positions.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // tv_title lands in slot 37, which the constructor hands to the base class as its
        // AppCompatTextView.
        sViewsWithIds.put(R.id.tv_title, 37);
        // Slots 38, 39 and 40 hold the MQTT buttons. They are located by id and passed to the base
        // class like the other buttons.
        sViewsWithIds.put(R.id.btn_connect_mqtt, 38);
        sViewsWithIds.put(R.id.btn_close_mqtt, 39);
        sViewsWithIds.put(R.id.btn_is_mqtt_connected, 40);
    }
    /**
     * The root NestedScrollView from slot 0. It is kept so that its binding tag can be cleared in
     * the constructor.
     */
    @NonNull
    private final NestedScrollView mboundView0;
    /**
     * The ten mboundViewN buttons are held only here and are not passed to the base class. N is
     * both their slot in the bindings array and the source id of the callback they get. For
     * example, mboundView13 receives mCallback13, so its click runs case 13 and calls
     * onSetWifiAccount.
     */
    @NonNull
    private final Button mboundView13;
    @NonNull
    private final Button mboundView15;
    @NonNull
    private final Button mboundView17;
    @NonNull
    private final Button mboundView19;
    @NonNull
    private final Button mboundView22;
    @NonNull
    private final Button mboundView27;
    @NonNull
    private final Button mboundView29;
    @NonNull
    private final Button mboundView31;
    @NonNull
    private final Button mboundView33;
    @NonNull
    private final Button mboundView35;
    /**
     * Each mCallbackN is a ClickCallback created with source id N. A click on whichever button
     * holds it reaches case N of _internalCallbackOnClick. The fields are final and built once in
     * the constructor, so later proxy changes never replace them.
     */
    @Nullable
    private final View.OnClickListener mCallback27;
    @Nullable
    private final View.OnClickListener mCallback15;
    @Nullable
    private final View.OnClickListener mCallback23;
    @Nullable
    private final View.OnClickListener mCallback35;
    @Nullable
    private final View.OnClickListener mCallback11;
    @Nullable
    private final View.OnClickListener mCallback19;
    @Nullable
    private final View.OnClickListener mCallback6;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback30;
    @Nullable
    private final View.OnClickListener mCallback16;
    @Nullable
    private final View.OnClickListener mCallback28;
    @Nullable
    private final View.OnClickListener mCallback36;
    @Nullable
    private final View.OnClickListener mCallback12;
    @Nullable
    private final View.OnClickListener mCallback24;
    @Nullable
    private final View.OnClickListener mCallback32;
    @Nullable
    private final View.OnClickListener mCallback9;
    @Nullable
    private final View.OnClickListener mCallback5;
    @Nullable
    private final View.OnClickListener mCallback1;
    @Nullable
    private final View.OnClickListener mCallback31;
    @Nullable
    private final View.OnClickListener mCallback17;
    @Nullable
    private final View.OnClickListener mCallback25;
    @Nullable
    private final View.OnClickListener mCallback13;
    @Nullable
    private final View.OnClickListener mCallback21;
    @Nullable
    private final View.OnClickListener mCallback33;
    @Nullable
    private final View.OnClickListener mCallback29;
    @Nullable
    private final View.OnClickListener mCallback8;
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback20;
    @Nullable
    private final View.OnClickListener mCallback14;
    @Nullable
    private final View.OnClickListener mCallback26;
    @Nullable
    private final View.OnClickListener mCallback34;
    @Nullable
    private final View.OnClickListener mCallback10;
    @Nullable
    private final View.OnClickListener mCallback22;
    @Nullable
    private final View.OnClickListener mCallback18;
    @Nullable
    private final View.OnClickListener mCallback7;
    @Nullable
    private final View.OnClickListener mCallback3;

    /**
     * Maps the inflated root into 41 slots (0 to 36 for tagged views, 37 to 40 for id-only views)
     * and passes the array to the private constructor, which does the real setup.
     */
    public ActivityCarDvrBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    /**
     * Order matters here. The super call stores the public view fields first, then tags are
     * cleared and callbacks created, and invalidateAll runs last. That way the first binding pass
     * finds every callback already built.
     */
    private ActivityCarDvrBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[39]
            , (Button) bindings[1]
            , (Button) bindings[38]
            , (Button) bindings[8]
            , (Button) bindings[36]
            , (Button) bindings[18]
            , (Button) bindings[16]
            , (Button) bindings[34]
            , (Button) bindings[9]
            , (Button) bindings[11]
            , (Button) bindings[14]
            , (Button) bindings[26]
            , (Button) bindings[28]
            , (Button) bindings[30]
            , (Button) bindings[32]
            , (Button) bindings[4]
            , (Button) bindings[21]
            , (Button) bindings[12]
            , (Button) bindings[6]
            , (Button) bindings[5]
            , (Button) bindings[24]
            , (Button) bindings[23]
            , (Button) bindings[40]
            , (Button) bindings[25]
            , (Button) bindings[10]
            , (Button) bindings[7]
            , (Button) bindings[3]
            , (Button) bindings[2]
            , (Button) bindings[20]
            , (AppCompatTextView) bindings[37]
            );
        // Clears the tag each view carried in the layout so the markers mapBindings used to locate
        // it are not left on the views.
        this.btnConnect.setTag(null);
        this.btnSetGeoFence.setTag(null);
        this.btnGetAudioEnabled.setTag(null);
        this.btnGetCameraFlip.setTag(null);
        this.btnGetCameraMirror.setTag(null);
        this.btnGetFlickerFrequency.setTag(null);
        this.btnGetGeoFence.setTag(null);
        this.btnGetGpsSwitch.setTag(null);
        this.btnGetOsdMask.setTag(null);
        this.btnGetPlaybackMode.setTag(null);
        this.btnGetRegularRecording.setTag(null);
        this.btnGetSpeedLimit.setTag(null);
        this.btnGetSpeedUnit.setTag(null);
        this.btnGetTraceList.setTag(null);
        this.btnGetWdr.setTag(null);
        this.btnGetWifiAccount.setTag(null);
        this.btnGpsDataObs.setTag(null);
        this.btnHistoryData.setTag(null);
        this.btnIgniteOff.setTag(null);
        this.btnIgniteOn.setTag(null);
        this.btnParkingLast.setTag(null);
        this.btnSetGpsSwitch.setTag(null);
        this.btnSimSignal.setTag(null);
        this.btnSimpleGetDeviceRealInfo.setTag(null);
        this.btnSimpleGetGpsDataSet.setTag(null);
        this.btnSyncTime.setTag(null);
        // Slot 0 is the root container. It is cast to NestedScrollView, so the layout's root must
        // be that type.
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Each unnamed button is read from the slot matching its suffix. This same number is used
        // again below for its callback id.
        this.mboundView13 = (Button) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (Button) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (Button) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView19 = (Button) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView22 = (Button) bindings[22];
        this.mboundView22.setTag(null);
        this.mboundView27 = (Button) bindings[27];
        this.mboundView27.setTag(null);
        this.mboundView29 = (Button) bindings[29];
        this.mboundView29.setTag(null);
        this.mboundView31 = (Button) bindings[31];
        this.mboundView31.setTag(null);
        this.mboundView33 = (Button) bindings[33];
        this.mboundView33.setTag(null);
        this.mboundView35 = (Button) bindings[35];
        this.mboundView35.setTag(null);
        // Stores this binding on the root view so the binding can be looked up again from the
        // view.
        setRootTag(root);
        // Creates the 36 click listeners. The number passed in is the source id that
        // _internalCallbackOnClick switches on, so changing one here without changing its case
        // would send that button's click to a different proxy method.
        mCallback27 = new ClickCallback(this, 27);
        mCallback15 = new ClickCallback(this, 15);
        mCallback23 = new ClickCallback(this, 23);
        mCallback35 = new ClickCallback(this, 35);
        mCallback11 = new ClickCallback(this, 11);
        mCallback19 = new ClickCallback(this, 19);
        mCallback6 = new ClickCallback(this, 6);
        mCallback2 = new ClickCallback(this, 2);
        mCallback30 = new ClickCallback(this, 30);
        mCallback16 = new ClickCallback(this, 16);
        mCallback28 = new ClickCallback(this, 28);
        mCallback36 = new ClickCallback(this, 36);
        mCallback12 = new ClickCallback(this, 12);
        mCallback24 = new ClickCallback(this, 24);
        mCallback32 = new ClickCallback(this, 32);
        mCallback9 = new ClickCallback(this, 9);
        mCallback5 = new ClickCallback(this, 5);
        mCallback1 = new ClickCallback(this, 1);
        mCallback31 = new ClickCallback(this, 31);
        mCallback17 = new ClickCallback(this, 17);
        mCallback25 = new ClickCallback(this, 25);
        mCallback13 = new ClickCallback(this, 13);
        mCallback21 = new ClickCallback(this, 21);
        mCallback33 = new ClickCallback(this, 33);
        mCallback29 = new ClickCallback(this, 29);
        mCallback8 = new ClickCallback(this, 8);
        mCallback4 = new ClickCallback(this, 4);
        mCallback20 = new ClickCallback(this, 20);
        mCallback14 = new ClickCallback(this, 14);
        mCallback26 = new ClickCallback(this, 26);
        mCallback34 = new ClickCallback(this, 34);
        mCallback10 = new ClickCallback(this, 10);
        mCallback22 = new ClickCallback(this, 22);
        mCallback18 = new ClickCallback(this, 18);
        mCallback7 = new ClickCallback(this, 7);
        mCallback3 = new ClickCallback(this, 3);
        // Sets flag 0x2 and schedules the first executeBindings. That pass is what actually
        // attaches the listeners, so until it runs, clicks do nothing.
        invalidateAll();
    }

    /**
     * Replaces all flags with 0x2, the only flag executeBindings acts on, so a full pass
     * reattaches every listener. A pending 0x1 from setClickProxy is overwritten here, which
     * causes no loss because that flag triggers no work of its own.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is set. This includes the all-ones starting value of
     * mDirtyFlags before the constructor's invalidateAll replaces it with 0x2.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.clickProxy is accepted, and any other id returns false so the caller knows the
     * variable was not handled here. A value of the wrong type makes the cast throw
     * ClassCastException. A null value is stored as given and turns every click into a no-op.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.clickProxy == variableId) {
            setClickProxy((DMPCarDvrTestActivity.ClickProxy) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the proxy before raising flag 0x1 and requesting a rebind. The click handlers read
     * mClickProxy at click time, so the new proxy takes effect on the next click even though
     * executeBindings does nothing for flag 0x1 alone.
     */
    @Override
    public void setClickProxy(@Nullable DMPCarDvrTestActivity.ClickProxy ClickProxy) {
        this.mClickProxy = ClickProxy;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickProxy);
        super.requestRebind();
    }

    /**
     * The layout observes no observable fields, so a field change never marks this binding dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots the flags and clears them under the lock. A change that arrives during the pass
     * then sets fresh flags and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the 0x2 full-invalidate flag attaches listeners. For example, after setClickProxy
        // alone dirtyFlags is 0x1, and 0x1 & 0x2 is 0, so nothing is reattached and the existing
        // listeners keep working.
        if ((dirtyFlags & 0x2L) != 0) {
            // Each button gets the callback whose source id selects its proxy method. For example,
            // btnConnect gets mCallback1, so its click runs case 1 and calls connectDevice.
            this.btnConnect.setOnClickListener(this.mCallback1);
            this.btnSetGeoFence.setOnClickListener(this.mCallback8);
            this.btnGetAudioEnabled.setOnClickListener(this.mCallback36);
            this.btnGetCameraFlip.setOnClickListener(this.mCallback18);
            this.btnGetCameraMirror.setOnClickListener(this.mCallback16);
            this.btnGetFlickerFrequency.setOnClickListener(this.mCallback34);
            this.btnGetGeoFence.setOnClickListener(this.mCallback9);
            this.btnGetGpsSwitch.setOnClickListener(this.mCallback11);
            this.btnGetOsdMask.setOnClickListener(this.mCallback14);
            this.btnGetPlaybackMode.setOnClickListener(this.mCallback26);
            this.btnGetRegularRecording.setOnClickListener(this.mCallback28);
            this.btnGetSpeedLimit.setOnClickListener(this.mCallback30);
            this.btnGetSpeedUnit.setOnClickListener(this.mCallback32);
            this.btnGetTraceList.setOnClickListener(this.mCallback4);
            this.btnGetWdr.setOnClickListener(this.mCallback21);
            this.btnGetWifiAccount.setOnClickListener(this.mCallback12);
            this.btnGpsDataObs.setOnClickListener(this.mCallback6);
            this.btnHistoryData.setOnClickListener(this.mCallback5);
            this.btnIgniteOff.setOnClickListener(this.mCallback24);
            this.btnIgniteOn.setOnClickListener(this.mCallback23);
            this.btnParkingLast.setOnClickListener(this.mCallback25);
            this.btnSetGpsSwitch.setOnClickListener(this.mCallback10);
            this.btnSimSignal.setOnClickListener(this.mCallback7);
            this.btnSimpleGetDeviceRealInfo.setOnClickListener(this.mCallback3);
            this.btnSimpleGetGpsDataSet.setOnClickListener(this.mCallback2);
            this.btnSyncTime.setOnClickListener(this.mCallback20);
            // The unnamed buttons each get the callback numbered like their own slot, 13 through
            // 35.
            this.mboundView13.setOnClickListener(this.mCallback13);
            this.mboundView15.setOnClickListener(this.mCallback15);
            this.mboundView17.setOnClickListener(this.mCallback17);
            this.mboundView19.setOnClickListener(this.mCallback19);
            this.mboundView22.setOnClickListener(this.mCallback22);
            this.mboundView27.setOnClickListener(this.mCallback27);
            this.mboundView29.setOnClickListener(this.mCallback29);
            this.mboundView31.setOnClickListener(this.mCallback31);
            this.mboundView33.setOnClickListener(this.mCallback33);
            this.mboundView35.setOnClickListener(this.mCallback35);
        }
    }

    /**
     * Called by a ClickCallback with the source id it was built with. Every case first copies
     * mClickProxy into a local variable, so the null check and the call use the same reference
     * even if setClickProxy runs in between. Every case does nothing when no proxy is set.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            // Source id 1 comes from btnConnect.
            case 1: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.connectDevice();
                }
                break;
            }
            // Ids 2 to 11 come from named buttons and each calls its own proxy method directly.
            // For example, id 2 from btnSimpleGetGpsDataSet calls simpleGetGpsDataSet.
            case 2: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.simpleGetGpsDataSet();
                }
                break;
            }
            case 3: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.simpleGetDeviceRealInfo();
                }
                break;
            }
            case 4: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.getTraceList();
                }
                break;
            }
            // Source id 5 comes from btnHistoryData and calls btnGetHistoryData.
            case 5: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.btnGetHistoryData();
                }
                break;
            }
            case 6: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.btnGpsDataObsClick();
                }
                break;
            }
            case 7: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.btnSimSignalClick();
                }
                break;
            }
            case 8: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setGeoFence();
                }
                break;
            }
            case 9: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.getGeoFence();
                }
                break;
            }
            case 10: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setGpsSwitch();
                }
                break;
            }
            case 11: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.getGpsSwitch();
                }
                break;
            }
            // Reads of a single setting share one path: the case picks a CarDveFunctionNameDefine
            // constant and passes its function name to commonGetConfig. Here btnGetWifiAccount's
            // id 12 reads WIFI_ACCOUNT.
            case 12: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.WIFI_ACCOUNT;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            // Setter half of the Wi-Fi pair, reached from mboundView13. The ten unnamed buttons
            // are all setters with ids one above (or, for WDR, one after) their getter, and each
            // calls its own proxy method instead of commonGetConfig.
            case 13: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.onSetWifiAccount();
                }
                break;
            }
            case 14: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.OSD_MASK;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            case 15: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setOsdMasker();
                }
                break;
            }
            case 16: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.CAMERA_MIRROR;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            case 17: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setCameraMirror();
                }
                break;
            }
            case 18: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.CAMERA_FLIP;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            case 19: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setCameraFlip();
                }
                break;
            }
            // Source id 20 comes from btnSyncTime and calls syncTime with no config name.
            case 20: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.syncTime();
                }
                break;
            }
            // Id 21 from btnGetWdr reads the WDR setting. Its setter, id 22 on mboundView22,
            // follows directly.
            case 21: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.WDR;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            case 22: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setWDR();
                }
                break;
            }
            // btnIgniteOn and btnIgniteOff (ids 23 and 24) also go through commonGetConfig, using
            // the igniteON and igniteOff function names.
            case 23: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine igniteON = CarDveFunctionNameDefine.igniteON;
                    if (igniteON != null) {
                        clickProxy.commonGetConfig(igniteON.getFunctionName());
                    }
                }
                break;
            }
            case 24: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine igniteOff = CarDveFunctionNameDefine.igniteOff;
                    if (igniteOff != null) {
                        clickProxy.commonGetConfig(igniteOff.getFunctionName());
                    }
                }
                break;
            }
            // Source id 25 comes from btnParkingLast and calls getParkingLast directly, with no
            // function name.
            case 25: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.getParkingLast();
                }
                break;
            }
            // From here to 35, the ids again alternate between a named getter using
            // commonGetConfig and the unnamed setter with the next id. For example, 26 reads
            // playbackMode and 27 calls setPlayBackMode.
            case 26: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine playbackMode = CarDveFunctionNameDefine.playbackMode;
                    if (playbackMode != null) {
                        clickProxy.commonGetConfig(playbackMode.getFunctionName());
                    }
                }
                break;
            }
            case 27: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setPlayBackMode();
                }
                break;
            }
            case 28: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.RegularRecording;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            case 29: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setRegularRecording();
                }
                break;
            }
            case 30: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.SpeedingSettingspeedlimit;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            case 31: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setSpeedLimit();
                }
                break;
            }
            case 32: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.SpeedingSettingSspeedunit;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            case 33: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setSpeedUnit();
                }
                break;
            }
            case 34: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine flickerFrequency = CarDveFunctionNameDefine.flickerFrequency;
                    if (flickerFrequency != null) {
                        clickProxy.commonGetConfig(flickerFrequency.getFunctionName());
                    }
                }
                break;
            }
            case 35: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    clickProxy.setFlickerFrequency();
                }
                break;
            }
            // Id 36 is the highest one built. It comes from btnGetAudioEnabled and reads the
            // AudioEnabled setting.
            case 36: {
                DMPCarDvrTestActivity.ClickProxy clickProxy = mClickProxy;
                boolean clickProxyJavaLangObjectNull = false;
                clickProxyJavaLangObjectNull = (clickProxy) != (null);
                if (clickProxyJavaLangObjectNull) {
                    CarDveFunctionNameDefine define = CarDveFunctionNameDefine.AudioEnabled;
                    if (define != null) {
                        clickProxy.commonGetConfig(define.getFunctionName());
                    }
                }
                break;
            }
            // Ids outside 1 to 36 are ignored, and no callback in this class is created with one.
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): clickProxy
        flag 1 (0x2L): null
    flag mapping end*/
}

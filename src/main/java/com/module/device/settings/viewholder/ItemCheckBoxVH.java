/*
 * Switch row for one device setting in the settings list. Each bind drops the LiveDataBus
 * observers left from the last bound item and registers new ones for the private-mode and
 * drawing-box keys, so changes elsewhere update this row. It then syncs the switch without firing
 * a listener and installs the change listener. A change first notifies the view model. Then
 * checkSpecialFunCode either handles it (a confirm dialog, an event-list string, or a
 * multi-property write) or setValue writes the boolean through DeviceSettingHelper. setValue rolls
 * the item back on error and broadcasts some fun codes on success. Dialogs and bus observers take
 * their context and lifecycle owner from metaData.
 */
package com.module.device.settings.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;

import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.module.common.dialog.ConfirmDialog;
import com.module.common.pojo.DevSettingAction;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.databinding.DevSettingItemCheckboxBinding;
import com.module.device.settings.viewmodel.BaseDevSettingCommonListVM;

import java.util.ArrayList;
import java.util.List;

import app.device.setting.DeviceSettingHelper;

import bus.LiveDataBus;

public class ItemCheckBoxVH extends BaseDevSettingVH<DevSettingItem> {

    public static final int LAYOUT_ID = R.layout.dev_setting_item_checkbox;
    /**
     * Bound in onCreate and used by every bind, listener and dialog.
     */
    private DevSettingItemCheckboxBinding mBinding;
    /**
     * May be null. The listener and the two rollback paths check for null before calling
     * onSwitchChanged.
     */
    private BaseDevSettingCommonListVM mViewModel;
    /**
     * The item currently bound. Listeners, dialogs and callbacks read this field when they run,
     * not the item that was bound when they were created.
     */
    private DevSettingItem mItemData;
    /**
     * Kept so the next bind can remove it before registering a fresh one.
     */
    private Observer<DevSettingAction> mPrivateModeObserver;
    /**
     * Same role as mPrivateModeObserver, for the drawing-box key.
     */
    private Observer<Boolean> mDrwBoxObserver;


    public ItemCheckBoxVH(@NonNull View itemView, BaseDevSettingCommonListVM viewModel) {
        super(itemView);
        mViewModel = viewModel;
    }

    @Override
    protected void onCreate(View itemView) {
        mBinding = DataBindingUtil.bind(itemView);
    }

    @Override
    public void onUnBind() {
    }

    @Override
    public void onViewAttachedToWindow() {

    }

    @Override
    public void onViewDetachedFromWindow() {
    }

    @Override
    public void onBindItemData(final DevSettingItem itemData) {
        // The base class sets the row height and margins from the item status.
        super.onBindItemData(itemData);
        mBinding.setItem(itemData);
        mItemData = itemData;
        mItemData.setItemView(mBinding.getRoot());
        // The holder is recycled, and an old observer writes into mItemData. Left in place, it
        // would set the newly bound item's checked state from another key.
        if (mPrivateModeObserver != null) {
            LiveDataBus.get().with("System.PrivateMode.Enabled", DevSettingAction.class).removeObserver(mPrivateModeObserver);
            mPrivateModeObserver = null;
        }
        if (mDrwBoxObserver != null) {
            LiveDataBus.get().with("SmartDetect.Human.DrwBox", Boolean.class).removeObserver(mDrwBoxObserver);
            mDrwBoxObserver = null;
        }
        // Only items whose itemObj is a DMPProductConfig with one of these two fun codes get an
        // observer.
        if (mItemData.getItemObj() instanceof DMPProductConfig) {
            DMPProductConfig dmpProductConfig = (DMPProductConfig) mItemData.getItemObj();
            if ("System.PrivateMode.Enabled".equals(dmpProductConfig.getFunCode())) {
                LiveDataBus.get().with("System.PrivateMode.Enabled", DevSettingAction.class).observe(metaData.lifecycleOwner, mPrivateModeObserver = new Observer<DevSettingAction>() {
                    @Override
                    public void onChanged(DevSettingAction devSettingAction) {
                        // The action's data is cast to Boolean, so senders on this key must put a
                        // Boolean in it.
                        mItemData.setChecked((Boolean) devSettingAction.getData());
                    }
                });
            } else if ("SmartDetect.Human.DrwBox".equals(dmpProductConfig.getFunCode())) {
                LiveDataBus.get().with("SmartDetect.Human.DrwBox", Boolean.class).observe(metaData.lifecycleOwner, mDrwBoxObserver = new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean data) {
                        // setChecked returns the item, so the checked state and the value both
                        // follow the posted flag. setValue posts false here when human detection
                        // is switched off.
                        mItemData.setChecked(data).setItemValue(data);
                    }
                });
            }
        }

        // The listener is cleared first so syncing the view cannot reach the listener from an
        // earlier bind.
        mBinding.switchButton.setOnCheckedChangeListener(null);
        // The switch is toggled only when the view and the item disagree.
        if (mBinding.switchButton.isChecked() != mItemData.isChecked()) {
            mBinding.switchButton.toggle(false);
        }
        mBinding.switchButton.setOnCheckedChangeListener((buttonView, isChecked, fromUser) -> {
            // The body runs only when fromUser is false. Changes reported with fromUser true are
            // ignored.
            if (!fromUser) {
                if (mItemData.isChecked() != isChecked) {
                    mItemData.setChecked(isChecked);
                }
                if (mViewModel != null) {
                    // The view model hears about every change, including ones a special case may
                    // later reverse.
                    mViewModel.onSwitchChanged(mBinding.switchButton, isChecked, getBindingAdapterPosition(), mItemData.getItemObj());
                }
                // When checkSpecialFunCode returns false, the new state is written directly. When
                // it returns true, that method has started a dialog or its own write instead.
                if (!checkSpecialFunCode(isChecked)) {
                    mItemData.setChecked(isChecked);
                    setValue(isChecked);
                }
            }

        });
        mBinding.executePendingBindings();

    }

    /**
     * Returns true when the fun code and direction need their own handling. That covers: turning
     * smart detection off, turning anti-flicker, auto-upgrade or privacy mode on, any change of
     * the event list, and turning PTZ.EnableMT on. Everything else, including items without a
     * DMPProductConfig, returns false.
     */
    private boolean checkSpecialFunCode(boolean checked) {
        if (mItemData.getItemObj() instanceof DMPProductConfig) {
            DMPProductConfig config = (DMPProductConfig) mItemData.getItemObj();
            String funCode = config.getFunCode();
            // 关闭智能侦测时，弹窗提示
            if ("SmartDetect.Enabled".equals(funCode) && !checked) {
                // Marked unchecked at once. Cancel in the dialog restores it.
                mItemData.setChecked(false);
                showMotionEnableDialog();
                return true;
            } else if ("System.FlickerEnabled".equals(funCode) && checked) {
                // System.FlickerEnabled 打开，提示
                showFlickerEnabledDialog();
                return true;
            } else if ("System.AutoUpgrade.Enabled".equals(funCode) && checked) {
                // System.AutoUpgrade.Enabled 打开，提示
                showAutoUpgradeConfirmDialog();
                return true;
            } else if ("System.PrivateMode.Enabled".equals(funCode) && checked) {
                // System.PrivateMode.Enabled 打开，提示
                showPrivacyModeConfirmDialog();
                return true;
            } else if ("Alarm.MsgToApp.Event".equals(funCode)) {
                // The value written is a string list, not a boolean. Switching on writes the list
                // with only HumanDetect and FaceDetect filled in. Switching off writes all five
                // event names.
                setValue(checked ? "[\"\",\"HumanDetect\",\"FaceDetect\",\"\",\"\"]" : "[\"MotionDetect\",\"HumanDetect\",\"FaceDetect\",\"CarDetect\",\"DoorbellCall\"]");
                return true;
            } else if ("PTZ.EnableMT".equals(funCode) && checked) {
                // 设置PTZ.EnableMT打开
                // 若存在SmartDetect.Enabled和Alarm.Enabled配置项，同时打开
                showLoading();
                // The two lists are parallel: configList[i] is written with valueList[i]. When
                // both extra configs exist, three configs are each written true. When neither
                // exists, only PTZ.EnableMT is written.
                List<DMPProductConfig> configList = new ArrayList<>();
                List<Object> valueList = new ArrayList<>();
                configList.add(config);
                valueList.add(true);
                DMPProductConfig config1 = DeviceSettingHelper.getInstance().findConfig("SmartDetect.Enabled");
                if (config1 != null) {
                    configList.add(config1);
                    valueList.add(true);
                }
                DMPProductConfig config2 = DeviceSettingHelper.getInstance().findConfig("Alarm.Enabled");
                if (config2 != null) {
                    configList.add(config2);
                    valueList.add(true);
                }
                DeviceSettingHelper.getInstance().setDeviceProperties(configList, valueList, new DeviceSettingHelper.SettingCallback() {
                    @Override
                    public void onError(String errorId, String msg) {
                        super.onError(errorId, msg);
                        dismissLoading();
                        showErrorToast(getString(R.string.login_setup_failed));
                        // Only this row is reset on failure. Rows for the other configs are not
                        // touched here.
                        mItemData.setChecked(false);
                        mItemData.setItemValue(false);
                    }

                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        dismissLoading();
                        // On success the checked state set earlier stays. The change is announced
                        // on this fun code's bus key with the device id.
                        LiveDataBus.get().with(funCode, DevSettingAction.class).postValue(new DevSettingAction(mViewModel.getDevice().getDeviceId(), true));
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Confirm writes true. Cancel only unchecks the item, and no property is written.
     */
    private void showAutoUpgradeConfirmDialog() {
        new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessageRes(R.string.deviceSetting_Auto_upgrade_tip)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(v -> {
                    mItemData.setChecked(true);
                    setValue(true);
                })
                .setNegativeTextRes(R.string.cancel)
                .setNegativeListener(v -> {
                    mItemData.setChecked(false);
                })
                .createAndShow();
    }

    /**
     * Same confirm and cancel behaviour as the auto-upgrade dialog, with the anti-flicker message.
     */
    private void showFlickerEnabledDialog() {
        new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessageRes(R.string.deviceSetting_Anti_flicker_tip)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(v -> {
                    mItemData.setChecked(true);
                    setValue(true);
                })
                .setNegativeTextRes(R.string.cancel)
                .setNegativeListener(v -> {
                    mItemData.setChecked(false);
                })
                .createAndShow();
    }

    /**
     * The reverse case. Confirm writes false. Cancel restores the checked state and tells the view
     * model true again, undoing the false it was sent before the dialog.
     */
    private void showMotionEnableDialog() {
        new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setTipsRes(R.string.devicesetting_Intelligent_detection_period)
                .setMessageRes(R.string.devicesetting_enabled_alarms_push_setting)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(v -> {
                    mItemData.setChecked(false);
                    setValue(false);
                })
                .setNegativeTextRes(R.string.cancel)
                .setNegativeListener(v -> {
                    mItemData.setChecked(true);
                    if (mViewModel != null) {
                        mViewModel.onSwitchChanged(mBinding.switchButton, true, getBindingAdapterPosition(), mItemData.getItemObj());
                    }
                })
                .createAndShow();
    }

    /**
     * Same confirm and cancel behaviour as the auto-upgrade dialog, with the privacy-mode message.
     */
    private void showPrivacyModeConfirmDialog() {
        new ConfirmDialog.MaterialTipDialogBuilder(metaData.context)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setIconRes(R.mipmap.popup_ic_warning)
                .setMessageRes(R.string.deviceSetting_privacy_mode_active)
                .setPositiveTextRes(R.string.confirm)
                .setPositiveListener(v -> {
                    mItemData.setChecked(true);
                    setValue(true);
                })
                .setNegativeTextRes(R.string.cancel)
                .setNegativeListener(v -> {
                    mItemData.setChecked(false);
                })
                .createAndShow();
    }

    /**
     * Returns before the loading indicator appears when the item has no DMPProductConfig.
     */
    private void setValue(Object value) {
        if (!(mItemData.getItemObj() instanceof DMPProductConfig)) {
            return;
        }
        showLoading();
        DeviceSettingHelper.getInstance().setDeviceProperty((DMPProductConfig) mItemData.getItemObj(), value, new DeviceSettingHelper.SettingCallback() {
            @Override
            public void onError(String errorId, String msg) {
                dismissLoading();
                showErrorToast(getString(R.string.login_setup_failed));
                // For a Boolean the previous value is taken as its opposite. For any other value,
                // such as the event list string, the opposite of the current checked state is taken.
                boolean oldVal = false;
                if (value instanceof Boolean) {
                    oldVal = !(boolean) value;
                } else {
                    oldVal = !mItemData.isChecked();
                }
                // Example: writing true fails, so oldVal becomes false and both the checked state
                // and the item value go back to false.
                mItemData.setChecked(oldVal);
                mItemData.setItemValue(oldVal);
                //恢复开关状态
                if (mViewModel != null) {
                    // Passes the restored state and the switch view to the view model.
                    mViewModel.onSwitchChanged(mBinding.switchButton, oldVal, getBindingAdapterPosition(), mItemData.getItemObj());
                }
            }

            @Override
            public void onSuccess() {
                dismissLoading();
                // The checked state is read from the switch view. For the event-list string this
                // is the only boolean available.
                mItemData.setChecked(mBinding.switchButton.isChecked());
                mItemData.setItemValue(value);
                String funCode = ((DMPProductConfig) mItemData.getItemObj()).getFunCode();
                // These three fun codes broadcast the written value, with the device id, on a bus
                // key equal to the fun code.
                if ("PTZ.EnableMT".equals(funCode) || "SmartDetect.Enabled".equals(funCode) || "DashCameraSetting.gpsswitch".equals(funCode)) {
                    LiveDataBus.get().with(funCode, DevSettingAction.class).postValue(new DevSettingAction(mViewModel.getDevice().getDeviceId(), value));
                } else if ("SmartDetect.Human.Enabled".equals(funCode)) {
                    // An autoboxed false is always the cached Boolean.FALSE, so this identity
                    // check matches it. A separately constructed Boolean would not match.
                    if (value == Boolean.FALSE) {
                        //关闭人形开关时，通知关闭人形框
                        LiveDataBus.get().with("SmartDetect.Human.DrwBox", Boolean.class).postValue(Boolean.FALSE);
                    }
                }
            }
        });
    }
}

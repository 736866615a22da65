/*
 * Builds and maintains the device settings list. The setting panel is loaded from remote, or from
 * a per-device cached copy when that fails; its groups become navigation and config rows, and a
 * property fetch then fills in switch states and right-hand texts. Linked switches enable or
 * disable the rows after them, both once properties arrive and when the user flips one. SIM state
 * comes from a separate network-sync action and decides whether a held-back LTE row is inserted at
 * its saved position. The class also builds the header, runs reboot and delete, and reports
 * results through LiveData and the post* state calls.
 */
package com.module.device.settings.viewmodel;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.reflect.TypeToken;
import com.ralrevio.sdk.dmpmain.api.DMPSDK;
import com.ralrevio.sdk.http.api.model.DMPFileSignatureUrlBean;
import com.ralrevio.sdk.jdmpbase.api.intf.DMPMessageError;
import com.ralrevio.sdk.jdmpbase.api.model.devlist.DMPSimpleResult;
import com.ralrevio.sdk.mqtt.api.callback.IDMPGetPropertyCallback;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceActionRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPDeviceProperty;
import com.ralrevio.sdk.mqtt.api.pojo.DMPGetPropertyListRespData;
import com.ralrevio.sdk.mqtt.api.pojo.DMPInputParams;
import com.ralrevio.sdk.objectModel.api.DMPProductAgent;
import com.ralrevio.sdk.objectModel.api.DMPProductMessageAgent;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPSettingPanelItem;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.AbsDMPTypeSpec;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecBool;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecDouble;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecEnum;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecFloat;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecInt;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecString;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecTime;
import com.module.common.adapter.DataItem;
import com.module.common.business.AppConfig;
import com.module.common.business.DeviceListManager;
import com.module.common.business.DeviceWrapper;
import com.module.common.business.LteSupportChecker;
import com.module.common.log.JaLog;
import com.module.common.widget.SwitchButton;
import com.module.device.settings.R;
import com.module.device.settings.bean.DevSettingActionInfo;
import com.module.device.settings.bean.DevSettingAutoUpgradeSchInfo;
import com.module.device.settings.bean.DevSettingHeaderInfo;
import com.module.device.settings.bean.DevSettingItem;
import com.module.device.settings.constant.ItemViewType;

import app.json.GsonProvider;
import app.response.ApiResult;
import app.callback2.ResultDeliverer;
import app.util.PrefsUtils;
import app.util.LocaleUtils;
import app.device.setting.DeviceSettingHelper;
import app.device.setting.SettingValueHelper;
import modules.ModuleManager;
import ui.UiComponentHelper;
import device.ObjectModelUtils;
import devicemodel.DeviceInfo2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 设置-设备设置 VM
 */
public class DevSettingVM extends BaseDevSettingCommonListVM {
    // Header数据
    private DevSettingHeaderInfo headerInfo;
    // 重启结果监听
    public final MutableLiveData<Boolean> rebootResult = new MutableLiveData<>();
    // 面板加载监听
    public final MutableLiveData<Boolean> panelLoaded = new MutableLiveData<>();
    // 配置列表
    private List<DMPProductConfig> configs = new ArrayList<>();
    // 当前设备是否插卡
    private boolean hasSim;
    // Lte item
    private DMPSettingPanelItem lteItem;
    /**
     * Position in items where the LTE row would have gone. It is set during buildItems only when
     * the row is held back, and onSimInfoResult inserts the row at this position.
     */
    private int lteIndex = -1;

    /**
     * True only for a group whose direct children include either tamper-detection switch.
     * applyLinkage skips such group rows, so they keep their status whatever the switches above
     * them are. Non-group items always give false.
     */
    private boolean hasTamperDetect(DMPSettingPanelItem item) {
        if (item.getGroup() != null && item.getGroup()) {
            for (DMPSettingPanelItem item2 : item.getItem()) {
                // 包含以下两个防拆侦测开关的分组不参与联动禁用
                if (item2.getConfig() != null && ("SmartDetect.Tamper.IPCDetect.Enabled".equals(item2.getConfig().getFunCode())
                        || "SmartDetect.Tamper.TFDetect.Enabled".equals(item2.getConfig().getFunCode()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 根据联动开关的选中状态, 更新其后关联项的可用状态
     */
    private void updateLinkedItems(String codeKey, boolean value) {
        // Collects one LinkageInfo for each row whose funCode has dependent keys, in list order.
        // Every entry after the first records the first collected switch's state as
        // previousChecked. Example: with switches A then B, turning A off makes B's entry carry
        // previousChecked=false, so every row after B is forced to status 2.
        List<LinkageInfo> linkageList = new ArrayList<>();

        // 查找需要联动的项
        for (DataItem dataItem : items) {
            DevSettingItem itemRef = (DevSettingItem) dataItem.getData();
            if (itemRef.getItemObj() instanceof DMPProductConfig) {
                DMPProductConfig config = (DMPProductConfig) itemRef.getItemObj();
                String funCode = config.getFunCode();
                List<String> linkedCodes = SettingValueHelper.getDependentKeys(funCode);
                if (linkedCodes != null) {
                    LinkageInfo linkageInfo = new LinkageInfo();
                    linkageInfo.funCode = funCode;
                    // codeKey is the switch just flipped, and its new value replaces that row's
                    // stored checked flag. A null codeKey, as passed after fetching properties,
                    // uses the stored flag of every row.
                    if (codeKey != null && codeKey.equals(funCode)) {
                        linkageInfo.checked = value;
                    } else {
                        linkageInfo.checked = itemRef.isChecked();
                    }
                    linkageInfo.relatedCodes = linkedCodes;
                    if (!linkageList.isEmpty()) {
                        linkageInfo.hasPrevious = true;
                        linkageInfo.previousChecked = linkageList.get(0).checked;
                    }
                    linkageList.add(linkageInfo);
                }
            }
        }

        // Statuses are applied, and postComplete is called, only when some linkage exists. Entries
        // run in list order, so for rows after both switches a later switch's result overrides an
        // earlier one.
        if (!linkageList.isEmpty()) {
            for (LinkageInfo linkageInfo : linkageList) {
                applyLinkage(linkageInfo);
            }
            postComplete();
        }
    }

    /**
     * 应用范围内的联动项（根据linkageInfo.relatedCodes 跟其他项做联动）
     **/
    private void applyLinkage(LinkageInfo linkageInfo) {
        // applying stays false until the switch's own row is reached, so only rows after it are
        // changed. Group rows keep compareCode empty and are reached only through hasNoRelated or
        // the previous-switch rule.
        boolean applying = false;
        for (int i = 0; i < items.size(); i++) {
            DevSettingItem itemRef = (DevSettingItem) items.get(i).getData();
            String compareCode = "";
            boolean hasTamper = false;
            if (itemRef.getItemObj() instanceof DMPProductConfig) {
                compareCode = ((DMPProductConfig) itemRef.getItemObj()).getFunCode();
            } else if (itemRef.getItemObj() instanceof DMPSettingPanelItem) {
                hasTamper = hasTamperDetect((DMPSettingPanelItem) itemRef.getItemObj());
            }

            if (compareCode.equals(linkageInfo.funCode)) {
                applying = true;
                continue;
            }
            if (!applying || hasTamper) continue;

            // Status 1 is set when the switch is on and 2 (disabled) when it is off. With an empty
            // related list every following row follows the switch; otherwise only rows whose
            // funCode is listed do. Example: dependents [x] with checked false sets row x to 2 and
            // leaves the other rows as they were.
            if (linkageInfo.hasNoRelated() || linkageInfo.relatedCodes.contains(compareCode)) {
                itemRef.setItemStatus(linkageInfo.checked ? 1 : 2);
            }
            // 前一个联动开关关闭时, 后续项一律禁用
            if (linkageInfo.hasPrevious && !linkageInfo.previousChecked) {
                itemRef.setItemStatus(2);
            }
        }
    }

    /**
     * Adds one config row, and adds its config to configs so that fetchProperties requests it. Any
     * exception, such as a null config, is logged, and the item then gets neither a row nor a
     * configs entry.
     */
    private void addConfigItem(DMPSettingPanelItem item) {
        try {
            // The app-event message row is left out when the cached SmartDetect.Human.Enabled
            // property reads false. With no cached value, the row is shown.
            if ("Alarm.MsgToApp.Event".equals(item.getConfig().getFunCode())) {
                DMPGetPropertyListRespData info = DMPProductMessageAgent.getPropertyFromCache(deviceId,
                        DeviceSettingHelper.getInstance().findConfig("SmartDetect.Human.Enabled"));
                if (info != null && info.getProperties() != null && !info.getProperties().isEmpty()
                        && !(Boolean) info.getProperties().get(0).getValue()) {
                    return;
                }
            }
            String uiComponent = item.getConfig().getUiComponent();
            DevSettingItem devSettingItem = new DevSettingItem()
                    .setTitle(item.getName())
                    .setSubTitle(UiComponentHelper.showSubTitle(uiComponent) ? item.getDesc() : "")
                    .setShowNext(UiComponentHelper.showNext(uiComponent))
                    .setItemTag(uiComponent)
                    .setItemObj(item.getConfig());

            AbsDMPTypeSpec typeSpec = item.getConfig().getTypeSpec();
            // Starts from funContent's defaultValue. A type spec of one of the listed kinds
            // replaces it with the spec's own default, even when that default is null.
            Object defaultValue = item.getConfig().getFunContent().get("defaultValue");
            if (typeSpec instanceof DMPTypeSpecString) {
                defaultValue = ((DMPTypeSpecString) typeSpec).getDefaultValue();
            } else if (typeSpec instanceof DMPTypeSpecEnum) {
                defaultValue = ((DMPTypeSpecEnum) typeSpec).getDefaultValue();
            } else if (typeSpec instanceof DMPTypeSpecInt) {
                defaultValue = ((DMPTypeSpecInt) typeSpec).getDefaultValue();
            } else if (typeSpec instanceof DMPTypeSpecBool) {
                defaultValue = ((DMPTypeSpecBool) typeSpec).getDefaultValue();
            } else if (typeSpec instanceof DMPTypeSpecFloat) {
                defaultValue = ((DMPTypeSpecFloat) typeSpec).getDefaultValue();
            } else if (typeSpec instanceof DMPTypeSpecDouble) {
                defaultValue = ((DMPTypeSpecDouble) typeSpec).getDefaultValue();
            } else if (typeSpec instanceof DMPTypeSpecTime) {
                defaultValue = ((DMPTypeSpecTime) typeSpec).getDefaultValue();
            }

            // The held value goes through heldValue, so the upgrade schedule is stored already
            // parsed, while the display steps below use the raw default.
            devSettingItem.setItemValue(heldValue(item.getConfig().getFunCode(), defaultValue));
            if (defaultValue != null) {
                // Selectable keys show a label for the value. Other values are formatted first,
                // falling back to the raw value if formatting gives null. They are then shown as
                // the switch state for Booleans, or as right text for value-text components.
                if (SettingValueHelper.isSelectableKey(item.getConfig().getFunCode())) {
                    devSettingItem.setRightText(SettingValueHelper.getValueLabel(getAppContext(),
                            item.getConfig().getFunCode(), defaultValue));
                } else {
                    Object value = SettingValueHelper.formatValue(getAppContext(),
                            item.getConfig().getFunCode(), defaultValue);
                    if (value != null) {
                        defaultValue = value;
                    }

                    if (defaultValue instanceof Boolean) {
                        devSettingItem.setChecked((Boolean) defaultValue);
                    } else if (UiComponentHelper.isValueText(uiComponent)) {
                        devSettingItem.setRightText(String.valueOf(defaultValue));
                    }
                }
            }
            configs.add(item.getConfig());
            items.add(new DataItem(UiComponentHelper.getViewType(uiComponent).ordinal(), devSettingItem));
        } catch (Exception e) {
            JaLog.logErrorThrowable("BaseDevSettingVM", e);
        }
    }

    /**
     * Builds a navigation row at pos and keeps the panel item itself as itemObj, so that
     * refreshTfCardStatus and applyLinkage can inspect its children. The next arrow shows only
     * when the item has children.
     */
    private void insertCommonItem(DMPSettingPanelItem item, int pos) {
        String uiComponent = item.getConfig() != null ? item.getConfig().getUiComponent() : null;
        DevSettingItem common = new DevSettingItem()
                .setTitle(item.getName())
                .setSubTitle(UiComponentHelper.showSubTitle(uiComponent) ? item.getDesc() : "")
                .setShowNext(!item.getItem().isEmpty())
                .setItemObj(item);
        items.add(pos, new DataItem(ItemViewType.TYPE_COMMON_ITEM.ordinal(), common));
    }

    /**
     * 构建Item
     *
     * @param itemLst 传入根Item one-level
     */
    private void buildItems(List<DMPSettingPanelItem> itemLst) {
        // Top-level groups are flattened: each child becomes a row and the group itself adds no
        // row. Non-group top-level items become config rows directly. Rows are appended in the
        // order given, so the caller sorts beforehand.
        if (itemLst == null) return;
        boolean processGroup = false, processSplitLine = false;
        for (DMPSettingPanelItem groupItem : itemLst) {
            // 判断是否子项分组
            if (groupItem.getGroup() != null && groupItem.getGroup()) {
                processGroup = true;
                int j = 0;
                for (int s = groupItem.getItem().size(); j < s; j++) {
                    DMPSettingPanelItem item = groupItem.getItem().get(j);
                    // Nested groups and items without a config become navigation rows unless one
                    // of the three checks below holds them back.
                    if ((item.getGroup() != null && item.getGroup()) || item.getConfig() == null) {
                        boolean hasVisitorControlItem = false;
                        boolean hasAlexaItem = false;
                        // The group holding the message-to-app switch is hidden for devices with a
                        // cloud URL and in visitor mode. The Alexa group is hidden when Alexa is
                        // disabled in AppConfig.
                        if ((getDevice().hasCloudUrl() || ModuleManager.getInstance().getUserLoginModule().isVisitorMode())
                                && item.getItem() != null) {
                            for (DMPSettingPanelItem ch : item.getItem()) {
                                if (ch.getConfig() != null && "Alarm.MsgToApp.Enabled".equals(ch.getConfig().getFunCode())) {
                                    // 该Item不在设置页面显示
                                    hasVisitorControlItem = true;
                                    break;
                                }
                            }
                        }
                        if (!AppConfig.isAlexaEnabled() && item.getItem() != null) {
                            for (DMPSettingPanelItem ch : item.getItem()) {
                                if (ch.getConfig() != null && "System.Alexa".equals(ch.getConfig().getFunCode())) {
                                    // 该Item不在设置页面显示
                                    hasAlexaItem = true;
                                    break;
                                }
                            }
                        }
                        // 是否有Lte
                        boolean hasLteItem = false;
                        // When the LTE entry is found and no SIM is known yet, the group is stored
                        // in lteItem and lteIndex instead of being added. If hasSim is already
                        // true, the group is added in place like any other.
                        for (DMPSettingPanelItem ch : item.getItem()) {
                            if (ch.getConfig() != null && "Product.Capability.LTE".equals(ch.getConfig().getFunCode())) {
                                if (!hasSim) {
                                    hasLteItem = true;
                                    lteItem = item;
                                    lteIndex = items.size();
                                }
                                break;
                            }
                        }
                        if (!hasVisitorControlItem && !hasAlexaItem && !hasLteItem) {
                            insertCommonItem(item, items.size());
                        }
                    } else {
                        addConfigItem(item);
                    }
                }
                processSplitLine = false;
            } else {
                if (processGroup && !processSplitLine) {
                    processSplitLine = true;
                }
                addConfigItem(groupItem);
            }
        }

        // 刷新TF卡状态提示
        refreshTfCardStatus();
    }

    /**
     * 同步当前设备网络状态 --- 当前主要是看设备是否插卡
     */
    public void syncNetworkStat() {
        // 是否插卡, 若不支持Lte -> 不需要调用
        if (!LteSupportChecker.supportsLte(getDevice())) return;
        // Devices without LTE support return before this point, so hasSim stays false for them.
        // The reply goes to onSimInfoResult, which may insert the held-back LTE row.
        DMPInputParams inputParams = new DMPInputParams("R.Sync.Stat.NetWork",
                1, "");
        DMPProductMessageAgent.executeAction(deviceId, ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.Sync.Stat.NetWork"),
                "R.Sync.Stat.NetWork", inputParams, this::onSimInfoResult);
    }

    /**
     * Requests every config that buildItems collected, in one call, and writes the results into
     * the matching rows. Nothing is requested when configs is empty.
     */
    private void fetchProperties() {
        if (configs == null || configs.isEmpty()) return;

        // Shows the busy state; postEmpty clears it as soon as the reply arrives.
        postInfo("");
        DeviceSettingHelper.getInstance().getDeviceProperties(configs, new IDMPGetPropertyCallback() {
            @Override
            public void onResult(DMPMessageError messageError, String code, DMPGetPropertyListRespData propertyList) {
                postEmpty();
                // A non-200 code posts an error, but any properties that came back are still
                // applied.
                if (!"200".equals(code)) {
                    postError(getStringValue(R.string.deviceSetting_failed_get_data));
                }
                if (propertyList == null || propertyList.getProperties() == null || propertyList.getProperties().isEmpty()) {
                    return;
                }

                // Each property is matched against every row by funCode, so a code present on
                // several rows updates all of them. The value handling mirrors addConfigItem,
                // except that value-text rows are checked through the stored item tag. Afterwards
                // updateLinkedItems(null, false) re-derives row statuses from the new switch
                // states.
                for (int i = 0; i < propertyList.getProperties().size(); i++) {
                    DMPDeviceProperty property = propertyList.getProperties().get(i);
                    for (int j = 0; j < items.size(); j++) {
                        DevSettingItem devSettingItem = (DevSettingItem) items.get(j).getData();
                        Object item = devSettingItem.getItemObj();
                        if (item instanceof DMPProductConfig) {
                            DMPProductConfig config = (DMPProductConfig) item;
                            if (property.getPropertyName().equals(config.getFunCode())) {
                                Object value = property.getValue();
                                devSettingItem.setItemValue(heldValue(config.getFunCode(), value));
                                if (value != null) {
                                    if (SettingValueHelper.isSelectableKey(config.getFunCode())) {
                                        devSettingItem.setRightText(SettingValueHelper.getValueLabel(getAppContext(),
                                                config.getFunCode(), value));
                                    } else {
                                        Object value2 = SettingValueHelper.formatValue(getAppContext(),
                                                config.getFunCode(), value);
                                        if (value2 != null) {
                                            value = value2;
                                        }
                                        if (value instanceof Boolean) {
                                            devSettingItem.setChecked((Boolean) value);
                                        } else if (UiComponentHelper.isValueText(devSettingItem.getItemTag())) {
                                            devSettingItem.setRightText(String.valueOf(value));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // 处理联动开关变化
                updateLinkedItems(null, false);
            }
        });
    }

    /**
     * 应用当前配置信息
     */
    private void applyPanelInfo(DMPSettingPanelInfo settingPanelInfo) {
        // Rebuilds the whole list; configs and items are both cleared first so that rows from an
        // earlier load do not remain. Only the root list is sorted here, and the children keep the
        // order in which they were delivered.
        if (settingPanelInfo == null || settingPanelInfo.getGroups() == null) return;

        configs.clear();
        items.clear();

        // 根节点排序
        Collections.sort(settingPanelInfo.getGroups(), DevSettingVM::compareGroupSort);
        // 开始构建Item
        buildItems(settingPanelInfo.getGroups());
        // 刷新当前已加载的Items
        notifyItemsChanged();
        // 获取及解析属性
        fetchProperties();
    }

    /**
     * Runs independently of the panel load. While lteItem is null, because rows are not built yet,
     * LTE was not hidden or its row is back already, nothing is inserted and a later build sees
     * hasSim directly. An empty ICCID counts as no SIM.
     */
    private void onSimInfoResult(DMPMessageError messageError, String code, DMPDeviceActionRespData actionRespData) {
        // Any reply clears the page state first, even one that is not usable.
        postEmpty();
        if ("200".equals(code) && actionRespData.getOutputParams() != null && !actionRespData.getOutputParams().isEmpty()) {
            String data = actionRespData.getOutputParams().get(0).getValue();
            // The first output parameter is JSON read as DevSettingActionInfo, and only its GSM
            // part is used. A reply without GSM leaves hasSim unchanged.
            DevSettingActionInfo actionInfo = GsonProvider.getGson().fromJson(data, DevSettingActionInfo.class);
            if (actionInfo != null && actionInfo.getGSM() != null) {
                hasSim = !TextUtils.isEmpty(actionInfo.getGSM().getICCID());
                if (lteItem != null && hasSim) {
                    // lteItem is cleared after the insert, so a repeated SIM reply cannot insert
                    // the row twice.
                    insertCommonItem(lteItem, lteIndex);
                    lteItem = null;
                    notifyItemsChanged();
                }
            }
        }
    }

    /**
     * Ascending by sort. Example: sorts 1 and 3 give -2, so the item with sort 1 comes first.
     */
    private static int compareItemSort(DMPSettingPanelItem item1, DMPSettingPanelItem item2) {
        return item1.getSort() - item2.getSort();
    }

    /**
     * Same ascending order, used for the root list in applyPanelInfo.
     */
    private static int compareGroupSort(DMPSettingPanelItem item1, DMPSettingPanelItem item2) {
        return item1.getSort() - item2.getSort();
    }

    /**
     * Posts the reboot outcome to rebootResult. On failure, the exception message is also posted
     * as an error when one is present.
     */
    private void onRebootResult(DMPMessageError messageError, String code, DMPDeviceActionRespData actionRespData) {
        postEmpty();
        if ("200".equals(code)) {
            rebootResult.postValue(true);
        } else {
            rebootResult.postValue(false);
            if (messageError != null && messageError.getException() != null) {
                postError(messageError.getException().getMessage());
            }
        }
    }

    /**
     * Needs headerInfo to exist; it is called only from initHeaderInfo, after headerInfo is
     * created. The signed URL is set on that same header object once the request succeeds.
     */
    private void loadDeviceImage() {
        DeviceInfo2 deviceInfo2 = getDevice().getDeviceInfo();
        if (deviceInfo2 == null) return;
        String key = deviceInfo2.getImageKey();
        if (TextUtils.isEmpty(key)) return;

        DMPSDK.getHttpFileManagerInstance().getFileSignatureUrls(key, new ResultDeliverer<DMPFileSignatureUrlBean>() {
            @Override
            public void deliver(ApiResult result, DMPFileSignatureUrlBean bean) {
                if (result.isDone() && bean != null && bean.getUri() != null) {
                    headerInfo.setDeviceImgUrl(bean.getUri());
                }
            }
        });
    }

    /**
     * Requests the human-detection property with a null callback, so the reply is not handled
     * here. The local configs list shadows the field, so the page's configs are untouched. Nothing
     * is requested when the helper has no such config.
     */
    private void refreshHumanDetect() {
        List<DMPProductConfig> configs = new ArrayList<>();
        DMPProductConfig humanDetect = DeviceSettingHelper.getInstance().findConfig("SmartDetect.Human.Enabled");
        if (humanDetect != null) {
            configs.add(humanDetect);
        }
        if (configs.isEmpty()) return;

        DeviceSettingHelper.getInstance().getDeviceProperties(configs, null);
    }

    // 仅限单项勾选有联动的配置项
    @Override
    public void onSwitchChanged(SwitchButton view, boolean checked, int position, Object obj) {
        // Only switches with dependent keys trigger an update; any other switch returns at the
        // null check.
        if (obj instanceof DMPProductConfig) {
            DMPProductConfig config = (DMPProductConfig) obj;
            List<String> codeKeys = SettingValueHelper.getDependentKeys(config.getFunCode());
            if (codeKeys == null) return;
            updateLinkedItems(config.getFunCode(), checked);
        }
    }

    /**
     * One linked switch as applyLinkage sees it: its funCode, its state, the codes it governs, and
     * the state of the first switch collected before it.
     */
    private static class LinkageInfo {
        protected String funCode;
        protected List<String> relatedCodes; // 为空则代表其后的项全部需要处理
        protected boolean checked;
        protected boolean hasPrevious;
        protected boolean previousChecked;

        /**
         * True only for a non-null empty list, meaning every row after the switch follows it.
         * updateLinkedItems never builds an entry with a null list.
         */
        public boolean hasNoRelated() {
            return relatedCodes != null && relatedCodes.isEmpty();
        }
    }

    /**
     * 刷新TF卡密码状态提示
     */
    public void refreshTfCardStatus() {
        // 是否检测 Tf 初始化状态, 若未初始化或密码错误, 则显示红点提示
        for (int i = 0; i < items.size(); i++) {
            // Looks only at navigation rows whose children include the TF manager entry. The
            // red-dot icon shows for the not-initialised and mismatch password states, and 0
            // removes it. The inner loop stops at the first such entry.
            DevSettingItem obj = (DevSettingItem) items.get(i).getData();
            if (obj.getItemObj() instanceof DMPSettingPanelItem) {
                DMPSettingPanelItem item = (DMPSettingPanelItem) obj.getItemObj();
                for (DMPSettingPanelItem settingPanelItem : item.getItem()) {
                    if (settingPanelItem.getConfig() != null
                            && "R.TFManager".equals(settingPanelItem.getConfig().getFunCode())) {
                        String passwordStatus = getDevice().getController().getPasswordStatus();
                        if ("SREC_PWD_NOT_INIT".equals(passwordStatus) || "SREC_PWD_MISMATCH".equals(passwordStatus)) {
                            // 密码未初始化或错误
                            obj.setRightIconId(R.drawable.dev_setting_shape_radius4_red);
                        } else {
                            // 正常, 不显示
                            obj.setRightIconId(0);
                        }
                        break;
                    }
                }
            }
        }
    }

    /**
     * 加载设置面板
     */
    public void loadSettingPanel() {
        // The panel is requested in the app's current language, and the reply drives the rest of
        // the page, including panelLoaded.
        DMPProductAgent.getSettingPanelFromRemote(deviceId, LocaleUtils.getLanguageCode(), new ResultDeliverer<DMPSettingPanelInfo>() {
            @Override
            public void deliver(ApiResult apiResult, DMPSettingPanelInfo settingPanelInfo) {
                postEmpty();
                // The cache key is per device. A successful reply overwrites the cached JSON; any
                // other reply falls back to the last cached copy, and a parse failure there is
                // only printed.
                String pKey = "device_setting_panel" + deviceId;
                if (apiResult != null && apiResult.isDone()) {
                    PrefsUtils.putString(pKey, GsonProvider.getGson().toJson(settingPanelInfo));
                } else {
                    try {
                        settingPanelInfo = GsonProvider.getGson().fromJson(PrefsUtils.getString(pKey, ""), DMPSettingPanelInfo.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // With a panel, fresh or cached, the shared helper receives it before rows are
                // built. Otherwise an error is posted only when apiResult exists, using a default
                // text for an empty message, and panelLoaded reports false.
                if (settingPanelInfo != null) {
                    DeviceSettingHelper.getInstance().loadSettingPanel(settingPanelInfo);
                    applyPanelInfo(settingPanelInfo);
                    panelLoaded.postValue(true);
                } else {
                    if (apiResult != null) {
                        String msg = apiResult.getMsg();
                        if (TextUtils.isEmpty(msg)) {
                            msg = getStringValue(R.string.deviceSetting_failed_get_data);
                        }
                        postError(msg);
                    }
                    panelLoaded.postValue(false);
                }
            }
        });
        // Starts right after the request is sent, not after it completes, so its reply may arrive
        // before or after the rows exist. The page asks about the SIM (syncNetworkStat) each time
        // the device's session is up, so that reply may come before or after the rows too.
        refreshHumanDetect();
    }

    /**
     * 加载面板配置信息
     */
    public void loadPanelItem(DMPSettingPanelItem settingPanelItem) {
        // Opens a sub-panel by rebuilding the list from this item's children, sorted by sort. The
        // default value is applied to every leaf config before rows are built; the remaining steps
        // follow the same order as applyPanelInfo.
        if (settingPanelItem == null || settingPanelItem.getItem() == null) return;
        configs.clear();
        items.clear();
        Collections.sort(settingPanelItem.getItem(), DevSettingVM::compareItemSort);
        for (DMPSettingPanelItem item : settingPanelItem.getItem()) {
            if ((item.getGroup() == null || !item.getGroup()) && item.getConfig() != null) {
                // 应用配置中心默认值
                DeviceSettingHelper.getInstance().applyDefaultValue(item.getConfig());
            }
        }
        buildItems(settingPanelItem.getItem());
        notifyItemsChanged();
        fetchProperties();
    }


    /**
     * Delegates to DeviceListManager for this deviceId; the caller's callback receives the result.
     */
    public void deleteDevice(ResultDeliverer<DMPSimpleResult> callback) {
        DeviceListManager.getInstance().deleteDevice(deviceId, callback);
    }

    /**
     * 初始化Header数据
     */
    public void initHeaderInfo() {
        // Must run before setDeviceImgUrl and setDeviceName can change the header, because both
        // skip a null headerInfo. Sharing is offered only for devices without a cloud URL.
        headerInfo = new DevSettingHeaderInfo();
        headerInfo.setDeviceId(getDevice().getDeviceKey());
        headerInfo.setDeviceName(getDevice().getDeviceInfo().getDeviceName());
        headerInfo.setDeviceVersion(getDevice().getDefaultChannelName());
        headerInfo.setCanShare(!getDevice().hasCloudUrl());
        headerInfo.setCanEdit(true);
        DeviceWrapper device = getDevice();
        // Dash-camera devices get a single- or multi-channel picture depending on their channel
        // count, and all others get the generic one. The chosen drawable serves as both the
        // placeholder and the error image.
        int image = R.drawable.setting_device_img;
        if (device.hasCameraDash()) {
            if (device.getChannelCount() > 1) {
                image = R.mipmap.setting_dashcam_img_switch;
            } else {
                image = R.mipmap.setting_dashcam_img;
            }
        }
        Drawable drawable = AppCompatResources.getDrawable(getAppContext(), image);
        headerInfo.setPlaceDrawable(drawable);
        headerInfo.setErrorDrawable(drawable);
        // The remote image may arrive after headerLiveData is posted, and it is then set on that
        // same header object.
        loadDeviceImage();
        headerLiveData.postValue(headerInfo);
    }

    /**
     * 重启
     */
    public void rebootDevice() {
        // Shows the busy state, which onRebootResult clears. The function id is looked up in the
        // device's first object model.
        postInfo("");
        DMPInputParams inputParams = new DMPInputParams("R.SystemOperation", 1, "{\"Operate\": \"Reboot\"}");
        DMPProductMessageAgent.executeAction(deviceId, ObjectModelUtils.findFunId(getDevice().getObjectModel(0), "R.SystemOperation"), "R.SystemOperation", inputParams, this::onRebootResult);
    }

    /**
     * Emits the header built by initHeaderInfo.
     */
    public final MutableLiveData<DevSettingHeaderInfo> headerLiveData = new MutableLiveData<>();

    /**
     * 设置设备头像
     */
    public void setDeviceImgUrl(String imgPath) {
        if (headerInfo != null) {
            headerInfo.setDeviceImgUrl(imgPath);
        }
    }

    /**
     * 设置设备名称
     */
    public void setDeviceName(String deviceName) {
        // The device wrapper is renamed even when no header exists yet.
        if (headerInfo != null) {
            headerInfo.setDeviceName(deviceName);
        }
        getDevice().setDeviceName(deviceName);
    }

    /**
     * The value a row holds for its page. The upgrade schedule, which the device keeps as a JSON
     * list, is held as its first schedule, the object its page reads (as the firmware page holds
     * it); other values as they come.
     */
    private static Object heldValue(String funCode, Object value) {
        if (!"System.AutoUpgrade.Sch".equals(funCode) || !(value instanceof String)) {
            return value;
        }
        // Examples: a JSON list of two schedules gives the first one; an empty list or malformed
        // text gives null. Non-string values, and values for any other code, pass through
        // unchanged.
        try {
            List<DevSettingAutoUpgradeSchInfo> schInfos = GsonProvider.getGson().fromJson((String) value, new TypeToken<List<DevSettingAutoUpgradeSchInfo>>() {
            }.getType());
            return schInfos == null || schInfos.isEmpty() ? null : schInfos.get(0);
        } catch (Exception ignored) {
            return null;
        }
    }
}

/*
 * Finds the selected device type's "wifiConfiguration" networking guide and turns its steps into a
 * chain of guide items, each linked to the next. The head of that chain is handed on twice, in the
 * bundle and on the LiveDataBus, both under "ApModeGuideFragmentFinish", and then the step
 * completes. If the device type, its selection or its guides are missing, or no guide has that
 * type, it reports NO_DEVICE_MODE_SELECT through onError instead.
 */
package app.apmode;

import android.os.Bundle;
import android.text.TextUtils;

import com.ralrevio.sdk.objectModel.api.pojo.DMPDeviceNetworkingGuidesItem;
import com.ralrevio.sdk.objectModel.api.pojo.DMPNetworkingGuideStepItem;
import com.module.device.add.R;
import com.module.device.add.business.Serializable.ObjectSerializable;
import com.module.device.add.constants.ErrorEnum;
import com.module.device.add.model.AddDeviceQrModel;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.DeviceTypeItem;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseFragment;
import bus.LiveDataBus;
import app.devicesetup2.ResourceHelper;
import cache.DeviceTypeCache;

public class ApModeGuideFragment extends BaseFragment {
    @Override
    public void onReset() {

    }

    @Override
    public void onEnter(Bundle bundle) {
        // A null bundle is replaced so that the putSerializable calls and onError below always
        // have a bundle to write into.
        if (bundle == null) {
            bundle = new Bundle();
        }
        DeviceTypeItem typeItem = DeviceTypeCache.getDeviceType();
        // Each link in the getter chain is null-checked; any missing piece goes to the else branch
        // and reports an error.
        if (typeItem != null && typeItem.getSelected() != null && typeItem.getSelected().getNetworkingGuides() != null) {
            for (DMPDeviceNetworkingGuidesItem networkingGuidesItem : typeItem.getSelected().getNetworkingGuides()) {
                // Only the first guide of type "wifiConfiguration" is used, because the return
                // after complete ends the method; if the loop finds none, control falls through to
                // onError.
                if ("wifiConfiguration".equals(networkingGuidesItem.getGuideType())) {
                    // The list is created lazily, so it is still null after the loop only when the
                    // guide has no steps.
                    List<AddDeviceByQrItem> guideListData = null;
                    //拿到wifi设备网络配置Guide--wifiConfiguration
                    for (DMPNetworkingGuideStepItem item : networkingGuidesItem.getStep()) {
                        if (null == guideListData) {
                            guideListData = new ArrayList<>();
                        }
                        // Subtitle and image come from the step; title, hint, button text and help
                        // text are fixed strings, and the device id and source name are left
                        // empty.
                        AddDeviceByQrItem addDeviceByQrItem = buildGuideItem(
                                ResourceHelper.getStringById(R.string.addDevice_Turn_on_camera),
                                item.getContent(),
                                ResourceHelper.getStringById(R.string.add_flashing_prompt),
                                ResourceHelper.getStringById(R.string.next),
                                "",
                                "",
                                item.getImg(),
                                typeItem.getGuidePlaceHolder())
                                .setGuideType(AddDeviceQrModel.GuideTypeEnum.DEVICE_SCAN_QR_CODE_GUIDE)
                                .setExMsg(ResourceHelper.getStringById(R.string.me_help));
                        // Links the previous item to this one. With steps A, B and C, A points to
                        // B, B points to C, and C gets no next item here.
                        if (!guideListData.isEmpty()) {
                            guideListData.get(guideListData.size() - 1).setNextItem(addDeviceByQrItem);
                        }
                        guideListData.add(addDeviceByQrItem);
                    }

                    // Fallback for a guide with no steps: one item with the light prompt as
                    // subtitle and no image.
                    if (null == guideListData) {
                        guideListData = new ArrayList<>();
                        guideListData.add(buildGuideItem(
                                ResourceHelper.getStringById(R.string.addDevice_Turn_on_camera),
                                ResourceHelper.getStringById(R.string.add_camera_prompt_light),
                                ResourceHelper.getStringById(R.string.add_flashing_prompt),
                                ResourceHelper.getStringById(R.string.next),
                                "",
                                "",
                                "",
                                typeItem.getGuidePlaceHolder())
                                .setGuideType(AddDeviceQrModel.GuideTypeEnum.DEVICE_SCAN_QR_CODE_GUIDE)
                                .setExMsg(ResourceHelper.getStringById(R.string.me_help)));
                    }
                    // Only the head item is passed on; later steps are reached through its
                    // next-item links.
                    bundle.putSerializable("ApModeGuideFragmentFinish", new ObjectSerializable<>(guideListData.get(0)));
                    LiveDataBus
                            .get()
                            .with("ApModeGuideFragmentFinish", AddDeviceByQrItem.class)
                            .postValue(guideListData.get(0));
                    // Returning right after complete keeps the onError call below from running on
                    // success.
                    complete(bundle);
                    return;
                }
            }
            onError(bundle);
        } else {
            onError(bundle);
        }
    }


    @Override
    public void onError(Bundle bundle) {
        // The error key is written before calling super so that the base handler receives it in
        // the bundle.
        bundle.putSerializable("key_error", new ObjectSerializable<>(ErrorEnum.NO_DEVICE_MODE_SELECT));
        super.onError(bundle);
    }

    @Override
    public void onResult(Bundle bundle) {

    }

    /**
     * Fills a new guide item. The device id is shown with an "ID：" prefix only when it is
     * non-empty (for example "123" becomes "ID：123"), otherwise as an empty string; srcName is
     * resolved to a drawable by name.
     */
    protected AddDeviceByQrItem buildGuideItem(String title, String subTitle,
                                               String nextTip, String next,
                                               String deviceId, String srcName,
                                               String imgSrc, int placeHolder) {
        AddDeviceByQrItem item = new AddDeviceByQrItem();
        item.setTitle(title);
        item.setSubTitle(subTitle);
        item.setNextTip(nextTip);
        item.setNext(next);
        item.setDeviceId(TextUtils.isEmpty(deviceId) ? "" : ("ID：" + deviceId));
        item.setSrc(ResourceHelper.loadDrawableByName(srcName));
        item.setImgSrc(imgSrc);
        item.setPlaceHolder(placeHolder);
        return item;
    }
}

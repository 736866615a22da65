/*
 * Supplies the tip items and the title for a failed add, chosen by an integer failure type. Each
 * builder makes a fixed list of title-and-content string pairs as list items with view type 105.
 * getTips picks one list by type and getTitle picks the matching title.
 */
package app.device.add;

import com.module.common.adapter.TypedItem;
import com.module.device.add.R;
import com.module.device.add.pojo.AddDeviceCommonItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.devicesetup2.ResourceHelper;

/**
 * 添加设备帮助界面的数据提供
 */
public class TipsProvider {

    /**
     * Same builder as in CameraTipsProvider: an empty first field, no icon and view type 105.
     */
    private AddDeviceCommonItem createTipItem(int titleResId, int contentResId) {
        AddDeviceCommonItem tipItem = new AddDeviceCommonItem("",
                ResourceHelper.getStringById(titleResId),
                ResourceHelper.getStringById(contentResId),
                null);
        tipItem.setViewType(105);
        return tipItem;
    }

    private List<AddDeviceCommonItem> buildWifiTips() {

        //是否确定WiFi路由器工作正常？
        //WiFi 与设备的距离、规定
        //WiFi网络要求
        List<AddDeviceCommonItem> result = Arrays.asList(
                createTipItem(R.string.add_help_check_WiFi,R.string.add_confirm_router_normally),
                createTipItem(R.string.adddevice_distance_requir,R.string.add_distance_describe),
                createTipItem(R.string.add_network_requirements_2,R.string.add_network_describe));
        return result;
    }

    private List<AddDeviceCommonItem> buildSimTips() {

        List<AddDeviceCommonItem> result = Arrays.asList(
                createTipItem(R.string.add_SIM_insertion_status,R.string.add_SIM_insertion_status_describe),
                createTipItem(R.string.add_Check_validity_SIM,R.string.add_Check_validity_SIM_describe)
        );

        return result;
    }

    private List<AddDeviceCommonItem> buildNvrTips() {
        // The NVR tips reuse the network-requirements title from the Wi-Fi list, paired with
        // different content.
        List<AddDeviceCommonItem> result = Arrays.asList(
                createTipItem(R.string.adddevice_check_device,R.string.add_make_sure_NVR_turned_on),
                createTipItem(R.string.add_network_requirements_2,R.string.add_NVR_plugged_into_network_good_status)
        );

        return result;
    }

    private List<AddDeviceCommonItem> buildContactTips() {
        List<AddDeviceCommonItem> result = Arrays.asList(
                createTipItem(R.string.add_Contact_merchant,R.string.add_Contact_merchant_describe)
        );

        return result;
    }

    private List<AddDeviceCommonItem> buildSignalTips() {
        List<AddDeviceCommonItem> result = Arrays.asList(
                createTipItem(R.string.add_Check_SIM_signal,R.string.add_Check_SIM_signal_describe)
        );
        return result;
    }

    /**
     * Types 0 to 3 map to SIM, signal, contact and NVR tips; any other value, including negative
     * ones, falls back to the Wi-Fi tips. The fixed-size lists are copied into a new ArrayList so
     * the caller can change the result.
     */
    public List<TypedItem> getTips(int failedType) {
        List<TypedItem> result = new ArrayList<>();

        // 根据失败类型展示提示
        switch (failedType) {
            case 0:
                result.addAll(buildSimTips());
                break;
            case 1:
                result.addAll(buildSignalTips());
                break;
            case 2:
                result.addAll(buildContactTips());
                break;
            case 3:
                result.addAll(buildNvrTips());
                break;
            default:
                result.addAll(buildWifiTips());
                break;

        }

        return result;
    }

    /**
     * Only types 0, 1 and 2 have a title. Type 3 and every other value return the empty string,
     * even though type 3 has its own tips in getTips.
     */
    public String getTitle(int failedType){
        String title = "";

        switch (failedType) {
            case 0:
                // Every ">" character is removed from the resource text; type 1 keeps its text
                // unchanged.
                title  = ResourceHelper.getStringById(R.string.add_SIM_not_checked).replace(">", "");
                break;
            case 1:
                title  = ResourceHelper.getStringById(R.string.add_No_available_network);
                break;
            case 2:
                title  = ResourceHelper.getStringById(R.string.add_Platform_online_failed).replace(">", "");
                break;
            default:
                break;
        }

        return title;
    }

}

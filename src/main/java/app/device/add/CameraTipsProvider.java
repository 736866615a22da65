/*
 * Builds a fixed list of four camera troubleshooting tips as list items. Each tip pairs a title
 * string resource with a content string resource, both resolved through ResourceHelper, and is
 * tagged with view type 105.
 */
package app.device.add;

import com.module.common.adapter.TypedItem;
import com.module.device.add.R;
import com.module.device.add.pojo.AddDeviceCommonItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.devicesetup2.ResourceHelper;

public class CameraTipsProvider {

    private AddDeviceCommonItem createTipItem(int titleResId, int contentResId) {
        AddDeviceCommonItem tipItem = new AddDeviceCommonItem("",
                ResourceHelper.getStringById(titleResId),
                ResourceHelper.getStringById(contentResId),
                null);
        tipItem.setViewType(105);
        return tipItem;
    }

    /**
     * The order of the four calls is the display order. Arrays.asList returns a fixed-size list,
     * so nothing should be added to it directly.
     */
    private List<AddDeviceCommonItem> buildCameraTips() {
        List<AddDeviceCommonItem> result = Arrays.asList(
                createTipItem(R.string.add_check_camera,R.string.add_cant_hear_prompt_sound_1),
                createTipItem(R.string.add_Ccamera_scan_QR,R.string.add_cant_hear_prompt_sound_2),
                createTipItem(R.string.add_careful_with_light,R.string.adddevice_battey_prompt_3),
                createTipItem(R.string.add_check_power,R.string.camera_is_fully_charged));
        return result;
    }

    /**
     * Copies the tips into a new ArrayList typed as TypedItem, so the caller gets a resizable
     * list.
     */
    public List<TypedItem> getCameraTips() {
        List<TypedItem> result = new ArrayList<>();
        result.addAll(buildCameraTips());
        return result;
    }

}

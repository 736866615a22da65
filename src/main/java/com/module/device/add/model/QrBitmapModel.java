/*
 * Turns a payload and extra string into a QR image item instead of building step guides. loadGuide
 * ignores its arguments, creates the item on first use and hands it to QrSetupHelper. The callback
 * reports success only when the returned item carries at least one drawable, otherwise a failure
 * with code 0. refreshQr repeats the generation with the same payload.
 */
package com.module.device.add.model;

import androidx.lifecycle.LiveData;

import app.devicesetup2.QrSetupHelper;

import com.module.common.base.CommonState;
import com.module.device.add.pojo.AddDeviceByQrItem;
import com.module.device.add.pojo.DeviceTypeItem;

/**
 * <pre>
 *     desc   :  二维码转图逻辑处理
 * </pre>
 */
public class QrBitmapModel extends AddDeviceQrModel {
    private String payload;
    private String extra;
    private AddDeviceByQrItem qrItem;

    public QrBitmapModel(String payload, String extra) {
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public LiveData<CommonState<AddDeviceQrModel>> loadGuide(GuideTypeEnum gte, DeviceTypeItem deviceType) {
        // 生成二维码图
        generateQrBitmap();

        return stateData;
    }

    private void onBitmapReady(AddDeviceByQrItem item) {
        qrItem = item;
        if (qrItem != null) {
            if (qrItem.getDrawables() != null && !qrItem.getDrawables().isEmpty()) {
                // An item with no drawables counts as a failure, just like a null item.
                setSuccess(QrBitmapModel.this);
                return;
            }
        }
        setFailure(0, "fail to generate qr bitmap...");
    }

    private void generateQrBitmap() {
        // Ensures the helper always receives an item to fill, created once through getQrItem.
        if (qrItem == null) {
            getQrItem();
        }

        QrSetupHelper.getInstance().generateQrCode(payload, extra, qrItem, item -> onBitmapReady(item));
    }

    public AddDeviceByQrItem getQrItem() {
        if (qrItem == null) {
            qrItem = createItem("", "", "", "", "", "");
        }
        return qrItem;
    }

    public void refreshQr() {
        generateQrBitmap();
    }
}

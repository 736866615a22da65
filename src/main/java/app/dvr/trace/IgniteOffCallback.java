/*
 * Collects ignite-off records for the trip query in CarDvrTraceRepository: the non-null value of
 * each wrapper is appended to the list it was given, and the latch is counted down on both success
 * and error. The count-down on error keeps the waiting thread from blocking forever when this
 * query fails.
 */
package app.dvr.trace;

import com.ralrevio.sdk.mqtt.api.callback.IDMPCommonPropertyCallBack;
import com.ralrevio.sdk.mqtt.api.pojo.DmpPropertyDataWrapper;
import com.module.common.device.model.cardvr.IgniteOffInfo;

import java.util.List;
import java.util.concurrent.CountDownLatch;

import util.CollectionUtils;

class IgniteOffCallback implements IDMPCommonPropertyCallBack<IgniteOffInfo> {
    final CarDvrTraceRepository repository;
    /**
     * A raw list shared with the repository, which reads it only after the latch opens.
     */
    final List list;
    final CountDownLatch latch;

    IgniteOffCallback(CarDvrTraceRepository repository, List list, CountDownLatch latch) {
        this.repository = repository;
        this.list = list;
        this.latch = latch;
    }

    @Override
    public void onError(int code, String errorMsg) {
        latch.countDown();
    }

    @Override
    public void onSuccess(List<DmpPropertyDataWrapper<IgniteOffInfo>> data) {
        if (!CollectionUtils.isEmpty(data)) {
            for (DmpPropertyDataWrapper<IgniteOffInfo> wrapper : data) {
                if (wrapper.getRealValue() != null)
                    list.add(wrapper.getRealValue());
            }
        }
        latch.countDown();
    }
}

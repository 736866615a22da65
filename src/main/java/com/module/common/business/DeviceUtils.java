/*
 * Derives the cloud storage state of one device channel from the service details kept on a device
 * wrapper, whose start and end times are in seconds. buildServiceInfo filters those details into a
 * summary with day and hour counts, getLatestEndTime and isServiceExpired work from the latest end
 * time, and the remaining predicates test bind, service or open status. hasActiveService,
 * hasOpenedService and isServiceActiveOnChannel return false at once when
 * AppConfig.isCloudStorageEnabled is false.
 */
package com.module.common.business;

import com.ralrevio.sdk.jdmpDvas.api.bean.DMPDvasServiceDetail;
import com.module.common.pojo.LocalCloudServiceInfo;

import util.CollectionUtils;
import app.util.DateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DeviceUtils {



    /**
     * Returns null when the wrapper has no details; otherwise it always returns an object, whose
     * start and end stay 0 when no entry on the channel is active.
     */
    public static LocalCloudServiceInfo buildServiceInfo(DeviceWrapper deviceWrapper, int channel) {
        if (deviceWrapper.getServiceDetails().isEmpty()) return null;
        // Works on a copy, so the removals below leave the wrapper's list untouched.
        final List<DMPDvasServiceDetail> serviceDetails = new ArrayList<>(deviceWrapper.getServiceDetails());
        // 获取所有已开通的云服务,剔除过期订单
        final long currentTimeMillis = System.currentTimeMillis();
        // 当前时间点的云服务
        DMPDvasServiceDetail usingServiceInfo = null;
        // 最近一个被剔除的云服务
        DMPDvasServiceDetail detail = null;
        // 所有云服务有效期最早开始的时间
        long serviceStartTimeStamp = 0;
        // 所有云服务有效期最晚结束的时间
        long serviceEndTimeStamp = 0;
        for (Iterator<DMPDvasServiceDetail> iterator = serviceDetails.iterator(); iterator.hasNext(); ) {
            DMPDvasServiceDetail serviceDetail = iterator.next();
            if (serviceDetail.getDeviceChannel() != channel) continue;
            final long startTimeStamp = serviceDetail.getStartTime() * 1000L;
            final long endTimeStamp = serviceDetail.getEndTime() * 1000L;
            // 过期的也过滤
            if (endTimeStamp < currentTimeMillis) {
                iterator.remove();
            } else if (serviceDetail.getBindStatus() != 1) {
                //未绑定的也同样过滤掉
                iterator.remove();
            } else {
                // 未开通的也过滤
                if (serviceDetail.getServiceStatus() == 1) {
                    if (startTimeStamp <= currentTimeMillis) {
                        // With several active, already started entries, the last one in list order
                        // wins.
                        usingServiceInfo = serviceDetail;
                    }
                    // A start of 0 never wins: starts 200 then 100 give 100, and 0 then 100 or 100
                    // then 0 also give 100.
                    if (serviceStartTimeStamp == 0) {
                        serviceStartTimeStamp = startTimeStamp;
                    } else if(startTimeStamp > 0) {
                        serviceStartTimeStamp = Math.min(serviceStartTimeStamp, startTimeStamp);
                    }
                    serviceEndTimeStamp = Math.max(serviceEndTimeStamp, endTimeStamp);
                    continue;
                } else {
                    iterator.remove();
                }
            }
            // Reached only for removed entries, because kept active entries continue above.
            detail = serviceDetail;
        }
        final LocalCloudServiceInfo serviceInfo = new LocalCloudServiceInfo();
        serviceInfo.setStartTime(serviceStartTimeStamp);
        serviceInfo.setEndTime(serviceEndTimeStamp);
        serviceInfo.setChannel(channel);
        serviceInfo.setLastServiceInfo(detail);
        serviceInfo.setServiceInfo(usingServiceInfo);
        if (usingServiceInfo != null) {
            serviceInfo.setFree(usingServiceInfo.getIsFree() == 1);
            // Differences are in seconds and divided by 86,400: a 30-day package, end minus start
            // of 2,592,000, gives 30.
            int totalPackageDays = (int) (usingServiceInfo.getEndTime() - usingServiceInfo.getStartTime()) / (24 * 60 * 60);
            // Remaining days round up by adding one: 129,600 seconds left gives 1 + 1 = 2, and one
            // hour left gives 0 + 1 = 1.
            int currentLeftDays = (int) (usingServiceInfo.getEndTime() - (int) (currentTimeMillis / 1000)) / (24 * 60 * 60) + 1;
            // Counted from the latest end of all active entries, in milliseconds, so later plans
            // extend it beyond the current package.
            int leftDays = (int) ((serviceEndTimeStamp - currentTimeMillis) / 1000 / (24 * 60 * 60)) + 1;

            // Whole hours left in the current package: 129,600 seconds give 36.
            int currentLeftHours = (int) (usingServiceInfo.getEndTime() - (int) (currentTimeMillis / 1000)) / (60 * 60);
            serviceInfo.setUsingPackageTotalDay(totalPackageDays);
            serviceInfo.setCircleDay(usingServiceInfo.getProductInfo().getCloudCycle());
            serviceInfo.setCurrentLeftDay(currentLeftDays);
            serviceInfo.setCurrentLeftHour(currentLeftHours);
            serviceInfo.setTotalLeftDay(leftDays);
        }
        return serviceInfo;
    }

    /**
     * 获取最后到期的服务时间（秒级时间戳）
     */
    public static long getLatestEndTime(DeviceWrapper currentDeviceInfo, int channel) {
        // Returns seconds, or 0 when the wrapper is null, has no details or has no bound, active
        // entry on the channel; expired entries count here, unlike in buildServiceInfo.
        long latestEndTime = 0L;
        if (currentDeviceInfo == null) {
            return 0;
        }
        if (CollectionUtils.isEmpty(currentDeviceInfo.getServiceDetails())) {
            return 0;
        }
        for (DMPDvasServiceDetail details : currentDeviceInfo.getServiceDetails()) {
            if (details.getDeviceChannel() != channel) continue;
            if (details.getBindStatus() != 1) continue;
            if (details.getServiceStatus() != 1) continue;
            latestEndTime = Math.max(latestEndTime, details.getEndTime());
        }
        return latestEndTime;
    }

    public static int getLatestEndTimeInt(DeviceWrapper currentDeviceInfo, int channel) {
        long latest = getLatestEndTime(currentDeviceInfo, channel);
        // A device without a matching service passes 0 to DateUtils.daysUntil.
        return DateUtils.daysUntil(latest);
    }

    /**
     * 只要任意通道已经开通，会员计划就是开通的
     *
     * @param wrapper 设备
     */
    public static boolean hasActiveServiceOnAnyChannel(DeviceWrapper wrapper) {
        // Checks channels 0 to getChannelCount() - 1; the wrapper must not be null.
        for (int i = 0; i < wrapper.getChannelCount(); i++) {
            // 存在已开通的云存储
            if (hasActiveService(wrapper, i)) return true;
        }
        return false;
    }

    public static boolean hasActiveService(DeviceWrapper wrapper, int channel) {
        if (!AppConfig.isCloudStorageEnabled()) {
            return false;
        }
        if (wrapper == null) return false;
        if (wrapper.isGroup()) return false;
        if (CollectionUtils.isEmpty(wrapper.getServiceDetails())) {
            return false;
        }
        for (DMPDvasServiceDetail details : wrapper.getServiceDetails()) {
            if (isServiceActiveOnChannel(details, channel)) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasOpenedService(DeviceWrapper wrapper, int channelIndex) {
        if (!AppConfig.isCloudStorageEnabled()) {
            return false;
        }
        if (wrapper == null) return false;
        if (CollectionUtils.isEmpty(wrapper.getServiceDetails())) {
            return false;
        }
        for (DMPDvasServiceDetail details : wrapper.getServiceDetails()) {
            // A null entry ends the search with false, even when a later entry would match.
            if (details == null)
                return false;

            // Uses the open status only; bind and service status are not consulted.
            if ((details.getOpenStatus() == 1) && (channelIndex == details.getDeviceChannel())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isServiceActiveOnChannel(DMPDvasServiceDetail detail, int channel) {
        if (!AppConfig.isCloudStorageEnabled()) {
            return false;
        }
        if (detail == null) return false;
        if (detail.getBindStatus() != 1) return false;
        if (detail.getServiceStatus() != 1) return false;
        return channel == detail.getDeviceChannel();
    }

    // 判断是否已过服务期
    public static boolean isServiceExpired(DeviceWrapper wrapper, int channel) {
        final long currentTimeMillis = System.currentTimeMillis();
        // With no matching service the latest end is 0, so the channel counts as expired.
        final long latestEndTime = getLatestEndTime(wrapper, channel);
        // 时间戳要 x1000
        return currentTimeMillis >= latestEndTime * 1000;
    }



}

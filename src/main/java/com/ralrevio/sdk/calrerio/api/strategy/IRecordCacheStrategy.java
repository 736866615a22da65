package com.ralrevio.sdk.calrerio.api.strategy;

import com.ralrevio.sdk.calrerio.internal.pojo.CalreRioInfo;

import java.util.List;

public interface IRecordCacheStrategy {

    /**
     * Caching stays off unless an implementation overrides this.
     */
    default boolean enableCacheStrategy(){
        return false;
    };

    boolean isInCloudDay(int dayTimeInSec, int cloudDay);

    List<CalreRioInfo> getRecordListFromCache(String deviceId, int channel, String day, long dayTimeInSec, int cloudDay);

    /**
     * The record list is stored as a string, keyed by device, channel, day, day start time and
     * cloud days.
     */
    void cacheRecordList(String deviceId, int channel, String day, long dayTimeInSec, int cloudDay, String recordList);



     /**
      * Strategy that does nothing. Caching is disabled, no day counts as a cloud day, lookups
      * return null and writes are dropped.
      */
     class DefaultRecordCacheStrategy implements IRecordCacheStrategy{
         @Override
         public boolean enableCacheStrategy() {
             return false;
         }

         @Override
         public boolean isInCloudDay(int dayTimeInSec, int cloudDay) {
             return false;
         }

         @Override
         public List<CalreRioInfo> getRecordListFromCache(String deviceId, int channel, String day, long dayTimeInSec, int cloudDay) {
             return null;
         }
         @Override
         public void cacheRecordList(String deviceId, int channel, String day, long dayTimeInSec, int cloudDay, String recordList) {

         }


     }
}

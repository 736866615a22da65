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

    boolean isInCloudDay(int cursorYear,int cursorMonth);

    List<CalreRioInfo> getRecordListFromCache(String deviceId, int channel, String day, long timeDiff, int timeZoneOffset);

    /**
     * The record list is stored as a string, keyed by device, channel, day, time difference and
     * time-zone offset.
     */
    void cacheRecordList(String deviceId, int channel, String day, long timeDiff, int timeZoneOffset, String recordList);



     /**
      * Strategy that does nothing. Caching is disabled, no month counts as a cloud day, lookups
      * return null and writes are dropped.
      */
     class DefaultRecordCacheStrategy implements IRecordCacheStrategy{
         @Override
         public boolean enableCacheStrategy() {
             return false;
         }

         @Override
         public boolean isInCloudDay(int cursorYear, int cursorMonth) {
             return false;
         }

         @Override
         public List<CalreRioInfo> getRecordListFromCache(String deviceId, int channel, String day, long timeDiff, int timeZoneOffset) {
             return null;
         }
         @Override
         public void cacheRecordList(String deviceId, int channel, String day, long timeDiff, int timeZoneOffset, String recordList) {

         }


     }
}

/*
 * Defines how STS info for a device channel is obtained, with the result delivered through a
 * ResultCallback rather than returned. DefaultRemoteStsProvider forwards device and channel to
 * StsRequester. DefaultStsProvider fails at once with code -2 and an IOException.
 */
package com.ralrevio.sdk.calrerio.api.strategy;

import com.ralrevio.sdk.calrerio.internal.pojo.DMPInternalStsList;

import java.io.IOException;
import java.util.Map;

import app.callback2.ResultCallback;
import util.StsRequester;

public interface IStsCacheStrategy {

    void getStsInfo(String deviceId, int channel, Map<String,String> properties, ResultCallback<Integer, DMPInternalStsList> callback);

   class  DefaultRemoteStsProvider implements IStsCacheStrategy{

       @Override
       public void getStsInfo(String deviceId, int channel, Map<String, String> properties, ResultCallback<Integer, DMPInternalStsList> callback) {
           // The properties map is not passed on; only device and channel reach the request, and
           // the same callback receives its result.
           StsRequester.requestStsInfo(deviceId,channel,callback);


       }
   }

    class  DefaultStsProvider implements IStsCacheStrategy{

        @Override
        public void getStsInfo(String deviceId, int channel, Map<String, String> properties, ResultCallback<Integer, DMPInternalStsList> callback) {
            // With a null callback the call does nothing, since there is no other way to report
            // the failure.
            if(callback != null){
                // Code -2 with a null list tells the caller that this provider returns no STS
                // info.
                callback.onResultBack(-2,null,new IOException("To be implement"));
            }

        }
    }

}

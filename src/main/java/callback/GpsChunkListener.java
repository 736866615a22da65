/*
 * Callback that hands over a playback segment's GPS chunks as one list.
 */
package callback;

import com.ralrevio.sdk.base.device.pojo.GPSInfoChuck;

import java.util.List;

/**
 * gps 回调回放分片
 */
public interface GpsChunkListener {
    void onGpsChunks(List<GPSInfoChuck> gpsInfoList);
}

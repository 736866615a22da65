package device.camera;

import com.ralrevio.sdk.base.device.event.base.AbsBaseSearchSession;
import com.ralrevio.sdk.base.device.event.base.PlaybackRecordEvent;
import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.common.utils.Interval;

import java.util.List;

import camera.Camera;
import connector.Connector;
import device.listener.CommandListener;
import record.PlaybackSession;
import record.RecordItem;
import record.RecordListener;
import record.RecordScheduleCallback;
import storage.Prefs;

/**
 * The SD-card records of one camera channel: searches run on the device through the connector,
 * and the record schedule (which days have records) is read from the device's options.
 */
public class CameraRecordRepository extends PlaybackRecordEvent {

    @Override
    public PlaybackSession newSession() {
        initRecordMap();
        SdSearchSession session = new SdSearchSession(this);
        mSession = session;
        return session;
    }

    /** Reports 0 when some day has records, 1 when none does, 2 when the options are not loaded. */
    @Override
    public void loadRecordSchedule(RecordScheduleCallback callback) {
        Prefs options = mCamera != null ? mCamera.getPrefs() : null;
        String schedule = options != null ? options.getRecordScheduleDateInfo() : null;
        int result = 2;
        if (schedule != null) {
            parseRecordScheduleData(schedule);
            mIsRecordScheduleLoaded = true;
            List<RecordItem> days = getRecordSchedule();
            result = days == null || days.isEmpty() ? 1 : 0;
        }
        if (callback != null) {
            callback.onResult(mCamera, result);
        }
    }

    /** One search of the camera's SD card; the device sends its records to onRecordAvailable. */
    private class SdSearchSession extends AbsBaseSearchSession implements RecordListener {

        SdSearchSession(PlaybackRecordEvent event) {
            super(event);
        }

        @Override
        protected int searchRecord(int from, int to, int id, CommandListener listener) {
            Camera camera = getCamera();
            Connector connector = camera != null && camera.getSession() != null
                    ? camera.getSession().getStreamManager() : null;
            if (connector == null) {
                return -5009;
            }
            return connector.searchRecord(camera.getDeviceId(), camera.getIndex(), from, to, 0, id, this, listener);
        }

        @Override
        protected void addRecordSeg(Interval interval, String url, String thumb, int type) {
            mRecordList.add(new RecordInfo(interval, type));
        }

        /** Returns true once the search is over, so the connector drops this listener. */
        @Override
        public boolean onRecordAvailable(int startTime, int endTime, int humanoidType, int recordType, int cloudType, boolean isClosed) {
            return dispatchRecord(startTime, endTime, null, null, recordType, humanoidType, mRequestCode, isClosed);
        }
    }
}

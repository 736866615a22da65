/*
 * Fallback adapter that accepts any vendor but does no work. Each command method reports -1 to the
 * command listener, signUrl reports -1 with null data, and getSignedUrl returns null.
 */
package calrerio.adapter;

import com.ralrevio.sdk.calrerio.internal.pojo.DMPCloudSignResult;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPStsChannelInfo;
import com.ralrevio.sdk.calrerio.internal.pojo.M3U8ObjectList;

import app.callback2.ResultCallback;
import device.listener.CommandListener;
import record.RecordListener;

public class DefaultCloudServiceAdapter extends CloudServiceAdapter {

	@Override
	public void processM3u8List(DMPStsChannelInfo stsChannelInfo, String deviceId, String tokenId, String lmt,
			M3U8ObjectList m3u8LmtList, RecordListener listener, CommandListener commandListener) {
		// With a null listener the failure is not reported at all; otherwise the device id comes
		// back with -1 and 0.
		if (commandListener != null) {
    		commandListener.onCommandResult(deviceId, -1, 0);
    	}		
	}

	@Override
	public void processRecordCommand(DMPStsChannelInfo stsChannelInfo, String deviceId, String lmt,
			RecordListener listener, CommandListener commandListener) {
		if (commandListener != null) {
    		commandListener.onCommandResult(deviceId, -1, 0);
    	}
	}

	@Override
	public void processCommand(DMPStsChannelInfo stsChannelInfo, String deviceId, RecordListener listener,
			CommandListener commandListener) {
		if (commandListener != null) {
    		commandListener.onCommandResult(deviceId, -1, 0);
    	}
	}

	@Override
	public void signUrl(boolean async, DMPStsChannelInfo stsChannelInfo, String reqType, int dateIndx,
			ResultCallback<Integer, DMPCloudSignResult> callback) {
		if (callback != null) {
			// Both result arguments are null, so callbacks must check the -1 code before using
			// them.
			callback.onResultBack(-1, null, null);
    	}		
	}
	
	@Override
	public boolean supportHandle(String vendor) {
	   // Unlike the base class, this returns true for every vendor string.
	   return true;
	}

	@Override
	public String getSignedUrl(DMPStsChannelInfo stsChannelInfo, String url) {
		// Returns null rather than the given url, so callers get no usable link.
		return null;
	}

}

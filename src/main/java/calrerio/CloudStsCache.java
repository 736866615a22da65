/*
 * Supplies STS credentials for cloud recording by passing the request to StsRequester, which
 * reports the result through the callback.
 */
package calrerio;

import com.ralrevio.sdk.calrerio.api.strategy.IStsCacheStrategy;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPInternalStsList;

import java.util.Map;

import app.callback2.ResultCallback;
import util.StsRequester;

/**
 * 云录像鉴权信息的获取
 */
public class CloudStsCache implements IStsCacheStrategy {

	/**
	 * The map argument is not forwarded; only the function name and request count reach
	 * StsRequester.
	 */
	@Override
	public void getStsInfo(String fun, int RequestTimes,
						   Map<String, String> map, ResultCallback<Integer, DMPInternalStsList> cb) {
		StsRequester.requestStsInfo(fun, RequestTimes, cb);
	}

}

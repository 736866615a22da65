/*
 * Stores cloud-recording lists as JSON files in a local cache and reads them back, and checks
 * whether a timestamp lies within a day window. cacheRecordList writes the raw JSON through a
 * LocalCacheManager built for each call. getRecordListFromCache finds the same file from the same
 * device, channel and day arguments and parses it with Gson. Both methods must build the location
 * with identical arguments, or reads miss the written entry.
 */
package calrerio;

import com.ralrevio.sdk.calrerio.api.strategy.IRecordCacheStrategy;
import com.ralrevio.sdk.calrerio.internal.pojo.CalreRioInfo;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;
import java.util.List;

import app.cache2.LocalCacheManager;
import app.util.DateUtils;
import app.json.GsonProvider;
import download.ByteArrayCache;

/**
 * 云录像列表的缓存
 */
public class CalreRioCache implements IRecordCacheStrategy {
	private final String cacheName = "cloud_video_list";

	@Override
	public boolean enableCacheStrategy() {
		return true;
	}

	@Override
	public void cacheRecordList(String deviceId, int channel,
			String day, long dayTimeInSec, int cloudDay,
			String recordListJsonString) {
		// The cache entry is keyed by device, channel and day only. Requests that
		// differ only in dayTimeInSec or cloudDay map to the same entry.
		File folder = LocalCacheManager.getCacheFile("", 10, deviceId, channel + "", day, cacheName);
		// The max age is five days in milliseconds: 5*24*60*60*1000 = 432,000,000.
		LocalCacheManager cacheManager = new LocalCacheManager.CacheManagerBuilder()
				.setMaxAge(5 * 24 * 60 * 60 * 1000L)
				.setProcessor(new ByteArrayCache())
				.build();

		ByteArrayCache.ByteArraySource source = new ByteArrayCache.ByteArraySource(folder, recordListJsonString);
		cacheManager.load(source, folder.getAbsolutePath(), 10);
	}

	@Override
	public List<CalreRioInfo> getRecordListFromCache(String deviceId,
			int channel, String day, long dayTimeInSec, int cloudDay) {
		File folder = LocalCacheManager.getCacheFile("", 10, deviceId, channel + "", day, cacheName);
		if (!folder.exists()) {
			return null;
		}

		try (InputStreamReader reader = new InputStreamReader(new FileInputStream(folder))) {
			// Read and parse errors are swallowed below, so callers get null both for a missing
			// file and for an unreadable one.
			List<CalreRioInfo> result = GsonProvider.getGson().fromJson(reader, new TypeToken<List<CalreRioInfo>>(){}.getType());
			return result;
		} catch (Exception e) {
		}
		return null;
	}

	@Override
	public boolean isInCloudDay(int timestamp, int cloudDay) {
		// timestamp is in seconds; multiplying by 1000L makes the product a long, so large second
		// counts do not overflow int.
		return DateUtils.daysFromToday(new Date(timestamp * 1000L)) <= cloudDay;
	}

}

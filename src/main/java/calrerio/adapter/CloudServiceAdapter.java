/*
 * Provides shared static helpers for cloud-recording adapters, plus the abstract operations each
 * concrete adapter must implement. Record listings, given either as loose JSON fragments or as
 * lists of m3u8 names, are turned into start and end seconds and passed one at a time to a
 * RecordListener until it returns false. Playlist text is rewritten line by line by handing each
 * URL's path to a UrlRewriter. The static context and the single dateTimeFormat instance are
 * shared by every adapter, and both reporting methods change that formatter's time zone before
 * using it.
 */
package calrerio.adapter;

import android.content.Context;

import com.ralrevio.sdk.calrerio.api.strategy.ICloudServiceSupportAdapter;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPCloudSignResult;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPStsChannelInfo;
import com.ralrevio.sdk.calrerio.internal.pojo.M3U8ObjectList;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback2.ResultCallback;
import device.listener.CommandListener;
import record.RecordListener;

public abstract class CloudServiceAdapter implements ICloudServiceSupportAdapter {
	protected static Context context;
    /**
     * Parses and formats the 14-digit start-time strings used by both reporting methods; its time
     * zone is whatever the last reporting call set.
     */
    private static volatile SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    protected static volatile SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    
    public CloudServiceAdapter() {
    	if(dateTimeFormat==null) {
    		dateTimeFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    		dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
    	}
    }
    
    /**
     * 将形如{"m3u8name":...} 的记录片段收集成标准的JSON数组
     */
    private static String toJsonArray(String recordList) {
    	// Each match runs from {"m3u8name to the first closing brace, so any fragment containing a
    	// nested object is cut short; each match is added with a trailing comma.
    	Pattern p = Pattern.compile("\\{\"m3u8name([^}]*)\\}");
        Matcher m = p.matcher(recordList);
        StringBuilder sb = new StringBuilder();
        sb.append('[');
        while (m.find()) {
        	sb.append(m.group());
            sb.append(',');				
        }
        // Drops the trailing comma; with no matches it drops the '[' instead, leaving "]", which
        // JSONArray rejects, so reportRecords reports nothing.
        sb.deleteCharAt(sb.length()-1);
        sb.append(']');
        return sb.toString();    	
    }
   
    
    /**
     * 取出 URL 中主机之后的路径部分，非 http 开头的行返回 null
     */
    private static String extractPath(final String url) {
    	// Playlist tags and relative segment names fail this test and are copied unchanged by
    	// rewriteM3u8.
    	if (!url.startsWith("http")) {
    		return null;    		
    	}
    	String domainName = ".com/";
    	int indx = -1;
    	
    	try {
    		URL thisUrl = new URL(url);
    		domainName = thisUrl.getProtocol() + "://" + thisUrl.getHost() + "/";			
		}  catch (MalformedURLException e) {
			e.printStackTrace();			
		} 
    	
		if ((indx=url.indexOf(domainName)) >=0) {
			try {
				return url.substring(indx + domainName.length());
			} catch (IndexOutOfBoundsException e) {
			}
		} 
		// Reached when parsing failed (domainName is still ".com/") or the rebuilt prefix is not
		// in the line.
		if ((indx=url.indexOf(".com/")) > 0) {
			try {
				return url.substring(indx + 5);
			} catch (IndexOutOfBoundsException e) {
			}
		} 
		if ((indx=url.indexOf(".cn/")) > 0) {
			try {
				return url.substring(indx + 4);
			} catch (IndexOutOfBoundsException e) {
			}
		}
		return null;
    }
    
    /**
     * 逐行读取 m3u8 内容，把其中的 URL 交给 urlRewriter 按路径重写
     */
    protected static String rewriteM3u8(final byte[] rspBodyM3u8, final UrlRewriter urlRewriter) {
    	if (rspBodyM3u8 == null || urlRewriter == null) {
    		return null;
    	}
    	
    	StringBuilder sb = new StringBuilder();
    	ByteArrayInputStream byteInput = new ByteArrayInputStream(rspBodyM3u8);
        // Decodes with the platform default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(byteInput));
                
        String line = null;
        
        while(true) {
        	try {
				line = reader.readLine();
			} catch (IOException e1) {
				e1.printStackTrace();
				line = null;
			}
        	if (line == null) {
        		break;
        	}
        	String path = extractPath(line);
    		if (path != null) {
    			// The rewriter's result replaces the whole line, scheme and host included.
    			line = urlRewriter.signUrl(path);
    		}
    		sb.append(line);
    		// Every output line, including the last, ends with "\n".
    		sb.append("\n"); 
        }
        
        return sb.toString();
    }

    
    /**
     * indexName appears twice, once as a directory and once as the file name.
     */
    protected static String buildIndexPath(DMPStsChannelInfo stsChannelInfo, String date, String indexName) {
		return String.format("%s/%s/%s/%s/%s/index/%s.index", stsChannelInfo.getPrefix(),
				stsChannelInfo.getUserID(), date, stsChannelInfo.getChannel(), indexName, indexName);		
	}
    
    public static void setContext(Context context)
    {
        // Stored statically, so the last call applies to every adapter instance.
        CloudServiceAdapter.context = context;
    }
    
    
    
    /**
     * 将录像列表中的各条记录解析为 JSON 并逐条上报，监听器返回 false 时停止。
    */
    protected static boolean reportRecords(DMPStsChannelInfo stsChannelInfo, String lmtRecordList, RecordListener listener) {
		
    	JSONArray jsonArray = null;
    	
    	if (lmtRecordList != null) {
    		lmtRecordList = toJsonArray(lmtRecordList);
    		try {
				jsonArray = new JSONArray(lmtRecordList);
			} catch (JSONException e) {
				jsonArray = null;
			}
    	}
    	// A null or unparseable list counts as fully reported, so true tells the caller to keep
    	// going.
    	if (jsonArray == null) {
    		return true;
    	}
    	
    	// Undoes the GMT zone that reportM3u8Records leaves on the shared formatter.
    	dateTimeFormat.setTimeZone(TimeZone.getDefault());
    	for (int i=0; i < jsonArray.length(); i++) {
    		try {
    			JSONObject jsonObject = (JSONObject)jsonArray.get(i);
				String m3u8name = jsonObject.getString("m3u8name");
				long startTime = jsonObject.getLong("starttime");
				int duration = jsonObject.getInt("duration");
				String vedio_type = jsonObject.getString("vedio_type");
				
				// The digits are parsed as local time, then the raw offset is added back. In a
				// UTC+8 zone the parse lands 8 hours early, and adding 8 hours gives the digits
				// read as UTC, in seconds. Daylight saving is not included in the raw offset.
				int  ts = (int )((dateTimeFormat.parse(startTime + "").getTime() + TimeZone.getDefault().getRawOffset()) / 1000 );
				int te = ts + duration;		
				// The offset is subtracted again so the end is formatted in the same digit form as
				// starttime. Type "M" maps to 2 and anything else to 1.
				if (! listener.onRecordAvailable(ts, te, String.valueOf(startTime), dateTimeFormat.format(te * 1000L - (long)TimeZone.getDefault().getRawOffset()),
        				(vedio_type.equals("M") ? 2 : 1),
        				m3u8name, stsChannelInfo.getStoragePlatform(),  -1, stsChannelInfo.getBucket(), false, stsChannelInfo.getPrefix())) {
        			return false;
        		}
			} catch (ParseException | JSONException e) {
			}			
    	}    
    	
    	return true;
    }
    
    /**
     * 解析回放列表并上报，文件名形如 开始时间_时长_类型.m3u8，
     * 同一开始时间只上报一次，监听器返回 false 时停止。
     */
    protected static boolean reportM3u8Records(DMPStsChannelInfo stsChannelInfo, M3U8ObjectList lmtRecordList, RecordListener listener) {
    	
    	if (lmtRecordList == null || lmtRecordList.getM3u8List() == null || lmtRecordList.getM3u8List().isEmpty()) {
    		return true;
    	}

    	Set<String> startTimes = new HashSet<String>();
    	
    	for (String m3u8Name : lmtRecordList.getM3u8List()) {
    		try {
    			// "a/b/S_60_2.m3u8" becomes ["S","60","2"]: start S, 60 seconds, type 2; any parts
    			// after the third are ignored.
    			String baseName = m3u8Name.substring(m3u8Name.lastIndexOf("/") + 1).replace(".m3u8", "");   		
    			String[] nameParts = baseName.split("_");
    			if (nameParts.length < 3) {
    				continue;
    			} 

    			String startTime = nameParts[0];
    			int duration = Integer.parseInt(nameParts[1]);
    			int videoType =  Integer.parseInt(nameParts[2]);
    			
    			// Only the first name with a given start string is reported.
    			if (startTimes.contains(startTime)) {
    				continue;
    			}
    			startTimes.add(startTime);
    			int  ts = 0;
    			int  te = 0;
    			// The GMT zone stays on the shared formatter until reportRecords sets the
    			// default zone again.
    			dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    			// Reading the digits directly as GMT gives the same seconds that reportRecords
    			// gets through its offset adjustment.
    			ts = (int )(dateTimeFormat.parse(startTime).getTime() / 1000) ;
    			
    			te = ts + duration;
    			
    			dateTimeFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    			if (!listener.onRecordAvailable(ts, te, startTime, dateTimeFormat.format((long)te*1000),
        			videoType,  m3u8Name, stsChannelInfo.getStoragePlatform(), -1, stsChannelInfo.getBucket(), false, stsChannelInfo.getPrefix())) {
        			return false;
        		}
    			
    		} catch (Exception e) {
    		}	
    	}	
    
    	startTimes.clear();
    	
    	return true;
    }

	@Override
	public boolean supportHandle(String vendor) {
	   // The base adapter claims no vendor; subclasses override this to accept one.
	   return false;
	}
   
    public abstract void processM3u8List(DMPStsChannelInfo stsChannelInfo, String deviceId, String tokenId, String lmt, M3U8ObjectList m3u8LmtList, RecordListener listener, CommandListener commandListener);

    public abstract void processRecordCommand(DMPStsChannelInfo stsChannelInfo, String deviceId, String lmt, RecordListener listener, CommandListener commandListener);
    
    public abstract void processCommand(DMPStsChannelInfo stsChannelInfo, String deviceId, RecordListener listener, CommandListener commandListener);
    
    public abstract void signUrl(boolean async, DMPStsChannelInfo stsChannelInfo, String reqType, int dateIndx, ResultCallback<Integer, DMPCloudSignResult> callback);
    
    public abstract String getSignedUrl(DMPStsChannelInfo stsChannelInfo, String url);
}

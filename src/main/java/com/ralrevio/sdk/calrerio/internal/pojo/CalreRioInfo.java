/*
 * Record entry for one cloud-stored m3u8 recording, extending RecordInfo with a bucket, a cloud
 * type, token prefixes and a bound CloudRecordApi operator. After bindOperator, getUrl asks the
 * operator to sign the m3u8 path and caches the signed content for five minutes. getThumbnail and
 * getThumbnailSync derive a jpg path from the m3u8 path and cache what the operator returns. Start
 * and end times are parsed from local yyyyMMddHHmmss strings in the time zone chosen by
 * setTimeZoneOffset, falling back to RecordInfo's values. Without a bound operator, the url and
 * thumbnail calls fetch nothing.
 */
package com.ralrevio.sdk.calrerio.internal.pojo;

import android.text.TextUtils;

import com.ralrevio.sdk.base.pojo.RecordInfo;
import com.ralrevio.sdk.calrerio.api.bean.CloudEventProperty;
import com.ralrevio.sdk.common.utils.Interval;
import com.google.gson.annotations.Expose;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import cloudapi.CloudRecordApi;
import data.DataAvailableCallback;
import app.log.SdkLog;

public class CalreRioInfo extends RecordInfo implements CloudEventProperty
{
    /**
     * Lifetime of a cached signed url: 5 * 60 = 300 seconds, compared in getUrl as 300000 ms.
     */
    public static final int SIGNED_EXPIRED_TIME_IN_SEC = 5 * 60;  // 5 minute

    @Expose
    private String mBucket;
    @Expose
    private String mM3U8Path;
    @Expose
    private int mCloudType;

    @Expose
    private int mTokenPrefix;
    @Expose
    private String mTokenPrefixStr;

    private CloudRecordApi mCloudOperator;

    @Expose
    private String mDate;

    /**
     * Holds only the most recent getUrl callback, which receives the result of whichever signing
     * request finishes.
     */
    private DataAvailableCallback mCallback;
    private String mSignedContent;
    private String mThumbnail;
    /**
     * Set while a thumbnail request is in flight so repeated calls do not start another one; the
     * operator's callback clears it.
     */
    private boolean mIsGettingThumb;
    private long mSignedTime;
    private boolean mIsSigning;
    /**
     * Parses the local start and end strings; its time zone is the device default until
     * setTimeZoneOffset changes it.
     */
    private SimpleDateFormat mDateFormat;

    public CalreRioInfo(String m3u8, Interval interval, int type, int sourceType)
    {
        super(interval, type);
        mM3U8Path = m3u8;
        mCloudType = sourceType;
        mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    }

    /**
     * 用JPG做封面时，去掉文件名中"_"及其后的部分
     * @param url 原路径
     * @return 替换后的路径
     */
    private String handleDMPPic(String url)
    {
        // An empty or null url, or one without any underscore, is returned untouched.
        if (TextUtils.isEmpty(url) || !url.contains("_"))
        {
            return url;
        }
        // Any exception is swallowed and the input comes back unchanged, because the only
        // assignment to url is the final replace.
        try
        {
            // Only the last path segment is rewritten, and only if it ends in .jpg, cutting from
            // its first underscore: "p/pic/ab_12.jpg" becomes "p/pic/ab.jpg".
            String[] strings = url.split("/");
            if (strings != null && strings.length > 0)
            {
                String strName = strings[strings.length - 1];
                if (!TextUtils.isEmpty(strName) && strName.endsWith(".jpg") && strName.contains("_"))
                {
                    int index = strName.indexOf("_");
                    if (index >= 0)
                    {
                        strName = strName.substring(0, index) + ".jpg";
                        url = url.replace(strings[strings.length - 1], strName);
                    }
                }
            }
        }
        catch(Exception e)
        {

        }


        return url;
    }

    public void bindOperator(CloudRecordApi operator)
    {
        mCloudOperator = operator;
    }

    @Override
    public String getBucket()
    {
        return this.mBucket;
    }

    @Override
    public int getCloudType()
    {
        return mCloudType;
    }

    @Override
    public String getDate()
    {
        // Computed once and cached: the m3u8 path is split on "/" and the fifth piece is kept, so
        // "/a/b/c/D/f.m3u8" yields "D".
        if (mDate == null)
        {
            String[] array = mM3U8Path.split("/");
            mDate = array[4];
        }
        return mDate;
    }

    @Override
    public int getEndTime()
    {

        // The local end string is parsed with mDateFormat into epoch seconds cast to int. If the
        // string is empty or fails to parse, RecordInfo's end time is used.
        String localEndTime =  getLocalEndTime();
        if (!TextUtils.isEmpty(localEndTime)){
            try {
                Date date = mDateFormat.parse(localEndTime);
                Calendar calendar= Calendar.getInstance();
                calendar.setTime(date);
                long time = date.getTime()/1000;
                return (int)time;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return super.getEndTime();
    }

    @Override
    public String getPath()
    {
        return this.mM3U8Path;
    }


    @Override
    public int getStartTime()
    {
        String localStartTime = getLocalStartTime();
        // Unlike getEndTime, the start string must also consist of digits only before it is
        // parsed; otherwise RecordInfo's start time is returned.
        if (!TextUtils.isEmpty(localStartTime) && TextUtils.isDigitsOnly(localStartTime)){
            try {
                Date date = mDateFormat.parse(localStartTime);
                Calendar calendar= Calendar.getInstance();
                calendar.setTime(date);
                long time = date.getTime()/1000;
                return (int)time;
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return super.getStartTime();
    }

    @Override
    public String getThumbnail()
    {
        // A fetch starts only when nothing is cached, an operator is bound and no fetch is
        // running. The first call therefore returns null, and a later call returns the content the
        // callback stored.
        if (mThumbnail == null && mCloudOperator != null && !mIsGettingThumb)
        {
            mIsGettingThumb = true;
            // For example, "x/m3u8/v.m3u8" becomes "x/pic/v.jpg".
            String thumbnail = mM3U8Path.replace("/m3u8/", "/pic/").replace(".m3u8", ".jpg");
            mCloudOperator.getThumbnail(mCloudType, mTokenPrefix, mTokenPrefixStr, mBucket, thumbnail, new DataAvailableCallback()
            {
                @Override
                public void onDataAvailable(int code, String content, String extra, IOException exception)
                {
                    // The content is stored whatever the code, so a fetch that yields null leaves
                    // the cache empty and allows a new attempt on the next call.
                    mIsGettingThumb = false;
                    mThumbnail = content;
                }
            });
        }
        return mThumbnail;
    }

    @Override
    public String getThumbnailSync()
    {
        if (mThumbnail == null && mCloudOperator != null && !mIsGettingThumb)
        {
            mIsGettingThumb = true;
            String thumbnail = mM3U8Path.replace("/m3u8/", "/pic/").replace(".m3u8", ".jpg");
            //改用JPG，替换文件名
            thumbnail = handleDMPPic(thumbnail);
            mCloudOperator.getThumbnailSync(mCloudType, mTokenPrefix, mTokenPrefixStr, mBucket, thumbnail, new DataAvailableCallback()
            {
                @Override
                public void onDataAvailable(int code, String content, String extra, IOException exception)
                {
                    mIsGettingThumb = false;
                    mThumbnail = content;
                }
            });
        }
        // This reads mThumbnail after the operator call returns, so it carries the content only if
        // the operator has already run the callback.
        return mThumbnail;
    }

    @Override
    public int getTokenPrefix()
    {
        return mTokenPrefix;
    }

    @Override
    public String getTokenPrefixStr()
    {
        return mTokenPrefixStr;
    }

    @Override
    public void getUrl(DataAvailableCallback callback)
    {
        // Stored before any check so that a signing request already in flight reports to this
        // newest callback.
        mCallback = callback;

        if (mSignedContent != null)
        {
            // A cached result younger than 300000 ms is handed back at once with code 0; an older
            // one is dropped and signing runs again.
            if (System.currentTimeMillis() - mSignedTime < SIGNED_EXPIRED_TIME_IN_SEC * 1000)
            {
                if (mCallback != null)
                {
                    mCallback.onDataAvailable(0, mSignedContent, null, null);
                }
                return;
            }
            else
            {
                mSignedContent = null;
            }
        }
        // If signing is already running, no new request starts, and the caller is served by the
        // running one through mCallback. With no operator bound, the callback is never called.
        if (mCloudOperator != null && !mIsSigning)
        {
            mIsSigning = true;
            mCloudOperator.signContent(mCloudType, mTokenPrefix, mTokenPrefixStr, mBucket, mM3U8Path, new DataAvailableCallback()
            {

                @Override
                public void onDataAvailable(int code, String content, String extra, IOException exception)
                {
                    // The time and content are saved whatever the code, so a getUrl call within
                    // the next five minutes returns this content.
                    mSignedTime = System.currentTimeMillis();
                    mSignedContent = content;
                    mIsSigning = false;
                    if (mCallback != null)
                    {
                        mCallback.onDataAvailable(code, content, extra, exception);
                    }
                }
            });
        }
        else
        {
            SdkLog.error("cloud", "getUrl: mCloudOperator is null or mIsSigning");
        }
    }

    public void setBucket(String bucket)
    {
        this.mBucket = bucket;
    }

    public void setThumbnail(String thumbnail)
    {
        mThumbnail = thumbnail;
    }

    @Override
    public void setTimeZoneOffset(int offset) {
        // The offset is a raw offset in milliseconds, as TimeZone.getAvailableIDs expects, for
        // example 28800000 for eight hours east. The first matching zone id is used; if none
        // matches, the format keeps its current zone.
        String[] availableIDs = TimeZone.getAvailableIDs(offset);
        if (availableIDs.length > 0) {
            TimeZone customTimeZone = TimeZone.getTimeZone(availableIDs[0]);
            if (mDateFormat == null) {
                mDateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
            }
            mDateFormat.setTimeZone(customTimeZone);
        }
    }

    public void setTokenPrefix(int prefix)
    {
        mTokenPrefix = prefix;
    }

    public void setTokenPrefixStr(String prefix)
    {
        mTokenPrefixStr = prefix;
    }

    @Override
    public CalreRioInfo cloneSelf()
    {
        // Only the path, interval, type and cloud type go into the new instance, and time points
        // are copied by index from the parent's clone. The bucket, token prefixes, operator, date
        // and cached url or thumbnail are left unset on the copy.
        RecordInfo info = super.cloneSelf();

        List<Integer> list = info.getTimePoints();
        CalreRioInfo calreRio = new CalreRioInfo(mM3U8Path, getTimeInterval(), info.getType(), mCloudType);
        if (list != null && !list.isEmpty())
        {
            for (int i = 0; i < list.size(); i++)
            {
                calreRio.addTimePoint(i, list.get(i));
            }
        }
        return calreRio;
    }
}

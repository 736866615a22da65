/*
 * Serves recordings kept in an S3-compatible bucket for handler type "1": it lists recording days,
 * reads record index objects, pages through playlist keys, and presigns playlist and segment URLs.
 * Each operation builds a fresh AmazonS3Client from the DMPStsChannelInfo session credentials,
 * endpoint and signer region, so no client is kept between calls. The public process methods and
 * signUrl hand their work to ThreadUtils2, and results come back on that pool thread through
 * RecordListener, CommandListener or ResultCallback. Playlist paging loops by re-entering
 * processM3u8List with the next marker and the same growing M3U8ObjectList, and can end by
 * chaining into processRecordCommand.
 */
package cloud;

import device.listener.CommandListener;

import com.amazonaws.auth.AWSSessionCredentials;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GeneratePresignedUrlRequest;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.ListObjectsRequest;
import com.amazonaws.services.s3.model.ObjectListing;
import com.amazonaws.services.s3.model.S3Object;
import com.amazonaws.services.s3.model.S3ObjectInputStream;
import com.amazonaws.services.s3.model.S3ObjectSummary;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPCloudSignResult;
import com.ralrevio.sdk.calrerio.internal.pojo.DMPStsChannelInfo;
import com.ralrevio.sdk.calrerio.internal.pojo.M3U8ObjectList;

import app.callback2.ResultCallback;

import app.thread.pool.ThreadUtils2;

import calrerio.adapter.CloudServiceAdapter;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

import record.RecordListener;

public class CalreRioStorage extends CloudServiceAdapter {
    /**
     * Matches only the exact string "1"; a null type yields false because equals is called on the
     * literal.
     */
    @Override
    public boolean supportHandle(String type) {
        return "1".equals(type);
    }

    /**
     * Presigns one object key synchronously with a fixed 30-minute lifetime, since 1000 * 60 * 30
     * = 1,800,000 ms is added to now. Returns null if client setup or signing throws, so callers
     * must handle a null URL.
     */
    @Override
    public String getSignedUrl(DMPStsChannelInfo dmpStsChannelInfo, String objectKey) {
        // The credential getters read the channel info on each call, so the SDK signs with the
        // values present at signing time rather than values copied at construction.
        AWSSessionCredentials credentials = new AWSSessionCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return dmpStsChannelInfo.getAccessKeyId();
            }

            @Override
            public String getAWSSecretKey() {
                return dmpStsChannelInfo.getSecretAccessKey();
            }

            @Override
            public String getSessionToken() {
                return dmpStsChannelInfo.getSessionToken();
            }
        };
        try {
            AmazonS3Client amazonS3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.DEFAULT_REGION));
            // The explicit endpoint replaces the default-region endpoint chosen by the
            // constructor, and the signer override makes signatures use the channel's region
            // instead of the default one.
            amazonS3Client.setEndpoint(dmpStsChannelInfo.getEndpoint());
            amazonS3Client.setSignerRegionOverride(dmpStsChannelInfo.getRegion());

            GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(dmpStsChannelInfo.getBucket(), objectKey);
            generatePresignedUrlRequest.setExpiration(new Date(System.currentTimeMillis() + 1000 * 60 * 30));
            // Added as a query parameter of the presigned URL, declaring the payload hash as
            // unsigned.
            generatePresignedUrlRequest.addRequestParameter("X-Amz-Content-Sha256", "UNSIGNED-PAYLOAD");
            URL url = amazonS3Client.generatePresignedUrl(generatePresignedUrlRequest);
            return url.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Runs on a ThreadUtils2 thread and reports through resultCallback, which may be null: code 1
     * with the rewritten playlist, plus the v_info text in legacy mode when it can be read, or -1
     * with both fields null when downloading or rewriting the playlist fails. expiration is in
     * seconds and applies to every URL presignUrl makes.
     */
    @Override
    public void signUrl(final boolean legacyCompatibility, DMPStsChannelInfo dmpStsChannelInfo, final String objectKey, final int expiration, final ResultCallback<Integer, DMPCloudSignResult> resultCallback) {
        ThreadUtils2.execute(() -> {
            final AWSSessionCredentials credentials = new AWSSessionCredentials() {
                @Override
                public String getAWSAccessKeyId() {
                    return dmpStsChannelInfo.getAccessKeyId();
                }

                @Override
                public String getAWSSecretKey() {
                    return dmpStsChannelInfo.getSecretAccessKey();
                }

                @Override
                public String getSessionToken() {
                    return dmpStsChannelInfo.getSessionToken();
                }
            };
            try {
                String index;
                AmazonS3Client amazonS3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.DEFAULT_REGION));
                amazonS3Client.setEndpoint(dmpStsChannelInfo.getEndpoint());
                amazonS3Client.setSignerRegionOverride(dmpStsChannelInfo.getRegion());

                S3Object object = amazonS3Client.getObject(new GetObjectRequest(dmpStsChannelInfo.getBucket(), objectKey));
                // The metadata content length sizes the whole destination array, and the cast to
                // int limits it to objects under 2^31 bytes.
                int available = (int) object.getObjectMetadata().getContentLength();
                S3ObjectInputStream objectContent = object.getObjectContent();

                byte[] data = new byte[available];
                try {
                    int bytesRead;
                    int totalBytesRead = 0;
                    byte[] buffer = new byte[1024];
                    // Reads in 1 KB chunks and copies each one at offset totalBytesRead, so data
                    // holds the object's bytes in their original order.
                    while ((bytesRead = objectContent.read(buffer)) != -1) {
                        System.arraycopy(buffer, 0, data, totalBytesRead, bytesRead);
                        totalBytesRead += bytesRead;
                    }
                } finally {
                    // The finally closes the stream even when a read fails; that exception then
                    // reaches the outer catch, which reports -1.
                    objectContent.close();
                }
                // The lambda passed to rewriteM3u8 presigns any key it is given with this same
                // client and expiration, and the returned string is the first field of every
                // success callback.
                index = rewriteM3u8(data, key -> presignUrl(dmpStsChannelInfo, expiration, amazonS3Client, key));
                // Without legacyCompatibility the v_info lookup is skipped and only the playlist
                // is returned.
                if (!legacyCompatibility) {
                    if (resultCallback != null) {
                        resultCallback.onResultBack(1, new DMPCloudSignResult(index, null), null);
                    }
                    return;
                }
                // Also fetch the matching v_info JSON next to the playlist
                try {
                    // Worked example: "r/m3u8/123_4.m3u8" becomes "r/m3u8/123.m3u8", then
                    // "r/v_info/123.m3u8", then "r/v_info/123.json". indexOf finds the first
                    // underscore in the file name only. replace rewrites every
                    // "/m3u8".
                    int nameUnderscore = objectKey.indexOf("_", objectKey.lastIndexOf("/"));
                    boolean compatibleIndexFile = nameUnderscore >= 0;
                    // When the file name has no underscore the key is kept whole, so
                    // "r/m3u8/123.m3u8" goes straight to "r/v_info/123.json".
                    String indexKey = compatibleIndexFile ? (objectKey.substring(0, nameUnderscore) + objectKey.substring(objectKey.lastIndexOf("."))) : objectKey;
                    indexKey = indexKey.replace("/m3u8", "/v_info");
                    indexKey = indexKey.substring(0, indexKey.lastIndexOf(".")) + ".json";

                    S3Object infoObject = amazonS3Client.getObject(new GetObjectRequest(dmpStsChannelInfo.getBucket(), indexKey));
                    BufferedReader reader = new BufferedReader(new InputStreamReader(infoObject.getObjectContent()));
                    StringBuilder sb = new StringBuilder();
                    String buf;
                    // Lines are rejoined with "\n", so the text gains a trailing newline and any
                    // "\r\n" endings become "\n".
                    while ((buf = reader.readLine()) != null) {
                        sb.append(buf);
                        sb.append("\n");
                    }
                    if (resultCallback != null) {
                        resultCallback.onResultBack(1, new DMPCloudSignResult(index, sb.toString()), null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing or unreadable v_info object is not treated as a failure: the
                    // playlist is still reported with code 1 and a null info field.
                    if (resultCallback != null) {
                        resultCallback.onResultBack(1, new DMPCloudSignResult(index, null), null);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Failures while downloading or rewriting the playlist land here and report -1
                // with no data.
                if (resultCallback != null) {
                    resultCallback.onResultBack(-1, new DMPCloudSignResult(null, null), null);
                }
            }
        });
    }

    /**
     * expiration is in seconds; multiplying by 1000L keeps the arithmetic in long, so 3,000,000 s
     * becomes 3,000,000,000 ms without the int overflow that 1000 would give.
     */
    private static String presignUrl(DMPStsChannelInfo dmpStsChannelInfo, int expiration, AmazonS3Client amazonS3Client, String objectKey) {
        GeneratePresignedUrlRequest generatePresignedUrlRequest = new GeneratePresignedUrlRequest(dmpStsChannelInfo.getBucket(), objectKey);
        generatePresignedUrlRequest.setExpiration(new Date(System.currentTimeMillis() + (expiration * 1000L)));
        generatePresignedUrlRequest.addRequestParameter("X-Amz-Content-Sha256", "UNSIGNED-PAYLOAD");
        URL url = amazonS3Client.generatePresignedUrl(generatePresignedUrlRequest);
        return url.toString();
    }

    /**
     * Lists the recording days under prefix/userID/dates/channel/, where the trailing slash lets
     * the delimiter listing return one common prefix per child folder. The work runs on
     * ThreadUtils2.
     */
    @Override
    public void processCommand(final DMPStsChannelInfo dmpStsChannelInfo, final String dates, final RecordListener listener, final CommandListener processCommand) {
        final String _prefix = dmpStsChannelInfo.getPrefix() + "/" + dmpStsChannelInfo.getUserID() + "/" + dates + "/" + dmpStsChannelInfo.getChannel() + "/";
        ThreadUtils2.execute(() -> listDates(dmpStsChannelInfo, _prefix, listener, processCommand, dates));
    }

    /**
     * Reads the record index object for recordId on the pool; its key comes from buildIndexPath.
     */
    @Override
    public void processRecordCommand(final DMPStsChannelInfo dmpStsChannelInfo, final String dates, final String recordId, final RecordListener listener, final CommandListener processCommand) {
        ThreadUtils2.execute(() -> readObjectText(dmpStsChannelInfo, dates, recordId, listener, processCommand));
    }

    /**
     * Starts or continues a paged listing of playlist keys under .../recordId/m3u8/. A null marker
     * becomes "" so listing begins at the first key, and a null list or key list is created, so
     * later pages keep appending into the M3U8ObjectList passed back in.
     */
    @Override
    public void processM3u8List(final DMPStsChannelInfo dmpStsChannelInfo, final String dates, final String recordId, String marker, M3U8ObjectList objectList, final RecordListener listener, final CommandListener processCommand) {
        final String _prefix = dmpStsChannelInfo.getPrefix() + "/" + dmpStsChannelInfo.getUserID() + "/" + dates + "/" + dmpStsChannelInfo.getChannel() + "/" + recordId + "/m3u8/";
        marker = marker == null ? "" : marker;
        if (objectList == null) {
            objectList = new M3U8ObjectList();
        }
        if (objectList.getM3u8List() == null) {
            objectList.setM3u8List(new ArrayList<String>());
        }
        // Final copies let the lambda capture the normalized marker and list, because the
        // parameters were reassigned.
        final M3U8ObjectList _objectList = objectList;
        final String _marker = marker;
        ThreadUtils2.execute(() -> collectM3u8Keys(dmpStsChannelInfo, _prefix, _marker, _objectList, listener, dates, recordId, processCommand));
    }

    /**
     * Reports each day folder as a whole-day range, then sends a closing listener call with zeros
     * and true, then command result 0. Any exception reports -5001 instead and skips the closing
     * call.
     */
    private void listDates(final DMPStsChannelInfo dmpStsChannelInfo, String _prefix, final RecordListener listener, final CommandListener processCommand, final String dates) {
        AWSSessionCredentials credentials = new AWSSessionCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return dmpStsChannelInfo.getAccessKeyId();
            }

            @Override
            public String getAWSSecretKey() {
                return dmpStsChannelInfo.getSecretAccessKey();
            }

            @Override
            public String getSessionToken() {
                return dmpStsChannelInfo.getSessionToken();
            }
        };
        try {
            AmazonS3Client amazonS3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.DEFAULT_REGION));
            amazonS3Client.setEndpoint(dmpStsChannelInfo.getEndpoint());
            amazonS3Client.setSignerRegionOverride(dmpStsChannelInfo.getRegion());
            ListObjectsRequest listObjectsRequest = new ListObjectsRequest();
            // Delimiter "/" makes S3 group keys one level below the prefix into common prefixes
            // instead of returning every object.
            listObjectsRequest.withBucketName(dmpStsChannelInfo.getBucket()).withMaxKeys(1000).withPrefix(_prefix).withDelimiter("/");
            ObjectListing objectListing = amazonS3Client.listObjects(listObjectsRequest);
            for (String keyCommonPrefix : objectListing.getCommonPrefixes()) {
                // The eight characters before the trailing slash hold the date
                final String data = keyCommonPrefix.substring(keyCommonPrefix.lastIndexOf("/") - 8, keyCommonPrefix.lastIndexOf("/"));
                try {
                    // The zone is set before each parse so the day is read from GMT midnight;
                    // dateFormat is not local to this method, so this also changes its zone for
                    // other uses.
                    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                    int start = (int) (dateFormat.parse(data).getTime() / 1000);
                    // end is the last second of that day: a start of 1,000,000 gives an end of
                    // 1,086,399. A folder whose eight characters do not parse is skipped by the
                    // ParseException catch, and the loop goes on.
                    int end = start + 86400 - 1;
                    if (listener != null) {
                        listener.onRecordAvailable(start, end, 0, 0, 0, false);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            if (listener != null) {
                // Sent after the loop even when no day folders were found.
                listener.onRecordAvailable(0, 0, 0, 0, 0, true);
            }
            if (processCommand != null) {
                processCommand.onCommandResult(dates, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (processCommand != null) {
                processCommand.onCommandResult(dates, -5001, 0);
            }
        }
    }

    /**
     * Downloads the index object byte by byte and passes its text to reportRecords; a false return
     * ends the method with no command result, otherwise code 0 is reported. An IOException while
     * reading is only printed, so reportRecords may receive a null index.
     */
    private void readObjectText(final DMPStsChannelInfo dmpStsChannelInfo, final String dates, final String recordId, final RecordListener listener, final CommandListener processCommand) {
        AWSSessionCredentials credentials = new AWSSessionCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return dmpStsChannelInfo.getAccessKeyId();
            }

            @Override
            public String getAWSSecretKey() {
                return dmpStsChannelInfo.getSecretAccessKey();
            }

            @Override
            public String getSessionToken() {
                return dmpStsChannelInfo.getSessionToken();
            }
        };
        try {
            AmazonS3Client amazonS3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.DEFAULT_REGION));
            amazonS3Client.setEndpoint(dmpStsChannelInfo.getEndpoint());
            amazonS3Client.setSignerRegionOverride(dmpStsChannelInfo.getRegion());

            S3Object object = amazonS3Client.getObject(new GetObjectRequest(dmpStsChannelInfo.getBucket(), buildIndexPath(dmpStsChannelInfo, dates, recordId)));
            String index = null;
            try {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                S3ObjectInputStream objectContent = object.getObjectContent();
                int data;
                while ((data = objectContent.read()) != -1) {
                    baos.write(data);
                }
                // toString decodes the bytes with the platform default charset.
                index = baos.toString();
                baos.close();
                objectContent.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (!reportRecords(dmpStsChannelInfo, index, listener)) {
                return;
            }
            if (processCommand != null) {
                processCommand.onCommandResult(dates, 0, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (processCommand != null) {
                processCommand.onCommandResult(dates, -5001, 0);
            }
        }
    }

    /**
     * Appends every key of one listing page to the shared list and checks whether the recording
     * uses the single-index layout. When S3 marks the page truncated, the next page is requested
     * through processM3u8List with the same list, which schedules another pool task; only the last
     * page reports the keys and finishes.
     */
    private void collectM3u8Keys(final DMPStsChannelInfo dmpStsChannelInfo, String _prefix, String _marker, M3U8ObjectList _objectList, final RecordListener listener, String dates, String recordId, final CommandListener processCommand) {
        AWSSessionCredentials credentials = new AWSSessionCredentials() {
            @Override
            public String getAWSAccessKeyId() {
                return dmpStsChannelInfo.getAccessKeyId();
            }

            @Override
            public String getAWSSecretKey() {
                return dmpStsChannelInfo.getSecretAccessKey();
            }

            @Override
            public String getSessionToken() {
                return dmpStsChannelInfo.getSessionToken();
            }
        };
        try {
            AmazonS3Client amazonS3Client = new AmazonS3Client(credentials, Region.getRegion(Regions.DEFAULT_REGION));
            amazonS3Client.setEndpoint(dmpStsChannelInfo.getEndpoint());
            amazonS3Client.setSignerRegionOverride(dmpStsChannelInfo.getRegion());
            ListObjectsRequest listObjectsRequest = new ListObjectsRequest();
            listObjectsRequest.withBucketName(dmpStsChannelInfo.getBucket()).withMaxKeys(1000).withPrefix(_prefix).withMarker(_marker);
            ObjectListing objectListing = amazonS3Client.listObjects(listObjectsRequest);
            boolean compatibleIndexFile = false;
            for (S3ObjectSummary summary : objectListing.getObjectSummaries()) {
                String key = summary.getKey();
                // The check stops once one file name without an underscore is seen in this page.
                // For example, ".../m3u8/100.m3u8" gives "100" and sets the flag, while
                // "100_1.m3u8" gives "100_1" and leaves it clear.
                if (!compatibleIndexFile) {
                    String name = key.substring(key.lastIndexOf("/") + 1);
                    name = name.substring(0, name.lastIndexOf("."));
                    compatibleIndexFile = !name.contains("_");
                }
                _objectList.getM3u8List().add(key);
            }
            // This code only ever sets the list's flag to true, so once one page sets it, it stays
            // true for all later pages.
            if (compatibleIndexFile) {
                _objectList.setShouldCompatibleIndexFile(true);
            }
            if (objectListing.isTruncated()) {
                String nextMarker = objectListing.getNextMarker();
                processM3u8List(dmpStsChannelInfo, dates, recordId, nextMarker, _objectList, listener, processCommand);
            } else {
                if (!reportM3u8Records(dmpStsChannelInfo, _objectList, listener)) {
                    return;
                }
                // With the single-index layout the record index is also read, and
                // processRecordCommand then sends the final command result; otherwise code 0 is
                // sent here.
                if (_objectList.isShouldCompatibleIndexFile()) {
                    processRecordCommand(dmpStsChannelInfo, dates, recordId, listener, processCommand);
                } else if (processCommand != null) {
                    processCommand.onCommandResult(dates, 0, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (processCommand != null) {
                processCommand.onCommandResult(dates, -5001, 0);
            }
        }
    }
}

package cloudapi;

import data.DataAvailableCallback;

/**
 * Signs the addresses of a cloud recording's files with the storage credentials of its
 * platform and bucket: thumbnails (at once, or after fetching fresh credentials) and playlists.
 */
public interface CloudRecordApi {

    void getThumbnail(int cloudType, int storagePlatformId, String prefixStr, String bucketName, String key, DataAvailableCallback callback);

    void getThumbnailSync(int cloudType, int storagePlatformId, String prefixStr, String bucketName, String key, DataAvailableCallback callback);

    void signContent(int cloudType, int tokenPrefix, String tokenPrefixStr, String bucket, String content, DataAvailableCallback callback);
}

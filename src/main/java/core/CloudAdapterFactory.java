package core;

import calrerio.adapter.CloudServiceAdapter;
import cloud.CalreRioStorage;

/**
 * Picks the adapter that reads cloud recordings from a storage platform, by the platform's type
 * as text ("1" is the S3-compatible storage). Returns null for a type no adapter takes.
 */
public class CloudAdapterFactory {

    public static CloudServiceAdapter getAdapter(String storagePlatform) {
        CloudServiceAdapter s3 = new CalreRioStorage();
        if (s3.supportHandle(storagePlatform)) {
            return s3;
        }
        return null;
    }
}

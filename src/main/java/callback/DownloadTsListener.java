package callback;

/**
 * Told about the cloud-recording segments a cloud player downloads. The cloud player keeps it
 * without calling it.
 */
public interface DownloadTsListener {
}

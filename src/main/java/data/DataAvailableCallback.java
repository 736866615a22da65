package data;

import java.io.IOException;

/**
 * Result of a cloud-recording lookup (a signed address, the addresses of a playlist's segments):
 * a result code, the data, an extra address and the error when there is one.
 */
public interface DataAvailableCallback {
    void onDataAvailable(int code, String data, String url, IOException e);
}

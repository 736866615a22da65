/*
 * Declares the three outcomes a connection can report: success, failure and disconnection.
 */
package app.connect;

public interface ConnectCallback {
    void onConnectSuccess();
    void onConnectFail();
    void onDisonnected();
}

/*
 * Receives one access point's name, identifiers, security, password, channel, signal and extra
 * text in a single call.
 */
package net.melsatia;

public interface ApInfoCallback {
    void onApInfo(String ssid, String bssid, String security, String password, int channel, int signal, String extra);
}

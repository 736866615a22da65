package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.module.common.business.AppFlavorConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

import app.core.AppContextProvider;

/**
 * Network state of the phone: connectivity, addresses, the current Wi-Fi, and joining a device's
 * own Wi-Fi hotspot.
 */
public class NetworkUtils2 {

    /** Called with the Wi-Fi network the process was bound to. */
    public interface WifiBoundListener {
        void onBound(Network network);
    }

    private static ConnectivityManager connectivity(Context context) {
        return (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = connectivity(context);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isMobileNetwork(Context context) {
        return getActiveType(context) == ConnectivityManager.TYPE_MOBILE;
    }

    /** The active network's ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE …), -1 with none. */
    public static int getActiveType(Context context) {
        ConnectivityManager cm = connectivity(context);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() ? info.getType() : -1;
    }

    /** "WIFI", "MOBILE", another transport's name, or "NONE". */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = connectivity(context);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName().toUpperCase(Locale.ROOT);
    }

    /** The phone's IPv4 address on the current network, or "" with none. */
    public static String getIpAddress(Context context) {
        String[] local = getLocalAddress(context);
        return local == null ? "" : local[1];
    }

    /** {interface name, IPv4 address} of the first interface that is up and not loopback. */
    public static String[] getLocalAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return new String[]{nif.getName(), address.getHostAddress()};
                    }
                }
            }
        } catch (Exception ignore) {
            // no interface can be read
        }
        return null;
    }

    /** {gateway, ip address, netmask, DHCP server} of the Wi-Fi network, or null. */
    public static String[] getGatewayInfo(Context context) {
        WifiManager wm = wifi(context);
        DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
        if (dhcp == null) {
            return null;
        }
        return new String[]{ipv4(dhcp.gateway), ipv4(dhcp.ipAddress), ipv4(dhcp.netmask), ipv4(dhcp.serverAddress)};
    }

    private static String ipv4(int address) {
        return (address & 0xff) + "." + ((address >> 8) & 0xff) + "." + ((address >> 16) & 0xff) + "." + ((address >> 24) & 0xff);
    }

    /** The MAC address of the Wi-Fi interface, or "" when the system hides it. */
    public static String getMacAddress(Context context) {
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac != null) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02X", b));
                }
                return sb.toString();
            }
        } catch (Exception ignore) {
            // falls back to the Wi-Fi manager
        }
        WifiManager wm = wifi(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null || info.getMacAddress() == null ? "" : info.getMacAddress();
    }

    /** Bytes this app has received over all networks since boot. */
    public static long getReceivedBytes(Context context) {
        long bytes = TrafficStats.getUidRxBytes(context.getApplicationInfo().uid);
        return bytes == TrafficStats.UNSUPPORTED ? 0 : bytes;
    }

    /** {SSID without quotes, BSSID} of the current Wi-Fi, or null when Wi-Fi is not connected. */
    public static Object[] getWifiInfo(Context context) {
        WifiManager wm = wifi(context);
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        if (info == null || info.getNetworkId() == -1 && info.getSSID() == null) {
            return null;
        }
        String ssid = info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        return new Object[]{ssid, info.getBSSID()};
    }

    /** Whether the phone sits on a device's own hotspot (SSID with the product prefix). */
    public static boolean isConnectedToDeviceAp(Context context) {
        Object[] info = getWifiInfo(context);
        String prefix = AppFlavorConfig.getTagPrefix();
        return info != null && !TextUtils.isEmpty(prefix) && ((String) info[0]).startsWith(prefix);
    }

    public static boolean shouldEnableWifi() {
        WifiManager wm = wifi(AppContextProvider.getContext());
        return wm != null && !wm.isWifiEnabled();
    }

    /** Asks the system to switch Wi-Fi on; only older systems let an app do it. */
    @SuppressWarnings("deprecation")
    public static void enableWifi(Context context) {
        WifiManager wm = wifi(context);
        if (wm != null) {
            wm.setWifiEnabled(true);
        }
    }

    /** Requests the Wi-Fi network with this SSID and password; the callback hears the outcome. */
    public static void connectWifi(Context context, String ssid, String password,
                                   ConnectivityManager.NetworkCallback callback, int timeoutMs) {
        NetworkRequest.Builder builder = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            WifiNetworkSpecifier.Builder spec = new WifiNetworkSpecifier.Builder().setSsid(ssid);
            if (!TextUtils.isEmpty(password)) {
                spec.setWpa2Passphrase(password);
            }
            builder.setNetworkSpecifier(spec.build())
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            connectivity(context).requestNetwork(builder.build(), callback, timeoutMs);
        } else {
            connectivity(context).requestNetwork(builder.build(), callback);
        }
    }

    public static void unregisterNetworkCallback(Context context, ConnectivityManager.NetworkCallback callback) {
        if (callback == null) {
            return;
        }
        try {
            connectivity(context).unregisterNetworkCallback(callback);
        } catch (IllegalArgumentException ignore) {
            // was not registered
        }
    }

    /**
     * Binds the process to the connected Wi-Fi network, so traffic to a device hotspot without
     * internet goes there. Returns false when no Wi-Fi network is connected.
     */
    public static boolean forceWifiConnection(Context context, WifiBoundListener listener) {
        ConnectivityManager cm = connectivity(context);
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                cm.bindProcessToNetwork(network);
                new Handler(Looper.getMainLooper()).post(() -> listener.onBound(network));
                return true;
            }
        }
        return false;
    }
}

/*
 * Waits until the phone has a usable Internet connection, then finishes the task with success.
 * execute first checks the active network once, and if it already qualifies the task finishes at
 * once. Otherwise it registers a default-network callback. Its availability and capability events
 * run the same isNetworkUsable test and finish on a match. A Wi-Fi network counts once it reports
 * Internet capability and the phone is not on the device's own access point, while other
 * transports must also be validated. release unregisters the callback and clears the main-thread
 * handler that setArguments creates.
 */
package app.devicesetup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import logging.TaskLog;
import task.DeviceTask;
import app.util.NetworkUtils2;

/**
 * 等待手机连接到 Internet
 */
public class NetworkWaitTask extends DeviceTask {

    private ConnectivityManager.NetworkCallback networkCallback;
    private Handler handler;

    public NetworkWaitTask(@NonNull Context context, int taskType, int taskIndex) {
        super(context, taskType, taskIndex);
    }

    @Override
    protected boolean setArguments(Object... args) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        return true;
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void execute() {
        // 先检测当前的网络状态
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is unavailable, nothing is checked or registered, and the
        // task does not finish from this method.
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    // If the running network is already usable, finish at once and never register
                    // the callback.
                    if (isNetworkUsable(capabilities)) {
                        onNetworkReady();
                        return;
                    }
                }
            }
            // The null check stops repeated execute calls from registering a second callback on
            // the same instance.
            if (networkCallback == null) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(@NonNull Network network) {
                        super.onAvailable(network);
                        // Events are ignored unless the task reports that it is running.
                        if (isRunning()) {
                            // onAvailable carries no capabilities, so they are fetched again for
                            // the new network before the usability test runs.
                            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                            if (connectivityManager != null) {
                                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                                if (capabilities != null && isNetworkUsable(capabilities)) {
                                    onNetworkReady();
                                }
                            }
                        }
                    }

                    @Override
                    public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities networkCapabilities) {
                        super.onCapabilitiesChanged(network, networkCapabilities);
                        // Catches a network that becomes usable after it first appeared, for
                        // example a cellular network that gains validation after onAvailable.
                        if (isRunning() && isNetworkUsable(networkCapabilities)) {
                            onNetworkReady();
                        }
                    }
                };
                connectivityManager.registerDefaultNetworkCallback(networkCallback);
            }
        }
    }

    @Override
    protected void notifyFailed() {

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void release() {
        super.release();
        // Only a callback that execute actually registered is unregistered. If execute finished
        // early, this field stays null.
        if (networkCallback != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private boolean isNetworkUsable(@NonNull NetworkCapabilities capabilities) {
        // Example: a cellular network with INTERNET but without VALIDATED returns false. Wi-Fi
        // with INTERNET returns true without needing validation, unless NetworkUtils2 reports the
        // device access point.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                if (!NetworkUtils2.isConnectedToDeviceAp(context)) {
                    // 说明当前连接的无线网络可用。
                    TaskLog.debug("MyTaskShowConnectWifi", "connectAvailableNetwork()  --> current network available, skip!");
                    return true;
                } else {
                    // Being on the device access point falls through to false, so the task keeps
                    // waiting for another network.
                    TaskLog.debug("MyTaskShowConnectWifi", "connectAvailableNetwork()  --> May connect on device WIFI.");
                }
            } else if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
                return true;
            } else {
                TaskLog.debug("MyTaskShowConnectWifi", "connectAvailableNetwork()  --> None WIFI network, and no internet access.");
            }
        }
        return false;
    }

    /**
     * Finishes successfully with no result payload. It is reached from execute or from either
     * callback.
     */
    private void onNetworkReady() {
        finish(null, true);
    }


}

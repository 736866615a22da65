/*
 * A process-wide monitor is set up by init with a Context. It registers a broadcast receiver for
 * connectivity changes and stores the active type from NetworkUtils2.getActiveType in networkType.
 * getInstance returns null before init. Later init calls are ignored and the first Context is
 * kept. The static listener is only stored and returned here; the receiver does not call it.
 */
package net.ixrino;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.RequiresApi;

import app.util.NetworkUtils2;

public class ConnectivityMonitor {
    private static ConnectivityListener listener;
    private static ConnectivityMonitor instance;
    /**
     * 0 until the first matching broadcast; written from onReceive and read through
     * getNetworkType.
     */
    private int networkType;
    private Context context;

    public interface ConnectivityListener {
        void onNetworkChanged(String networkType);
    }

    /**
     * context must be set before registering, because registerReceiver reads it through
     * getContext.
     */
    private ConnectivityMonitor(Context context) {
        this.context = context;
        registerReceiver();
    }

    public static ConnectivityMonitor getInstance() {
        return instance;
    }

    public static ConnectivityListener getListener() {
        return listener;
    }

    private void registerReceiver() {
        ConnectivityReceiver connectivityReceiver = new ConnectivityReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        getContext().registerReceiver(connectivityReceiver, filter);
    }

    /**
     * Only the first call creates the instance and registers the receiver; later calls with
     * another Context change nothing.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ConnectivityMonitor(context);
        }
    }

    public static void setListener(ConnectivityListener listener) {
        ConnectivityMonitor.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    public int getNetworkType() {
        return networkType;
    }

    private class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        @RequiresApi(api = 21)
        public void onReceive(Context context, Intent intent) {
            // A null or different action leaves networkType unchanged.
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
                networkType = NetworkUtils2.getActiveType(getContext());
            }
        }
    }
}

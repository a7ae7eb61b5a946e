/*
 * On each broadcast, checks whether the network is available through NetUtil and passes that
 * boolean to one static listener.
 */
package com.app.baseframework.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.app.baseframework.util.NetUtil;

public class NetworkStateBroadcast extends BroadcastReceiver {

    /**
     * Because the field is static, one listener serves every receiver instance, and each setter
     * call replaces the last one; null turns forwarding off.
     */
    private static INetworkListener networkListener;

    public static void setNetworkListener(INetworkListener network) {
        networkListener = network;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean state = NetUtil.isNetworkAvailable(context);
        // A broadcast that arrives before a listener is set is checked but its result is dropped.
        if (networkListener != null) {
            networkListener.iNetwork(state);
        }
    }
}

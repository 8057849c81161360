/*
 * On each broadcast it reads the active network from the ConnectivityManager rather than from the
 * intent, and passes exactly one label per broadcast to SystemUtils.netCallback.
 */
package org.cocos2dx.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Hands each network change to Lua through {@link SystemUtils#netCallback}: "wifi", "mobile",
 * "other" or "none".
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service is treated like having no network, so the callback still
        // fires, with "none".
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        String state;
        // A network that exists but is not yet connected also counts as "none", and any type other
        // than WIFI or MOBILE becomes "other".
        if (info == null || !info.isConnected()) {
            state = "none";
        } else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            state = "wifi";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            state = "mobile";
        } else {
            state = "other";
        }
        SystemUtils.netCallback(state);
    }
}

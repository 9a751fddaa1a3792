/*
 * Sorts the active network from ConnectivityManager into a short label. Any exception, such as a
 * missing service or permission, is caught, logged and turned into an empty string.
 */
package com.valrorel.hw.app.myapplication.commom;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    private static final String TAG = "[NetworkUtil]";

    /**
     * "wifi", "mobile" for any other connected network, "none" when not connected, "" on error.
     */
    public static String getNetworkType(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // No active network and a network that is still connecting both count as none.
            if (info == null || !info.isConnected()) {
                return "none";
            }
            // Every connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
            return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
        } catch (Throwable e) {
            LogUtil.e(TAG + "getNetworkType", e);
            return "";
        }
    }
}

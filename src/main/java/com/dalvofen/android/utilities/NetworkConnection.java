/*
 * Static connectivity check, plus a short toast telling the user the network is unavailable.
 */
package com.dalvofen.android.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.dalvofen.android.R;

public class NetworkConnection {

    /**
     * No instances; every member is static.
     */
    private NetworkConnection() {}

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as not
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static void showErrorToast(Context context) {
        Toast.makeText(context, context.getString(R.string.error_network_conn), Toast.LENGTH_SHORT).show();
    }
}

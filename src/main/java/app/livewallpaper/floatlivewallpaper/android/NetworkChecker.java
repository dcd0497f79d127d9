/*
 * Reports whether the device has a usable network connection, through one shared instance.
 * isOnline queries the connectivity service for the active network and stores the answer in
 * connected. If the query throws, the result stored by the last successful check is returned
 * instead.
 */
package app.livewallpaper.floatlivewallpaper.android;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class NetworkChecker {
    boolean connected = false;
    private static NetworkChecker instance = new NetworkChecker();
    ConnectivityManager connectivityManager;
    static Context appContext;


    public static NetworkChecker getInstance(Context ctx){
        appContext = ctx;
        return instance ;
    }

    public boolean isOnline(Context context) {

        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            // A null network info means there is no active network; the network must also be both
            // available and connected for true.
            connected = networkInfo != null && networkInfo.isAvailable() &&
                        networkInfo.isConnected();
            return connected;


        } catch (Exception e) {
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
            Log.v("connectivity", e.toString());
        }
        // Reached only after an exception; before any successful check this is false.
        return connected;
    }
}

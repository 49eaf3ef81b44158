/*
 * Reports whether the device has a connected Wi-Fi or mobile network, asking the connectivity
 * service afresh on each call.
 */
package com.pojo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityCheck {
    public Context context;


    public ConnectivityCheck(Context context) {
        this.context=context;
    }

    public  boolean isNetworkConnected() {
        ConnectivityManager manager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi=manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile=manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // A null NetworkInfo means the device has no network of that type, which is counted as not
        // connected.
        return (wifi!=null&&wifi.isConnected())||(mobile!=null&&mobile.isConnected());
    }
}

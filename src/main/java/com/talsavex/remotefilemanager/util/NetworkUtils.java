package com.talsavex.remotefilemanager.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * The address the server binds and the kind of network the device is on.
 */
public class NetworkUtils {
    /**
     * Set to true (system property), the server binds the loopback address instead of the Wi-Fi
     * one: for tests and tries on a machine without Wi-Fi.
     */
    public static final String LOOPBACK_SETTING = "remotefilemanager.loopback";

    /**
     * The first site-local IPv4 address of an interface that is up (the Wi-Fi address on a
     * phone), or null when there is none.
     */
    public static InetAddress getLocalIpAddress() {
        if (Boolean.getBoolean(LOOPBACK_SETTING)) {
            return InetAddress.getLoopbackAddress();
        }
        try {
            if (NetworkInterface.getNetworkInterfaces() == null) {
                return null;
            }
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && address.isSiteLocalAddress()) {
                        return address;
                    }
                }
            }
        } catch (SocketException ignored) {
        }
        return null;
    }

    /**
     * 0 on WLAN, 1 on another connected network, -1 with no network.
     */
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 0 : 1;
    }
}

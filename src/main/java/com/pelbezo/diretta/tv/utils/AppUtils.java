package com.pelbezo.diretta.tv.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The app's settings store and its network check. What savePreference writes, getString reads
 * back; a key never saved gives null.
 */
public class AppUtils {
    private static final String STORE = "settings";

    public static void savePreference(Context context, String key, String value) {
        // commit() writes to disk before returning, so a read straight after sees the value; its
        // success flag is ignored.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getString(Context context, String key) {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(key, null);
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager.getActiveNetworkInfo();
        // With no active network the manager gives null, which counts as offline.
        return network != null && network.isConnected();
    }
}

/*
 * Reads and writes two boolean switches, the local image cache and network permission, in the
 * private SharedPreferences file "config". Every instance opens the same file, so a value set
 * through one instance is read by another.
 */
package com.app.duowantuku;

import android.content.Context;
import android.content.SharedPreferences;

public class AppConfig {
    private static final String APP_CONFIG_KEY = "config";
    private static final String CONFIG_LOCAL_CACHE = "localCache";
    private static final String CONFIG_NET_PERMISSION = "netPermission";

    /**
     * Both switches read as false until first set.
     */
    private static final boolean DEFAULT_LOCAL_CACHE = false;
    private static final boolean DEFAULT_NET_PERMISSION = false;

    private SharedPreferences sharedPreferences;

    public AppConfig(Context context) {
        sharedPreferences = context.getSharedPreferences(APP_CONFIG_KEY, Context.MODE_PRIVATE);
    }

    public boolean getLocalCacheEnable() {
        return sharedPreferences.getBoolean(CONFIG_LOCAL_CACHE, DEFAULT_LOCAL_CACHE);
    }

    public void setLocalCacheEnable(boolean localCacheEnable) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CONFIG_LOCAL_CACHE, localCacheEnable);
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so a following get already sees the new value.
        editor.apply();
    }

    public void setNetPermissionEnable(boolean netPermissionEnable) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(CONFIG_NET_PERMISSION, netPermissionEnable);
        editor.apply();
    }

    public boolean getNetPermissionEnable() {
        return sharedPreferences.getBoolean(CONFIG_NET_PERMISSION, DEFAULT_NET_PERMISSION);
    }
}

/*
 * Syncs the settings screen's local-cache switch with the stored AppConfig flag: it pushes the
 * saved value into the activity once at construction, then saves each later change.
 */
package com.app.duowantuku.view.SettingsView;

import com.app.duowantuku.AppConfig;
import com.app.duowantuku.util.GlideUtils;

public class SettingsPresenter {
    private AppConfig appConfig;
    private SettingsActivity activity;

    public SettingsPresenter(SettingsActivity activity) {
        this.activity = activity;
        appConfig = new AppConfig(activity.getApplicationContext());
        activity.setLocalCacheEnable(appConfig.getLocalCacheEnable());
    }

    public void setLocalCacheEnable(boolean isChecked) {
        appConfig.setLocalCacheEnable(isChecked);
        // Only turning the flag on clears the Glide disk cache; turning it off leaves the cache
        // untouched.
        if (isChecked) {
            GlideUtils.clearDiskCache(activity.getApplicationContext());
        }
    }
}

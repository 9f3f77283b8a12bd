/*
 * Checks the settings screen's round trip through AppConfig. A stored true flag must show as a
 * checked switch, and each click must store the new value. Switching the cache back on must empty
 * Glide's disk-cache folder.
 */
package com.app.duowantuku.view.SettingsView;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import java.io.File;

import com.app.duowantuku.AppConfig;
import com.app.duowantuku.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void switchStartsFromStoredFlagAndStoresChanges() throws Exception {
        new AppConfig(RuntimeEnvironment.getApplication()).setLocalCacheEnable(true);
        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        Switch localCache = activity.findViewById(R.id.switch_localCache);
        assertTrue(localCache.isChecked());

        localCache.performClick();
        assertFalse(new AppConfig(activity).getLocalCacheEnable());

        // A file placed in Glide's default disk-cache folder under the cache dir serves as a
        // marker that the clear has run.
        File cached = new File(activity.getCacheDir(), "image_manager_disk_cache/cached.0");
        cached.getParentFile().mkdirs();
        cached.createNewFile();
        localCache.performClick();
        assertTrue(new AppConfig(activity).getLocalCacheEnable());
        // Clearing finishes asynchronously, so the test polls up to 200 times at 10 ms, about 2 s,
        // for the file to disappear.
        for (int wait = 0; wait < 200 && cached.exists(); wait++) Thread.sleep(10);
        assertFalse("switching the cache on clears Glide's disk cache", cached.exists());
    }
}

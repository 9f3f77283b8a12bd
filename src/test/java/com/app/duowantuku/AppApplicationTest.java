/*
 * Robolectric tests of the application object and of AppConfig. The started application must have
 * set the crash-reporting app id and must give eight tab titles and URLs that line up by index.
 * AppConfig's two flags must read false on a fresh store, persist across new AppConfig instances,
 * and stay independent of each other.
 */
package com.app.duowantuku;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppApplicationTest {

    @Test
    public void startSetsUpCrashReportingAndGivesTabsIndexForIndex() {
        AppApplication application = (AppApplication) RuntimeEnvironment.getApplication();
        // Robolectric creates the application before the test runs, so this checks work done at
        // start-up.
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertArrayEquals(new String[]{"美女", "囧图", "搞笑", "动漫", "游戏", "壁纸", "萌宠", "摄影"},
                application.coverTabTitle());
        String[] urls = application.coverTabUrl();
        assertEquals(8, urls.length);
        assertEquals("http://tu.duowan.com/m/meinv", urls[0]);
        assertEquals("http://tu.duowan.com/m/jiongtu", urls[1]);
        assertEquals("http://tu.duowan.com/m/sheying", urls[7]);
    }

    @Test
    public void flagsAreFalseUntilSet() {
        AppConfig appConfig = new AppConfig(RuntimeEnvironment.getApplication());
        assertFalse(appConfig.getLocalCacheEnable());
        assertFalse(appConfig.getNetPermissionEnable());
        appConfig.setNetPermissionEnable(true);
        // Each new AppConfig reads the stored values, so setting one flag must leave the other
        // false.
        assertTrue(new AppConfig(RuntimeEnvironment.getApplication()).getNetPermissionEnable());
        assertFalse(new AppConfig(RuntimeEnvironment.getApplication()).getLocalCacheEnable());
    }
}

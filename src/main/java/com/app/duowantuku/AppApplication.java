/*
 * Application subclass that starts crash reporting once per process and turns the cover tab string
 * resources listed in SpiderConfig into arrays. onCreate gets this process's name from /proc
 * through getProcessName. Only the process named after the package, or one whose name could not be
 * read, may upload reports. coverTabTitle and coverTabUrl resolve resource ids in order, so index
 * i of each result comes from index i of the matching id array.
 */
package com.app.duowantuku;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.app.duowantuku.data.spider.SpiderConfig;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class AppApplication extends Application {

    //Bugly
    private static final String BUGLY_KEY = "YOUR_BUGLY_APP_ID";
    /**
     * Passed to initCrashReport as its debug flag.
     */
    private static boolean isDebug=false;

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化Bugly
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Example: in a secondary process named com.app.duowantuku:push the two names differ, so
        // uploading is off; a null name keeps uploading on.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 初始化Bugly
        CrashReport.initCrashReport(context, BUGLY_KEY, isDebug, strategy);
    }

    public String[] coverTabTitle(){
        // Fixed length of 8; slots past the end of CoverBarTitleIds stay null.
        String[] tabTitle = new String[8];
        for (int i=0; i<SpiderConfig.CoverBarTitleIds.length; i++) {
            tabTitle[i] = getResources().getString(SpiderConfig.CoverBarTitleIds[i]);
        }
        return tabTitle;
    }

    public String[] coverTabUrl(){
        String[] tabUrl = new String[8];
        for (int i=0; i<SpiderConfig.CoverBarUrlIds.length; i++) {
            tabUrl[i] = getResources().getString(SpiderConfig.CoverBarUrlIds[i]);
        }
        return tabUrl;
    }

    /**
     * 获取进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            // cmdline holds the NUL-separated launch arguments, the first being the process name;
            // trim strips the trailing NUL characters because they are below U+0020.
            reader = new BufferedReader(new FileReader("/proc/" + pid
                    + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        // Reached after any Throwable, so callers must accept null as "name unknown".
        return null;
    }
}

/*
 * Keeps a static list of live activities and a static reference to the running application, which
 * is set in onCreate. Activities are added through onAddActivity and removed through
 * onDropActivity, and onExitApplication walks the list and finishes each one. Crash handling is
 * installed only when setCrashMode is called.
 */
package com.app.baseframework.base;

import android.app.Activity;
import android.app.Application;

import com.app.baseframework.crash.CrashHandler;

import java.util.ArrayList;

public class BaseApplication extends Application {
    public static BaseApplication app;

    private static ArrayList<Activity> mActivityList = null;

    public BaseApplication() {
        // The list is created in the constructor, so the static add and drop calls do nothing
        // until an instance of this class exists.
        mActivityList = new ArrayList<Activity>();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public void setCrashMode() {
        CrashHandler.getInstance().init(this);//添加crash
    }

    public static void onAddActivity(Activity activity) {
        if (null != activity && null != mActivityList)
            mActivityList.add(activity);
    }

    public static void onDropActivity(Activity activity) {
        if (null != activity && null != mActivityList)
            mActivityList.remove(activity);
    }

    public static void onExitApplication() {
        for (Activity activity : mActivityList) {//关闭所有正在打开的activity
            if (null != activity)
                activity.finish();
        }
    }
}

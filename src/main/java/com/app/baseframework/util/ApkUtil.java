/*
 * Reads the running app's version code and name from PackageManager through the
 * BaseApplication.app context, and starts the system installer for an APK file. Both version
 * getters go through getPackageInfo and fall back to 0 or "" when the package lookup throws.
 */
package com.app.baseframework.util;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.app.baseframework.base.BaseApplication;

import java.io.File;

/**
 * 摘要：  应用版本与安装工具
 */
public class ApkUtil {

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        // Flags 0 asks only for the basic PackageInfo, which already carries versionCode and
        // versionName.
        return BaseApplication.app.getPackageManager().getPackageInfo(BaseApplication.app.getPackageName(), 0);
    }

    /**
     * @return 当前应用的versionCode，读取失败为0
     */
    public static int getVersionCode() {
        try {
            return getPackageInfo().versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * @return 当前应用的versionName，读取失败为""
     */
    public static String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 打开系统安装界面安装apk
     */
    public static void installSoftware(File apkFile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type is what routes the file: URI to the system installer.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        // NEW_TASK is required because startActivity is called on the application context rather
        // than on an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.app.startActivity(intent);
    }
}

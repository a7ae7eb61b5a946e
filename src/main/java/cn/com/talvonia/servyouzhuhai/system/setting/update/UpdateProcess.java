/*
 * Singleton that starts a version check through JudgmentVersion, using a fixed cache directory and
 * apk file name on external storage plus fixed apk and version-text URLs. SettingActivity calls
 * checkUpdate with itself as the context.
 */
package cn.com.talvonia.servyouzhuhai.system.setting.update;

import android.content.Context;
import android.os.Environment;

import com.app.baseframework.upgrade.JudgmentVersion;

public class UpdateProcess {
    public static final String CACHE_APK = "downloadcache.apk";
    /**
     * Computed once at class load, so the storage path stays fixed for the life of the process.
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/servyoudownload";

    public static UpdateProcess getInstance() {
        return UpdateProcessHandler.instance;
    }

    public void checkUpdate(Context context) {
        try {
            // The two true flags and both URLs are passed straight to the library; the request
            // starts as soon as the object is built.
            new JudgmentVersion(context,
                    CACHE_PATH,
                    CACHE_APK,
                    "http://update.example/android/app" + ".apk",
                    "http://update.example/android/appversion" + ".txt",
                    true,
                    true).requestVersion();
        } catch (Exception e) {
            // 忽略检查更新时的异常
        }
    }

    /**
     * Holder class: the JVM initialises it on first access, so the single instance is created on
     * the first getInstance call.
     */
    private static class UpdateProcessHandler {
        public static final UpdateProcess instance = new UpdateProcess();
    }
}

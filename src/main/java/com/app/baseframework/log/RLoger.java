package com.app.baseframework.log;

import android.util.Log;

import com.app.baseframework.util.FileUtil;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 摘要：  日志工具，按LogConfig输出到logcat并写入日志文件夹
 */
public class RLoger {

    private static final LogConfig mConfig = new LogConfig();

    /**
     * Only when isDebug: prints msg under the tag and appends it to the day's file,
     * e.g. log_20150801.txt, in fileDir.
     */
    public static void info(String msg) {
        if (!mConfig.isDebug) {
            return;
        }
        Log.i(mConfig.tag, msg);
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        String time = new SimpleDateFormat("HH:mm:ss.SSS", Locale.US).format(now);
        writeToFile("log_" + day + ".txt", time + " " + mConfig.tag + " I " + msg + "\n");
    }

    /**
     * Appends text to fileName in the log folder, making the folder if needed.
     */
    public static synchronized void writeToFile(String fileName, String text) {
        FileWriter writer = null;
        try {
            writer = new FileWriter(FileUtil.getFile(mConfig.fileDir, fileName), true);
            writer.write(text);
        } catch (IOException e) {
            Log.e(mConfig.tag, "write log failed", e);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

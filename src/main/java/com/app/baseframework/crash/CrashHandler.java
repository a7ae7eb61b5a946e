package com.app.baseframework.crash;

import android.content.Context;

import com.app.baseframework.log.RLoger;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 摘要：  未捕获异常处理：写入日志文件后交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private Context mContext;

    private static class CrashHandlerHolder {
        public static final CrashHandler mInstance = new CrashHandler();
    }

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return CrashHandlerHolder.mInstance;
    }

    /**
     * Keeps the current default handler and puts this one in its place.
     */
    public void init(Context context) {
        mContext = context.getApplicationContext();
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * Writes the thread name and stack trace to crash_yyyyMMdd_HHmmss.log in the log folder.
     */
    private void saveCrashInfo(Thread thread, Throwable ex) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        pw.println("package: " + (mContext != null ? mContext.getPackageName() : ""));
        pw.println("thread: " + thread.getName());
        ex.printStackTrace(pw);
        pw.close();
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        RLoger.writeToFile("crash_" + time + ".log", sw.toString());
    }
}

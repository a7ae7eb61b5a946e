package com.app.baseframework.util;

import android.os.Environment;

import java.io.File;

/**
 * 摘要：  文件工具
 */
public class FileUtil {
    /** 外部存储根目录，以"/"结尾 */
    public static final String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    public static final String SEP = File.separator;

    /**
     * @return dir下名为name的文件，所在的文件夹已建好
     */
    public static File getFile(String dir, String name) {
        return getFile(new File(dir, name));
    }

    /**
     * Makes the folders above file exist; the file itself is not created.
     */
    public static File getFile(File file) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file;
    }
}

/*
 * Holds a log tag, an output directory and a debug flag, preset to the default tag and directory
 * with debugging on.
 */
package com.app.baseframework.log;

import com.app.baseframework.util.FileUtil;

/**
 * 摘要：  日志配置文件
 */
public class LogConfig {
    public static final String DEFAULT_FILE_PATH_PREFIX = FileUtil.SDPATH+"talvonia/log";
    public static final String DEFAULT_TAG = "TalvoniaLog";
    public String fileDir = DEFAULT_FILE_PATH_PREFIX;
    public String tag = DEFAULT_TAG;
    public boolean isDebug = true;
    
    public LogConfig(String tag,String customer){
        this.tag = tag;
        // For customer "shop", fileDir becomes the default prefix, then FileUtil.SEP, then "shop".
        this.fileDir = DEFAULT_FILE_PATH_PREFIX+FileUtil.SEP + customer;
    }
    
    public LogConfig(){
        
    }
}

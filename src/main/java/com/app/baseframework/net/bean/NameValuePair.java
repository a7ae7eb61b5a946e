package com.app.baseframework.net.bean;

/**
 * 摘要：  请求参数（查询、Header、流文件）；流文件参数另带文件名
 */
public class NameValuePair {

    private String key;
    private Object value;
    private String fileName;

    public NameValuePair(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public NameValuePair(String key, Object value, String fileName) {
        this(key, value);
        this.fileName = fileName;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }

    public String getFileName() {
        return fileName;
    }
}

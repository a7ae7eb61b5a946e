package com.app.baseframework.net.bean;

/**
 * 摘要：  网络请求失败信息：提示文字与错误码
 */
public class NetException extends Exception {
    private static final long serialVersionUID = 1L;

    private String msgInfo;
    private String code;

    public NetException(String msgInfo, String code) {
        super(msgInfo);
        this.msgInfo = msgInfo;
        this.code = code;
    }

    public String getMsgInfo() {
        return msgInfo;
    }

    public String getCode() {
        return code;
    }
}

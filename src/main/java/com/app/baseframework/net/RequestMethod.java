package com.app.baseframework.net;

/**
 * 摘要：  网络请求方式
 */
public enum RequestMethod {
    Get, Post
}

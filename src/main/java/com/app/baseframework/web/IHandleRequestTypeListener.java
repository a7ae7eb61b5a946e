/*
 * Handles exec types JavaScriptInterface does not know; the returned string picks the reply sent
 * to JavaScript.
 */
package com.app.baseframework.web;

import android.content.Context;

/**
 * 处理webview请求的native方法 如果有返回值就将值发送到Js方法
 */
public interface IHandleRequestTypeListener {
    String handleRequestType(Context context, String type, String data);
}

/*
 * Callback for WebView load progress, registered through the shared WebEvent.
 */
package com.app.baseframework.web;

import android.view.View;
import android.webkit.WebView;

/**
 * Webview加载进度改变
 */
public interface IProgressChangeListener {
    void onProgressChange(View view, WebView webView, int progress);
}

/*
 * Tracks page loads for one WebView. It remembers the host of the first page that starts and flags
 * later pages on a different host; JavaScriptInterface.exec checks that flag before running native
 * calls. On a load error it hides the WebView and shows the sibling error_layout, and a click on
 * that layout reloads. isReload and isError then decide in onPageFinished whether the WebView is
 * shown again or stays hidden. Links are loaded by the WebView itself.
 */
package com.app.baseframework.web;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.baseframework.R;

/**
 * Webview浏览控制
 */
public class CustomWebViewClient extends WebViewClient {

    private boolean isError;
    private boolean isReload;
    private boolean isStarted;
    private String openedHost;
    /**
     * Written in onPageStarted and read by JavaScriptInterface.exec, which runs on the WebView's
     * JavaScript bridge thread, hence volatile.
     */
    private volatile boolean isOtherSite;
    @Override
    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 点击链接时由WebView自行加载
        return false;
    }

    /**
     * 记录本视图打开的第一个页面所在站点；页面转到其他站点时，不再回应其对本地方法的调用
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        String host = Uri.parse(url).getHost();
        if (!isStarted) {
            isStarted = true;
            openedHost = host;
        }
        // Example: the first page on host A sets openedHost to A; a later page on host B makes
        // isOtherSite true, and going back to A clears it. A URL without a host gives null, which
        // matches only a null openedHost.
        isOtherSite = !TextUtils.equals(openedHost, host);
        super.onPageStarted(view, url, favicon);
    }

    public boolean isOtherSite() {
        return isOtherSite;
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        isError = true;
        // 重新加载又失败时，按失败处理，不显示页面
        isReload = false;
        view.setVisibility(View.GONE);
        final View error_layout = ((View) view.getParent()).findViewById(R.id.error_layout);
        error_layout.setVisibility(View.VISIBLE);
        error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReload = true;
                view.reload();
                error_layout.setVisibility(View.GONE);
            }
        });
        super.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // A reload started from the error layout shows the WebView when it finishes; a finish that
        // follows an error keeps it hidden and clears the error flag.
        if (isReload) {
            view.setVisibility(View.VISIBLE);
            isReload = false;
        } else if (isError) {
            view.setVisibility(View.GONE);
            isError = false;
        }
        super.onPageFinished(view, url);
    }

}

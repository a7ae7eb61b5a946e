package com.app.baseframework.web;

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
    @Override
    /* (non-Javadoc)
     * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
     */
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // 点击链接时由WebView自行加载
        return false;
    }

    @Override
    public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
        isError = true;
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

/*
 * Concrete web screen started by openView, which always supplies intent extras, so loadUrl is
 * empty. Back first closes a custom view shown by the chrome client.
 */
package com.app.baseframework.web;

import android.webkit.WebView;

/**
 * WebView View
 */
public class WebNewActivity extends WebActivity {

    @Override
    protected void loadUrl(WebView webView) {
    }

    @Override
    public void onBackPressed() {
        if (webUtil.customWebChromeClient.myView == null)
            super.onBackPressed();
        else
            webUtil.customWebChromeClient.onHideCustomView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

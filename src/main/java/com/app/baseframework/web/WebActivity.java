/*
 * Base screen that hosts a WebView from R.layout.base_webview, sets it up through WebUtil and then
 * loads a page. When the start intent carries extras, they supply the url and optionally a title,
 * which turns on the title bar, and a screen orientation. Without extras, the subclass's loadUrl
 * chooses the page. The back key and the bar's back button step back through WebView history
 * before closing. Activity results go to WebUtil so picked photos or contacts reach JavaScript,
 * and pause, resume and destroy are passed on to the WebView.
 */
package com.app.baseframework.web;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.baseframework.R;
import com.app.baseframework.base.BaseActivity;
import com.app.baseframework.util.StringUtil;

/**
 * Webview的Activity
 *
 */
public abstract class WebActivity extends BaseActivity {
    /**
     * Called only when the start intent has no extras.
     */
    protected abstract void loadUrl(WebView webView);


    public WebUtil webUtil;

    /**
     * Runs after WebUtil.init, so an override can change the defaults set there.
     */
    protected void configureWebSetting(WebSettings webSettings) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_webview);
        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.framelayout);
        ViewGroup top_bar = (ViewGroup) findViewById(R.id.top_bar);
        WebView webView = (WebView) findViewById(R.id.webView);
        webUtil = new WebUtil(this, webView, frameLayout);
        webUtil.init();
        configureWebSetting(webUtil.getWebSettings());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            if (StringUtil.isNotEmpty(bundle.getString("title"))) {
                String title = bundle.getString("title");
                setTitleBar(title , top_bar);
            }
            if (StringUtil.isNotEmpty(bundle.getString("screenOrientation"))) {
                // Integer.valueOf throws NumberFormatException for text that is not a number; "0",
                // "1" and "2" give portrait, landscape and unspecified, and any other number gives
                // portrait.
                int screenOrientation  = Integer.valueOf(bundle.getString("screenOrientation"));
                setScreenOrientation(screenOrientation);
            }
            String url = bundle.getString("url");
            webView.loadUrl(url);
        } else {
            loadUrl(webView);
        }
    }

    /**
     * 设置屏幕方向
     *
     * @param screenOrientation int 三种：竖屏 为0，横屏为1，不指定方向为2,
     */
    private void setScreenOrientation(int screenOrientation) {
        // A known value is requested only when it differs from the current request; the default
        // branch sets portrait without that check.
        switch (screenOrientation) {
            case 0:
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 1:
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 2:
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            default:
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    private void setTitleBar(String title , ViewGroup top_bar) {
        top_bar.setVisibility(View.VISIBLE);
        TextView title_bar_text = (TextView) top_bar.findViewById(R.id.title_bar_text);
        title_bar_text.setText(title);
        TextView back_btn = (TextView) top_bar.findViewById(R.id.back_btn);
        ImageView web_close_btn = (ImageView) top_bar.findViewById(R.id.web_close_btn);
        web_close_btn.setOnClickListener(new View.OnClickListener() { // close view
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webUtil.getWebView().canGoBack()) {
                    webUtil.getWebView().goBack();
                } else {
                    finish();
                }
            }
        });
        // A WebEvent listener may restyle the bar or return a replacement view. A returned view
        // other than top_bar replaces all children of top_bar over a transparent background. The
        // close button's visibility after the listener runs is passed on; with no listener it
        // counts as hidden.
        boolean isCloseBtnShown = false;
        if (WebEvent.getInstance().getTitleBarDisplayListener() != null) {
            View v = WebEvent.getInstance().getTitleBarDisplayListener().onTitleBarSetting(top_bar,
                    back_btn, web_close_btn, title_bar_text);
            if (v != null && top_bar != v) {
                top_bar.setBackgroundResource(android.R.color.transparent);
                top_bar.removeAllViews();
                top_bar.addView(v);
            }
            isCloseBtnShown = web_close_btn.getVisibility() == View.VISIBLE;
        }
        // Installs a new chrome client bound to the close button, replacing the one set in
        // WebUtil.init.
        webUtil.setWebChromeClient(web_close_btn, isCloseBtnShown);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // WebUtil turns camera, photo and contact results into JavaScript replies before the base
        // class handles the result.
        webUtil.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back steps through WebView history; when none is left, the key goes to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webUtil.getWebView().canGoBack()) {
            // 监听返回，并在返回时后退页面
            webUtil.getWebView().goBack();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void onPause() {
        super.onPause();
        webUtil.getWebView().onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webUtil.getWebView().onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webUtil.getWebView() != null) {
            // Any exception from destroy is caught and ignored.
            try {
                webUtil.getWebView().destroy();
            } catch (Exception e) {
            }

        }

    }
}

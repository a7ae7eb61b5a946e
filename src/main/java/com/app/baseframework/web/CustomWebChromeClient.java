/*
 * Passes WebView load progress to a thin progress line, an optional close button and a listener
 * fetched from WebEvent on every update. It also moves fullscreen video into a FrameLayout in
 * place of the WebView. The two constructors fill different fields: only the four-argument one
 * sets the context, frame and web view that video handling needs, and only the three-argument one
 * sets the close button.
 */
package com.app.baseframework.web;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.app.baseframework.view.customview.LineProgressView;

/**
 * Webview的ChromeClient：加载进度显示到进度线并通知WebEvent的IProgressChangeListener；
 * 全屏播放视频时把视频view放到FrameLayout中
 */
public class CustomWebChromeClient extends WebChromeClient {
    private Context context;
    private LineProgressView lineProgressView;
    private FrameLayout frameLayout;
    private WebView webView;
    /** 关闭页面的按钮，可为null */
    private View closeButton;
    /** 标题栏的关闭按钮是否启用：启用时页面能后退才显示 */
    private boolean isCloseBtnShown;
    private CustomViewCallback customViewCallback;
    /** 正在全屏显示的视频view，没有时为null */
    public View myView;

    public CustomWebChromeClient(Context context, LineProgressView lineProgressView,
                                 FrameLayout frameLayout, WebView webView) {
        this.context = context;
        this.lineProgressView = lineProgressView;
        this.frameLayout = frameLayout;
        this.webView = webView;
    }

    /**
     * @param closeButton     标题栏的关闭按钮
     * @param isCloseBtnShown 关闭按钮是否启用（标题栏设置后可见）；启用时只在页面可后退时显示
     */
    public CustomWebChromeClient(LineProgressView lineProgressView, View closeButton,
                                 boolean isCloseBtnShown) {
        this.lineProgressView = lineProgressView;
        this.closeButton = closeButton;
        this.isCloseBtnShown = isCloseBtnShown;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (lineProgressView != null) {
            lineProgressView.setProgress(newProgress);
            // The line stays visible while loading and is hidden once progress reaches 100.
            lineProgressView.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
        }
        if (closeButton != null && isCloseBtnShown) {
            // The close button follows the history: it shows only while the page can go back.
            closeButton.setVisibility(view.canGoBack() ? View.VISIBLE : View.GONE);
        }
        IProgressChangeListener listener = WebEvent.getInstance().getProgressChangeListener();
        if (listener != null) {
            // The listener receives the progress line, which is null when the client was built
            // without one.
            listener.onProgressChange(lineProgressView, view, newProgress);
        }
        super.onProgressChanged(view, newProgress);
    }

    /**
     * 描述 : 视频全屏：隐藏webview，视频view放入FrameLayout
     */
    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // Fullscreen is refused when no frame was given or a video is already showing, and WebView
        // is told at once through onCustomViewHidden.
        if (frameLayout == null || myView != null) {
            callback.onCustomViewHidden();
            return;
        }
        webView.setVisibility(View.GONE);
        frameLayout.addView(view);
        frameLayout.setVisibility(View.VISIBLE);
        // Fullscreen flags need a Window, so with a non-Activity context the video shows without
        // hiding the status bar.
        if (context instanceof Activity) {
            ((Activity) context).getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // myView and customViewCallback are set together here and cleared together in
        // onHideCustomView.
        myView = view;
        customViewCallback = callback;
    }

    /**
     * 描述 : 退出视频全屏，恢复webview
     */
    @Override
    public void onHideCustomView() {
        // With no video showing there is nothing to restore; this also stops repeated hide calls
        // from using a cleared callback.
        if (myView == null) {
            return;
        }
        frameLayout.removeView(myView);
        webView.setVisibility(View.VISIBLE);
        if (context instanceof Activity) {
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        myView = null;
        // WebView is notified only after the views are restored, and the callback is dropped so it
        // fires once.
        customViewCallback.onCustomViewHidden();
        customViewCallback = null;
    }
}

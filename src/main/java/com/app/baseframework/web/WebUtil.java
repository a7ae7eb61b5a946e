/*
 * Sets up one WebView and owns the reply channel to its JavaScript. The constructor finds the
 * sibling progress view and creates the JavaScriptInterface, which keeps a reference back to this
 * object. init must run next: it enables JavaScript, file access and zoom, installs the chrome
 * client, the shared CustomWebViewClient and a download listener, and registers the interface
 * under the name "android". Results from native actions arrive through onActivityResult or the
 * listener path and leave through sendMsgToJs, which calls the page's nativeCallback function on
 * the Handler's thread.
 */
package com.app.baseframework.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.app.baseframework.R;
import com.app.baseframework.view.customview.LineProgressView;
import com.app.baseframework.web.nativefunction.Camera;
import com.app.baseframework.web.nativefunction.Contact;
import com.app.baseframework.web.nativefunction.Photo;

/**
 * webview的工具类；
 */
public class WebUtil {
    private WebView webView;
    private static final String InterfaceName = "android";
    private JavaScriptInterface javaScriptInterface;
    private CustomWebViewClient webViewClient = new CustomWebViewClient();
    private WebSettings webSettings;
    private FrameLayout frameLayout;
    public CustomWebChromeClient customWebChromeClient;
    private LineProgressView lineProgressView;
    private Context context;
    /**
     * Created with the constructing thread's looper; sendMsgToJs posts here so the WebView is only
     * touched on that thread.
     */
    private Handler mHandler = new Handler();

    public WebUtil(Context context, WebView webView, FrameLayout frameLayout) {
        this.context = context;
        this.webView = webView;
        this.frameLayout = frameLayout;
        lineProgressView = (LineProgressView) ((View) webView.getParent()).findViewById(R.id.lineProgressView);
        javaScriptInterface = new JavaScriptInterface(context, this);
    }

    /**
     * 描述 : 初始化webview
     */
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    public void init() {
        webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 设置支持javascript
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);// 使用默认的策略
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setBuiltInZoomControls(true);// 缩放工具
        webSettings.setDisplayZoomControls(false);// 隐藏手机自带展示的放大缩小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webSettings.setSupportZoom(true);// 是否可以缩放，默认true
        // Kept in a public field that WebNewActivity.onBackPressed reads to close a custom view.
        customWebChromeClient = new CustomWebChromeClient(context, lineProgressView,
                frameLayout, webView); // 设置自定义的控制
        // 下载链接交给外部应用处理
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                                        String mimetype, long contentLength) {
                // Downloads open as an ACTION_VIEW intent for the link's URI; the other arguments
                // are not used.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }

        });
        webView.setWebChromeClient(customWebChromeClient); // 增加对输出框的支持 or video
        // 设置 可以 链接标签
        webView.setWebViewClient(webViewClient);

        // 设置事件借口
        webView.addJavascriptInterface(javaScriptInterface, InterfaceName);
    }

    /**
     * 描述 : 向JS发送消息
     * 参数 : @param result 字符串结果
     */
    public void sendMsgToJs(final String result, final boolean isSuccess) {
        // 转义后放入JS单引号字符串
        final String safeResult = result == null ? null : result.replace("\\", "\\\\")
                .replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");

        // The type is read when the Runnable runs, not when it is posted. Example: result it's
        // becomes it\'s, giving nativeCallback('type','it\'s','true'). A null result arrives as
        // the text null, and isSuccess always arrives as a quoted string.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl("javascript:nativeCallback('"
                        + javaScriptInterface.getCurrentType() + "','" + safeResult + "','"
                        + isSuccess + "')");
            }
        });
    }

    /**
     * 描述 : 打开activity的返回处理
     * 参数 : @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than OK, a cancel included, reports failure with an empty string before
        // the request code is checked; an OK result with an unknown request code sends nothing.
        if (resultCode != Activity.RESULT_OK) {
            sendMsgToJs("", false);
        } else {
            switch (requestCode) {
                case Camera.REQUEST_CODE: // 拍照
                    String camerapicpath = Camera.getCameraPicpath();
                    String filepath = "content://" + context.getPackageName() + camerapicpath;
                    sendMsgToJs(filepath, true);
                    break;
                case Photo.REQUEST_CODE: // 相册
                    // The photo path is built from the returned intent in the same way as the
                    // camera path.
                    String choosepicpath = Photo.getPhotoPath(context, data);
                    String filepathResult = "content://" + context.getPackageName() + choosepicpath;
                    sendMsgToJs(filepathResult, true);
                    break;
                case Contact.REQUEST_CODE: // 联系人
                    // The contact text is sent as is, after escaping in sendMsgToJs.
                    String result = Contact.getContact(context, data);
                    sendMsgToJs(result, true);
                    break;
            }
        }
    }

    /**
     * Replaces the chrome client with one built from the progress view, the close button and its
     * visibility flag; the frame layout is not passed.
     */
    public void setWebChromeClient(View btn, boolean isCloseBtnShown) {
        webView.setWebChromeClient(new CustomWebChromeClient(lineProgressView, btn, isCloseBtnShown));
    }
    public WebView getWebView() {
        return webView;
    }

    public WebSettings getWebSettings() {
        return webSettings;
    }

    public CustomWebViewClient getWebViewClient() {
        return webViewClient;
    }

    public JavaScriptInterface getJavaScriptInterface() {
        return javaScriptInterface;
    }
}

/*
 * Bridge object exposed to page JavaScript. exec receives a type and a JSON data string and
 * ignores the call when the current page is on another site. Otherwise it stores the type for
 * later replies, extracts the "data" field and posts the work to the Handler's thread. There the
 * type picks an action: opening a WebNewActivity or a new instance of the current activity,
 * finishing, launching camera, gallery, dialer, contacts or an external browser, or delegating to
 * the listener registered in WebEvent. Replies reach JavaScript through WebUtil.sendMsgToJs, which
 * tags them with getCurrentType, so a later exec call changes the type that a pending reply
 * carries.
 */
package com.app.baseframework.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.app.baseframework.util.StringUtil;
import com.app.baseframework.web.nativefunction.CallPhone;
import com.app.baseframework.web.nativefunction.Camera;
import com.app.baseframework.web.nativefunction.Contact;
import com.app.baseframework.web.nativefunction.Photo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用Native方法
 */
public class JavaScriptInterface {
    private Activity activity;
    private Context context;
    /**
     * Bound to the looper of the thread that builds this object; exec runs on the bridge thread
     * and posts through this Handler, so the UI work runs on that looper.
     */
    private Handler handler = new Handler();
    private String currentType, result;
    private WebUtil webUtil;

    public JavaScriptInterface(Context context, WebUtil webUtil) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.webUtil = webUtil;
    }

    /**
     * 描述 : 得到当前需要处理的type
     * 参数 : @return
     */
    public String getCurrentType() {
        return currentType;
    }

    /**
     * 描述 : 前端请求native处理事件 type 代表执行那个方法 data 代表执行此方法的参数 如果type在本
     * 地不识别，通过WebEvent.getInstance().getHandleRequestTypeListener()
     * 来处理回调
     *
     * @param type
     */
    @JavascriptInterface
    public void exec(final String type, final String data) {
        // 转到其他站点的页面不能调用本地方法
        if (webUtil.getWebViewClient().isOtherSite()) {
            return;
        }
        currentType = type; // 记录当前执行的类型
        result = null; // 只用本次调用的data
        if (!StringUtil.isBlank(data)) {
            // This is a substring test on the raw text. Example: {"data":"123"} gives result
            // "123", while {"url":"x"} skips parsing and leaves result null; a parse failure also
            // leaves it null.
            if (data.contains("data")) {
                try {
                    result = new JSONObject(data).getString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Copied into a final local so the posted Runnable uses this call's value even if a later
        // exec overwrites result before the Runnable runs.
        final String callResult = result;
        handler.post(new Runnable() { // 切换到主线程执行
            @Override
            public void run() {
                // 在此添加 type回调
                switch (type) {
                    case "openView":
                        // 打开新的view
                        Intent intentpic = new Intent();
                        Bundle bundlepic = new Bundle();
                        // With a "data" field, its value becomes the url; otherwise url, an
                        // optional title and an optional screenOrientation are read by key, and an
                        // empty title is replaced by one space.
                        if (!StringUtil.isBlank(data) && data.contains("data")) {
                            bundlepic.putString("url", callResult);
                        } else {
                            JSONObject json = null;
                            String url = "";
                            String title = "";
                            String screenOrientation = "";
                            // A JSONException, such as a missing url, is logged and keeps the
                            // defaults; keys after the failing one are not read.
                            try {
                                json = new JSONObject(data);
                                url = json.getString("url");
                                if (data.contains("title")) {
                                    title = json.getString("title");
                                    if (title.equals(""))
                                        title = " ";
                                }
                                if (data.contains("screenOrientation")) {
                                    screenOrientation = json.getString("screenOrientation");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (StringUtil.isNotEmpty(title)) {
                                bundlepic.putString("title", title);
                            }
                            if (StringUtil.isNotEmpty(screenOrientation)) {
                                bundlepic.putString("screenOrientation", screenOrientation);
                            }
                            bundlepic.putString("url", url);
                        }
                        intentpic.putExtras(bundlepic);
                        // WebActivity.onCreate reads the url, title and screenOrientation extras
                        // set here.
                        intentpic.setClass(activity, WebNewActivity.class);
                        context.startActivity(intentpic);

                        break;
                    case "closeView":
                        activity.finish();
                        break;
                    case "camera": // 打开照相机
                        Camera.openCamera(activity);
                        break;
                    case "photo":
                        Photo.openPhoto(activity);
                        break;
                    case "callPhone": // 打电话
                        CallPhone.call(context, callResult);
                        break;
                    case "contact":
                        Contact.openContact(activity);
                        break;
                    case "webBrowser": // 本地浏览器
                        Uri uri = Uri.parse(callResult);
                        Intent business_intent = new Intent(Intent.ACTION_VIEW, uri);
                        activity.startActivity(business_intent);
                        break;
                    // Unlike openView, this starts a new instance of the current activity class. A
                    // missing "title" throws only after url is read, so the url is kept and the
                    // title falls back to a single space.
                    case "navBar":
                        // 打开新的view
                        JSONObject jsonobj = null;
                        String url = "";
                        String title = "";
                        try {
                            jsonobj = new JSONObject(data);
                            url = jsonobj.getString("url");
                            title = jsonobj.getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", StringUtil.isNotEmpty(title) ? title: " ");
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        intent.setClass(activity, activity.getClass());
                        context.startActivity(intent);
                        break;
                    default:
                        Log.e("e", "no such default execute type");
                        // Unknown types are logged and then go to the WebEvent listener, if one is
                        // set. A blank result replies success with an empty string, "error"
                        // replies failure, and any other text is sent as a successful result. With
                        // no listener, nothing is sent back.
                        if (WebEvent.getInstance().getHandleRequestTypeListener() != null) {
                            String result = WebEvent.getInstance().getHandleRequestTypeListener()
                                    .handleRequestType(context, type, data);
                            if (StringUtil.isBlank(result))
                                webUtil.sendMsgToJs("", true);
                            else if (result.equals("error"))
                                webUtil.sendMsgToJs("", false);
                            else
                                webUtil.sendMsgToJs(result, true);
                        }
                        break;

                }
            }
        });
    }
}

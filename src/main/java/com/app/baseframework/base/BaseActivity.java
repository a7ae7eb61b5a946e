/*
 * Base activity that shows screens without a title bar, keeps them in portrait, runs field
 * injection, and registers each instance with BaseApplication on create and removes it on destroy.
 * That registration is what lets BaseApplication.onExitApplication finish every open screen. Two
 * helpers start another activity or the web activity.
 */
package com.app.baseframework.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;

import com.app.baseframework.base.plugin.ViewInjectUtils;
import com.app.baseframework.web.WebNewActivity;

public class BaseActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature is requested before super.onCreate, because it has to be set before
        // any content view exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        ViewInjectUtils.inject(this);//注入查找
        BaseApplication.onAddActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.onDropActivity(this);
    }

    /**
     * 调用WebviewActivity
     */
    public void openWebActivity(String url) {
        Intent intentWeb = new Intent(BaseActivity.this, WebNewActivity.class);
        // The address is passed under the extra key "url".
        intentWeb.putExtra("url", url);
        startActivity(intentWeb);
    }

    /**
     * 打开activity
     */
    public void openActivity(Class<?> cls) {
        Intent intent = new Intent(BaseActivity.this, cls);
        startActivity(intent);
    }

}

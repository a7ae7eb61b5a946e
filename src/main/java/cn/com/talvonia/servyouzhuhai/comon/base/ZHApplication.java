/*
 * Application class that installs two global handlers from the base framework at startup. A
 * request-type handler reacts to "relogin" by logging out and opening the login screen. A
 * dynamic-layout click handler returns false for every click.
 */
package cn.com.talvonia.servyouzhuhai.comon.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.com.talvonia.servyouzhuhai.comon.user.LoginManager;
import cn.com.talvonia.servyouzhuhai.system.login.imps.LoginActivity;

import com.app.baseframework.base.BaseApplication;
import com.app.baseframework.dynamiclayout.DynamicEvent;
import com.app.baseframework.dynamiclayout.IDynamicClickListener;
import com.app.baseframework.dynamiclayout.bean.DynamicLayoutContentBean;
import com.app.baseframework.web.IHandleRequestTypeListener;
import com.app.baseframework.web.WebEvent;

/**
 * @ClassName: ZHApplication
 * @Description:应用的Application类
 */
public class ZHApplication extends BaseApplication {

	@Override
	public void onCreate() {
		super.onCreate();

		WebEvent.getInstance().setHandleRequestTypeListener(
				new IHandleRequestTypeListener() {

					@Override
					public String handleRequestType(Context context,
							String type, String data) {
						// Only "relogin" is acted on, and every type gets null back.
						if (type.equals("relogin")) {
							// 登录超时的处理方式
							LoginManager.getInstance().onLogout();
							context.startActivity(new Intent(context,
									LoginActivity.class));
							// The calling screen is finished unless its toString contains
							// "BaseWebActivity". The cast means the context passed in has to be an
							// Activity here.
							if (!context.toString().contains(
									"BaseWebActivity")) {
								((Activity) context).finish();
							}
						}
						return null;
					}
				});

		DynamicEvent.getInstance().setDynamicClickListener(
				new IDynamicClickListener() {

					@Override
					public boolean onClick(View v,
							DynamicLayoutContentBean layoutContentBean) {
						// Does nothing and reports every click as unhandled.
						return false;
					}
				});
	}
}

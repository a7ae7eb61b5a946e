/*
 * Sends a broadcast whose intent carries only the given action, through the application object, so
 * callers need no Activity and pass no extras.
 */
package cn.com.talvonia.servyouzhuhai.comon.tools;

import android.content.Intent;

import com.app.baseframework.base.BaseApplication;

/***
 * 
 * 发送广播通知的工具类
 * 
 */
public class BroadcastUtil {

	/**
	 * 统一发送广播
	 */
	public static void sendBroadCast(String action) {
		Intent intent = new Intent();
		intent.setAction(action);
		BaseApplication.app.sendBroadcast(intent);
	}

}

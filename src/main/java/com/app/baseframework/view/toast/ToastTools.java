/*
 * Static helpers that show short messages through the application context BaseApplication.app.
 * showToast reuses one shared Toast, which is created on the first call and later given new text
 * and duration. showLazzToast builds a new Toast on every call. setGravity acts only on the shared
 * Toast and does nothing before the first showToast.
 */
package com.app.baseframework.view.toast;

import android.widget.Toast;

import com.app.baseframework.base.BaseApplication;

/**
 * 描述 : toast 提示
 */
public final class ToastTools {

	private ToastTools() {
	}

	private static Toast mToast;

	/**
	 * Resolves the string resource id through the application context, then delegates.
	 */
	public static void showToast(int text) {
		showToast(BaseApplication.app.getString(text));
	}

	public static void showToast(String text) {
		showToast(text, Toast.LENGTH_SHORT);
	}

	// 复用同一个Toast显示
	public static void showToast(String text, int duration) {
		if (mToast == null) {
			mToast = Toast.makeText(BaseApplication.app, text, duration);
			mToast.show();
		}  else {
			mToast.setText(text);
			mToast.setDuration(duration);
			mToast.show();
		}
	}

	public static void showLazzToast(int text) {
		showLazzToast(BaseApplication.app.getString(text));
	}

	// 每次新建一个Toast显示
	public static void showLazzToast(String text) {
		Toast.makeText(BaseApplication.app, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 描述 : 设置显示位置
	 * 参数 : @param gravity 位置
	 * @param xOffset 距左y轴距离
	 * @param yOffset 距顶x轴距离
	 */
	public static void setGravity(int gravity, int xOffset, int yOffset) {
		// 作用于复用的Toast，需在首次showToast之后调用
		if (mToast != null) {
			mToast.setGravity(gravity, xOffset, yOffset);
		}
	}

}

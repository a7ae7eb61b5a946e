// Stand-in for the Tencent XG push SDK's XGPushConfig: the push settings of this device.
package com.tencent.android.tpush;

import android.content.Context;

/**
 * Settings kept with the rest of the push state in the "xg_stub" preferences.
 */
public class XGPushConfig {

	static final String KEY_DEBUG = "debug";

	/**
	 * With debug on, XGPushManager logs each operation.
	 */
	public static void enableDebug(Context context, boolean debug) {
		XGPushManager.prefs(context).edit().putBoolean(KEY_DEBUG, debug).commit();
	}
}

// Stand-in for the Tencent XG push SDK's XGPushManager: registration, account binding and tags.
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * There is no push server: the state stays on the device, in the "xg_stub" preferences
 * ("registered", "token", "account", "tags").
 */
public class XGPushManager {

	static final String PREFS = "xg_stub";
	private static final String KEY_REGISTERED = "registered";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_ACCOUNT = "account";
	private static final String KEY_TAGS = "tags";
	/** The account that unbinds the current one. */
	private static final String NO_ACCOUNT = "*";

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	/**
	 * Registers the device; the callback gets the device token, made on the first registration.
	 */
	public static void registerPush(Context context, final XGIOperateCallback callback) {
		SharedPreferences prefs = prefs(context);
		String token = prefs.getString(KEY_TOKEN, null);
		if (token == null) {
			token = UUID.randomUUID().toString().replace("-", "");
		}
		prefs.edit().putBoolean(KEY_REGISTERED, true).putString(KEY_TOKEN, token).commit();
		log(context, "register " + token);

		final String data = token;
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				callback.onSuccess(data, 0);
			}
		});
	}

	/**
	 * Registers the device bound to an account; "*" unbinds the account.
	 */
	public static void registerPush(Context context, String account) {
		SharedPreferences.Editor editor = prefs(context).edit().putBoolean(KEY_REGISTERED, true);
		if (NO_ACCOUNT.equals(account)) {
			editor.remove(KEY_ACCOUNT);
		} else {
			editor.putString(KEY_ACCOUNT, account);
		}
		editor.commit();
		log(context, "register account " + account);
	}

	public static void unregisterPush(Context context) {
		prefs(context).edit().putBoolean(KEY_REGISTERED, false).commit();
		log(context, "unregister");
	}

	public static void setTag(Context context, String tag) {
		Set<String> tags = tags(context);
		tags.add(tag);
		prefs(context).edit().putStringSet(KEY_TAGS, tags).commit();
		log(context, "set tag " + tag);
	}

	public static void deleteTag(Context context, String tag) {
		Set<String> tags = tags(context);
		tags.remove(tag);
		prefs(context).edit().putStringSet(KEY_TAGS, tags).commit();
		log(context, "delete tag " + tag);
	}

	/** A copy, since the preferences' own set must not be changed. */
	private static Set<String> tags(Context context) {
		return new HashSet<String>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
	}

	private static void log(Context context, String msg) {
		if (prefs(context).getBoolean(XGPushConfig.KEY_DEBUG, false)) {
			Log.d("XGPush", msg);
		}
	}
}

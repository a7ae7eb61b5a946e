/*
 * Keeps one lazily created instance that records login and logout and keeps the saved user name
 * and password in preferences. Login and logout pass the role on to UserInfoManager, and logout
 * also blanks the stored credentials, so a later onGetLoginInfo returns a LoginInfo holding two
 * empty strings.
 */
package cn.com.talvonia.servyouzhuhai.comon.user;

import cn.com.talvonia.servyouzhuhai.comon.user.bean.LoginInfo;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.Role;

import com.app.baseframework.util.PreferencesUtil;

/**
 * @function: 登录管理器
 */
public class LoginManager {

	private final static String LOGIN_INFO_USERNAME = "LOGIN_INFO";

	private final static String LOGIN_INFO_PASSWORD = "LOGIN_INFO_PASSWORD";

	private LoginManager() {
	}

	/**
	 * The JVM initialises this nested holder on first access, so the instance is created once
	 * without explicit locking.
	 */
	private static class LoginManagerHolder {
		public static final LoginManager mInstance = new LoginManager();
	}

	public static LoginManager getInstance() {
		return LoginManagerHolder.mInstance;
	}

	/**
	 * 登录成功后回调
	 * 
	 * @param userInfo
	 */
	public void onLogin(Role userInfo) {
		UserInfoManager.getInstance().onSavingLogin(userInfo);
	}

	/**
	 * 退出时调用
	 */
	public void onLogout() {
		UserInfoManager.getInstance().onSavingLogin(null);
		onSaveLoginInfo(null);
	}

	/**
	 * 保存登录信息（用户名和密码）
	 * 
	 * @param loginInfo
	 */
	public void onSaveLoginInfo(LoginInfo loginInfo) {
		if (loginInfo != null) {
			PreferencesUtil.putString(LOGIN_INFO_USERNAME,
					loginInfo.getUsername());
			PreferencesUtil.putString(LOGIN_INFO_PASSWORD,
					loginInfo.getPassword());
		} else {
			// Writing empty strings gives the same values that the reads in onGetLoginInfo use as
			// their fallback.
			PreferencesUtil.putString(LOGIN_INFO_USERNAME, "");
			PreferencesUtil.putString(LOGIN_INFO_PASSWORD, "");
		}
	}
	
	/**
	 * 获取已保存的用户名和密码
	 * @return
	 */
	public LoginInfo onGetLoginInfo() {
		return new LoginInfo(PreferencesUtil.getString(LOGIN_INFO_USERNAME, ""),
				PreferencesUtil.getString(LOGIN_INFO_PASSWORD, ""));
	}
}

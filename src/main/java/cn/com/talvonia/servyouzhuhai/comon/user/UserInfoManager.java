/*
 * Stores the logged-in role in preferences as its name, its numeric type, its JSON form and a
 * login flag, and rebuilds the role from that JSON. onSavingLogin writes or clears these entries.
 * onGetLoginInfo reads the stored type to choose the class before it deserialises: 2 gives
 * TaxMaker and 1 gives TaxPayer. The single instance is held by a nested holder class.
 */
package cn.com.talvonia.servyouzhuhai.comon.user;

import cn.com.talvonia.servyouzhuhai.comon.user.bean.Role;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxMaker;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.TaxPayer;

import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.PreferencesUtil;

/**
 * 
 * 用户信息管理类
 * 
 */
public class UserInfoManager {

	private static final String KEY_LOGINSTATUS = "KEY_LOGINSTATUS";

	private static final String KEY_USER_NAME = "KEY_USER_NAME";

	private static final String KEY_USER_INFO = "KEY_USER_INFO";
	
	private static final String KEY_ID_TYPE = "KEY_ID_TYPE";

	private UserInfoManager() {
	}

	public static UserInfoManager getInstance() {
		return UserInfoManagerHolder.mInstance;
	}

	/**
	 * 登录时的信息保存
	 * 
	 * @param userInfo
	 */
	public synchronized void onSavingLogin(Role userInfo) {
		// The logout path clears the flag, the name and the type but does not rewrite the JSON
		// entry. Because the type becomes -1, onGetLoginInfo then returns null.
		if (userInfo == null) {
			onSavingLoginStatus(false);
			onSaveRoleName("");
			onSaveRoleType(-1);
		} else {
			onSaveRoleName(userInfo.getName());
			onSaveRoleType(userInfo.getType());
			onSaveRoleInfo(JsonUtil.getJsonStringByGson(userInfo));
			// The flag is written last, after the role data it stands for.
			onSavingLoginStatus(true);
		}
	}

	/**
	 * 取得用户名和用户信息
	 * 
	 * @return
	 */
	public Role onGetLoginInfo() {

		try {
			String roleInfo = onGetRoleInfo();

			if (roleInfo != null) {
				int userType = onGetRoleType();
				// Any other type, such as -1 after logout, falls through to null. Parse errors are
				// caught and also give null.
				if (userType == 2) {
					return JsonUtil.getClazzByGson(roleInfo, TaxMaker.class);
				} else if (userType == 1) {
					return JsonUtil.getClazzByGson(roleInfo, TaxPayer.class);
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;

	}
	
	
	/**
	 * 保存身份类型
	 * 
	 * @param type
	 */
	private void onSaveRoleType(int type) {
		PreferencesUtil.putInt(KEY_ID_TYPE, type);
	}

	/**
	 * 保存用户名
	 * 
	 * @param userName
	 */
	private void onSaveRoleName(String userName) {
		PreferencesUtil.putString(KEY_USER_NAME, userName);
	}

	/**
	 * 保存用户信息
	 * 
	 * @param userInfo
	 */
	private void onSaveRoleInfo(String userInfo) {
		PreferencesUtil.putString(KEY_USER_INFO, userInfo);
	}

	private void onSavingLoginStatus(boolean flag) {

		PreferencesUtil.putBoolean(KEY_LOGINSTATUS, flag);

	}

	/**
	 * 获取身份类型
	 * 
	 * @return
	 */
	public int onGetRoleType() {
		// -1 means no role type has been saved.
		return PreferencesUtil.getInt(KEY_ID_TYPE, -1);
	}
	/**
	 * 获取用户名
	 * 
	 * @return
	 */
	public String onGetRoleName() {
		return PreferencesUtil.getString(KEY_USER_NAME, "");
	}

	/**
	 * 获取用户信息
	 * 
	 * @return
	 */
	public String onGetRoleInfo() {
		return PreferencesUtil.getString(KEY_USER_INFO, "");
	}

	/**
	 * 当前登录的状态
	 * 
	 * @return boolean 是否登录
	 */
	public boolean onGetLoginStatus() {

		return PreferencesUtil.getBoolean(KEY_LOGINSTATUS, false);

	}

	private static class UserInfoManagerHolder {
		public static final UserInfoManager mInstance = new UserInfoManager();
	}
}

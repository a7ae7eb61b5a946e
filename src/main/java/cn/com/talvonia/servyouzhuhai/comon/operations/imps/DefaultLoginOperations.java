/*
 * Re-checks a saved login in the background. doOperations submits a HandleRunnable to the thread
 * pool only when the user is logged in with a role type other than -1. Its run sends the stored
 * credentials through NetMethods.doLogin with itself as listener, and iResultSuccess logs the user
 * out when the reply reports isSuccess "0".
 */
package cn.com.talvonia.servyouzhuhai.comon.operations.imps;

import cn.com.talvonia.servyouzhuhai.comon.bean.NetHallHttpParser;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.net.bean.LoginRequest;
import cn.com.talvonia.servyouzhuhai.comon.operations.define.Operations;
import cn.com.talvonia.servyouzhuhai.comon.user.LoginManager;
import cn.com.talvonia.servyouzhuhai.comon.user.UserInfoManager;
import cn.com.talvonia.servyouzhuhai.comon.user.bean.LoginInfo;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.net.INetResultListener;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.JsonUtil;
import com.app.baseframework.util.StringUtil;

/***
 * 已登录时用保存的账号重新登录校验，校验失败(isSuccess为0)则注销
 */
public class DefaultLoginOperations implements Operations {

	@Override
	public void doOperations() {
		// Both conditions must hold; a logged-in user whose role type is -1 is not re-checked.
		if (UserInfoManager.getInstance().onGetLoginStatus() && UserInfoManager.getInstance().onGetRoleType() != -1){
			ThreadPoolManager.getInstance().handlerRunnable(new HandleRunnable(),false);
		}
	}
	
	private class HandleRunnable implements Runnable,INetResultListener{
		private static final String HTTP_LOGIN_TAG = "HTTP_LOGIN_TAG";
		@Override
		public void run() {
			LoginRequest loginRequest = new LoginRequest();
			LoginInfo loginInfo = LoginManager.getInstance().onGetLoginInfo();
			
			loginRequest.dllx = UserInfoManager.getInstance().onGetRoleType();
			loginRequest.dlzh = loginInfo.getUsername();
			loginRequest.channel = 1;
			loginRequest.dlmm = loginInfo.getPassword();
			
			NetMethods.doLogin(HTTP_LOGIN_TAG, JsonUtil.getJsonStringByGson(loginRequest), this);
		}

		@Override
		public void iResultSuccess(NetResponse response, String tag) {
			if (tag.equals(HTTP_LOGIN_TAG)) {
				if (response != null && response.getResult() instanceof NetHallHttpParser) {
					try {
						// iParser throws when code is not "0000"; that is caught below and only
						// printed, so a rejected reply keeps the login, and so does a network
						// failure, since iResultFailure is empty.
						String resultContent = ((NetHallHttpParser)response.getResult()).iParser();
						if (!StringUtil.isBlank(resultContent)){
							// The content is parsed twice: first its "data" field, then
							// "isSuccess" inside that. For content {"data":{"isSuccess":"0"}} the
							// user is logged out, while "1", a missing field or empty data keeps
							// the login.
							String data = JsonUtil.parserJsonString(resultContent, "data");
							if (!StringUtil.isEmpty(data)) {
								String isSuccess = JsonUtil.parserJsonString(data, "isSuccess");
								if (isSuccess != null && isSuccess.equals("0")) {
									LoginManager.getInstance().onLogout();
								}
							}
						}
						
					} catch (NetException e) {
						e.printStackTrace();
					}
				}
			}
		}

		@Override
		public void iResultFailure(NetException ex, String tag) {

		}

		@Override
		public void iResultStart(String tag) {

		}
	}

}

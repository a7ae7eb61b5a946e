/*
 * Model for the splash screen. It runs the first-run and login operations when created and fetches
 * the version with an asynchronous GET. It reports the result to the presenter as a single int
 * through iUpdateVersion, using -1 for any failure.
 */
package cn.com.talvonia.servyouzhuhai.system.splash.imps;

import cn.com.talvonia.servyouzhuhai.comon.operations.OperationsManager;
import cn.com.talvonia.servyouzhuhai.comon.operations.imps.DefaultLoginOperations;
import cn.com.talvonia.servyouzhuhai.comon.operations.imps.FirstOperations;
import cn.com.talvonia.servyouzhuhai.system.splash.define.ICtrlSplash;
import cn.com.talvonia.servyouzhuhai.system.splash.define.IModelSplash;

import com.app.baseframework.net.INetResultListener;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.bean.NetException;

import org.json.JSONArray;
import org.json.JSONObject;

public class ModelSplashImp implements IModelSplash, INetResultListener {

	private ICtrlSplash mPresent;

	public ModelSplashImp(ICtrlSplash present) {
		mPresent = present;
		// 执行首次运行的任务
		OperationsManager.getInstance().runTask(new FirstOperations());
		// 执行登录相关的任务
		OperationsManager.getInstance().runTask(new DefaultLoginOperations());
	}

	public void iGetData() {

	}

	@Override
	public void iRequestVersion(String versionurl) {
		NetRequest netRequest = NetRequest.obtain();
		netRequest.setRequestMethod(RequestMethod.Get);
		netRequest.setBaseUrl(versionurl);
		netRequest.setClazz(null);
		netRequest.setINetResultListener(this);
		// 进行请求的发起
		netRequest.doRequestAsyn();
	}

	@Override
	public void iResultSuccess(NetResponse response, String requestName) {
		// 读不出版本时按失败处理，直接进行跳转
		int newverCode = -1;
		try {
			// The result is read as a JSON array string whose first object holds verCode. For
			// example, [{"verCode":"7"}] yields 7, while an empty array, a missing key, a
			// non-numeric value or a non-string result leaves -1.
			JSONArray arr = new JSONArray((String) response.getResult());
			if (arr.length() > 0) {
				// 获取版本信息
				JSONObject obj = arr.getJSONObject(0);
				String v = obj.getString("verCode");
				newverCode = Integer.parseInt(v);
			}
		} catch (Exception e) {
			e.getMessage();
		}
		// 对新版本进行比较
		mPresent.iUpdateVersion(newverCode);
	}

	@Override
	public void iResultStart(String requestName) {

	}

	@Override
	public void iResultFailure(NetException ex, String requestName) {
		// 返回失败信息,直接进行跳转
		mPresent.iUpdateVersion(-1);
	}

}

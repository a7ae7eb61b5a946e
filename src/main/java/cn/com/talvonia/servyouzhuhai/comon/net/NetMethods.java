/*
 * Builds requests against the server base address from ConstantValue. doLogin and
 * doOperationsFirstSubmit build the same POST, with the default headers, the shared servlet path
 * and NetHallHttpParser as the reply class, and differ only in body. Each is sent asynchronously
 * and reports to the caller's INetResultListener under the given tag. doLoadLayout prepares a bare
 * GET and passes it to DynamicUtil instead of sending it itself.
 */
package cn.com.talvonia.servyouzhuhai.comon.net;

import android.content.Context;

import cn.com.talvonia.servyouzhuhai.comon.bean.NetHallHttpParser;
import cn.com.talvonia.servyouzhuhai.comon.constant.ConstantValue;

import com.app.baseframework.dynamiclayout.DynamicUtil;
import com.app.baseframework.net.INetResultListener;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.RequestMethod;

/**
 * 网络请求
 */
public class NetMethods {
	private static final String HTTP_LOGIN_METHOD = "/SlptSoa/bondegate/bondeServiceServlet";
	private static final String HTTP_FIRST_METHOD = "/SlptSoa/bondegate/bondeServiceServlet";
	private static final String HTTP_LAYOUT_METHOD = "/SlptSoa/dynamiclayout/layoutList";

	/***
	 * 登录
	 */
	public static void doLogin(String tag, String jsonString,
			INetResultListener iNetResultListener) {
		NetRequest netRequest = NetRequest.obtain();
		netRequest.setRequestMethod(RequestMethod.Post);
		netRequest.setTag(tag);
		netRequest.setBaseUrl(ConstantValue.PUBLIC_NET_ADDRESS);
		paramDefaultHeader(netRequest);
		netRequest.setMethodUrl(HTTP_LOGIN_METHOD);
		// The operations classes check response.getResult() against this same class before calling
		// iParser, so changing it here means changing those checks too.
		netRequest.setClazz(NetHallHttpParser.class);
		netRequest.setBody(jsonString);
		netRequest.setINetResultListener(iNetResultListener);
		netRequest.doRequestAsyn();
	}

	/***
	 * 首次提交，记录手机类型
	 */
	public static void doOperationsFirstSubmit(String tag,
			INetResultListener iNetResultListener){
		NetRequest netRequest = NetRequest.obtain();
		netRequest.setRequestMethod(RequestMethod.Post);
		netRequest.setTag(tag);
		netRequest.setBaseUrl(ConstantValue.PUBLIC_NET_ADDRESS);
		paramDefaultHeader(netRequest);
		netRequest.setClazz(NetHallHttpParser.class);
		netRequest.setMethodUrl(HTTP_FIRST_METHOD);
		// The body is fixed, so the tag is the only input and every call submits identical
		// content.
		netRequest.setBody("{\"sjlx\":\"android\"}");
		netRequest.setINetResultListener(iNetResultListener);
		netRequest.doRequestAsyn();
	}

	/***
	 * 获取动态布局列表，交给DynamicUtil比较并刷新
	 */
	public static void doLoadLayout(Context context) {
		NetRequest netRequest = NetRequest.obtain();
		netRequest.setRequestMethod(RequestMethod.Get);
		netRequest.setBaseUrl(ConstantValue.PUBLIC_NET_ADDRESS);
		netRequest.setMethodUrl(HTTP_LAYOUT_METHOD);
		// No tag, headers, reply class or listener is set on this request; what
		// DynamicUtil.checkViewUpdate does with it decides how the result is used.
		DynamicUtil.checkViewUpdate(context, netRequest);
	}

	private static void paramDefaultHeader(NetRequest netRequest) {
		// 协议头必带参数
		netRequest.addHeaderParam("Content-Type", "application/json");
		netRequest.addHeaderParam("MessageType", "JSON-HTTP");
		netRequest.addHeaderParam("ChannelId", "DZSWJ.APP");
		netRequest.addHeaderParam("TradeId", "DZSWJ.APP.LOGIN");
		netRequest.addHeaderParam("Controls", "");
	}

}

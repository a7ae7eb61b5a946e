/*
 * Sends a one-time device-type submission. doOperations reads a boolean preference and, while it
 * is unset, runs HandleRunnable on the thread pool, which calls
 * NetMethods.doOperationsFirstSubmit. The flag is written only after the reply parses without a
 * NetException.
 */
package cn.com.talvonia.servyouzhuhai.comon.operations.imps;

import cn.com.talvonia.servyouzhuhai.comon.bean.NetHallHttpParser;
import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.comon.operations.define.Operations;

import com.app.baseframework.manager.ThreadPoolManager;
import com.app.baseframework.net.INetResultListener;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.PreferencesUtil;

/***
 * 第一次启动记录信息，APP启动后第一次提交信息。(提交成功后记录标明，再次启动也就不会再提交。)
 */
public class FirstOperations implements Operations {
	/**
	 * The preference key is this string value, not the constant's name; altering the value would
	 * hide an already stored flag and cause another submission.
	 */
	private static final String HAVE_FIRST_SUBMIT = "HAVE_FIRST_SUMBIT";

	@Override
	public void doOperations() {
		boolean haveFirstSubmit = PreferencesUtil.getBoolean(HAVE_FIRST_SUBMIT,false);
		if (!haveFirstSubmit){
			ThreadPoolManager.getInstance().handlerRunnable(new HandleRunnable(),false);
		}
	}
	
	private class HandleRunnable implements Runnable,INetResultListener{
		private static final String HTTP_FIRST = "HTTP_FIRST";
		@Override
		public void run() {
			NetMethods.doOperationsFirstSubmit(HTTP_FIRST, this);
		}

		@Override
		public void iResultSuccess(NetResponse response, String tag) {
			if (tag.equals(HTTP_FIRST)) {
				if (response != null && response.getResult() instanceof NetHallHttpParser) {
					try {
						((NetHallHttpParser)response.getResult()).iParser();
						// Reached only when iParser did not throw, so a code other than "0000", a
						// null response or a network failure leaves the flag false and the next
						// doOperations call submits again.
						PreferencesUtil.putBoolean(HAVE_FIRST_SUBMIT, true);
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

// Stand-in for the Tencent XG push SDK's XGIOperateCallback: the outcome of a push registration.
package com.tencent.android.tpush;

/**
 * Called on the main thread once a registration has finished.
 */
public interface XGIOperateCallback {

	/** data is the device token. */
	void onSuccess(Object data, int flag);

	void onFail(Object data, int errCode, String msg);
}

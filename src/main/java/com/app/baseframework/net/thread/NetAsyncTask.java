/*
 * Runs one HTTP request in the background and delivers the result to an INetResultListener on the
 * main thread. doInBackground only passes state through publishProgress, so every listener
 * callback happens in onProgressUpdate. A built NetResponse whose result is a NetException goes to
 * iResultFailure. Any exception during execute or build becomes a fixed connection NetException.
 */
package com.app.baseframework.net.thread;

import android.os.AsyncTask;

import com.app.baseframework.net.INetResultListener;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.bean.NetException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;

public class NetAsyncTask extends AsyncTask<Void, Object, Void> {

	private DefaultHttpClient mClient;

	private HttpRequestBase mHttpRequest;

	private HttpContext mHttpContext;

	private INetResultListener mListener;

	/**
	 * State codes sent as the first progress value; the next value, if any, is the payload.
	 */
	private final static int HTTP_START = 0x10001;

	private final static int HTTP_SUCCESS = 0x10002;

	private final static int HTTP_FAILURE = 0x10003;

	private NetRequest mParams;

	public NetAsyncTask(DefaultHttpClient httpClient,

	HttpContext httpContext, HttpRequestBase httpRequest,
			INetResultListener listener, NetRequest netParams) {
		mClient = httpClient;

		mHttpRequest = httpRequest;

		mListener = listener;

		mHttpContext = httpContext;

		mParams = netParams;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			publishProgress(HTTP_START);
			HttpResponse httpRep = mClient.execute(mHttpRequest, mHttpContext);
			// mParams.getClazz() tells build which type to turn the reply into; mParams must be
			// non-null, since its tag is also read for every callback.
			NetResponse response = NetResponse.build(httpRep, mParams.getClazz());
			publishProgress(HTTP_SUCCESS, response);
		} catch (Exception e) {
			publishProgress(HTTP_FAILURE, new NetException("Can not connect to the service,please check your network",
					"A9000"));

		}
		return null;
	}


	@Override
	protected void onProgressUpdate(Object... values) {

		// Unboxed for the comparisons below; a start progress carries no second value.
		Integer state = (Integer) values[0];

		if (state == HTTP_START) {
			if (mListener != null)
				mListener.iResultStart(mParams.getTag());

		} else if (state == HTTP_SUCCESS) {
			NetResponse response = (NetResponse) values[1];
			if (response.getResult() instanceof NetException) {
				if (mListener != null) {
					NetException netException = (NetException) response.getResult();
					mListener.iResultFailure(netException, mParams.getTag());
				}

			} else {
				if (mListener != null)
					mListener.iResultSuccess(response, mParams.getTag());
			}

		} else if (state == HTTP_FAILURE) {
			NetException netException = (NetException) values[1];
			if (mListener != null)
				mListener.iResultFailure(netException, mParams.getTag());
		}

	}

}

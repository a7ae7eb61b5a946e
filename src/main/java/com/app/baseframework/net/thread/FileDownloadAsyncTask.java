/*
 * Background task that runs one HTTP request and hands the outcome to an IFileNetResultListener.
 * Every listener callback is made from doInBackground, so off the main thread. A 200 reply goes
 * first to iFileDownloadGetResult; only when the listener returns false does the task read the
 * body itself and report finish. Non-200 replies and any thrown exception end in
 * iFileDownloadFailure, carrying the status line or the exception message.
 */
package com.app.baseframework.net.thread;

import android.os.AsyncTask;

import com.app.baseframework.net.IFileNetResultListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class FileDownloadAsyncTask extends AsyncTask<Void, Void, Void> {

	private DefaultHttpClient mClient;

	private HttpRequestBase mHttpRequest;

	private HttpContext mHttpContext;

 	private IFileNetResultListener mListener;

	public FileDownloadAsyncTask(DefaultHttpClient httpClient,

			HttpContext httpContext, HttpRequestBase httpRequest, IFileNetResultListener listener) {
		mClient = httpClient;

		mHttpRequest = httpRequest;

		mHttpContext = httpContext;

		mListener = listener;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			if (mListener != null) {
				mListener.iFileDownloadStart(mHttpRequest.getURI().toString());
			}
			HttpResponse httpRep = mClient.execute(mHttpRequest, mHttpContext);
			if (httpRep.getStatusLine().getStatusCode() == 200) {
				// With a null listener, a 200 body is neither handed on nor read by this task.
				if (mListener != null && !mListener.iFileDownloadGetResult(mHttpRequest.getURI().toString(),httpRep)) {
					saveFileToLocal(httpRep);
				}
			} else {
				// 释放连接，并告知下载失败
				EntityUtils.consume(httpRep.getEntity());
				notifyFailure(httpRep.getStatusLine().toString());
			}

		} catch (ClientProtocolException e) {

			e.printStackTrace();
			notifyFailure(e.getMessage());

		} catch (IOException e) {

			e.printStackTrace();
			notifyFailure(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			notifyFailure(e.getMessage());

		}
		return null;
	}

	private void notifyFailure(String info) {
		if (mListener != null) {
			mListener.iFileDownloadFailure(mHttpRequest.getURI().toString(), info);
		}
	}



	/**
	 * Reads the entire body to its end, then reports finish with an empty path string.
	 */
	private void saveFileToLocal(HttpResponse httpRep) throws Exception {
		// 获取文件大小
		long fileSize = httpRep.getEntity().getContentLength();
		// 获取到文件的输入流
		InputStream inputStream = httpRep.getEntity().getContent();
		// 读取文件内容
		readStream(inputStream,fileSize);

		if (mListener != null) {
			mListener.iFileDownloadFinish(mHttpRequest.getURI().toString(), "");
		}
	}

	/**
	 * Copies the stream in 1024-byte chunks into memory; both streams are closed in finally even
	 * when a read throws, and a null stream yields null.
	 */
	private byte[] readStream(InputStream inStream,long fileSize) throws Exception {
		if (inStream != null) {
			ByteArrayOutputStream outStream = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];

			int len = -1;
			try {
				while ((len = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
			} finally {
				outStream.close();
				inStream.close();
			}
			return outStream.toByteArray();
		}
		return null;
	}

}

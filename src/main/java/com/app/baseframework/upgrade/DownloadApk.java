/*
 * Downloads an APK from a URL, writes it to dirPath/apkName, starts its install, and shows
 * progress either in a notification or in a dialog. The file request is sent with this object as
 * listener. iFileDownloadGetResult does the writing on the calling thread and returns true, so the
 * download task does not read the body again. Progress, completion and failure are all posted to
 * mHandler, so UI work runs on the handler's thread in the order posted.
 */
package com.app.baseframework.upgrade;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.app.baseframework.R;
import com.app.baseframework.manager.NotificationMsgManager;
import com.app.baseframework.net.IFileNetResultListener;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.util.FileUtil;
import com.app.baseframework.view.dialog.CreateDialog;
import com.app.baseframework.view.toast.ToastTools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

public class DownloadApk implements IFileNetResultListener {

	private final String tickerText = "正在下载...";

	/**
	 * Content length of the current response, written in saveApkFile and used as the notification
	 * progress maximum; it is negative when the length is unknown.
	 */
	private int fileLength = 0;

	private final int UPDATE_PROGRESS_NOTIFICATION_WHAT = 0xff;

	private final int UPDATE_PROGRESS_DIALOG_WHAT = 0xfe;

	private final int MAX_NUM = 50;

	private String url = "";

	private String dirPath = "";

	private String apkName = "";

	private boolean downloadTipsMode;// true 软件商店方式，false通用方式

	private CreateDialog mCreateDialog;

	private NotificationMsgManager mNotificationMsgManager;

	private Context context;

	public DownloadApk(Context context, String url, String dirPath,
			String apkName, boolean downloadTipsMode) {
		this.context = context;
		this.url = url;
		this.dirPath = dirPath;
		this.apkName = apkName;
		this.downloadTipsMode = downloadTipsMode;
	}

	public void startDownloadApk() {
		NetRequest netRequest = NetRequest.obtain();
		netRequest.setClazz(null);
		netRequest.doFileRequestAsyn(url, this);
	}

	@Override
	public void iFileDownloadStart(String fileUrl) {
	}

	@Override
	public void iFileDownloadFinish(String fileUrl, String path) {
	}

	@Override
	public boolean iFileDownloadGetResult(String fileUrl, HttpResponse httpRep) {
		try {
			// Any IOException or IllegalStateException while saving or installing becomes
			// iFileDownloadFailure, and true is still returned, so the download task never reads
			// the body itself; other exceptions propagate to the caller.
			File file = FileUtil.getFile(FileUtil.getFile(dirPath, apkName));
			saveApkFile(httpRep, file);
			ApkUtil.installSoftware(file);
			// 在主线程上、排在进度消息之后关闭，否则之后的进度消息会再次显示进度
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					cancelProgress();
				}
			});
		} catch (IllegalStateException e) {
			e.printStackTrace();
			iFileDownloadFailure(fileUrl, e.getMessage());
		} catch (IOException e) {
			e.printStackTrace();
			iFileDownloadFailure(fileUrl, e.getMessage());
		}
		return true;
	}

	@Override
	public void iFileDownloadFailure(String fileUrl, String info) {
		// 同样排在进度消息之后关闭进度，并提示下载失败
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				cancelProgress();
				ToastTools.showToast("下载失败，请稍后再试");
			}
		});
	}

	private void saveApkFile(HttpResponse httpRep, File file)
			throws FileNotFoundException, IOException {

		// Opens with append false, so an older file of the same name is overwritten.
		OutputStream outputStream = new FileOutputStream(file, false);
		HttpEntity entity = httpRep.getEntity();
		fileLength = (int) entity.getContentLength();
		InputStream is = null;
		try {
			is = entity.getContent();
			byte[] buff = new byte[1024];
			int readLen = 0;
			int readerLen = 0;
			int num = 0;
			// num is tested before it is incremented, so the first progress message follows the
			// 51st read and later ones come every 51 reads; with full 1024-byte reads that is
			// about every 52 KB. No message is sent after the last chunk.
			while ((readLen = is.read(buff)) > 0) {
				outputStream.write(buff, 0, readLen);
				readerLen = readerLen + readLen;
				// 每读取若干块才刷新一次进度
				if (num++ >= MAX_NUM) {
					updateProgress(fileLength, readerLen);
					num = 0;
				}
			}
			outputStream.flush();
		} finally {
			outputStream.close();
			if (is != null) {
				is.close();
			}
		}
	}

	/**
	 * Notification mode sends only the bytes read and takes its maximum from the fileLength field;
	 * dialog mode sends both values in arg1 and arg2.
	 */
	private void updateProgress(int fileLength, int readerLen) {

		if (downloadTipsMode) {
			Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_NOTIFICATION_WHAT);
			msg.arg1 =readerLen;
			msg.sendToTarget();
		} else {
			Message msg = mHandler.obtainMessage(UPDATE_PROGRESS_DIALOG_WHAT);
			msg.arg1 = fileLength;
			msg.arg2 =readerLen;
			msg.sendToTarget();
		}
	}

	@Override
	public void iFileDownloadLoading(String fileUrl, String totalCount,
			String currentCount) {
	}

	/**
	 * 更新进度
	 */
	private void updateNotificationProgress(int value) {
		// The notification is created once, on the first progress message, and reused for later
		// updates.
		if (mNotificationMsgManager == null) {
			mNotificationMsgManager = new NotificationMsgManager();
			mNotificationMsgManager.notificationByLayout(tickerText, apkName
					+ tickerText);
		}
		mNotificationMsgManager.setProgressBar(R.id.progressbar, fileLength,
				value);
		mNotificationMsgManager.showNotification();
	}

	/**
	 * A Handler built without a Looper argument is bound to the thread that creates this object,
	 * so that thread must have a Looper, normally the main thread.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case UPDATE_PROGRESS_DIALOG_WHAT:
				updateDialogProgress(msg.arg1, msg.arg2);
				break;
			case UPDATE_PROGRESS_NOTIFICATION_WHAT:
				updateNotificationProgress(msg.arg1);
				break;
			}
		}
	};

	private void updateDialogProgress(int max, int value) {
		// Created on first use like the notification, so only the mode in use ever builds its
		// view.
		if (mCreateDialog == null) {
			mCreateDialog = new CreateDialog(context);
		}
		mCreateDialog.initUpdateProgress(max, value);
	}

	/**
	 * 关闭下载
	 */
	private void cancelProgress() {
		// Either view may be null when no progress message was handled, for example after a short
		// download or an early failure.
		if (mNotificationMsgManager != null) {
			mNotificationMsgManager.closeNotification();
		}
		if (mCreateDialog != null) {
			mCreateDialog.closeProgressDialog();
		}
	}
}

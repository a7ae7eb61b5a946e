/*
 * Checks a server for a newer app version and, when one exists, asks the user and starts an APK
 * download. requestVersion sends a GET to versionUrl with this object as listener. iResultSuccess
 * reads the version code and passes it to compareVersion, which compares it with the installed
 * code. Failures, including unreadable replies, show a single retry toast.
 */
package com.app.baseframework.upgrade;

import android.annotation.SuppressLint;
import android.content.Context;

import com.app.baseframework.net.INetResultListener;
import com.app.baseframework.net.NetRequest;
import com.app.baseframework.net.NetResponse;
import com.app.baseframework.net.RequestMethod;
import com.app.baseframework.net.bean.NetException;
import com.app.baseframework.util.ApkUtil;
import com.app.baseframework.view.dialog.CreateDialog;
import com.app.baseframework.view.dialog.ICtrlDialogListener;
import com.app.baseframework.view.toast.ToastTools;

import java.util.List;

import org.json.JSONArray;

public class JudgmentVersion implements INetResultListener {
	private String path;
	/** 本地apk文件名 */
	private String apkName;
	/** 下载apk的URL */
	private String apkUrl;
	/** 版本检测的URL */
	private String versionUrl;
	/** true 软件商店方式，false通用方式*/
	private boolean downloadMode = true;
	/** true 显示最新版本提示，false不显示 */
	private boolean isToast = true;

	private Context context;

	public JudgmentVersion(Context context, String path, String apkName,
			String apkUrl, String versionUrl, boolean downloadMode,
			boolean isToast) {
		this.context = context;
		this.path = path;
		this.apkName = apkName;
		this.apkUrl = apkUrl;
		this.versionUrl = versionUrl;
		this.downloadMode = downloadMode;
		this.isToast = isToast;
	}

	public void requestVersion() {
		NetRequest netRequest = NetRequest.obtain();
		netRequest.setRequestMethod(RequestMethod.Get);
		netRequest.setBaseUrl(versionUrl);
		netRequest.setClazz(null);
		netRequest.setINetResultListener(this);
		netRequest.doRequestAsyn();
	}

	public void compareVersion(int newVersionCode) {

		// Only a strictly greater code offers the update; equal codes count as up to date.
		if (newVersionCode > ApkUtil.getVersionCode()) {
			// 有新版本
			CreateDialog mCreateDialog = new CreateDialog(context);
			mCreateDialog.setBaseDialog("检测到有新版本", "确定是否升级?");
			mCreateDialog.setICtrlDialogListener(new ICtrlDialogListener() {

				@Override
				public void dialogOnClick(String msg, List<String> resultList) {
					// Each call of this listener starts a separate download, with downloadMode
					// choosing notification or dialog progress.
					new DownloadApk(context, apkUrl, path, apkName,downloadMode).startDownloadApk();
				}
			});
			mCreateDialog.showBaseDialog();

		} else {
			if (isToast) {
				ToastTools.showToast( "已是最新版本");
			}
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void iResultSuccess(NetResponse response, String tag) {
		try {
			// Expects the result to be a JSON array string whose first object holds verCode as a
			// string; for example [{"verCode":"12"}] gives 12, which against an installed code of
			// 11 opens the upgrade dialog.
			JSONArray jsonArray = new JSONArray((String) response.getResult());
			// An empty array ends the check silently, with neither dialog nor toast.
			if (jsonArray.length() > 0) {
				int newVersion = Integer.parseInt(jsonArray.getJSONObject(0)
						.getString("verCode"));
				compareVersion(newVersion);
			}

		} catch (Exception e) {
			// 版本信息读不出时同样提示检查失败
			iResultFailure(new NetException(e.getMessage(), ""), tag);
		}
	}

	@Override
	public void iResultFailure(NetException netException, String tag) {
		ToastTools.showToast("检查更新失败，请稍后再试");
	}

	@Override
	public void iResultStart(String tag) {
	}

}

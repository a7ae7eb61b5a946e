/*
 * Asks the user, through an Android dialog, whether to upgrade when a remote version code is
 * higher than the installed one. On confirmation it starts a DownloadApk with the path, file name,
 * URL and mode given at construction. Each button press is reported to the IClickDialog listener
 * as "Confirm" or "Cancel", so that listener has to be set before either button is pressed.
 */
package cn.com.talvonia.servyouzhuhai.system.splash.imps;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import cn.com.talvonia.servyouzhuhai.system.splash.define.IClickDialog;

import com.app.baseframework.upgrade.DownloadApk;
import com.app.baseframework.util.ApkUtil;

public class CheckVersion {
	// 下载后的文件路径和文件名
	private String path;
	private String apkName;
	// 下载的地址和版本地址
	private String apkUrl;
	private String versionUrl;
	// 下载模式
	private boolean downloadMode = true;
	private Context context;
	private IClickDialog iClickDialog;

	public CheckVersion(Context c, String path, String apkName, String apkUrl, String versionUrl, boolean mode) {
		this.context = c;
		this.path = path;
		this.apkName = apkName;
		this.apkUrl = apkUrl;
		this.versionUrl = versionUrl;
		this.downloadMode = mode;
	}

	/**
	 * 进行远程更新判断
	 * 
	 * @param newvercode
	 *            当前远程的版本信息
	 */
	public boolean compareVersion(int newvercode) {
		boolean hasUpdate = false;
		// 说明有升级,进行升级
		if (newvercode > ApkUtil.getVersionCode()) {
			hasUpdate = true;
			AlertDialog.Builder localBuilder = new AlertDialog.Builder(context);
			localBuilder.setTitle("检测到有新版本");
			localBuilder.setMessage("确定是否升级?");
			localBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					// The listener is told about the confirmation before the download is created
					// and started.
					iClickDialog.iClickDialogButton("Confirm");
					DownloadApk downloadApk = new DownloadApk(context, apkUrl, path, apkName, downloadMode);
					downloadApk.startDownloadApk();
					dialogInterface.dismiss();
				}
			});
			localBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {
					iClickDialog.iClickDialogButton("Cancel");
					dialogInterface.dismiss();
				}
			});

			AlertDialog dialog = localBuilder.create();
			// Touches outside the dialog don't close it, so the user normally leaves through one
			// of the two buttons.
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
		return hasUpdate;
	}

	/**
	 * 添加 Dialog 监听接口
	 * 
	 * @param listener
	 */
	public void setIClickDialogListener(IClickDialog listener) {
		this.iClickDialog = listener;
	}

}

/*
 * Presenter for the splash screen: iCheckVersion asks the model for the remote version, and the
 * model calls back iUpdateVersion. A code of -1 means the version could not be read. Every path
 * that does not start a download ends in iTimer, which switches the view to the main page after a
 * delay. A confirmed upgrade only shows a toast, and only in download mode.
 */
package cn.com.talvonia.servyouzhuhai.system.splash.imps;

import android.content.Context;

import cn.com.talvonia.servyouzhuhai.system.splash.define.IClickDialog;
import cn.com.talvonia.servyouzhuhai.system.splash.define.ICtrlSplash;
import cn.com.talvonia.servyouzhuhai.system.splash.define.IModelSplash;
import cn.com.talvonia.servyouzhuhai.system.splash.define.IViewSplash;

import com.app.baseframework.view.toast.ToastTools;

import java.util.Timer;
import java.util.TimerTask;

public class CtrlSplashImp implements ICtrlSplash {

	/** View 变量 **/
	private IViewSplash mView;
	/** Model 变量 **/
	private IModelSplash mModel;
	// 检测版本的URL
	private String versionUrl;
	// 下载模式
	private boolean downloadMode;
	private Timer timer;
	/** 检测版本的方法和类 **/
	private CheckVersion mCheckVersion;

	public CtrlSplashImp(IViewSplash mIView, Context c, String path, String newapkname, String apkurl, String versionurl, boolean downloadMode) {
		this.mView = mIView;
		// Creating the model also runs its start-up operations, so they run once per presenter.
		this.mModel = new ModelSplashImp(this);
		this.versionUrl = versionurl;
		this.downloadMode = downloadMode;
		this.mCheckVersion = new CheckVersion(c, path, newapkname, apkurl, versionurl, downloadMode);
		this.timer = new Timer();
	}

	@Override
	public void iCheckVersion() {
		mModel.iRequestVersion(versionUrl);
	}

	@Override
	public void iUpdateVersion(int newvercode) {
		// 获取不到版本信息,直接进行跳转
		if (newvercode == -1) {
			iTimer(2000);
		} else {
			if (mCheckVersion.compareVersion(newvercode)) {
				// 需要进行下载
				mCheckVersion.setIClickDialogListener(new IClickDialog() {
					@Override
					public void iClickDialogButton(String tagName) {
						if (tagName.equals("Confirm")) {
							if (downloadMode) {
								ToastTools.showToast("正在下载新安装包", 4000);
							}
						} else if (tagName.equals("Cancel")) {
							// 点击取消,进行跳转
							iTimer(2000);
						}
					}
				});
			}
			else {
				// 不需要进行下载
				iTimer(2000);
			}
		}
	}

	@Override
	public void iCheckData() {
		mModel.iGetData();
	}

	@Override
	public void iTimer(int delayTime) {
		// The task runs on the Timer's own background thread and cancels that Timer after
		// switching. Only one switch can therefore be scheduled per presenter, because
		// java.util.Timer refuses new tasks once cancelled.
		timer.schedule(new TimerTask() {
			public void run() {
				mView.iSwitchToMainPage();
				timer.cancel();
			}
		}, delayTime);
	}

}

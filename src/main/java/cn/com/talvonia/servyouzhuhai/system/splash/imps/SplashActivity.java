package cn.com.talvonia.servyouzhuhai.system.splash.imps;

import android.content.Intent;
import android.os.Bundle;

import cn.com.talvonia.servyouzhuhai.comon.constant.ConstantValue;
import cn.com.talvonia.servyouzhuhai.comon.tools.XGRegisterManager;
import cn.com.talvonia.servyouzhuhai.system.main.imps.MainFragmentActivity;
import cn.com.talvonia.servyouzhuhai.system.setting.update.UpdateProcess;
import cn.com.talvonia.servyouzhuhai.system.splash.define.ICtrlSplash;
import cn.com.talvonia.servyouzhuhai.system.splash.define.IViewSplash;

import com.app.baseframework.base.BaseActivity;
import com.app.baseframework.base.plugin.ActivityFinder;
import com.example.servyouappzhuhai.R;

/**
 * 启动页：检查版本后进入主界面
 */
@ActivityFinder(R.layout.activity_splash)
public class SplashActivity extends BaseActivity implements IViewSplash {

	private ICtrlSplash mPresent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XGRegisterManager.getInstance().registerXG();
		mPresent = new CtrlSplashImp(this, this, UpdateProcess.CACHE_PATH,
				UpdateProcess.CACHE_APK, ConstantValue.APK_URL,
				ConstantValue.APK_VERSION_URL, true);
		iCheckVersion();
	}

	/**
	 * 由计时器线程调用，切回主线程跳转
	 */
	@Override
	public void iSwitchToMainPage() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(SplashActivity.this, MainFragmentActivity.class));
				finish();
			}
		});
	}

	@Override
	public void iCheckVersion() {
		mPresent.iCheckVersion();
	}
}

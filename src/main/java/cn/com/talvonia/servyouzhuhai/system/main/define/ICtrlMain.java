/*
 * Contract for the main-screen controller: data-loading callbacks, activity setup and teardown
 * hooks, and code/display-name pairs for two fragments.
 */
package cn.com.talvonia.servyouzhuhai.system.main.define;

import android.content.Context;

public interface ICtrlMain {

	public static final String FRAGMENT_TAX_CODE = "TAX";
	public static final String FRAGMENT_TAX_NAME = "营改增";
	public static final String FRAGMENT_VIDEO_CODE = "VIDEO";
	public static final String FRAGMENT_VIDEO_NAME = "网络微课程";
	
	public void iStartLoadNewData();
	public void iLoadNewDataSuccess();
	public void iNetFailure();
	public void iInitActivity(Context context);
	public void iFinishActivity(Context context);
}

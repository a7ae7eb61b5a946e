/*
 * Model side of the main screen: one call that starts a data load.
 */
package cn.com.talvonia.servyouzhuhai.system.main.define;

import android.content.Context;

public interface IModelMain {
	public void iLoadNewData(Context context);
}

/*
 * Model for the main screen. It keeps the controller that created it and, when asked to load,
 * hands the context to NetMethods.doLoadLayout.
 */
package cn.com.talvonia.servyouzhuhai.system.main.imps;

import android.content.Context;

import cn.com.talvonia.servyouzhuhai.comon.net.NetMethods;
import cn.com.talvonia.servyouzhuhai.system.main.define.ICtrlMain;
import cn.com.talvonia.servyouzhuhai.system.main.define.IModelMain;

public class ModelMainImp implements IModelMain {

	ICtrlMain mPresent;

	public ModelMainImp(ICtrlMain mPresent) {
		super();
		this.mPresent = mPresent;
	}

	@Override
	public void iLoadNewData(Context context) {
		NetMethods.doLoadLayout(context);
	}

}

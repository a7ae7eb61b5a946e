/*
 * Controller that ties the main activity to its model and keeps its data refreshed. iInitActivity
 * registers a receiver and starts a repeating timer. Each timer tick sends a broadcast; the
 * receiver turns it into iStartLoadNewData, which hands the context to ModelMainImp.
 * iFinishActivity must run at teardown to unregister the receiver and drop pending timer posts.
 */
package cn.com.talvonia.servyouzhuhai.system.main.imps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import cn.com.talvonia.servyouzhuhai.comon.constant.ConstantValue;
import cn.com.talvonia.servyouzhuhai.comon.tools.BroadcastUtil;
import cn.com.talvonia.servyouzhuhai.system.main.define.ICtrlMain;
import cn.com.talvonia.servyouzhuhai.system.main.define.IModelMain;
import cn.com.talvonia.servyouzhuhai.system.main.define.IViewMain;

public class CtrlMainImp implements ICtrlMain {

	IViewMain mView;
	IModelMain mModel;
	private Context mContext;
	/**
	 * Bound to the looper of the thread that builds this controller; iFreshTick posts to it and
	 * iFinishActivity clears it.
	 */
	private Handler handler = new Handler();
	/**
	 * Delay in milliseconds: the first refresh broadcast fires 200 s after iInitActivity, the next
	 * at 400 s, and so on.
	 */
	private static final int REFRESH_INTERVAL = 200000;

	public CtrlMainImp(IViewMain mView,Context mContext) {
		super();
		this.mView = mView;
		this.mContext = mContext;
		mModel = new ModelMainImp(this);
	}

	@Override
	public void iStartLoadNewData() {
		mModel.iLoadNewData(mContext);
	}

	@Override
	public void iLoadNewDataSuccess() {
	}

	@Override
	public void iNetFailure() {

	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// The action must match the filter in iRegisterReceiver and the broadcast sent by
			// iFreshTick.
			if(intent.getAction().equals(ConstantValue.BROAD_REGISTER_FRESH_DATA)){
				iStartLoadNewData();
			}
		}
	};
	
	@Override
	public void iInitActivity(Context context){
		iRegisterReceiver(context);
		iFreshTick();
	}
	
	private void iRegisterReceiver(Context context){
		IntentFilter filter = new IntentFilter();
        filter.addAction(ConstantValue.BROAD_REGISTER_FRESH_DATA);
        context.registerReceiver(mBroadcastReceiver, filter);
	}
	
	// Sends a refresh broadcast periodically, rescheduling itself each time
	private void iFreshTick(){
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Reposting this same Runnable keeps the chain alive until
				// removeCallbacksAndMessages(null) runs in iFinishActivity.
				handler.postDelayed(this, REFRESH_INTERVAL);
				BroadcastUtil.sendBroadCast(ConstantValue.BROAD_REGISTER_FRESH_DATA);
			}
		}, REFRESH_INTERVAL);
	}
	
	@Override
	public void iFinishActivity(Context context){
		context.unregisterReceiver(mBroadcastReceiver);
		handler.removeCallbacksAndMessages(null);
	}

}

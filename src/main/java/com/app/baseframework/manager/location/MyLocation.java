/*
 * Drives the Baidu LocationClient to request positions again and again. locate configures the
 * client once from the static options, restarts it, and schedules a runnable that restarts it
 * every five seconds on the handler's thread. Results go to the listener given to the constructor.
 * stopLocation stops the client and drops the handler, which ends the loop because the runnable
 * only reposts while the handler exists. Mode, scan span and coordinate type are static, so they
 * are shared by all instances, and they are read only on an instance's first locate.
 */
package com.app.baseframework.manager.location;

import android.content.Context;
import android.os.Handler;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class MyLocation {
	
	public final static int LOCATION_HIGHT_ACCURACY = 1;
	public final static int LOCATION_NETWORK = 2;
	public final static int LOCATION_GPS = 3;
	
	public static int timeSpan = 0;
	public static String coordinate = "gcj02";
	public static LocationClientOption.LocationMode mLocationMode = LocationClientOption.LocationMode.Battery_Saving;

	private LocationClient mLocationClient;
	private InitMyLocation mInitMyLocation;
	private boolean inited = false;
	// 实时定位
	private Handler mHandler = new Handler();

	public MyLocation(Context mContext, BDLocationListener listener) {
		mLocationClient = new LocationClient(mContext.getApplicationContext());
		mLocationClient.registerLocationListener(listener);
		mInitMyLocation = new InitMyLocation();
	}

	public void locate() {
		if (mLocationClient!=null) {
			if (!inited) {
				mInitMyLocation.initLocation(timeSpan, mLocationMode,coordinate, mLocationClient);
				inited = true;
			}
			startLocation();
			if (mHandler == null) {
				mHandler = new Handler();
			}
			// Location restarts every 5 seconds until stopLocation clears the handler. Calling
			// locate again after a stop creates a new handler. A repeat call replaces the pending restart.
			mHandler.removeCallbacks(mRunnable);
			mHandler.postDelayed(mRunnable, 5 * 1000);
		}
	}

	/**
	 * Stopping before starting turns each call into a fresh request even when the client is
	 * already running.
	 */
	private void startLocation() {
		mLocationClient.stop();
		mLocationClient.start();
	}
	
	public void stopLocation() {
		mLocationClient.stop();
		if (mHandler != null) {
			mHandler.removeCallbacks(mRunnable);
			mHandler = null;
		}
	}

	
	/**
	 * Sets the static mode shared by every instance, and unknown codes leave it unchanged. It only
	 * takes effect when called before an instance's first locate, because later calls skip
	 * initLocation.
	 */
	public void setLocationMode(int locMode){
		switch (locMode) {
		case LOCATION_HIGHT_ACCURACY:
			
			mLocationMode = LocationClientOption.LocationMode.Hight_Accuracy;
			
			break;

		case LOCATION_NETWORK:
			mLocationMode = LocationClientOption.LocationMode.Battery_Saving;
			
			break;
			
		case LOCATION_GPS:
			
			mLocationMode = LocationClientOption.LocationMode.Device_Sensors;
			
			break;
			
			
		default:
			break;
		}
	}
	
	
	/** 实时定位 **/

	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {

			startLocation();
			
			// Once stopLocation nulls the handler, this run still restarts the client one last
			// time but does not post itself again.
			if (mHandler != null) {
				mHandler.postDelayed(mRunnable, 5 * 1000);
			}
		}
	};

}

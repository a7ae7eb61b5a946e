// Stand-in for the Baidu location SDK's LocationClient: reads the device's last known position and city.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each start delivers one location to the registered listeners on the main thread. The position is
 * the last one the system's LocationManager knows for the providers the mode allows; the city comes
 * from the system Geocoder when the option asks for an address. With no known position nothing is
 * delivered, so a caller that restarts the client keeps trying.
 */
public class LocationClient {

	private Context mContext;
	private Geocoder mGeocoder;
	private LocationClientOption mOption = new LocationClientOption();
	private List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mStarted = false;

	public LocationClient(Context context) {
		mContext = context;
		mGeocoder = new Geocoder(context);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	/**
	 * Does nothing while already started; stop first to locate again.
	 */
	public void start() {
		if (!mStarted) {
			mStarted = true;
			mHandler.post(mDeliver);
		}
	}

	/**
	 * Drops a delivery that has not run yet.
	 */
	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mDeliver);
	}

	private Runnable mDeliver = new Runnable() {

		@Override
		public void run() {
			Location fix = lastKnownLocation();
			if (fix == null) {
				return;
			}
			String city = mOption.isNeedAddress() ? cityOf(fix) : null;
			BDLocation location = new BDLocation(city);
			for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners)) {
				listener.onReceiveLocation(location);
			}
		}
	};

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		try {
			switch (mOption.getLocationMode()) {
			case Device_Sensors:
				return manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
			case Battery_Saving:
				return manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			default:
				// The newer of the two fixes.
				Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
				if (gps == null || (network != null && network.getTime() > gps.getTime())) {
					return network;
				}
				return gps;
			}
		} catch (SecurityException e) {
			// No location permission: no fix.
			return null;
		}
	}

	private String cityOf(Location fix) {
		try {
			List<Address> addresses = mGeocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				return addresses.get(0).getLocality();
			}
		} catch (IOException e) {
			// No geocoder backend or no network: the fix goes out without a city.
		}
		return null;
	}
}

// Stand-in for the Baidu location SDK's LocationClientOption: the settings a LocationClient runs with.
package com.baidu.location;

/**
 * Location settings. Only the mode and the address flag change what this stand-in delivers.
 */
public class LocationClientOption {

	/**
	 * Hight_Accuracy uses GPS or network, Battery_Saving network only, Device_Sensors GPS only.
	 */
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	private LocationMode mLocationMode = LocationMode.Hight_Accuracy;
	private String mCoorType;
	private int mScanSpan;
	private boolean mIsNeedAddress;
	private boolean mOpenGps;

	public void setLocationMode(LocationMode mode) {
		mLocationMode = mode;
	}

	public LocationMode getLocationMode() {
		return mLocationMode;
	}

	public void setCoorType(String coorType) {
		mCoorType = coorType;
	}

	public String getCoorType() {
		return mCoorType;
	}

	public void setScanSpan(int scanSpan) {
		mScanSpan = scanSpan;
	}

	public int getScanSpan() {
		return mScanSpan;
	}

	public void setIsNeedAddress(boolean isNeedAddress) {
		mIsNeedAddress = isNeedAddress;
	}

	public boolean isNeedAddress() {
		return mIsNeedAddress;
	}

	public void setOpenGps(boolean openGps) {
		mOpenGps = openGps;
	}

	public boolean isOpenGps() {
		return mOpenGps;
	}
}

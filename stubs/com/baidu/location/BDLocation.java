// Stand-in for the Baidu location SDK's BDLocation: one position fix with the city it lies in.
package com.baidu.location;

/**
 * One location result. The city is null when no address was wanted or none was found.
 */
public class BDLocation {

	private String mCity;

	public BDLocation(String city) {
		mCity = city;
	}

	public String getCity() {
		return mCity;
	}
}

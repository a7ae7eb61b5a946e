// Stand-in for the Baidu location SDK's BDLocationListener: receives the results of a LocationClient.
package com.baidu.location;

/**
 * Called on the main thread with each location the client delivers.
 */
public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}

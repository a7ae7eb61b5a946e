package com.app.baseframework.manager.location;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * 设置定位参数
 */
public class InitMyLocation {

    /**
     * @param timeSpan   定位间隔(毫秒),0为只定位一次
     * @param mode       定位模式
     * @param coordinate 坐标系,如gcj02
     * @param client     要设置的定位客户端
     */
    public void initLocation(int timeSpan, LocationClientOption.LocationMode mode, String coordinate,
                             LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(mode);
        option.setCoorType(coordinate);
        option.setScanSpan(timeSpan);
        // The address is needed for BDLocation.getCity.
        option.setIsNeedAddress(true);
        // Only the network mode goes without GPS.
        option.setOpenGps(mode != LocationClientOption.LocationMode.Battery_Saving);
        client.setLocOption(option);
    }
}

/*
 * Holds one shared AMap location client: getInstance returns a lazily created singleton,
 * startLocation builds and starts a client that reports to the given listener, and stopLocation
 * stops it.
 */
package com.selvonia.drama.app.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

public class LocationHelper {

    // 定位参数
    public AMapLocationClientOption locationOption = null;

    /**
     * Replaced on every startLocation call.
     */
    public AMapLocationClient locationClient = null;

    public static AMapLocation lastLocation;

    private static LocationHelper instance;

    /**
     * Created on first call, with no locking.
     */
    public static LocationHelper getInstance() {
        if (instance == null)
            instance = new LocationHelper();
        return instance;
    }

    /**
     * 开始定位
     */
    public void startLocation(AMapLocationListener listener, Context context) {
        // 初始化定位
        locationClient = new AMapLocationClient(context);
        // 设置定位回调监听
        locationClient.setLocationListener(listener);
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔,单位毫秒
        locationOption.setInterval(1000);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
    }

    /**
     *  结束定位
     */
    public void stopLocation() {
        // Does nothing before startLocation; because each startLocation call builds a new client
        // and overwrites the field, only the most recent client is stopped here.
        if (null != locationClient)
            locationClient.stopLocation();
    }

}

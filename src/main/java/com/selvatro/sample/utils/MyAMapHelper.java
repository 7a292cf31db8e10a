/*
 * Wraps the AMap SDK for two tasks. geocodeSearch asynchronously turns a place name in a city into
 * its first GeocodeAddress. startLocation runs a single location fix. The location client is
 * created lazily by startLocation and destroyed by locationListener after each callback, so each
 * later start builds a new client. The callback passed to startLocation is stored in a field, and
 * each call overwrites it, so only the latest caller hears of the result.
 */
package com.selvatro.sample.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

public class MyAMapHelper {

    /**
     * Null before the first startLocation and again after each location callback.
     */
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    /**
     * Set by startLocation and read by locationListener when a fix arrives.
     */
    private OnAMapLocationListener mOnAMapLocationListener;
    /**
     * The context given to the constructor, used for both the location client and the geocoder.
     */
    private Context mContext = null;
    private OnRegeocodeResult mOnRegeocodeResult;

    public MyAMapHelper(Context context) {
        mContext = context;
    }

    /**
     * Each call builds its own GeocodeSearch, and the answer arrives later through the listener,
     * not as a return value.
     */
    public void geocodeSearch(String city, String atName, final OnRegeocodeResult mOnRegeocodeResult) {
        LogUtils.e("--gg--" + city);
        GeocodeSearch geocodeSearch = new GeocodeSearch(mContext);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }

            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (mOnRegeocodeResult != null) {
                    // Takes the first geocode match; no match or a failed search delivers null.
                    List<GeocodeAddress> list = geocodeResult == null ? null : geocodeResult.getGeocodeAddressList();
                    mOnRegeocodeResult.result(list == null || list.isEmpty() ? null : list.get(0));
                }
            }
        });
        // The query takes the place name first and the city second.
        GeocodeQuery query = new GeocodeQuery(atName, city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }


    /**
     * Receives the first match, or null when there is none or the search failed.
     */
    public interface OnRegeocodeResult {
        void result(GeocodeAddress result);
    }

    /**
     * The client is created when a location is asked for and destroyed after its location
     * callback.
     */
    private void initLocation() {
        // The listener is the locationListener field, so every client reports to the same
        // callback.
        locationClient = new AMapLocationClient(mContext);
        locationOption = getDefaultOption();
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Single-shot mode (setOnceLocation true) gives one fix per startLocation. setLocationProtocol
     * is static, so it sets the protocol for every client, not only for mOption.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy); // 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络
        mOption.setGpsFirst(false); // 可选，设置是否gps优先，只在高精度模式下有效
        mOption.setHttpTimeOut(30000); // 可选，设置网络请求超时时间
        mOption.setInterval(2000); // 可选，设置定位间隔
        mOption.setNeedAddress(true); // 可选，设置是否返回逆地理地址信息
        mOption.setOnceLocation(true); // 可选，设置是否单次定位
        mOption.setOnceLocationLatest(false); // 可选，设置是否等待wifi刷新，如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);// 可选， 设置网络请求的协议。可选HTTP或者HTTPS
        mOption.setSensorEnable(false); // 可选，设置是否使用传感器
        mOption.setWifiScan(true); // 可选，设置是否开启wifi扫描。如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
        mOption.setLocationCacheEnable(true); // 可选，设置是否使用缓存定位
        mOption.setGeoLanguage(AMapLocationClientOption.GeoLanguage.DEFAULT);// 可选，设置逆地理信息的语言
        return mOption;
    }

    /**
     * Passed to each new client in initLocation. It reports the location, or null on failure, then
     * tears the client down.
     */
    AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation loc) {
            // Every callback stops and destroys the client; the next startLocation creates a new one.
            if (null != loc) {
                StringBuffer sb = new StringBuffer();
                // An error code of 0 means success. Only then does the caller get loc; any other
                // code gives the caller null.
                if (loc.getErrorCode() == 0) {//解析定位结果
                    sb.append("定位成功" + "\n");
                    sb.append("定位类型: " + loc.getLocationType() + "\n");
                    sb.append("经    度    : " + loc.getLongitude() + "\n");
                    sb.append("纬    度    : " + loc.getLatitude() + "\n");
                    sb.append("精    度    : " + loc.getAccuracy() + "米" + "\n");
                    sb.append("提供者    : " + loc.getProvider() + "\n");
                    sb.append("速    度    : " + loc.getSpeed() + "米/秒" + "\n");
                    sb.append("角    度    : " + loc.getBearing() + "\n");
                    sb.append("星    数    : " + loc.getSatellites() + "\n");
                    sb.append("国    家    : " + loc.getCountry() + "\n");
                    sb.append("省            : " + loc.getProvince() + "\n");
                    sb.append("市            : " + loc.getCity() + "\n");
                    sb.append("城市编码 : " + loc.getCityCode() + "\n");
                    sb.append("区            : " + loc.getDistrict() + "\n");
                    sb.append("区域 码   : " + loc.getAdCode() + "\n");
                    sb.append("地    址    : " + loc.getAddress() + "\n");
                    sb.append("兴趣点    : " + loc.getPoiName() + "\n");
                    sb.append("定位时间: " + Utils.formatUTC(loc.getTime(), "yyyy-MM-dd HH:mm:ss") + "\n");
                    if (mOnAMapLocationListener != null) {
                        mOnAMapLocationListener.result(loc);
                    }
                } else {
                    sb.append("定位失败" + "\n");
                    sb.append("错误码:" + loc.getErrorCode() + "\n");
                    sb.append("错误信息:" + loc.getErrorInfo() + "\n");
                    sb.append("错误描述:" + loc.getLocationDetail() + "\n");
                    if (mOnAMapLocationListener != null) {
                        mOnAMapLocationListener.result(null);
                    }
                }
                // The quality report is added on both success and failure; the whole text is only
                // logged.
                sb.append("***定位质量报告***").append("\n");
                sb.append("* WIFI开关：").append(loc.getLocationQualityReport().isWifiAble() ? "开启" : "关闭").append("\n");
                sb.append("* GPS星数：").append(loc.getLocationQualityReport().getGPSSatellites()).append("\n");
                sb.append("* 网络类型：" + loc.getLocationQualityReport().getNetworkType()).append("\n");
                sb.append("* 网络耗时：" + loc.getLocationQualityReport().getNetUseTime()).append("\n");
                sb.append("****************").append("\n");
                //定位之后的回调时间
                sb.append("回调时间: " + Utils.formatUTC(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss") + "\n");

                LogUtils.e("--定位--" + sb.toString());
                // Stop comes before destroy. destroyLocation nulls the client, so the next
                // startLocation calls initLocation again.
                stopLocation();

                destroyLocation();

            } else {
                // A null location is reported to the caller as a failure, and the client is still
                // cleaned up.
                if (mOnAMapLocationListener != null) {
                    mOnAMapLocationListener.result(null);
                }
                stopLocation();
                destroyLocation();
                LogUtils.e("--定位--定位失败，loc is null");
            }
        }
    };


    /**
     * Receives the located AMapLocation, or null when the fix failed or came back null.
     */
    public interface OnAMapLocationListener {
        void result(AMapLocation amapLocation);
    }

    /**
     * Stores the callback and starts a single location request, with a new client once the last
     * one was destroyed.
     */
    public void startLocation(OnAMapLocationListener mOnAMapLocationListener) {
        this.mOnAMapLocationListener = mOnAMapLocationListener;
        if (locationClient == null) {
            initLocation();
        }
        // The option is applied again on every start, including to a client just built by
        // initLocation.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();
    }

    private void stopLocation() {
        // Expects a live client; it is called only from locationListener, before destroyLocation.
        locationClient.stopLocation();
    }

    private void destroyLocation() {
        // The null check makes a second call do nothing. The option is cleared too, so
        // initLocation rebuilds the defaults.
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }
}

/*
 * Wraps an AMap location client set up for a single high-accuracy fix with address data, and
 * writes a fix's time, coordinates, accuracy, city and area code into shared preferences. The
 * constructor builds the client and its options at once. startLocation attaches an optional
 * listener and starts a request, and stopLocation halts it. saveLocation is left for the caller to
 * invoke with a delivered result. destroy nulls the client, so start and stop must not be called
 * after it.
 */
package com.sohu.quicknews.commonLib;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sohu.quicknews.commonLib.utils.SpUtil;

public class LocationHelper {

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption clientOption = new AMapLocationClientOption();

    public LocationHelper() {
        initClient();
    }

    private void initClient() {
        // Reads MApplication.appContext, so a helper can only be built after the application's
        // onCreate has assigned it.
        locationClient = new AMapLocationClient(MApplication.appContext);
        clientOption = buildOption();
        locationClient.setLocationOption(clientOption);
    }

    private AMapLocationClientOption buildOption() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setGpsFirst(false);
        // 30000 ms, so a network lookup may take up to 30 seconds before timing out.
        option.setHttpTimeOut(30000);
        option.setInterval(2000);
        option.setNeedAddress(true);
        // With once-location on, a start call asks for one fix, so the 2000 ms interval above only
        // matters if this is switched off.
        option.setOnceLocation(true);
        option.setOnceLocationLatest(false);
        // This setter is static on the option class, so the protocol applies to every AMap client
        // in the process, not just this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        option.setSensorEnable(false);
        return option;
    }

    public void stopLocation() {
        locationClient.stopLocation();
    }

    public void saveLocation(AMapLocation aMapLocation) {
        // The timestamp is kept as a long, while coordinates and accuracy go in as their decimal
        // strings, so readers must parse them back.
        SpUtil.getInstance().putLong("GeoInfo_Ts", aMapLocation.getTime());
        SpUtil.getInstance().putString("GeoInfo_Longitude", String.valueOf(aMapLocation.getLongitude()));
        SpUtil.getInstance().putString("GeoInfo_Latitude", String.valueOf(aMapLocation.getLatitude()));
        SpUtil.getInstance().putString("GeoInfo_Accuracy", String.valueOf(aMapLocation.getAccuracy()));
        SpUtil.getInstance().putString("GeoInfo_City", aMapLocation.getCity());
        SpUtil.getInstance().putString("GeoInfo_CityCode", aMapLocation.getAdCode());
    }

    public void startLocation(AMapLocationListener listener) {
        // A null listener keeps whatever listener was attached by an earlier call instead of
        // clearing it.
        if (listener != null) {
            locationClient.setLocationListener(listener);
        }
        // The stored option is reapplied on every start, so changes made to clientOption between
        // calls take effect on the next request.
        locationClient.setLocationOption(this.clientOption);
        locationClient.startLocation();
    }

    public void destroy() {
        // The null check lets destroy be called more than once without error.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            clientOption = null;
        }
    }
}

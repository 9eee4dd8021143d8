/*
 * Stand-in for the map SDK's location result (see AMapLocationClient): an Android Location with
 * an error code (0 when there is a fix), the city and the area code.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final int errorCode;
    private final String city;
    private final String adCode;

    AMapLocation(Location location, String city, String adCode) {
        super(location);
        this.errorCode = 0;
        this.city = city;
        this.adCode = adCode;
    }

    AMapLocation(int errorCode) {
        super("");
        this.errorCode = errorCode;
        this.city = "";
        this.adCode = "";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }
}

/*
 * Stand-in for the map SDK's reverse-geocoding query (see GeocodeSearch). Only the point is used;
 * the radius and the coordinate type are taken and ignored.
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}

/*
 * Stand-in for the map SDK's reverse-geocoded address (see GeocodeSearch).
 */
package com.amap.api.services.geocoder;

import java.util.List;

/**
 * Unlike the SDK's, only AOIs and business areas.
 */
public class RegeocodeAddress {

    private final List<AoiItem> aois;
    private final List<BusinessArea> businessAreas;

    RegeocodeAddress(List<AoiItem> aois, List<BusinessArea> businessAreas) {
        this.aois = aois;
        this.businessAreas = businessAreas;
    }

    public List<AoiItem> getAois() {
        return aois;
    }

    public List<BusinessArea> getBusinessAreas() {
        return businessAreas;
    }
}

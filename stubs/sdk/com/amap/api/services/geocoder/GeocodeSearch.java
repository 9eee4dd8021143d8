/*
 * Stand-in for the map SDK's geocoder (the served jars need the maker's servers and a key). It
 * hands on to android.location.Geocoder: getFromLocationAsyn reverse-geocodes the query's point on
 * a new thread and calls the listener on that thread, with code 1000 and a RegeocodeResult on
 * success, or with null and a code that is not 1000 when there is no geocoder or it fails. The
 * result holds what the Address gives: its feature name as an AOI (with no id; the postal code as
 * its area code) and its sub-locality as a business area, each centred on the Address's point
 * (the query's point when the Address has none). Only the members the app calls.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {

    private static final int CODE_SUCCESS = 1000;
    private static final int CODE_FAILED = -1;

    private final Context context;
    private volatile OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        new Thread() {
            @Override
            public void run() {
                RegeocodeResult result = reverseGeocode(query.point);
                OnGeocodeSearchListener l = listener;
                if (l != null) {
                    l.onRegeocodeSearched(result, result != null ? CODE_SUCCESS : CODE_FAILED);
                }
            }
        }.start();
    }

    private RegeocodeResult reverseGeocode(LatLonPoint point) {
        if (!Geocoder.isPresent()) {
            return null;
        }
        List<Address> addresses;
        try {
            addresses = new Geocoder(context).getFromLocation(point.getLatitude(), point.getLongitude(), 1);
        } catch (Exception e) {
            return null;
        }
        List<AoiItem> aois = new ArrayList<AoiItem>();
        List<BusinessArea> businessAreas = new ArrayList<BusinessArea>();
        if (addresses != null && !addresses.isEmpty()) {
            Address address = addresses.get(0);
            LatLonPoint center = point;
            if (address.hasLatitude() && address.hasLongitude()) {
                center = new LatLonPoint(address.getLatitude(), address.getLongitude());
            }
            if (!TextUtils.isEmpty(address.getFeatureName())) {
                String adCode = address.getPostalCode() != null ? address.getPostalCode() : "";
                aois.add(new AoiItem("", address.getFeatureName(), adCode, center));
            }
            if (!TextUtils.isEmpty(address.getSubLocality())) {
                businessAreas.add(new BusinessArea(address.getSubLocality(), center));
            }
        }
        return new RegeocodeResult(new RegeocodeAddress(aois, businessAreas));
    }

    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}

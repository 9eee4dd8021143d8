/*
 * Stand-in for the map SDK's location client (the served jars need the maker's servers, a key and
 * a device). It hands on to Android's LocationManager: startLocation() takes, once, the newest last
 * known location of the enabled providers, fills city and adCode through android.location.Geocoder
 * when it has an answer (adCode is the Address's postal code; both stay empty otherwise), and
 * reports it to the listener on the looper of the thread that made the client (the main looper
 * when that thread has none). With no fix the listener gets an AMapLocation whose getErrorCode()
 * is not 0. The options are taken and ignored. Only the members the app calls.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class AMapLocationClient {

    private static final int ERROR_NO_FIX = 1;

    private final Context context;
    private final Handler handler;
    private volatile AMapLocationListener listener;

    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(locate());
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public void stopLocation() {
        handler.removeCallbacks(task);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        Location best = null;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null) {
            for (String provider : manager.getProviders(true)) {
                try {
                    Location location = manager.getLastKnownLocation(provider);
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                } catch (SecurityException e) {
                    // no permission for this provider
                }
            }
        }
        if (best == null) {
            return new AMapLocation(ERROR_NO_FIX);
        }

        String city = "";
        String adCode = "";
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    if (address.getLocality() != null) {
                        city = address.getLocality();
                    }
                    if (address.getPostalCode() != null) {
                        adCode = address.getPostalCode();
                    }
                }
            } catch (Exception e) {
                // no address: city and adCode stay empty
            }
        }
        return new AMapLocation(best, city, adCode);
    }
}

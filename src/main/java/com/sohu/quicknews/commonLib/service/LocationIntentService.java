/*
 * Takes one location fix per intent. The IntentService worker starts a second thread that prepares
 * its own Looper, starts locating through LocationHelper and loops, and the worker waits for that
 * thread to end. The shared static listener saves a successful fix and asks AMap to
 * reverse-geocode it. It then stops and destroys the helper and quits the looper. The first AOI
 * and business area from the geocode result are written through SpUtil on the thread pool, and the
 * same report call is made whether locating or geocoding succeeds.
 */
package com.sohu.quicknews.commonLib.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.BusinessArea;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.sohu.quicknews.commonLib.LocationHelper;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.thread.ThreadPoolManager;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.reportModel.log.ReportManager;

import java.util.List;

public class LocationIntentService extends IntentService {
    /**
     * Static so that the static listener can reach the helper created for the current run in
     * onHandleIntent.
     */
    private static LocationHelper locationProvider;
    private static GeocodeSearch geocodeSearch;
    /**
     * Every branch ends by stopping and destroying the helper and quitting the looper of the
     * thread the callback runs on; when that is the looper prepared in onHandleIntent, Looper.loop
     * returns and the waiting join finishes.
     */
    private static AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            // 使用定位成功的情况
            if (location != null && location.getErrorCode() == 0) {
                locationProvider.saveLocation(location);
                LatLonPoint point = new LatLonPoint(location.getLatitude(), location.getLongitude());
                RegeocodeQuery query = new RegeocodeQuery(point, 200, "autonavi");// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
                // The static field is replaced with a new search object for every successful fix.
                geocodeSearch = new GeocodeSearch(MApplication.appContext);
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                    @Override
                    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                        // Moves the preference writes and the report off the callback thread onto
                        // the shared executor.
                        ThreadPoolManager.getInstance().getExecutor().execute(new Runnable() {
                            @Override
                            public void run() {
                                if (regeocodeResult != null) {
                                    List<AoiItem> aois = regeocodeResult.getRegeocodeAddress().getAois();
                                    List<BusinessArea> businessAreas = regeocodeResult.getRegeocodeAddress().getBusinessAreas();
                                    // Only the first AOI and the first business area are stored;
                                    // an empty or null list leaves previously stored values
                                    // unchanged.
                                    if (aois != null && aois.size() > 0) {
                                        // 保存第一个 AOI 的 id、名称、区域编码和中心点
                                        SpUtil.getInstance().putString("GeoInfo_aoi_id", aois.get(0).getAoiId());
                                        SpUtil.getInstance().putString("GeoInfo_name", aois.get(0).getAoiName());
                                        SpUtil.getInstance().putString("GeoInfo_aoi_code", aois.get(0).getAdCode());
                                        SpUtil.getInstance().putString("GeoInfo_aoi_center_point",
                                                aois.get(0).getAoiCenterPoint().toString());
                                    }
                                    if (businessAreas != null && businessAreas.size() > 0) {
                                        // 保存第一个商圈的名称和中心点
                                        SpUtil.getInstance().putString("GeoInfo_ba_name", businessAreas.get(0).getName());
                                        SpUtil.getInstance().putString("GeoInfo_ba_center_point",
                                                businessAreas.get(0).getCenterPoint().toString());
                                    }

                                    /**
                                     *  report location info if succeed.
                                     */
                                    ReportManager.getInstance().report(8, null);
                                } else {
                                    ReportManager.getInstance().report(8, null);
                                }
                            }
                        });
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult result, int rCode) {

                    }

                });
                geocodeSearch.getFromLocationAsyn(query);
            }
            else{
                /**
                 *  report location info if failed.
                 */
                ReportManager.getInstance().report(8, null);
            }

            // Runs right after the asynchronous geocode request is issued, not after its result
            // arrives, so the helper is already released while geocoding is still pending.
            locationProvider.stopLocation();
            locationProvider.destroy();
            Looper.myLooper().quit();
        }
    };

    public LocationIntentService() {
        // Name given to the IntentService worker thread.
        super("LocationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A dedicated thread gets its own Looper for the location callbacks, and the worker blocks
        // in join until that looper quits.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // 为线程池中的线程准备 Looper 后再开始定位
                Looper.prepare();
                locationProvider = new LocationHelper();
                locationProvider.startLocation(locationListener);
                Looper.loop();
            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag after join is interrupted; onHandleIntent then returns
            // while the location thread may still be running.
            Thread.currentThread().interrupt();
        }
    }
}

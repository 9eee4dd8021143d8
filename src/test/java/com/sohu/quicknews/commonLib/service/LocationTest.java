/*
 * Runs location from Home's permission request to the geo report. The Geocoder shadow answers with
 * a preset address or fails, fix() sets the last known network location, and LocationIntentService
 * is built from the started intent and run by hand. Before each trigger a test counts the event-8
 * logs on the test server, then waits for one more and takes the first new log as the report. The
 * second test shows a report is still sent when permission is refused, when there is no fix and
 * when geocoding fails.
 */
package com.sohu.quicknews.commonLib.service;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Location as Home starts it: the permission request, LocationIntentService over the map SDK
 * stand-in (the host's LocationManager and Geocoder), the saved fix and the geo report (event 8).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LocationTest.ShadowHostGeocoder.class)
public class LocationTest extends AppTestBase {

    /** The host's geocoder: answers with {@link #address}, or fails when it is null. */
    @Implements(Geocoder.class)
    public static class ShadowHostGeocoder {
        /**
         * Each test sets this before the service runs. It is volatile so the value is seen on
         * whatever thread the geocoder is called from.
         */
        static volatile Address address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
            // A null address means the host has no geocoding service. IOException is what the real
            // Geocoder throws when its lookup fails.
            if (address == null) {
                throw new IOException("no geocoding service");
            }
            return Collections.singletonList(address);
        }
    }

    @Test
    public void homeAsksOnceAndAGrantedFixEndsInTheSavedCityAndAGeoReport() {
        Application app = RuntimeEnvironment.getApplication();
        Address address = new Address(Locale.US);
        address.setLocality("Hangzhou");
        address.setPostalCode("310006");
        address.setFeatureName("West Lake Square");
        address.setSubLocality("Wulin");
        address.setLatitude(30.2741);
        address.setLongitude(120.1551);
        ShadowHostGeocoder.address = address;
        // The fix's coordinates differ from the address's own, so the assertions below tell which
        // source each report field takes.
        fix(30.274, 120.155);
        // the first Home of a process asks
        MApplication.enabled = true;

        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        idle(1000);
        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(home).getLastRequestedPermission();
        // Request code 1 is the code the result is delivered with below.
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, request.requestedPermissions);

        // the user allows it
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // The result is delivered by hand. The grant above comes first so that any permission
        // check made in the callback already sees it granted.
        home.onRequestPermissionsResult(1, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent service = Shadows.shadowOf(home).getNextStartedService();
        assertEquals(LocationIntentService.class.getName(), service.getComponent().getClassName());
        int before = geoReports().size();
        // The started intent is only recorded, so the service is built from it and its
        // handleIntent is run directly.
        Robolectric.buildIntentService(LocationIntentService.class, service).create().handleIntent();

        Log report = waitForGeoReport(before);
        // A worked example of the mapping: the saved city is the locality "Hangzhou", but
        // geoInfo.city carries the postal code "310006". Latitude and longitude are the fix's
        // 30.274 and 120.155 as text. aoiCenterPoint joins the address's own 30.2741 and 120.1551
        // with a comma, aoiName is the feature name and baName is the sub-locality.
        assertEquals("Hangzhou", SpUtil.getInstance().getString("GeoInfo_City"));
        assertEquals("310006", report.geoInfo.city);
        assertEquals("30.274", report.geoInfo.latitude);
        assertEquals("120.155", report.geoInfo.longitude);
        assertEquals("West Lake Square", report.geoInfo.aoiName);
        assertEquals("30.2741,120.1551", report.geoInfo.aoiCenterPoint);
        assertEquals("Wulin", report.geoInfo.baName);
        assertEquals("official", report.appMeta.channel);

        // a later resume asks no more
        controller.pause().resume();
        idle(1000);
        // The same request object means no new permission request was made on resume, and the next
        // assertion shows no service was started either.
        assertSame(request, Shadows.shadowOf(home).getLastRequestedPermission());
        assertNull(Shadows.shadowOf(home).getNextStartedService());
    }

    @Test
    public void theGeoReportGoesWhenThePermissionIsRefusedAndWithoutAFixOrAnAddress() {
        Application app = RuntimeEnvironment.getApplication();
        // With no address, the shadow geocoder throws on every lookup in this test.
        ShadowHostGeocoder.address = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int before = geoReports().size();
        // A refused permission still ends in a geo report.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        waitForGeoReport(before);

        // allowed, but there is no fix: the report goes with what was saved before
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        // This is read before the service runs. No fix has been set in this test, so the report's
        // latitude is whatever was saved before, or the default for a missing key.
        String savedLatitude = SpUtil.getInstance().getString("GeoInfo_Latitude", "");
        before = geoReports().size();
        Robolectric.buildIntentService(LocationIntentService.class, new Intent(app, LocationIntentService.class)).create().handleIntent();
        assertEquals(savedLatitude, waitForGeoReport(before).geoInfo.latitude);

        // a fix that the geocoder cannot name
        fix(31.23, 121.47);
        before = geoReports().size();
        Robolectric.buildIntentService(LocationIntentService.class, new Intent(app, LocationIntentService.class)).create().handleIntent();
        Log report = waitForGeoReport(before);
        assertEquals("31.23", report.geoInfo.latitude);
        assertEquals("121.47", report.geoInfo.longitude);
    }

    /** The host's last known network fix. */
    private static void fix(double latitude, double longitude) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(25f);
        location.setTime(System.currentTimeMillis());
        // Enabling the network provider and giving it a current fix with an accuracy makes a
        // last-known-location lookup on that provider return this location.
        Shadows.shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Shadows.shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
    }

    private static List<Log> geoReports() {
        List<Log> reports = new ArrayList<>();
        for (Log log : server.getLogs()) {
            // Event 8 is the geo report. The server's other logs are ignored.
            if (log.event == 8) {
                reports.add(log);
            }
        }
        return reports;
    }

    private static Log waitForGeoReport(final int before) {
        waitFor("a geo report", new Condition() {
            public boolean holds() {
                return geoReports().size() > before;
            }
        });
        // Returns the first report logged after the count was taken: with before = 2, that is
        // index 2, the third report.
        return geoReports().get(before);
    }
}

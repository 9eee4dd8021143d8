/*
 * Sets each kind of active network on Robolectric's shadow ConnectivityManager and checks
 * NetworkUtils' yes/no answers and the code that ReportManager derives from the network name. Each
 * connect call replaces the active NetworkInfo, so the assertions that follow see only that
 * connection. One test walks the states in sequence.
 */
package com.sohu.quicknews.commonLib.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.sohu.quicknews.reportModel.log.ReportManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The answers per connection, and the network codes ReportManager makes of them for the logs.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkUtilsTest {

    /**
     * isNetworkAvailable and isNetworkConnected take no context, so the assertions hold only if
     * those answers come from this same application's connectivity state.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Builds a connected or disconnected NetworkInfo of the given type and subtype and makes it
     * the active network.
     */
    private void connect(int type, int subtype, boolean connected) {
        NetworkInfo info = connected
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED)
                : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, subtype, false, NetworkInfo.State.DISCONNECTED);
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /**
     * available is checked against both availability methods, and getNetworkType must return the
     * same string as getNetworkName. reportCode is what ReportManager maps that name to.
     */
    private void assertAnswers(boolean available, boolean wifi, boolean mobile, int reportCode) {
        assertEquals(available, NetworkUtils.isNetworkAvailable());
        assertEquals(available, NetworkUtils.isNetworkConnected());
        assertEquals(wifi, NetworkUtils.isWifi(context));
        assertEquals(mobile, NetworkUtils.isMobileNetwork(context));
        assertEquals(reportCode, ReportManager.getNetworkType(NetworkUtils.getNetworkName(context)));
        assertEquals(NetworkUtils.getNetworkName(context), NetworkUtils.getNetworkType(context));
    }

    @Test
    public void eachConnectionGivesItsAnswersAndReportCode() {
        // Wi-Fi gives 1, and EDGE, HSPA and LTE give 2, 3 and 4, so for mobile the subtype chooses
        // the code.
        connect(ConnectivityManager.TYPE_WIFI, 0, true);
        assertAnswers(true, true, false, 1);
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_EDGE, true);
        assertAnswers(true, false, true, 2);
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_HSPA, true);
        assertAnswers(true, false, true, 3);
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true);
        assertAnswers(true, false, true, 4);
        // NR maps to 0 here, unlike the other mobile subtypes.
        connect(ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_NR, true);
        assertAnswers(true, false, true, 0);
        // A disconnected Wi-Fi and no active network at all both give 5, and with no network the
        // name is empty.
        connect(ConnectivityManager.TYPE_WIFI, 0, false);
        assertAnswers(false, false, false, 5);
        Shadows.shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertAnswers(false, false, false, 5);
        assertTrue(NetworkUtils.getNetworkName(context).isEmpty());
        assertFalse(NetworkUtils.isNetworkAvailable());
    }
}

/*
 * Checks the page view and page close logs that the article page sends to the mock server. The
 * test sets the network to wifi and waits for a session id. It then opens the URL article and
 * reads the logs the server decoded, first event 3 for the view and then event 5 for the close,
 * after the page is destroyed. The view log carries the shared device, app, network and session
 * fields, and the close log must share its session and have a higher event counter.
 */
package com.sohu.quicknews.reportModel.log;

import android.net.ConnectivityManager;
import android.os.Build;

import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static com.sohu.quicknews.articleModel.ArticlePage.waitForLog;
import static com.sohu.quicknews.reportModel.log.UrlArticlePage.NEWS_ID;
import static com.sohu.quicknews.reportModel.log.UrlArticlePage.openUrlArticle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Behaviour logs as the article page sends them: built by ReportManager's builders, uploaded to
 * log/report and decoded there.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviourLogTest extends AppTestBase {

    @Test
    public void pageViewAndCloseReachTheServerWithTheCommonFields() {
        // Wifi is chosen so the network field can be checked as 1 below.
        network(ConnectivityManager.TYPE_WIFI);
        // The session must exist before the page opens, or the logs would carry an empty one.
        waitFor("the session", new Condition() {
            public boolean holds() {
                return MApplication.getSessionId().length() > 0;
            }
        });

        ActivityController<DetailActivity> page = openUrlArticle();
        // Event 3 is the page view for this news id; the call waits for the server to have it.
        Log view = waitForLog(3, NEWS_ID);
        // Content type 5 and page source 1 match what openUrlArticle puts in the item and the
        // intent.
        assertEquals(5, view.entityDetail.contentType);
        assertFalse(view.entityDetail.isUserreview);
        assertEquals(1, view.actionFrom.pageSource);
        assertEquals(1, view.actionFrom.recSource);
        assertTrue(view.actionMeasure.loadingTime >= 0);
        // the common fields
        assertEquals(DeviceInfo.getInstance().getInstallationId(), view.uid.did);
        assertEquals(DeviceInfo.getInstance().getAndroidId(), view.uid.androidID);
        assertEquals(1, view.phoneMeta.os);
        assertEquals(Build.VERSION.RELEASE, view.phoneMeta.osVer);
        // The resolution is sent as two numbers joined by an asterisk, for example 1080*1920.
        assertTrue(view.phoneMeta.resolution, view.phoneMeta.resolution.matches("\\d+\\*\\d+"));
        assertEquals(1, view.network.signal);
        assertEquals("1.1.6", view.appMeta.appVer);
        assertEquals(1, view.login);
        assertEquals(MApplication.getSessionId(), view.session);
        assertTrue(view.eventCounter > 0);
        assertTrue(view.logTime.create > 0);

        // Destroying the page is what produces the close log with the time spent on it.
        page.pause().stop().destroy();
        Log close = waitForLog(5, NEWS_ID);
        assertEquals(5, close.entityDetail.contentType);
        assertEquals(1, close.actionFrom.pageSource);
        assertTrue(close.actionMeasure.lingeringTime >= 0);
        assertEquals(view.session, close.session);
        // Events in one session are counted upward, so the close comes after the view.
        assertTrue(close.eventCounter > view.eventCounter);
    }
}

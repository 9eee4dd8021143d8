/*
 * Checks what the reporting code keeps in the local database between runs. In the first test, with
 * the mock server stopped, opening and closing the URL article leaves two rows in the offline log
 * table. Starting home with the server back sends them and empties the table. In the second test,
 * an exposure id inserted before home starts is taken from its table on startup and written back
 * when home is destroyed, together with the id of an article the feed showed.
 */
package com.sohu.quicknews.reportModel.log;

import android.support.v7.widget.RecyclerView;

import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.ExposureBeanDao;
import com.sohu.quicknews.commonLib.db.generator.OfflineLogBeanDao;
import com.sohu.quicknews.commonLib.db.keyvalue.IdValue;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What ReportManager keeps between runs: logs that could not be sent (offline_log, resent by
 * Home's start) and the exposure ids not sent yet (saved when Home closes, loaded when it starts).
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLogTest extends AppTestBase {

    @Test
    public void logsThatFailWhileTheServerIsDownAreResentByTheNextStart() throws Exception {
        final OfflineLogBeanDao offline = MApplication.getDaoSession().getOfflineLogBeanDao();
        // The port is kept so the restarted server answers at the address the app already uses.
        int port = server.getPort();
        server.stop();
        try {
            ActivityController<DetailActivity> page = UrlArticlePage.openUrlArticle();
            // The view and the close are both attempted while the server is down.
            page.pause().stop().destroy();
            waitFor("the page view and close kept", new Condition() {
                public boolean holds() {
                    // Two rows: one for the view and one for the close, each kept after its upload
                    // failed.
                    return offline.count() == 2;
                }
            });
        } finally {
            server.start(port);
        }

        // Only a new home start resends; nothing is sent merely because the server came back.
        Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor("the kept logs sent and cleared", new Condition() {
            public boolean holds() {
                // An empty table means every kept log was sent and then removed.
                return offline.count() == 0;
            }
        });
        List<Integer> events = new ArrayList<>();
        for (Log log : server.getLogs()) {
            // Logs from other screens are skipped by matching the first content id to the
            // article's id.
            if (log.entityDetail != null && UrlArticlePage.NEWS_ID.equals(log.entityDetail.contentId[0])) {
                events.add(log.event);
                // the submit time is the resend's
                assertTrue(log.logTime.submit >= log.logTime.create);
            }
        }
        // The kept logs arrive in the order they were made: view 3, then close 5.
        assertEquals("[3, 5]", events.toString());
    }

    @Test
    public void exposureIdsLeftByAnEarlierRunAreLoadedAndSavedAgainWithTheShownOnes() {
        final ExposureBeanDao exposures = MApplication.getDaoSession().getExposureBeanDao();
        // what an earlier run saved when Home closed: an article far down the feed
        IdValue earlier = new IdValue();
        earlier.setValue("6300000000000000012");
        // The row is inserted before home starts, as a saved leftover from an earlier run would
        // be.
        exposures.insert(earlier);

        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        waitFor("the saved ids loaded", new Condition() {
            public boolean holds() {
                // An empty table shows that home read the saved ids into memory and cleared the
                // rows.
                return exposures.count() == 0;
            }
        });
        final RecyclerView feed = home.get().findViewById(R.id.mRecyclerView);
        waitFor("the feed", new Condition() {
            public boolean holds() {
                return texts(feed).contains("A small lab builds a battery that charges in ninety seconds");
            }
        });
        // the shown rows are counted 200 ms after they are laid out
        idle(300);

        // Destroying home is what writes the ids back to the table.
        home.pause().stop().destroy();
        List<String> saved = new ArrayList<>();
        for (IdValue value : exposures.loadAll()) {
            saved.add(value.getValue());
        }
        assertTrue(saved.toString(), saved.contains("6300000000000000012"));
        // Besides the earlier id, an article shown in the feed is saved, proving both sets were
        // merged.
        assertTrue(saved.toString(), saved.contains("6300000000000000001"));
    }
}

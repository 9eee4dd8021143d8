package com.sohu.quicknews.articleModel.fragment;

import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.commonLib.utils.SpUtil;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Exposure of the rows the news tab shows (its own JVM: the upload interval is kept in a singleton).
 */
@RunWith(RobolectricTestRunner.class)
public class NewsExposureTest extends AppTestBase {

    @Test
    public void theFirstShownRowIsReportedAsSoonAsTheUploadIntervalIsOver() {
        // the last exposure upload was long ago, so the next shown row goes out at once
        SpUtil.getInstance().putLong("exposure_report_time", 0);
        Robolectric.buildActivity(HomeActivity.class).setup();
        final Log[] report = new Log[1];
        waitFor("an exposure report", new Condition() {
            public boolean holds() {
                // reported 200 ms after the rows are shown
                idle(50);
                for (Log log : server.getLogs()) {
                    if (log.event == 4) {
                        report[0] = log;
                    }
                }
                return report[0] != null;
            }
        });
        assertEquals(Arrays.asList("6300000000000000001"), Arrays.asList(report[0].entityDetail.contentId));
    }
}

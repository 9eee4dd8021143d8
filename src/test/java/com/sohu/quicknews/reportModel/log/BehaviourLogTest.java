package com.sohu.quicknews.reportModel.log;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.webkit.WebView;

import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Behaviour logs as the article page sends them: built by ReportManager's builders, uploaded to
 * log/report and decoded there.
 */
@RunWith(RobolectricTestRunner.class)
public class BehaviourLogTest extends AppTestBase {

    static final String NEWS_ID = "6300000000000000007";

    @Test
    public void pageViewAndCloseReachTheServerWithTheCommonFields() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        waitFor("the session", new Condition() {
            public boolean holds() {
                return MApplication.getSessionId().length() > 0;
            }
        });

        ActivityController<DetailActivity> page = openUrlArticle();
        Log view = waitForLog(3, NEWS_ID);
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
        assertTrue(view.phoneMeta.resolution, view.phoneMeta.resolution.matches("\\d+\\*\\d+"));
        assertEquals(1, view.network.signal);
        assertEquals("1.1.6", view.appMeta.appVer);
        assertEquals(1, view.login);
        assertEquals(MApplication.getSessionId(), view.session);
        assertTrue(view.eventCounter > 0);
        assertTrue(view.logTime.create > 0);

        page.pause().stop().destroy();
        Log close = waitForLog(5, NEWS_ID);
        assertEquals(5, close.entityDetail.contentType);
        assertEquals(1, close.actionFrom.pageSource);
        assertTrue(close.actionMeasure.lingeringTime >= 0);
        assertEquals(view.session, close.session);
        assertTrue(close.eventCounter > view.eventCounter);
    }

    /**
     * Opens the URL article "A field guide to clouds, on one page" with the intent the feed sends,
     * and finishes its page as the host's WebView would (Robolectric's loads nothing).
     */
    static ActivityController<DetailActivity> openUrlArticle() {
        String url = server.getUrl() + "/page/" + NEWS_ID;
        ArticleItemBean item = new ArticleItemBean();
        item.setNewsId(NEWS_ID);
        item.setContentType(5);
        item.setTemplate(4);
        item.setTitle("A field guide to clouds, on one page");
        item.setArticleUrl(url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("itemBean", item);
        intent.putExtra("articlePageFrom", 1);
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        WebView web = page.get().findViewById(R.id.webview_content);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return page;
    }

    /** The first log with this event about this article that the server has received. */
    static Log waitForLog(final int event, final String newsId) {
        final Log[] found = new Log[1];
        waitFor("event " + event + " for " + newsId, new Condition() {
            public boolean holds() {
                for (Log log : server.getLogs()) {
                    if (log.event == event && log.entityDetail != null && log.entityDetail.contentId.length > 0
                            && newsId.equals(log.entityDetail.contentId[0])) {
                        found[0] = log;
                        return true;
                    }
                }
                return false;
            }
        });
        assertNotNull(found[0]);
        return found[0];
    }
}

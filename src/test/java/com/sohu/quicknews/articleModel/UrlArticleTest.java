/*
 * Checks the URL-type article page, which points its WebView at the article's server page rather
 * than loading HTML data. The tests cover the load and its log record, a failed load with
 * tap-to-retry, and reading time. Robolectric's WebView calls no client callbacks, so each test
 * drives the page's WebViewClient by hand in the order a real load would.
 */
package com.sohu.quicknews.articleModel;

import android.view.View;
import android.webkit.WebView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static com.sohu.quicknews.articleModel.ArticlePage.assertReadingTimeLeavesOutHiddenTime;
import static com.sohu.quicknews.articleModel.ArticlePage.openFromFeed;
import static com.sohu.quicknews.articleModel.ArticlePage.waitForLog;
import static com.sohu.quicknews.articleModel.ArticlePage.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The URL article page (content type 5): the article's own web page in a WebView, against the
 * server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class UrlArticleTest extends AppTestBase {

    private static final String ID = "6300000000000000007";
    private static final String TITLE = "A field guide to clouds, on one page";

    @Test
    public void feedRowLoadsTheArticlesPageAndReportsTheLoad() {
        DetailActivity detail = openFromFeed(TITLE);
        WebView web = detail.findViewById(R.id.webview_content);
        // The page loads the server's /page/ path for this id.
        assertEquals(server.getUrl() + "/page/" + ID, Shadows.shadowOf(web).getLastLoadedUrl());
        // The loading bar stays up until the client hears onPageFinished.
        assertTrue(detail.findViewById(R.id.loading_bar).isShown());

        // Robolectric's WebView loads nothing and calls no client: finish the page as the host's would.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, server.getUrl() + "/page/" + ID);
        assertFalse(detail.findViewById(R.id.loading_bar).isShown());
        // The log record for this article carries content type 5.
        assertEquals(5, waitForLog(3, ID).entityDetail.contentType);
    }

    @Test
    public void aFailedLoadShowsTheErrorAndATapReloads() {
        DetailActivity detail = openFromFeed(TITLE);
        WebView web = detail.findViewById(R.id.webview_content);
        String url = server.getUrl() + "/page/" + ID;
        // The error comes before onPageFinished, as in a real failed load; the finish must then
        // keep the error state instead of revealing the WebView.
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, -6, "net::ERR_CONNECTION_REFUSED", url);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(texts(detail.findViewById(R.id.loading_bar)).contains("网络不给力，点击重试"));
        // In the error state the WebView is hidden and only the retry label shows.
        assertFalse(web.isShown());

        // The retry label's parent is the view that takes the tap.
        click((View) withText(detail.findViewById(R.id.loading_content), "网络不给力，点击重试").getParent());
        // Retry reloads the same URL and clears the error label.
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        assertFalse(texts(detail.findViewById(R.id.loading_bar)).contains("网络不给力，点击重试"));
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        // A start and finish with no error in between show the WebView and hide the bar.
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        assertTrue(web.isShown());
        assertFalse(detail.findViewById(R.id.loading_bar).isShown());
    }

    @Test
    public void readingTimeLeavesOutTheTimeThePageIsHidden() throws InterruptedException {
        // The same reading-time check as the text page, run with the flag false.
        assertReadingTimeLeavesOutHiddenTime(TITLE, ID, false);
    }

    /** A row tap blocks every row tap for a second: let it pass before the test's looper is dropped. */
    @After
    public void letTapsThrough() {
        idle(1000);
    }
}

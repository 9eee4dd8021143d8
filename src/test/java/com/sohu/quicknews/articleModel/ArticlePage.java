package com.sohu.quicknews.articleModel;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase.Condition;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

import static com.sohu.quicknews.AppTestBase.click;
import static com.sohu.quicknews.AppTestBase.idle;
import static com.sohu.quicknews.AppTestBase.row;
import static com.sohu.quicknews.AppTestBase.server;
import static com.sohu.quicknews.AppTestBase.texts;
import static com.sohu.quicknews.AppTestBase.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * What the tests do on an article page opened from Home's feed (also the share and user tab tests).
 */
public final class ArticlePage {

    private ArticlePage() {
    }

    public static DetailActivity openFromFeed(String title) {
        return openFromFeed(Robolectric.buildActivity(HomeActivity.class).setup().get(), title);
    }

    public static DetailActivity openFromFeed(HomeActivity home, String title) {
        return pageFromFeed(home, title).get();
    }

    /** Starts Home as the app does, taps the feed row with this title and starts the article page. */
    static ActivityController<DetailActivity> pageFromFeed(String title) {
        return pageFromFeed(Robolectric.buildActivity(HomeActivity.class).setup().get(), title);
    }

    /** Taps the feed row with this title and starts the article page it asks for. */
    static ActivityController<DetailActivity> pageFromFeed(HomeActivity home, String title) {
        return Robolectric.buildActivity(DetailActivity.class, tapInFeed(home, title)).setup();
    }

    /** Taps the feed row with this title and returns the intent for the article page it starts. */
    static Intent tapInFeed(HomeActivity home, String title) {
        final RecyclerView feed = home.findViewById(R.id.mRecyclerView);
        waitFor("the feed", new Condition() {
            public boolean holds() {
                return texts(feed).size() > 3;
            }
        });
        click(scrollTo(feed, title));
        Intent intent = Shadows.shadowOf(home).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Scrolls the list down, as a user would, until a row shows this title. */
    static View scrollTo(final RecyclerView list, final String title) {
        waitFor("the row " + title, new Condition() {
            public boolean holds() {
                if (texts(list).contains(title)) {
                    return true;
                }
                list.scrollBy(0, list.getHeight() / 2);
                return false;
            }
        });
        return row(list, title);
    }

    /** Waits for the HTML the page hands to its web view, and returns it. */
    public static String waitForPage(DetailActivity detail) {
        final WebView web = detail.findViewById(R.id.webview_content);
        waitFor("the article page", new Condition() {
            public boolean holds() {
                ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
                return page != null && page.data.contains("article-content");
            }
        });
        return Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Robolectric's WebView renders nothing and calls no client: finish the page as the host's would. */
    static void finishPage(DetailActivity detail) {
        WebView web = detail.findViewById(R.id.webview_content);
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, null);
        idle(200);
    }

    /**
     * Opens the article from the feed, shows it, hides it for five seconds, shows it again and
     * closes it. The app times reading with the wall clock, so this waits in real time: the read
     * time reported must fall between the spans the page surely showed and those it may have shown.
     */
    static void assertReadingTimeLeavesOutHiddenTime(String title, String id, boolean textPage) throws InterruptedException {
        Intent intent = tapInFeed(Robolectric.buildActivity(HomeActivity.class).setup().get(), title);
        long created = System.currentTimeMillis();
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        long shown = System.currentTimeMillis();
        if (textPage) {
            waitForPage(page.get());
            finishPage(page.get());
        }
        Thread.sleep(500);
        long hiding = System.currentTimeMillis();
        page.pause().stop();
        long hidden = System.currentTimeMillis();
        Thread.sleep(5000);
        long showing = System.currentTimeMillis();
        page.start().resume();
        long shownAgain = System.currentTimeMillis();
        Thread.sleep(300);
        long closing = System.currentTimeMillis();
        page.pause().stop().destroy();
        long closed = System.currentTimeMillis();
        int read = waitForLog(5, id).actionMeasure.lingeringTime;
        long least = hiding - shown + closing - shownAgain;
        long most = hidden - created + closed - showing;
        assertTrue("read " + read + ", shown " + least + " to " + most, read >= least - 20 && read <= most + 20);
    }

    /** The titles of the shown rows, in order ("" for a row without a title). */
    static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View title = list.getChildAt(i).findViewById(R.id.article_title);
            if (title != null && title.isShown()) {
                titles.add(texts(title).isEmpty() ? "" : texts(title).get(0));
            }
        }
        return titles;
    }

    /** The last log of this event about this content that reached the server, or null. */
    static Log log(int event, String contentId) {
        Log found = null;
        for (Log log : server.getLogs()) {
            if (log.event == event && log.entityDetail != null && log.entityDetail.contentId.length > 0
                    && contentId.equals(log.entityDetail.contentId[0])) {
                found = log;
            }
        }
        return found;
    }

    /** Waits for a log of this event about this content to reach the server, and returns the last one. */
    public static Log waitForLog(final int event, final String contentId) {
        waitFor("event " + event + " for " + contentId, new Condition() {
            public boolean holds() {
                return log(event, contentId) != null;
            }
        });
        return log(event, contentId);
    }

    /** The visible TextView under view with exactly this text. */
    static View withText(View view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View each : found) {
            if (each instanceof TextView && text.equals(((TextView) each).getText().toString())) {
                return each;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(view));
    }
}

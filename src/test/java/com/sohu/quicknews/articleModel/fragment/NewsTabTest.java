/*
 * Starts HomeActivity as the app does and drives the news tab's feed with real touch events,
 * clicks and looper idles, then checks the rows, the banner and what the app sent
 * (server.getRecommendRequests, server.getLogs) and stored (the ArticleItemBean DAO). Each test
 * starts with an empty article cache, and every screen it starts is kept in started so
 * closeScreens can tear them down in reverse order. row(i) maps list item i to layout position i +
 * 1 because of the refresh header, and banner() finds the message view among the list's siblings
 * because marker rows use the same id. waitForBanner and waitForBannerToClose bracket each feed
 * load, so the next gesture starts from a settled list.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.activity.LabelActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.ArticleItemBeanDao;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.sohu.quicknews.articleModel.fragment.NewsTab.cache;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The news tab's jobs from Home as the app starts it, against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest extends AppTestBase {

    /**
     * Titles the server feed carries, the texts of the two marker rows, and FRAME, the 16 ms idle
     * step that lets the looper draw one frame.
     */
    private static final String BATTERY = "A small lab builds a battery that charges in ninety seconds";
    private static final String GLIDER = "Watch: a glider crosses the bay in one long flight";
    private static final String COMET = "Night sky: the comet is visible this week";
    private static final String MUSEUM = "The museum opens its basement archive";
    private static final String JUST_SEEN = "刚刚看到这里,点击刷新";
    private static final String LAST_SEEN = "上次看到这里,点击刷新";
    private static final long FRAME = 16;

    /**
     * Controllers in start order; home and feed point at the Home screen last started or
     * recreated.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private HomeActivity home;
    private RecyclerView feed;

    @Before
    public void emptyCache() {
        // With the DAO emptied, rows come only from the server or from cache() calls the test
        // itself makes.
        MApplication.getDaoSession().getArticleItemBeanDao().deleteAll();
    }

    @After
    public void closeScreens() {
        // lets the pending work of the last taps run out (clicks on rows are blocked for 1 s)
        idle(2000);
        // Reverse order tears down screens opened from Home before Home itself.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void firstLoadShowsTheNewestArticlesInTheirTemplates() {
        startHome();
        assertEquals("成功为您推荐20条新内容", banner().getText().toString());
        JSONObject request = lastFeedRequest();
        // The first load is a Top request on page 0 with no taglist key.
        assertEquals("Top", request.getString("refresh"));
        assertEquals(0, request.getIntValue("page"));
        assertNull(request.get("taglist"));

        assertTrue(texts(row(0)).containsAll(Arrays.asList(BATTERY, "Daily Circuit", "2评论")));
        assertTrue(texts(row(1)).containsAll(Arrays.asList(GLIDER, "02:05")));
        assertTrue(texts(row(3)).containsAll(Arrays.asList("Video: the last minute of the cup final", "01:01")));
        assertTrue(texts(row(4)).contains("Three gardens to visit before the first frost"));
        assertTrue(texts(row(5)).contains("Why the library keeps its card catalogue"));
        // the summary row shows the abstract with its like and dislike counts
        assertTrue(texts(row(7)).containsAll(Arrays.asList(
                "Short note: the ferry timetable changes on Monday, with two extra crossings in the evening.", "21", "7")));
        // Row 9 is the tag card: its prompt, three tags, the more link and the confirm button, in
        // that order.
        assertEquals(Arrays.asList("选择你感兴趣的标签", "Tech", "Sports", "Food", "查看更多", "确定"), texts(row(9)));
    }

    @Test
    public void rowImagesKeepTheLandscapeShapeTheyAreFetchedIn() {
        startHome();
        // Each image is laid out a frame before its width is read, since a zero width would make
        // the shape check meaningless.
        for (View image : Arrays.<View>asList(row(0).findViewById(R.id.article_img), row(4).findViewById(R.id.article_img1))) {
            idle(FRAME);
            assertTrue(image.getWidth() > 0);
            assertTrue(image.getLayoutParams().height < image.getWidth());
        }
    }

    @Test
    public void pullToRefreshAsksForNewerThanTheTopRowAndMarksWhereTheOldRowsStart() {
        startHome();
        // The newest virtualTime is read before the refresh, because the Top request must carry it
        // as lastvirtualtime.
        long newest = fragment().getArticleItems().getFirst().virtualTime;
        waitForBannerToClose();

        // Dragging down from y 100 to 500 pulls the list to refresh.
        swipe(feed, 100, 500);
        waitForBanner();
        JSONObject request = lastFeedRequest();
        assertEquals("Top", request.getString("refresh"));
        assertEquals(newest, request.getLongValue("lastvirtualtime"));
        assertTrue(texts(row(0)).contains(BATTERY));
        // The refresh brings 20 rows on top (BATTERY again at 0), JUST_SEEN at 20, and the old
        // rows from 21.
        assertEquals(Arrays.asList(JUST_SEEN), texts(row(20)));
        assertTrue(texts(row(21)).contains(BATTERY));
    }

    @Test
    public void loadMoreAppendsOlderRowsWithTheLastSeenMarkerAndTappingItReloads() {
        // a previous run cached the oldest article
        ArticleItemBean cached = cache("6300000000000000022", MUSEUM, 1020);
        // holding the server's lock holds back its answer, as a slow network would
        synchronized (server) {
            // start() rather than startHome(): no banner shows while the answer is held, and the
            // cached MUSEUM row must be listed before it comes.
            start();
            waitFor("the cached row", new Condition() {
                public boolean holds() {
                    return texts(feed).contains(MUSEUM);
                }
            });
        }
        waitForBanner();
        // Once the lock is released the answer arrives; the request was anchored on the cached
        // row, the only one the list held.
        assertEquals(cached.virtualTime, lastFeedRequest().getLongValue("lastvirtualtime"));
        assertTrue(texts(row(19)).contains("A beekeeper explains the winter hive"));
        waitForBannerToClose();

        // The oldest row anchors the Bottom request that loading more must send.
        long oldest = fragment().getArticleItems().getLast().virtualTime;
        // Dragging up from y 400 to 100 scrolls past the end and triggers load more.
        swipe(feed, 400, 100);
        waitFor("the next page", new Condition() {
            public boolean holds() {
                return fragment().getArticleItems().size() > 20;
            }
        });
        JSONObject request = lastFeedRequest();
        assertEquals("Bottom", request.getString("refresh"));
        assertEquals(oldest, request.getLongValue("lastvirtualtime"));
        // the marker sits before the first article this device had already been shown
        assertTrue(texts(row(20)).contains(COMET));
        assertEquals(Arrays.asList(LAST_SEEN), texts(row(21)));
        assertTrue(texts(row(22)).contains(MUSEUM));

        // The count before the tap proves the marker tap sends exactly one new request.
        int requests = server.getRecommendRequests().size();
        click(row(21));
        waitForBanner();
        assertEquals(requests + 1, server.getRecommendRequests().size());
        assertEquals("Top", lastFeedRequest().getString("refresh"));
        assertEquals(Arrays.asList(JUST_SEEN), texts(row(20)));
        // the tapped marker is gone: the earlier rows follow each other again (the old tag card too)
        assertTrue(texts(row(40)).contains(COMET));
        assertTrue(texts(row(41)).contains(MUSEUM));
    }

    @Test
    public void openingARowShowsTheArticleAndKeepsItReadInTheCache() {
        // a previous run cached the newest article, so the first page brings it again
        cache("6300000000000000001", BATTERY, 0);
        startHome();
        click(row(0));
        // open builds the detail screen from the intent the row tap recorded.
        DetailActivity detail = open(home, DetailActivity.class);
        ArticleItemBean opened = detail.getIntent().getParcelableExtra("itemBean");
        assertEquals(BATTERY, opened.title);
        assertEquals(1, detail.getIntent().getIntExtra("articlePageFrom", 0));

        // coming back, the row is drawn in the read colour
        idle(600);
        TextView title = row(0).findViewById(R.id.article_title);
        // g4 is the colour a read title is drawn in.
        assertEquals(ContextCompat.getColor(home, R.color.g4), title.getCurrentTextColor());
        waitFor("the read state in the cache", new Condition() {
            public boolean holds() {
                // stored() reads through a new DAO session, so the flag comes from the database
                // once the app has written it.
                return stored("6300000000000000001").get(0).isSee;
            }
        });
    }

    @Test
    public void dislikeReportsTheChosenReasonAndRemovesTheRow() {
        cache("6300000000000000001", BATTERY, 0);
        startHome();
        click(row(0).findViewById(R.id.article_dislike));
        // The dislike popup is the latest popup window the application shows.
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView reasons = popup.findViewById(R.id.gridview);
        assertEquals(Arrays.asList("Daily Circuit", "Tech"), texts(reasons));

        // a tap on a reason: its view takes the touch down, the grid reports the click
        View tech = reasons.getChildAt(1);
        touchDown(tech);
        reasons.performItemClick(tech, 1, 1);
        // A down event on the dislike button is all it takes to submit the chosen reason.
        touchDown(popup.findViewById(R.id.dislike_btn));
        waitFor("the row to go", new Condition() {
            public boolean holds() {
                return texts(row(0)).contains(GLIDER);
            }
        });
        // lastLog waits for an event 9 log and returns the latest one.
        Log report = lastLog(9);
        assertEquals(Arrays.asList("6300000000000000001"), Arrays.asList(report.entityDetail.contentId));
        assertEquals(Arrays.asList("2#Tech"), Arrays.asList(report.dislikeReason));
        assertFalse(report.entityDetail.isUserreview);
        // The row leaves the cache asynchronously, so the DAO is polled until the query comes back
        // empty.
        waitFor("the row to leave the cache", new Condition() {
            public boolean holds() {
                return stored("6300000000000000001").isEmpty();
            }
        });
    }

    @Test
    public void aTagChosenOnTheCardIsSentOnceWithTheNextRefresh() {
        startHome();
        waitForBannerToClose();
        View card = row(9);
        click(label(card, "Sports"));
        // The idle lets the card redraw; row(9) is fetched again because the earlier view may have
        // been rebound.
        idle(500);
        card = row(9);
        assertTrue(texts(card).contains(home.getString(R.string.label_feed_down_tip)));
        assertTrue(card.findViewById(R.id.feed_label_confirm).isEnabled());

        click(card.findViewById(R.id.feed_label_confirm));
        waitForBanner();
        // The request carries the chosen tag as a one-element taglist.
        assertEquals(Arrays.asList(3), lastFeedRequest().getJSONArray("taglist"));
        assertEquals("成功为您推荐3条新内容", banner().getText().toString());
        assertTrue(texts(row(0)).contains(GLIDER));
        // The 3 rows the tagged refresh brought come first, then JUST_SEEN at row 3.
        assertEquals(Arrays.asList(JUST_SEEN), texts(row(3)));
        waitForBannerToClose();

        // tapping the shown news tab again refreshes, this time without tags
        click(home.findViewById(R.id.radio_news));
        waitForBanner();
        assertEquals("Top", lastFeedRequest().getString("refresh"));
        // The reload after the tab tap has no taglist, so a chosen tag goes out with one request
        // only.
        assertNull(lastFeedRequest().get("taglist"));
        assertEquals("成功为您推荐20条新内容", banner().getText().toString());
    }

    @Test
    public void tagsSavedOnTheLabelScreenAreSentWithTheReload() {
        startHome();
        waitForBannerToClose();
        click(label(row(9), "查看更多"));
        // The more link starts LabelActivity for a result; the screen is built from that intent,
        // and its result is handed back to Home with receiveResult as the system would.
        ShadowActivity.IntentForResult forResult = Shadows.shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LabelActivity.class.getName(), forResult.intent.getComponent().getClassName());
        ActivityController<LabelActivity> controller = Robolectric.buildActivity(LabelActivity.class, forResult.intent).setup();
        started.add(controller);
        LabelActivity labels = controller.get();
        View grid = labels.findViewById(R.id.label_gridView);
        assertEquals(Arrays.asList("Tech", "Science", "Sports", "Travel", "Food", "Culture"), texts(grid));
        // Save stays disabled until a label has been picked.
        assertFalse(labels.findViewById(R.id.label_save).isEnabled());

        click(label(grid, "Travel"));
        click(label(grid, "Culture"));
        idle(500);
        assertTrue(texts(labels.findViewById(R.id.label_tip)).contains(labels.getString(R.string.label_down_tip)));
        click(labels.findViewById(R.id.label_save));
        assertTrue(labels.isFinishing());

        ShadowActivity shadow = Shadows.shadowOf(labels);
        Shadows.shadowOf(home).receiveResult(forResult.intent, shadow.getResultCode(), shadow.getResultIntent());
        waitForBanner();
        // Two labels saved give a two-element taglist.
        assertEquals(Arrays.asList(4, 6), lastFeedRequest().getJSONArray("taglist"));
        assertEquals("成功为您推荐7条新内容", banner().getText().toString());
        assertTrue(texts(row(0)).contains(GLIDER));
    }

    @Test
    public void reTappingTheNewsTabRefreshesAlsoAfterHomeIsRecreated() {
        startHome();
        waitForBannerToClose();
        ActivityController<?> controller = started.get(0);
        // After recreate the old views belong to the destroyed instance, so home and feed are read
        // again from the new one.
        controller.recreate();
        home = (HomeActivity) controller.get();
        feed = home.findViewById(R.id.mRecyclerView);
        assertTrue(texts(row(0)).contains(BATTERY));

        // The count before the tap proves the tab tap on the recreated Home sends exactly one new
        // request.
        int requests = server.getRecommendRequests().size();
        click(home.findViewById(R.id.radio_news));
        waitForBanner();
        assertEquals(requests + 1, server.getRecommendRequests().size());
        assertEquals("成功为您推荐20条新内容", banner().getText().toString());
    }

    // helpers

    private void start() {
        // start() does not wait for the first page; startHome adds that wait.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        started.add(controller);
        home = controller.get();
        feed = home.findViewById(R.id.mRecyclerView);
    }

    /** Home as the app starts it, once the first page is in. */
    private void startHome() {
        start();
        waitForBanner();
    }

    private <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity takes the recorded intent off the queue, so each started screen
        // is opened once.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    private ArticleHomeFragment fragment() {
        // The news tab's fragment is looked up by its tag "news".
        return (ArticleHomeFragment) home.getSupportFragmentManager().findFragmentByTag("news");
    }

    /** The message banner over the list (rows of the marker type carry the same id). */
    private TextView banner() {
        ViewGroup parent = (ViewGroup) feed.getParent();
        // Only the list's direct siblings are searched: a search of the whole subtree could return
        // a marker row inside the list with the same id.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).getId() == R.id.tv_article_message) {
                return (TextView) parent.getChildAt(i);
            }
        }
        throw new AssertionError("no banner");
    }

    private void waitForBanner() {
        waitFor("the banner", new Condition() {
            public boolean holds() {
                // the banner shows from its animation's start, on a frame
                idle(FRAME);
                return banner().getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The banner stays 1.5 s (a real-time timer) between two animations on the looper's clock. */
    private void waitForBannerToClose() {
        waitFor("the banner to close", new Condition() {
            public boolean holds() {
                // Each poll idles 100 ms, so the looper-driven hide animation can run once the
                // real-time timer has fired.
                idle(100);
                return banner().getVisibility() != View.VISIBLE;
            }
        });
    }

    /** The row of list item index, scrolled into view (the refresh header is layout position 0). */
    private View row(int index) {
        ((LinearLayoutManager) feed.getLayoutManager()).scrollToPositionWithOffset(index + 1, 0);
        // Layout positions are bound only after the scroll is laid out, so a frame is idled; a
        // holder still null means the row does not exist.
        idle(FRAME);
        RecyclerView.ViewHolder holder = feed.findViewHolderForLayoutPosition(index + 1);
        if (holder == null) {
            throw new AssertionError("no row " + index);
        }
        return holder.itemView;
    }

    private static View label(View parent, String text) {
        // A GridView is searched directly; any other view is taken as a tag card and its
        // feed_label_gridView searched, with every child read as a TextView.
        ViewGroup grid = (ViewGroup) (parent instanceof GridView ? parent : parent.findViewById(R.id.feed_label_gridView));
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (text.equals(((TextView) grid.getChildAt(i)).getText().toString())) {
                return grid.getChildAt(i);
            }
        }
        throw new AssertionError("no label " + text);
    }

    private static JSONObject lastFeedRequest() {
        List<JSONObject> requests = server.getRecommendRequests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            // Only requests with reqtype 0 count as feed requests; scanning from the end returns
            // the most recent.
            if (requests.get(i).getIntValue("reqtype") == 0) {
                return requests.get(i);
            }
        }
        throw new AssertionError("no feed request");
    }

    private static Log lastLog(final int event) {
        final Log[] found = new Log[1];
        waitFor("a report of event " + event, new Condition() {
            public boolean holds() {
                for (Log log : server.getLogs()) {
                    // The loop keeps overwriting found, so the latest log with this event wins.
                    if (log.event == event) {
                        found[0] = log;
                    }
                }
                return found[0] != null;
            }
        });
        return found[0];
    }

    private static List<ArticleItemBean> stored(String newsId) {
        // A new session, rather than the app's, avoids an entity held in a session cache and reads
        // what the database holds.
        return MApplication.getDaoMaster().newSession().getArticleItemBeanDao().queryBuilder()
                .where(ArticleItemBeanDao.Properties.newsId.eq(newsId)).list();
    }

    private static void touchDown(View view) {
        long now = SystemClock.uptimeMillis();
        // A single down event at (1, 1), with down time and event time both now.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    /** A finger drag from fromY to toY over the view, in ten moves. */
    private static void swipe(View view, float fromY, float toY) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        for (int i = 1; i <= 10; i++) {
            idle(20);
            // Each of the ten moves follows a 20 ms idle, with y stepped linearly: 100 to 500
            // gives 140, 180, ... 500.
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, toY, 0));
        // After the up event the main looper runs what the gesture posted, such as the refresh or
        // load-more call.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}

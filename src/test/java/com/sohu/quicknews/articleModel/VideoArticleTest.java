/*
 * Drives the video article page opened from a feed row through the ArticlePage helpers and the
 * base class's waitFor, texts, click and idle, then checks what the page shows and what the app
 * reports. One test reads the play count, title, related list and folded summary. The other starts
 * the player and expects an event 3 log for the article plus a server play count of 241, then ends
 * the play and reads the event 5 log's lingering time. Views fill and reports arrive
 * asynchronously, so each check first polls with waitFor.
 */
package com.sohu.quicknews.articleModel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import static com.sohu.quicknews.articleModel.ArticlePage.log;
import static com.sohu.quicknews.articleModel.ArticlePage.openFromFeed;
import static com.sohu.quicknews.articleModel.ArticlePage.pageFromFeed;
import static com.sohu.quicknews.articleModel.ArticlePage.titles;
import static com.sohu.quicknews.articleModel.ArticlePage.waitForLog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The video article page (content type 3) with the player stand-in, against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoArticleTest extends AppTestBase {

    /**
     * ID finds this article's logs and its server play count; TITLE is the text of the feed row
     * openFromFeed taps.
     */
    private static final String ID = "6300000000000000002";
    private static final String TITLE = "Watch: a glider crosses the bay in one long flight";

    @Test
    public void feedRowShowsTheVideoWithPlayCountRelatedVideosAndSummary() {
        final DetailActivity detail = openFromFeed(TITLE);
        waitFor("the play count", new Condition() {
            public boolean holds() {
                return texts(detail.findViewById(R.id.see_frequency)).contains("240次");
            }
        });
        assertTrue(texts(detail.findViewById(R.id.video_title)).contains(TITLE));
        // The related list fills after the page opens; waiting for more than four titles keeps the
        // exact five-title comparison below from seeing a partial list.
        final RecyclerView related = detail.findViewById(R.id.refer_articles);
        waitFor("the related list", new Condition() {
            public boolean holds() {
                return titles(related).size() > 4;
            }
        });
        // Shared tags first, then newest first (the fourth is a content type 6 article, with no title).
        assertEquals(Arrays.asList("The night market that moved to the river bank", "Video: the last minute of the cup final",
                "Three gardens to visit before the first frost", "", "Map: every public drinking fountain in the old town"),
                titles(related));

        // The summary already holds its text but is folded to height 0 until the unfold arrow is
        // tapped, and the 700 ms idle lets the unfold run on the looper.
        View summary = detail.findViewById(R.id.tv_content);
        // endsWith on the first text pins where the summary is cut, mid-word, not just that some
        // text is there.
        assertTrue(texts(summary).get(0).endsWith("\nThe pilot waited for the after"));
        assertEquals(0, summary.getHeight());
        click(detail.findViewById(R.id.iv_unfold));
        idle(700);
        assertTrue(summary.getHeight() > 0);
    }

    @Test
    public void playingCountsThePlayAndClosingReportsThePlayTime() throws Exception {
        ActivityController<DetailActivity> page = pageFromFeed(TITLE);
        // The thumbnail shown and the title among the player's texts mean the video has been bound
        // before the start button is tapped.
        final JCVideoPlayerStandard player = page.get().findViewById(R.id.acticle_video_videoview);
        waitFor("the video", new Condition() {
            public boolean holds() {
                return player.thumbImageView.isShown() && texts(player).contains(TITLE);
            }
        });
        click(player.startButton);
        waitFor("the play report", new Condition() {
            public boolean holds() {
                // Both must hold: an event 3 log for this article and the server count reaching
                // 241, so the play was both reported and counted.
                return log(3, ID) != null && playCount().equals("241");
            }
        });
        assertEquals(3, log(3, ID).entityDetail.contentType);

        // The app times playing with the wall clock, so this test waits in real time.
        Thread.sleep(1000);
        // After the second tap the page goes through pause, stop and destroy, and waitForLog waits
        // for the event 5 log that carries the time played.
        click(player.startButton);
        page.pause().stop().destroy();
        int played = waitForLog(5, ID).actionMeasure.lingeringTime;
        // The range is [1000, 2000) ms: at least the one second slept, at most one second more for
        // the taps and teardown.
        assertTrue("played " + played, played >= 1000 && played < 2000);
    }

    /** A row tap blocks every row tap for a second: let it pass before the test's looper is dropped. */
    @After
    public void letTapsThrough() {
        idle(1000);
    }

    /** The play count the server answers now. */
    private static String playCount() {
        // The raw answer is cut down by regex to the first digit run after "playCount", e.g.
        // {"playCount":241} gives "241"; with no match the whole answer comes back, so
        // equals("241") fails and waitFor keeps polling.
        String answer = http("GET", "/video/getPlayCount?topicId=" + ID, null);
        return answer.replaceAll(".*playCount[^0-9]*([0-9]+).*", "$1");
    }
}

/*
 * Follows one like on the first explore topic through the app. It checks the vote stored on the
 * server, the percentage split shown on the card, the next card's labels, and the log sent for the
 * swiped card. The vote and the logs are read back from AppTestBase's static server.
 */
package com.sohu.quicknews.exploreModel;

import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.sohu.proto.rawlog.nano.Log;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.exploreModel.widget.swipeFlingView.SwipeFlingAdapterView;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ExploreVoteTest extends AppTestBase {

    /**
     * The id the server gives the first card's topic, used to find both the vote and the card's
     * log.
     */
    private static final String TOPIC = "6300000000000000101";

    @Test
    public void aLikeReachesTheServerShowsTheSplitAndTheSwipedCardIsReported() {
        HomeActivity home = ExploreTab.open();
        SwipeFlingAdapterView stack = home.findViewById(R.id.adapter_view);
        ExploreTab.waitForPage(stack, "Should the city try a four-day school week?");

        click(home.findViewById(R.id.btn_like));
        JSONObject vote = ExploreTab.waitForVote(TOPIC);
        // A like is stored with attitude 1, and the topic's category "1" travels with it in
        // topicContent.
        assertEquals(1, vote.getIntValue("attitude"));
        assertEquals("1", vote.getJSONObject("topicContent").getString("category"));

        // the server's 40 support / 25 reject with this like: 25 of 66 reject
        idle(400);
        // 25 of 66 is about 37.9% and shows as 37%. 41 of 66 is about 62.1% and shows as 63%, so
        // the two shown figures add to 100.
        assertEquals("37%", ((TextView) home.findViewById(R.id.tv_reject_count)).getText().toString());
        assertEquals("63%", ((TextView) home.findViewById(R.id.tv_accept_count)).getText().toString());

        // once the split has shown, the card is swiped away to the right
        idle(2000);
        ExploreTab.swipe(stack, 200);
        ExploreTab.waitForPage(stack, "Is a cold shower a good start to the day?");
        // The next topic's like label differs from the first card's, so the labels follow each
        // topic.
        assertEquals("认同", ((TextView) home.findViewById(R.id.tv_like)).getText().toString());
        waitFor("the card's report on the server", new Condition() {
            public boolean holds() {
                return report(TOPIC) != null;
            }
        });
        // review attitude 1: liked
        assertEquals(1, report(TOPIC).userReview.reviewAttitude);
    }

    private static Log report(String topicId) {
        for (Log log : server.getLogs()) {
            // Matches a log with event 10 whose entityDetail's first content id is the topic. It
            // returns the first such log, or null while none has arrived.
            if (log.event == 10 && log.entityDetail != null && topicId.equals(log.entityDetail.contentId[0])) {
                return log;
            }
        }
        return null;
    }
}

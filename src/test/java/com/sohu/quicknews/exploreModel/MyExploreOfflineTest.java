/*
 * Checks that a like made on the card stack while the mock server is stopped still appears in my
 * explore, and that it reaches the server once my explore opens again with the server back. The
 * test opens the explore tab and waits for the topic's card. It then stops the shared server,
 * likes the card, opens my explore, and checks the offline toast and the vote split. The finally
 * block restarts the server on its old port before a second MyExploreActivity is built and the
 * uploaded vote is read back.
 */
package com.sohu.quicknews.exploreModel;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.exploreModel.activity.MyExploreActivity;
import com.sohu.quicknews.exploreModel.widget.swipeFlingView.SwipeFlingAdapterView;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A vote while the server cannot be reached: my explore shows it from the local table, and it is
 * sent once my explore opens with the server back.
 */
@RunWith(RobolectricTestRunner.class)
public class MyExploreOfflineTest extends AppTestBase {

    private static final String TOPIC = "6300000000000000101";
    private static final String TITLE = "Should the city try a four-day school week?";

    @Test
    public void aVoteMadeOfflineIsListedFromTheLocalTableAndSentLater() throws Exception {
        HomeActivity home = ExploreTab.open();
        ExploreTab.waitForPage((SwipeFlingAdapterView) home.findViewById(R.id.adapter_view), TITLE);
        // The port is kept so the server comes back where the app already sends its requests.
        int port = server.getPort();
        server.stop();
        try {
            // The like is made with the server down, so its upload cannot succeed here.
            click(home.findViewById(R.id.btn_like));
            click(home.findViewById(R.id.my_explore));
            MyExploreActivity offline = startNext(home, MyExploreActivity.class);
            final View list = offline.findViewById(R.id.my_explore_list);
            // The list fills asynchronously; the test goes on only once the title appears, without
            // waiting for any network reply.
            waitFor("the local vote in my explore", new Condition() {
                public boolean holds() {
                    return texts(list).contains(TITLE);
                }
            });
            // The toast shows that the app tried the server and failed, so the row must come from
            // local data.
            assertEquals("网络好像迷路了", ShadowToast.getTextOfLatestToast());
            List<String> shown = texts(list);
            // the category's labels, with this like counted: 41 support / 25 reject
            assertTrue(shown.toString(), shown.contains("赞同62%"));
            assertTrue(shown.toString(), shown.contains("反对38%"));
        } finally {
            // The restart sits in finally so a failed assertion does not leave the server stopped
            // for the rest of the test run.
            server.start(port);
        }

        // A fresh my explore with the server up is what sends the kept vote.
        Robolectric.buildActivity(MyExploreActivity.class).setup();
        JSONObject vote = ExploreTab.waitForVote(TOPIC);
        // Attitude 1 is what the like button records, and category "1" is the topic's category as
        // stored with the vote.
        assertEquals(1, vote.getIntValue("attitude"));
        assertEquals("1", vote.getJSONObject("topicContent").getString("category"));
    }
}

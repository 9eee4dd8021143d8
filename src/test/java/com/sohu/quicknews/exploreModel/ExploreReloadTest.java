package com.sohu.quicknews.exploreModel;

import android.widget.TextView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.widget.swipeFlingView.SwipeFlingAdapterView;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The stack runs out while the server cannot be reached; a tap on the error state loads it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreReloadTest extends AppTestBase {

    @Test
    public void afterTheStackRanOutOfflineALikeGoesToTheReloadedTopCard() throws Exception {
        final HomeActivity home = ExploreTab.open();
        final SwipeFlingAdapterView stack = home.findViewById(R.id.adapter_view);
        ExploreTab.waitForPage(stack, "Should the city try a four-day school week?");
        final TextView state = home.findViewById(R.id.state_textView);
        int port = server.getPort();
        server.stop();
        try {
            // every refill fails, so the stack runs out and shows the error state
            while (!state.isShown()) {
                ExploreTab.waitForPage(stack, ((ExploreBean) stack.getAdapter().getItem(0)).title);
                ExploreTab.swipe(stack, -200);
                waitFor("the refill to fail", new Condition() {
                    public boolean holds() {
                        return stack.getAdapter().getCount() > 0 || state.isShown()
                                && !home.getString(R.string.explore_loading).equals(state.getText().toString());
                    }
                });
            }
        } finally {
            server.start(port);
        }

        click(home.findViewById(R.id.state_layout));
        ExploreTab.waitForPage(stack, "Should the city try a four-day school week?");
        click(home.findViewById(R.id.btn_like));
        // the vote is on the top card's topic
        ExploreTab.waitForVote("6300000000000000101");
    }
}

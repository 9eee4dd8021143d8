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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ExploreEmptyTest extends AppTestBase {

    @Test
    public void onceEveryTopicIsVotedTheEmptyStateShows() {
        final HomeActivity home = ExploreTab.open();
        final SwipeFlingAdapterView stack = home.findViewById(R.id.adapter_view);
        final TextView state = home.findViewById(R.id.state_textView);
        // a card, or a state other than loading: a refill asked for while a vote was on its way
        // brings that topic back, and the loading state then gives way to its card
        Condition answered = new Condition() {
            public boolean holds() {
                return stack.isShown() && stack.getAdapter().getCount() > 0 || state.isShown()
                        && !home.getString(R.string.explore_loading).equals(state.getText().toString());
            }
        };
        waitFor("the first reply", answered);
        // like every card and swipe it away until the server has no topic left for this device
        for (int i = 0; i < 30 && !state.isShown(); i++) {
            ExploreTab.waitForPage(stack, ((ExploreBean) stack.getAdapter().getItem(0)).title);
            click(home.findViewById(R.id.btn_like));
            idle(2000);
            ExploreTab.swipe(stack, 200);
            waitFor("the next card or the last reply", answered);
        }
        assertEquals(home.getString(R.string.explore_empty), state.getText().toString());
        assertFalse(stack.isShown());
    }
}

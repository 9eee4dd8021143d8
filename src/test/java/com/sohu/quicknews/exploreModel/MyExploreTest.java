/*
 * Checks that a vote made on the card stack appears in my explore, with the header counts and the
 * support and reject split. It also checks the two ways out of that screen: the rules link opens a
 * web page with the rules URL, and tapping the vote's row opens the article detail for that topic.
 * The vote is confirmed on the server before my explore opens, so the list is built after the
 * server has it.
 */
package com.sohu.quicknews.exploreModel;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.activity.CommonWebViewActivity;
import com.sohu.quicknews.exploreModel.activity.MyExploreActivity;
import com.sohu.quicknews.exploreModel.widget.swipeFlingView.SwipeFlingAdapterView;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyExploreTest extends AppTestBase {

    private static final String TOPIC = "6300000000000000101";
    private static final String TITLE = "Should the city try a four-day school week?";

    @Test
    public void myExploreListsTheVoteWithItsSplitAndOpensTheRulesAndItsArticle() {
        HomeActivity home = ExploreTab.open();
        ExploreTab.waitForPage((SwipeFlingAdapterView) home.findViewById(R.id.adapter_view), TITLE);
        click(home.findViewById(R.id.btn_like));
        // Waiting for the server to hold the vote keeps my explore from loading before the vote
        // exists there.
        ExploreTab.waitForVote(TOPIC);

        click(home.findViewById(R.id.my_explore));
        MyExploreActivity mine = startNext(home, MyExploreActivity.class);
        final View list = mine.findViewById(R.id.my_explore_list);
        waitFor("the vote in my explore", new Condition() {
            public boolean holds() {
                return texts(list).contains(TITLE);
            }
        });
        List<String> shown = texts(list);
        // header: one vote, none on a closed topic yet
        assertTrue(shown.toString(), shown.contains("1\n参与互动"));
        assertTrue(shown.toString(), shown.contains("0%\n采纳率"));
        // the server's 41 support / 25 reject, under the labels of the topic's category
        assertTrue(shown.toString(), shown.contains("赞同62%"));
        assertTrue(shown.toString(), shown.contains("反对38%"));

        click(mine.findViewById(R.id.explore_rule));
        // Robolectric records started intents, so this reads the one the rules button fired
        // without leaving the activity.
        Intent rules = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("http://static.example/info/exploreRule.html", rules.getStringExtra("url"));

        // the list's clicks pass one per second
        idle(1000);
        // The row holding the title is found inside the list and tapped like a user would.
        click(row((ViewGroup) list, TITLE));
        Intent intent = Shadows.shadowOf(mine).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // The value 3 is the page source the my explore list passes, distinct from 1, which the
        // feed uses in the log tests.
        assertEquals(3, intent.getIntExtra("articlePageFrom", 0));
        // The topic id doubles as the news id of the article the row opens.
        assertEquals(TOPIC, ((ArticleItemBean) intent.getParcelableExtra("itemBean")).getNewsId());
    }
}

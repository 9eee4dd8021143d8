/*
 * Runs Home's explore tab against AppTestBase's test server and checks the card stack. The tests
 * cover the first card's page, like/dislike labels and float image, swiping through every topic
 * into a refill, and the error state with tap-to-reload. ExploreTab opens the tab, waits for pages
 * and swipes cards, and waitFor blocks on a Condition. Robolectric's WebView runs no script, so
 * the test calls the JS bridge's image report itself and then checks how the float list sizes its
 * image.
 */
package com.sohu.quicknews.exploreModel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.jsbridge.ArticleJsBridge;
import com.sohu.quicknews.exploreModel.widget.ContentWebView;
import com.sohu.quicknews.exploreModel.widget.swipeFlingView.SwipeFlingAdapterView;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The card stack of Home's explore tab against the server replacement (no votes here, so the
 * server answers the same topics to every test of this class).
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreCardsTest extends AppTestBase {

    @Test
    public void firstCardShowsTheServersTopicWithItsLabelsAndImage() {
        HomeActivity home = ExploreTab.open();
        final SwipeFlingAdapterView stack = home.findViewById(R.id.adapter_view);
        // Waits until the HTML loaded into the top card's web view contains this title.
        ExploreTab.waitForPage(stack, "Should the city try a four-day school week?");
        ContentWebView page = ExploreTab.page(stack.getSelectedView());
        assertTrue(ExploreTab.html(page).contains("Two districts will try a four-day week from next term."));
        // the topic's category "1" in NewsCategory.xml
        assertEquals("赞同", ((TextView) home.findViewById(R.id.tv_like)).getText().toString());
        assertEquals("反对", ((TextView) home.findViewById(R.id.tv_dislike)).getText().toString());

        // Robolectric's WebView runs no script: report the image box as article_text.html does
        // (tops, heights, widths in CSS px), with the size the built page gives the image.
        Matcher size = Pattern.compile("<img[^>]* width=\"(\\d+)\" height=\"(\\d+)\"").matcher(ExploreTab.html(page));
        assertTrue(size.find());
        int width = Integer.parseInt(size.group(1));
        int height = Integer.parseInt(size.group(2));
        // The object the page registered under "AndroidJSKit" is cast to ArticleJsBridge so its
        // callback can be called directly.
        ArticleJsBridge kit = (ArticleJsBridge) Shadows.shadowOf(page).getJavascriptInterface("AndroidJSKit");
        // Reports one image with top 60 and the parsed height and width, each passed as a
        // one-element array in the order tops, heights, widths.
        kit.getImagePositionInfo(new int[]{60}, new int[]{height}, new int[]{width});
        // The float list is the RecyclerView inside the same webview_content frame that holds the
        // page.
        final RecyclerView images = floatList(stack.getSelectedView());
        waitFor("the card's float image", new Condition() {
            public boolean holds() {
                return images.isShown() && images.getChildCount() > 0;
            }
        });
        ImageView image = images.getChildAt(0).findViewById(R.id.float_image);
        // mdpi: 1 CSS px = 1 px
        assertEquals(width, image.getLayoutParams().width);
        assertEquals(height, image.getLayoutParams().height);
        // A non-null drawable before any image has loaded shows the placeholder is set.
        assertNotNull("the image's placeholder while it loads", image.getDrawable());
    }

    @Test
    public void everyCardSwipedToTheTopShowsItsTopicAndTheStackRefills() {
        HomeActivity home = ExploreTab.open();
        final SwipeFlingAdapterView stack = home.findViewById(R.id.adapter_view);
        // the server has six topics; the seventh card comes from the refill
        for (int i = 0; i < 7; i++) {
            ExploreTab.waitForPage(stack, ExploreTab.topTitle(stack));
            // Even passes swipe left (-200) and odd passes swipe right, so both fling directions
            // are used.
            ExploreTab.swipe(stack, i % 2 == 0 ? -200 : 200);
        }
        // After seven swipes the stack still shows a card with its page, which shows the refill
        // kept it filled.
        ExploreTab.waitForPage(stack, ExploreTab.topTitle(stack));
    }

    @Test
    public void anErrorReplyShowsTheErrorStateAndATapLoadsAgain() {
        // server is static in AppTestBase, so the finally block switches the engine back on even
        // if an assertion fails. Otherwise later tests would get error replies.
        server.setExploreEngineUp(false);
        try {
            final HomeActivity home = ExploreTab.open();
            final TextView state = home.findViewById(R.id.state_textView);
            waitFor("the error state", new Condition() {
                public boolean holds() {
                    return state.isShown() && home.getString(R.string.explore_net_error).equals(state.getText().toString());
                }
            });
            // While the error state shows, the stack is hidden.
            assertFalse(home.findViewById(R.id.adapter_view).isShown());

            server.setExploreEngineUp(true);
            // With the engine up again, a tap on the state layout must load the first topic and
            // hide the state text.
            click(home.findViewById(R.id.state_layout));
            ExploreTab.waitForPage((SwipeFlingAdapterView) home.findViewById(R.id.adapter_view), "Should the city try a four-day school week?");
            assertFalse(state.isShown());
        } finally {
            server.setExploreEngineUp(true);
        }
    }

    /**
     * Returns the first RecyclerView directly inside the card's webview_content frame, or null if
     * there is none.
     */
    private static RecyclerView floatList(View card) {
        ViewGroup frame = card.findViewById(R.id.webview_content);
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof RecyclerView) {
                return (RecyclerView) frame.getChildAt(i);
            }
        }
        return null;
    }
}

package com.sohu.quicknews.exploreModel;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.sohu.quicknews.AppTestBase.Condition;
import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.DeviceInfo;
import com.sohu.quicknews.exploreModel.bean.ExploreBean;
import com.sohu.quicknews.exploreModel.widget.ContentWebView;
import com.sohu.quicknews.exploreModel.widget.swipeFlingView.SwipeFlingAdapterView;
import com.sohu.quicknews.guideModel.activity.GuidePageActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import static com.sohu.quicknews.AppTestBase.click;
import static com.sohu.quicknews.AppTestBase.idle;
import static com.sohu.quicknews.AppTestBase.server;
import static com.sohu.quicknews.AppTestBase.waitFor;

/**
 * What the explore tests do on Home's explore tab: open it, wait for a card's page or a vote, swipe.
 */
final class ExploreTab {

    private ExploreTab() {
    }

    static HomeActivity open() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio_explore));
        // the first visit also starts the explore guide over Home; the tab is shown below it
        Intent next = Shadows.shadowOf(home).peekNextStartedActivity();
        if (next != null && GuidePageActivity.class.getName().equals(next.getComponent().getClassName())) {
            Shadows.shadowOf(home).getNextStartedActivity();
        }
        return home;
    }

    /** Waits until the stack shows a card, as the user waits for one, and gives its topic's title. */
    static String topTitle(final SwipeFlingAdapterView stack) {
        waitFor("a card on the stack", new Condition() {
            public boolean holds() {
                return stack.isShown() && stack.getAdapter().getCount() > 0;
            }
        });
        return ((ExploreBean) stack.getAdapter().getItem(0)).title;
    }

    /** Waits until the top card shows the page of the topic with this title. */
    static void waitForPage(final SwipeFlingAdapterView stack, final String title) {
        waitFor("the top card showing " + title, new Condition() {
            public boolean holds() {
                ContentWebView page = stack.isShown() ? page(stack.getSelectedView()) : null;
                return page != null && page.isShown() && html(page) != null && html(page).contains(title);
            }
        });
    }

    /** Waits until the server holds this device's vote on the topic, and gives it. */
    static JSONObject waitForVote(final String topicId) {
        final String device = DeviceInfo.getInstance().getInstallationId();
        waitFor("the vote on the server", new Condition() {
            public boolean holds() {
                return server.getVote(device, topicId) != null;
            }
        });
        return server.getVote(device, topicId);
    }

    static ContentWebView page(View card) {
        ViewGroup frame = card == null ? null : (ViewGroup) card.findViewById(R.id.webview_content);
        for (int i = 0; frame != null && i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof ContentWebView) {
                return (ContentWebView) frame.getChildAt(i);
            }
        }
        return null;
    }

    /** The page last loaded into the web view (Robolectric renders none of it). */
    static String html(ContentWebView page) {
        ShadowWebView.LoadDataWithBaseURL load = Shadows.shadowOf(page).getLastLoadDataWithBaseURL();
        return load != null ? load.data : null;
    }

    /** A finger drags the top card dx px sideways and lets go; the card flies off. */
    static void swipe(View stack, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = stack.getWidth() / 2f;
        float y = stack.getHeight() / 2f;
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx / 2, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        stack.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x + dx, y, 0));
        idle(400);
    }
}

/*
 * Checks the launch path and the home tabs. On a fresh install the splash shows its guide pager,
 * and the open button finishes it and starts home, whose feed fills from the mock server. On home,
 * each tab button makes its own tag's fragment the only visible one. The first visit to explore
 * also starts the guide activity. shownTab looks up fragments by the tags "news", "explore" and
 * "user" and fails if more than one is visible at a time.
 */
package com.sohu.quicknews.homeModel;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.guideModel.activity.GuidePageActivity;
import com.sohu.quicknews.guideModel.activity.SplashActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends AppTestBase {

    @Test
    public void freshInstallGoesThroughTheGuideToTheServersFeed() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The guide pager being shown is what marks a first launch here; the second-launch test
        // relies on this state changing.
        assertTrue(splash.findViewById(R.id.view_pager).isShown());
        click(splash.findViewById(R.id.tv_open_app));
        // The splash finishes itself when the app is opened, so the back button cannot return to
        // it.
        assertTrue(splash.isFinishing());

        // The started intent is read off the splash, which makes home the next screen.
        final HomeActivity home = startNext(splash, HomeActivity.class);
        final RecyclerView feed = home.findViewById(R.id.mRecyclerView);
        waitFor("the feed", new Condition() {
            public boolean holds() {
                return texts(feed).contains("A small lab builds a battery that charges in ninety seconds");
            }
        });
        assertTrue(texts(feed).contains("Watch: a glider crosses the bay in one long flight"));
    }

    @Test
    public void tabButtonsSwitchTheShownFragment() {
        // Home is built straight away, without the splash, to test the tabs alone.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // News is the tab shown when home opens, before any click.
        assertEquals("news", shownTab(home));

        click(home.findViewById(R.id.radio_user));
        assertEquals("user", shownTab(home));

        click(home.findViewById(R.id.radio_explore));
        assertEquals("explore", shownTab(home));
        // The first visit to explore lays its guide over the tab.
        assertEquals(GuidePageActivity.class.getName(),
                Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        click(home.findViewById(R.id.radio_news));
        assertEquals("news", shownTab(home));
        // Explore is checked directly because it was added during this test and must be hidden,
        // not removed, when news returns.
        assertFalse(home.getSupportFragmentManager().findFragmentByTag("explore").isVisible());
    }

    /**
     * Returns null when no tab fragment is visible, and fails if two are, since the loop checks
     * every tag.
     */
    private static String shownTab(HomeActivity home) {
        String shown = null;
        for (String tag : new String[]{"news", "explore", "user"}) {
            Fragment fragment = home.getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.isVisible()) {
                assertEquals("one tab at a time", null, shown);
                shown = tag;
            }
        }
        return shown;
    }
}

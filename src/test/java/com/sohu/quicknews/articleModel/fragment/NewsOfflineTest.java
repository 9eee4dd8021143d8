/*
 * Starts Home with no active network and the feed host set to a closed local port, after caching
 * two rows, and checks the offline state. The banner's text ends as the network error string, the
 * no-network image and message are shown, and both cached rows are still in the list with the
 * newer one above.
 */
package com.sohu.quicknews.articleModel.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static com.sohu.quicknews.articleModel.fragment.NewsTab.cache;
import static org.junit.Assert.assertTrue;

/**
 * The news tab started without a network: no connection, and the hosts unreachable.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsOfflineTest extends AppTestBase {

    /**
     * MARKET is cached 35 minutes ago and GARDENS 75, so MARKET is the newer row.
     */
    private static final String MARKET = "The night market that moved to the river bank";
    private static final String GARDENS = "Three gardens to visit before the first frost";

    @BeforeClass
    public static void unreachableHosts() {
        // Port 1 on localhost refuses connections, so requests fail fast; set in @BeforeClass it
        // is in place before any test here starts Home.
        System.setProperty("quicknews.server", "http://127.0.0.1:1");
    }

    @Test
    public void offlineTheCachedRowsStayUnderTheNoNetworkViewAndAMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity manager report no connection.
        Shadows.shadowOf(connectivity).setActiveNetworkInfo(null);
        // rows a previous run cached
        cache("6300000000000000005", GARDENS, 75);
        cache("6300000000000000003", MARKET, 35);

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final TextView banner = (TextView) ((View) home.findViewById(R.id.mRecyclerView).getParent()).findViewById(R.id.tv_article_message);
        // the failure comes fast: the message may have come and gone already, its text stays
        waitFor("the message", new Condition() {
            public boolean holds() {
                // Each poll advances the looper by a frame, so the posted failure handling runs
                // and sets the banner's text.
                idle(16);
                return home.getString(R.string.network_error).equals(banner.getText().toString());
            }
        });
        assertTrue(home.findViewById(R.id.exception_img).isShown());
        assertTrue(home.findViewById(R.id.exception_message).isShown());
        List<String> shown = texts(home.findViewById(R.id.mRecyclerView));
        assertTrue(shown.contains(GARDENS));
        // indexOf >= 0 checks MARKET is listed at all; the order puts the 35-minute-old row above
        // the 75-minute-old one.
        assertTrue(shown.indexOf(MARKET) >= 0 && shown.indexOf(MARKET) < shown.indexOf(GARDENS));
    }
}

package com.sohu.quicknews.userModel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.commonLib.utils.ImageLoadHelper;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.userModel.activity.UserAboutActivity;
import com.sohu.quicknews.userModel.activity.UserSettingActivity;
import com.sohu.quicknews.userModel.bean.SettingInfoEntity;
import com.sohu.quicknews.userModel.storage.SettingCache;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The user tab's entries to Settings and About.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTabTest extends AppTestBase {

    private HomeActivity home;

    @Before
    public void onTheUserTab() {
        // Statics outlive a test method: start each one with the settings of a fresh install.
        SettingCache.saveSettingInfo(new SettingInfoEntity());
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio_user));
    }

    @Test
    public void settingsFromTheTabTurnImagesOffOverMobileData() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        tap(tab().findViewById(R.id.setting_item));
        UserSettingActivity settings = startNext(home, UserSettingActivity.class);
        UserSettingImageItem images = settings.findViewById(R.id.UnwifiCloseImagItem);
        assertTrue(images.lastSwitch.isChecked());
        assertTrue(ImageLoadHelper.shouldLoadImage());

        click(images.lastSwitch);
        assertFalse(images.lastSwitch.isChecked());
        assertFalse(ImageLoadHelper.shouldLoadImage());
    }

    @Test
    public void aboutHoldsTheDebugPanelWhoseWindowShowsTheOpenedArticle() {
        tap(tab().findViewById(R.id.aboutUsItem));
        UserAboutActivity about = startNext(home, UserAboutActivity.class);
        assertTrue(texts(about.findViewById(R.id.about_panel)).contains("Debug 配置"));
        ShadowSettings.setCanDrawOverlays(true);
        click(about.findViewById(1002));
        about.finish();

        click(home.findViewById(R.id.radio_news));
        final RecyclerView feed = home.findViewById(R.id.mRecyclerView);
        waitFor("the feed", new Condition() {
            public boolean holds() {
                return texts(feed).contains("A small lab builds a battery that charges in ninety seconds");
            }
        });
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (texts(feed.getChildAt(i)).contains("A small lab builds a battery that charges in ninety seconds")) {
                click(feed.getChildAt(i));
            }
        }
        startNext(home, DetailActivity.class);
        assertTrue(String.valueOf(floatWindowTexts()), floatWindowTexts().contains("newsId = 6300000000000000001"));
    }

    private View tab() {
        return home.getSupportFragmentManager().findFragmentByTag("user").getView();
    }

    private static String floatWindowTexts() {
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        StringBuilder out = new StringBuilder();
        for (View view : windows.getViews()) {
            out.append(texts(view));
        }
        return out.toString();
    }

    /** A tap through the app's DelayedClickListener, which takes no other tap for the next second. */
    private static void tap(View view) {
        click(view);
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}

/*
 * Opens Settings and About from Home's user tab. The first test sets the network to mobile data
 * and checks that switching the image item off in Settings makes ImageLoadHelper.shouldLoadImage()
 * false right away. The second finds the debug panel's text on About and clicks the view with id
 * 1002 while overlays are allowed. It then opens an article from the feed and searches the texts
 * of every view the window manager holds.
 */
package com.sohu.quicknews.userModel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static com.sohu.quicknews.articleModel.ArticlePage.openFromFeed;
import static com.sohu.quicknews.userModel.UserScreens.userTab;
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
        // The settings are saved before Home is built, so Home starts from the fresh-install
        // values.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        click(home.findViewById(R.id.radio_user));
    }

    @Test
    public void settingsFromTheTabTurnImagesOffOverMobileData() {
        // Set before Settings opens, so both shouldLoadImage checks below are made on mobile data.
        network(ConnectivityManager.TYPE_MOBILE);
        tap(userTab(home).findViewById(R.id.setting_item));
        UserSettingActivity settings = startNext(home, UserSettingActivity.class);
        UserSettingImageItem images = settings.findViewById(R.id.UnwifiCloseImagItem);
        assertTrue(images.lastSwitch.isChecked());
        // With the switch still on, images load even over mobile data.
        assertTrue(ImageLoadHelper.shouldLoadImage());

        // The click alone, with no further save step, is enough to change shouldLoadImage.
        click(images.lastSwitch);
        assertFalse(images.lastSwitch.isChecked());
        assertFalse(ImageLoadHelper.shouldLoadImage());
    }

    @Test
    public void aboutHoldsTheDebugPanelWhoseWindowShowsTheOpenedArticle() {
        tap(userTab(home).findViewById(R.id.aboutUsItem));
        UserAboutActivity about = startNext(home, UserAboutActivity.class);
        assertTrue(texts(about.findViewById(R.id.about_panel)).contains("Debug 配置"));
        // Overlay drawing is allowed before the click, and the last assertion looks for the
        // article's text among the window manager's views.
        ShadowSettings.setCanDrawOverlays(true);
        click(about.findViewById(1002));
        // About is finished so that the following clicks go to Home.
        about.finish();

        click(home.findViewById(R.id.radio_news));
        openFromFeed(home, "A small lab builds a battery that charges in ninety seconds");
        // The joined texts are the assertion message, so a failure shows what the windows held.
        assertTrue(String.valueOf(floatWindowTexts()), floatWindowTexts().contains("newsId = 6300000000000000001"));
    }

    private static String floatWindowTexts() {
        // Shadow.extract gives Robolectric's shadow of the window manager, whose getViews() lists
        // the views added as windows.
        ShadowWindowManagerImpl windows = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        StringBuilder out = new StringBuilder();
        // Each view's text list is appended by its toString with no separator, so contains can
        // match anywhere in the joined string.
        for (View view : windows.getViews()) {
            out.append(texts(view));
        }
        return out.toString();
    }
}

/*
 * Drives two screens through Robolectric. The about page's disclaimer item opens the web page
 * screen, whose WebView clients are then called by hand to check the title bar, the progress bar
 * and the error layout. A named action sent through PageNavigator passes through ActionActivity to
 * the login page.
 */
package com.sohu.quicknews.commonLib.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.utils.PageNavigator;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.userModel.activity.UserAboutActivity;
import com.sohu.quicknews.userModel.activity.UserLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The plain web page screen (as the about page's disclaimer opens it) and the login action.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonPagesTest extends AppTestBase {

    @Test
    public void disclaimerPageShowsTitleProgressAndErrorState() {
        UserAboutActivity about = Robolectric.buildActivity(UserAboutActivity.class).setup().get();
        click(about.findViewById(R.id.disclaimer_item));
        CommonWebViewActivity page = startNext(about, CommonWebViewActivity.class);
        WebView web = page.findViewById(R.id.common_webview);
        // The disclaimer item loads this fixed address straight into the screen's WebView.
        assertEquals("http://static.example/client/disclaimer/android.html", Shadows.shadowOf(web).getLastLoadedUrl());

        // Robolectric's WebView loads nothing and calls no client: report as the host's WebView would.
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        ProgressBar progress = page.findViewById(R.id.webprogressBar);
        // isShown is false when the view or any ancestor is hidden, so it checks what the user
        // would see.
        assertTrue(progress.isShown());
        assertEquals(40, progress.getProgress());
        Shadows.shadowOf(web).getWebChromeClient().onReceivedTitle(web, "Disclaimer");
        // Progress 100 hides the bar. With no error reported, the state layout stays hidden.
        Shadows.shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
        assertTrue(texts(page.findViewById(R.id.common_web_title)).contains("Disclaimer"));
        assertFalse(progress.isShown());
        assertFalse(page.findViewById(R.id.state_layout).isShown());

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The error swaps the page for the state layout, so
        // the WebView is no longer shown.
        Shadows.shadowOf(web).getWebViewClient().onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED",
                "http://static.example/client/disclaimer/android.html");
        assertTrue(page.findViewById(R.id.state_layout).isShown());
        assertFalse(web.isShown());

        click(page.findViewById(R.id.back));
        assertTrue(page.isFinishing());
    }

    @Test
    public void loginActionOpensTheLoginPage() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        PageNavigator.openAction(home, "com.sohu.gotoLogin");
        // ActionActivity only forwards. It finishes at once, and the activity it started is the
        // login page.
        ActionActivity action = startNext(home, ActionActivity.class);
        assertTrue(action.isFinishing());
        Intent login = Shadows.shadowOf(action).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}

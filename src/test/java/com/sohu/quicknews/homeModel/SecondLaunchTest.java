/*
 * Checks that the guide runs only once. A first splash is opened through its button and leads to
 * home. A second splash built in the same test then finishes on its own and starts home again,
 * without any click, relying on what the first launch left behind.
 */
package com.sohu.quicknews.homeModel;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.guideModel.activity.SplashActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SecondLaunchTest extends AppTestBase {

    @Test
    public void secondLaunchSkipsTheGuide() {
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(first.findViewById(R.id.tv_open_app));
        startNext(first, HomeActivity.class);

        SplashActivity second = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No click was made on this splash, so finishing here means the guide was skipped.
        assertTrue(second.isFinishing());
        startNext(second, HomeActivity.class);
    }
}

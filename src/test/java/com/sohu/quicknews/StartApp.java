/*
 * Takes the app through one start as a user would: the three guide pages, the news feed, the
 * explore guide and cards, and the user tab. Each step starts the activity the previous one asked
 * for with startNext. Waits run the main looper until the answers from the server replacement have
 * arrived. After each step, screen records what is shown.
 */
package com.sohu.quicknews;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.sohu.quicknews.guideModel.activity.GuidePageActivity;
import com.sohu.quicknews.guideModel.activity.SplashActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here (run with mvn -B test -Dtest=StartApp): the
 * server replacement on a loopback port, the application from the manifest, the launcher activity
 * driven as a user would, and a PNG of each screen under target/screens with the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        System.out.println("server: " + server.getUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ViewPager pager = splash.findViewById(R.id.view_pager);
        // Each setCurrentItem is followed by screen, which idles the looper so the new page is
        // laid out before it is drawn.
        for (int page = 0; page < 3; page++) {
            pager.setCurrentItem(page);
            screen(splash, "1-guide-" + (page + 1));
        }
        // The open button asks for HomeActivity, and startNext builds it from that intent.
        click(splash.findViewById(R.id.tv_open_app));

        final HomeActivity home = startNext(splash, HomeActivity.class);
        final RecyclerView feed = home.findViewById(R.id.mRecyclerView);
        // The feed comes from the server on another thread. More than three items means it has
        // loaded past its first rows.
        waitFor("the feed", new Condition() {
            public boolean holds() {
                return feed.getAdapter().getItemCount() > 3;
            }
        });
        screen(home, "2-news");

        click(home.findViewById(R.id.radio_explore));
        GuidePageActivity guide = startNext(home, GuidePageActivity.class);
        screen(guide, "3-explore-guide");
        // A single ACTION_DOWN on the guide's root is the touch the guide reacts to. idle(700)
        // moves the looper's clock so delayed work posted by that touch falls due before the wait
        // for Home's explore cards.
        long now = SystemClock.uptimeMillis();
        guide.findViewById(R.id.activity_guide_page).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(700);
        waitFor("the explore cards", new Condition() {
            public boolean holds() {
                return home.findViewById(R.id.adapter_view).isShown();
            }
        });
        screen(home, "4-explore");

        click(home.findViewById(R.id.radio_user));
        // Lets the user tab's pending work run before the screen is taken.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        screen(home, "5-user");
    }

    /**
     * The idle first lets pending layout finish, because createBitmap throws on a zero width or
     * height.
     */
    private static void screen(Activity activity, String name) throws Exception {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        System.out.println(name + ": " + texts(root));
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        // Creates target/screens on the first screen. The write would fail without it.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

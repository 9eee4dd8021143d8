/*
 * Exercises SohuRecyclerView with a plain adapter of twenty fixed-height text rows in a
 * Robolectric activity and counts the refresh and load-more callbacks it fires. Drags are
 * synthesized as finger events, with the main looper advanced between them so scrolling and
 * animations get time to run. The list keeps a refresh header at child 0 and, at the end, a
 * LoadingMoreFooter. For that reason adapter notifications are made at index + 1, and shownRows
 * keeps only TextViews. Each step ends with settle so pending layout and animation finish before
 * the assertions.
 */
package com.sohu.quicknews.commonLib.widget.refresh;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The list driven as the feed drives it: its adapter wrapped under the refresh header, row
 * notifications made with the header's 1 added, and the user's drags at the top and the end.
 */
@RunWith(RobolectricTestRunner.class)
public class SohuRecyclerViewTest {

    private SohuRecyclerView list;
    /**
     * The data that Rows reads. Tests change it first and then notify the adapter.
     */
    private final List<String> items = new ArrayList<>();
    private final Rows rows = new Rows();
    /**
     * refreshes and loads count the LoadingListener calls, so a test can assert that a gesture
     * fired exactly one callback or none.
     */
    private int refreshes;
    private int loads;

    /**
     * Each row is a TextView 100 px high, so content height is 100 px times the item count.
     */
    private class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    @Before
    public void showList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Twenty rows make 2000 px of content, which dragToTheEnd scrolls through before the
        // footer is reached.
        for (int i = 0; i < 20; i++) {
            items.add("row " + i);
        }
        list = new SohuRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(rows);
        list.setLoadingListener(new SohuRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs the first layout and any posted work before a test reads the list's children.
        settle();
    }

    private static void settle() {
        // Moves the main looper's clock forward two seconds, running every message and animation
        // frame due in that span.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** A finger drag from y0 to y1 in slow steps, then lifted. */
    private void drag(int y0, int y1) {
        // The down time stays fixed for the whole gesture. Each later event time is read after the
        // looper has advanced, so the moves carry real gaps.
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, y0, 0));
        // With 20 steps, drag(400, 100) moves 15 px per step (-300 × 1 / 20) and reaches exactly
        // 100 at i = 20. The steps are 50 ms apart, about one second in all.
        int steps = 20;
        for (int i = 1; i <= steps; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    100, y0 + (y1 - y0) * i / steps, 0));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 100, y1, 0));
        settle();
    }

    /**
     * Each drag pushes the content up by moving the finger from 400 to 100. It repeats while the
     * list can still scroll, with a cap of 30 so the loop cannot run forever, and then drags once
     * more at the end. In the tests, that final drag is the one that fires onLoadMore.
     */
    private void dragToTheEnd() {
        for (int i = 0; i < 30 && list.canScrollVertically(1); i++) {
            drag(400, 100);
        }
        drag(400, 100);
    }

    /** The texts of the item rows on screen, top to bottom. */
    private List<String> shownRows() {
        List<String> shown = new ArrayList<>();
        // Only TextView children, which Rows creates, are collected, so rows read top to bottom as
        // the user sees them.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView) {
                shown.add(((TextView) child).getText().toString());
            }
        }
        return shown;
    }

    private LoadingMoreFooter footer() {
        // Called only after dragging to the end, where the footer is the last laid-out child.
        return (LoadingMoreFooter) list.getChildAt(list.getChildCount() - 1);
    }

    @Test
    public void rowNotificationsWithTheHeaderAddedReachTheirRows() {
        // Removing item 2 is notified at 3, so the rows expected are row 0 read, row 1, row 3, row
        // 4. Index 2 is gone and row 0's change reached it.
        assertEquals("row 0", shownRows().get(0));
        // ArticleHomeFragment: a row marked read, then a disliked row removed, each at index + 1
        items.set(0, "row 0 read");
        rows.notifyItemChanged(0 + 1);
        items.remove(2);
        rows.notifyItemRemoved(2 + 1);
        settle();
        List<String> shown = shownRows();
        assertEquals("row 0 read", shown.get(0));
        assertEquals("row 1", shown.get(1));
        assertEquals("row 3", shown.get(2));
        assertEquals("row 4", shown.get(3));
    }

    @Test
    public void loadMoreFiresOnceAtTheEndAndNotAfterNoMore() {
        dragToTheEnd();
        assertEquals(1, loads);
        // While the footer stays in STATE_LOADING, a further drag at the end must leave loads at
        // 1.
        assertEquals(LoadingMoreFooter.STATE_LOADING, footer().getState());
        // still loading: another drag at the end asks for nothing
        drag(400, 100);
        assertEquals(1, loads);

        // the page came: appended, then the next end asks again
        for (int i = 20; i < 30; i++) {
            items.add("row " + i);
        }
        rows.notifyDataSetChanged();
        // Ten rows (20 to 29) are appended, then loadMoreComplete is called, so the next drag to
        // the end can ask again and the last shown row becomes "row 29".
        list.loadMoreComplete();
        settle();
        dragToTheEnd();
        assertEquals(2, loads);
        assertEquals("row 29", shownRows().get(shownRows().size() - 1));

        // the server had nothing more
        list.setNoMore(true);
        settle();
        drag(400, 100);
        assertEquals(2, loads);
        assertEquals(LoadingMoreFooter.STATE_NOMORE, footer().getState());
        assertEquals(0, refreshes);
    }

    @Test
    public void pullingPastTheHeaderAndReleasingRefreshes() {
        // At the top of the list, child 0 is the refresh header.
        BaseRefreshHeader header = (BaseRefreshHeader) list.getChildAt(0);
        // a short pull springs back
        drag(100, 100 + header.getContentHeight());
        assertEquals(0, refreshes);
        assertEquals(0, header.getVisibleHeight());

        drag(100, 100 + 3 * header.getContentHeight());
        assertEquals(1, refreshes);
        assertEquals(BaseRefreshHeader.STATE_REFRESHING, header.getState());
        assertEquals(header.getContentHeight(), header.getVisibleHeight());

        // refreshComplete returns the header to normal and closed. loads at 0 shows that pulls
        // never load more.
        list.refreshComplete();
        settle();
        assertEquals(BaseRefreshHeader.STATE_NORMAL, header.getState());
        assertEquals(0, header.getVisibleHeight());
        assertEquals(0, loads);
    }
}

/*
 * Drives the card stack with synthetic touch drags and checks which cards leave, in which order
 * the listener hears about it, and how a refill stacks. The adapter reads the shared cards list
 * live. The listener removes the first card on each removal and, when two or fewer remain, appends
 * a page of two cards without notifying. Every swipe is a down, ten moves spaced 16 ms on the main
 * looper's clock, and an up, followed by a one-second settle so animations and layout finish
 * before the next assertion.
 */
package com.sohu.quicknews.exploreModel.widget.swipeFlingView;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The card stack driven by the user's swipes, with a listener that does what ExploreHomeFragment
 * does: removes the top item on onCardRemoved and refills when few cards remain.
 */
@RunWith(RobolectricTestRunner.class)
public class SwipeFlingAdapterViewTest {

    /**
     * Built in setup and sized by the activity's window, so its width sets the swipe distances.
     */
    private SwipeFlingAdapterView stack;
    /**
     * The data behind the adapter; the listener changes it the same way the app's fragment changes
     * its list.
     */
    private final List<String> cards = new ArrayList<>();
    /**
     * Listener callbacks as text, in the order they fired, which the test compares whole.
     */
    private final List<String> heard = new ArrayList<>();
    /**
     * Counts refills so each appended page gets distinct names: "more 1", "more 1b", then "more 2"
     * and so on.
     */
    private int refills;

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return cards.size();
        }

        @Override
        public Object getItem(int position) {
            return cards.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled view is rebound rather than replaced, so the stack may show the same
            // TextView with new text.
            TextView card = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
            card.setText(cards.get(position));
            return card;
        }
    };

    @Before
    public void showStack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        cards.addAll(Arrays.asList("card 0", "card 1", "card 2", "card 3", "card 4"));
        stack = new SwipeFlingAdapterView(activity, null);
        stack.setAdapter(adapter);
        // All five listener methods must be implemented; onCardAdded and onScroll are left empty
        // because the test checks neither.
        stack.setFlingListener(new SwipeFlingAdapterView.OnFlingListener() {
            @Override
            public void onCardRemoved(View removedCardView) {
                heard.add("removed " + ((TextView) removedCardView).getText());
                // The stack always removes the top card, which is index 0 in the data.
                cards.remove(0);
                // The notification makes the stack rebind, so the next card moves up.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCardAdded(Object dataObject) {
            }

            @Override
            public void onCardCountChanged(int remainingCount) {
                heard.add("count " + remainingCount);
                // With five cards, the count passes 4 and 3 before reaching 2, so the refill
                // happens once, after the third removal.
                if (remainingCount <= 2) {
                    // the next page arrives: added without a notification, as ExploreListAdapter
                    // adds to a list that is not empty
                    refills++;
                    cards.add("more " + refills);
                    cards.add("more " + refills + "b");
                }
            }

            @Override
            public void onRightExit(Object dataObject) {
                heard.add("right " + dataObject);
            }

            @Override
            public void onScroll(float progress, float scrollXProgress) {
            }
        });
        // Filling the window gives the stack a real size; without it, width and height would be
        // zero and every swipe would be a tap.
        activity.setContentView(stack, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settle();
    }

    private static void settle() {
        // Robolectric's paused main looper runs only when its clock is advanced, so one second
        // lets queued animations and layout finish.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A finger dragging the top card sideways by dx, then let go. */
    private void swipe(float dx) {
        // The drag starts from the centre, so the card's own offset starts at zero.
        float x = stack.getWidth() / 2f;
        float y = stack.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        stack.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten steps of dx / 10, 16 ms apart, make the drag look like a steady finger move rather
        // than a jump.
        for (int i = 1; i <= 10; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            stack.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x + dx * i / 10, y, 0));
        }
        // The up event lands at the full offset, so the release position decides whether the card
        // leaves.
        stack.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x + dx, y, 0));
        settle();
    }

    /**
     * Returns the selected card's text and also asserts that this card is the last child, the one
     * drawn on top.
     */
    private String top() {
        View top = stack.getSelectedView();
        // drawn above the others
        assertSame(top, stack.getChildAt(stack.getChildCount() - 1));
        return ((TextView) top).getText().toString();
    }

    @Test
    public void swipesRemoveTheTopCardAndReportWhatIsLeft() {
        assertEquals("card 0", top());
        // Five items but three children: the stack lays out only three cards at a time.
        assertEquals(3, stack.getChildCount());

        // let go before a third of the width: the card comes back
        swipe(stack.getWidth() / 5f);
        assertEquals(0, heard.size());
        assertEquals("card 0", top());
        assertEquals(0f, stack.getSelectedView().getTranslationX(), 0f);

        swipe(stack.getWidth() / 2f);
        // A right swipe reports the exit first, then the removal, then the remaining count: 5 − 1
        // = 4.
        assertEquals(Arrays.asList("right card 0", "removed card 0", "count 4"), heard);
        assertEquals("card 1", top());

        heard.clear();
        swipe(-stack.getWidth() / 2f);
        // A left swipe gives no exit callback, only the removal and the count of 3.
        assertEquals(Arrays.asList("removed card 1", "count 3"), heard);
        assertEquals("card 2", top());

        heard.clear();
        swipe(stack.getWidth() / 2f);
        swipe(stack.getWidth() / 2f);
        // Trace: removing card 2 leaves [3, 4], count 2 adds "more 1" and "more 1b", and removing
        // card 3 leaves [4, more 1, more 1b], count 3, so no second refill.
        assertEquals(Arrays.asList("right card 2", "removed card 2", "count 2", "right card 3", "removed card 3", "count 3"), heard);
        // the refilled page is stacked under the last old card
        assertEquals("card 4", top());
        assertEquals(3, stack.getChildCount());
        // Child 0 is drawn lowest, so the newest card sits at the bottom of the three.
        assertEquals("more 1b", ((TextView) stack.getChildAt(0)).getText());
    }
}

/*
 * Checks that RxBus delivers to a subscriber only the posts of the type it asked for, and nothing
 * after unsubscribe.
 */
package com.sohu.quicknews.commonLib.event;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

public class RxBusTest {

    @Test
    public void deliversEventsByTypeUntilUnsubscribed() {
        final List<ListItem> got = new ArrayList<>();
        Subscription subscription = RxBus.getInstance().toObservable(ListItem.class).subscribe(new Action1<ListItem>() {
            @Override
            public void call(ListItem item) {
                got.add(item);
            }
        });
        ListItem item = new ListItem();
        item.viewType = 31;
        RxBus.getInstance().post("not a list item");
        RxBus.getInstance().post(item);
        subscription.unsubscribe();
        RxBus.getInstance().post(new ListItem());

        // Only the one ListItem posted while subscribed arrives, as the same instance. The
        // assertions follow the posts directly, so delivery happens on the posting thread.
        assertEquals(1, got.size());
        assertSame(item, got.get(0));
    }
}

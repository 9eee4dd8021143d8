/*
 * Checks the local vote store through its callback API. A vote is saved, then marked failed (state
 * 3), found as pending by a second store instance, updated back to state 1, and deleted. Every
 * store call answers through an Action1 that appends to one shared list, and next() waits for the
 * next entry in order. So each store call must be followed by exactly one next() before the next
 * call. Separate repository instances are used to show that all of them read and write the same
 * rows.
 */
package com.sohu.quicknews.exploreModel.db;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.exploreModel.bean.ExploreItemAdditionBean;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A vote kept locally as ExploreCardPresenter saves it and as ExplorePresenter resends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreItemRepositoryTest extends AppTestBase {

    /**
     * Results from every store call land here in arrival order, whatever their type.
     */
    private final List<Object> answers = new ArrayList<>();

    /**
     * The callback stores its value untyped, and the caller casts it back to the type its own call
     * yields.
     */
    private <T> Action1<T> answer() {
        return new Action1<T>() {
            @Override
            public void call(T t) {
                answers.add(t);
            }
        };
    }

    /**
     * The size is taken before waiting, so the returned entry is the first answer that arrived
     * after this call began.
     */
    private Object next() {
        final int size = answers.size();
        waitFor("the store's answer", new Condition() {
            public boolean holds() {
                return answers.size() > size;
            }
        });
        return answers.get(size);
    }

    /**
     * Loading and waiting are paired here so a caller gets the pending list in one step.
     */
    @SuppressWarnings("unchecked")
    private List<ExploreItemBean> pending(ExploreItemRepository store) {
        store.loadPendingItems(this.<List<ExploreItemBean>>answer());
        return (List<ExploreItemBean>) next();
    }

    @Test
    public void aVoteIsStoredMarkedFailedAndUpdatedForResend() {
        // ExploreCardPresenter votes with its own store; ExplorePresenter resends with another one
        ExploreItemRepository store = new ExploreItemRepository();
        ExploreItemRepository resend = new ExploreItemRepository();
        ExploreItemBean vote = new ExploreItemBean();
        vote.topicId = "6300000000000000101";
        vote.attitude = 1;
        vote.supportCount = 41;
        vote.rejectCount = 25;
        // State 1 marks a vote that is not waiting to be resent, so the store holds a row but none
        // is pending yet.
        vote.state = 1;
        vote.topicContent = new ExploreItemAdditionBean();
        vote.topicContent.title = "Should the city try a four-day school week?";
        vote.topicContent.createTime = 1700000000000L;
        store.saveItem(vote, this.<ExploreItemBean>answer());
        ExploreItemBean saved = (ExploreItemBean) next();
        // An id appears only after saving, which is what lets the next save hit the same row.
        assertNotNull(saved.getId());
        // Reading through the other instance shows that the saved row is visible across instances,
        // yet not pending.
        assertTrue(pending(resend).isEmpty());

        // the send failed: the same row is rewritten with state 3
        saved.state = 3;
        // Saving a bean that already has an id rewrites its row; the single pending entry with the
        // same id below proves no second row was made.
        store.saveItem(saved, this.<ExploreItemBean>answer());
        next();
        List<ExploreItemBean> failed = pending(resend);
        assertEquals(1, failed.size());
        ExploreItemBean read = failed.get(0);
        assertEquals(saved.getId(), read.getId());
        assertEquals("6300000000000000101", read.topicId);
        assertEquals(1, read.attitude);
        assertEquals(41, read.supportCount);
        assertEquals("Should the city try a four-day school week?", read.topicContent.title);
        // The nested topic content survives the round trip through the table, down to its long
        // timestamp.
        assertEquals(1700000000000L, read.topicContent.createTime);

        // resent: updated to state 1, then deleted once the server took it
        read.state = 1;
        // The update goes through the resend store, yet the first store no longer sees the row as
        // pending.
        resend.updateItem(read, this.<ExploreItemBean>answer());
        next();
        assertTrue(pending(store).isEmpty());
        resend.deleteItem(read, this.<Void>answer());
        next();
        // A third, fresh store finds nothing, so the delete removed the row itself and not just a
        // cached copy.
        new ExploreItemRepository().loadItems(null, this.<List<ExploreItemBean>>answer());
        assertTrue(((List<?>) next()).isEmpty());
    }
}

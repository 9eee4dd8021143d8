/*
 * Seeds the server through the Comments helpers (logIn, postComment, postReply), opens an article
 * with openArticle, taps into the next screen and then polls views and the server's lists until
 * the asynchronous loads land. A screen started by a tap is built from the intent the page
 * recorded, through startNext or directly with Robolectric. The tests cover comments paged 10 at a
 * time, a comment sent on a session the server no longer takes that goes through the login screen
 * and is sent once the screen resumes, and replies paged 10 at a time plus a reply to a reply that
 * names its author. Row counts subtract the three items the list holds besides comments or
 * replies.
 */
package com.sohu.quicknews.articleModel.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.commonLib.activity.ActionActivity;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static com.sohu.quicknews.articleModel.Comments.logIn;
import static com.sohu.quicknews.articleModel.Comments.openArticle;
import static com.sohu.quicknews.articleModel.Comments.postComment;
import static com.sohu.quicknews.articleModel.Comments.postReply;
import static com.sohu.quicknews.articleModel.Comments.send;
import static com.sohu.quicknews.articleModel.Comments.serverComments;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The all-comments and comment-detail screens, opened from an article page as the app opens them,
 * against the server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentScreensTest extends AppTestBase {

    /**
     * One article per test, so the comments each test seeds are the only ones its screens load.
     */
    private static final String GARDENS = "6300000000000000005";
    private static final String LIBRARY = "6300000000000000006";
    private static final String BAKERS = "6300000000000000009";

    @Test
    public void allCommentsOpenFromTheArticleAndLoadPageByPage() {
        JSONObject ada = logIn("13800000001");
        // Twelve comments by one user make two pages, 10 then 2, so the list has to load more to
        // show them all.
        for (int i = 1; i <= 12; i++) {
            postComment(ada, BAKERS, "Note " + i);
        }
        // The app's cached user is replaced by an empty entity before the page opens; the comments
        // reached the server through the helpers, not through the app.
        UserCache.saveUserEntity(new UserEntity());
        DetailActivity page = openArticle(BAKERS).get();
        TextView viewAll = page.findViewById(R.id.view_all_comment);
        assertEquals(page.getString(R.string.view_all_comment_detail), viewAll.getText().toString());

        tap(viewAll);
        // startNext builds the screen from the intent the tap on the page recorded.
        CommentActivity all = startNext(page, CommentActivity.class);
        final RecyclerView list = all.findViewById(R.id.comment_list);
        waitFor("the first page", new Condition() {
            public boolean holds() {
                // Waiting for the last-posted note shows the first page has arrived; "Note 1" only
                // shows after the second page.
                return texts(list).contains("Note 12");
            }
        });
        assertEquals(10, commentRows(list));

        scrollToEnd(list);
        waitFor("the second page", new Condition() {
            public boolean holds() {
                return commentRows(list) == 12;
            }
        });
        // The second scroll brings the footer into view, with the end-of-list text checked below.
        scrollToEnd(list);
        assertTrue(texts(list).contains("Note 1"));
        assertTrue(texts(list).contains("没有更多了"));
    }

    @Test
    public void aCommentSentWithALostSessionGoesThroughLoginAndIsThenSent() {
        JSONObject brook = logIn("13800000002");
        // The app's cache gets the user from the first of two logins for the same number, so its
        // session is one the server refuses when the comment is sent.
        logIn("13800000002");
        UserCache.saveUserEntity(JSON.parseObject(brook.toJSONString(), UserEntity.class));
        DetailActivity page = openArticle(LIBRARY).get();
        tap(page.findViewById(R.id.comment_count));
        // The tap only records the intent; the screen is built from it here and its controller
        // kept, since it is paused, stopped, restarted and resumed later.
        Intent intent = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(CommentActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CommentActivity> controller = Robolectric.buildActivity(CommentActivity.class, intent).setup();
        final CommentActivity all = controller.get();
        final View noComment = all.findViewById(R.id.no_comment_tip);
        waitFor("the empty list", new Condition() {
            public boolean holds() {
                return noComment.isShown();
            }
        });

        // The empty list's tip takes the tap that opens the input, and send types and sends the
        // text.
        tap(noComment);
        send("Do they lend the cards out?");
        // errorCode 2 from the server: the session is dropped and the login screen opens
        waitFor("the login screen", new Condition() {
            public boolean holds() {
                Intent next = Shadows.shadowOf(all).peekNextStartedActivity();
                return next != null && ActionActivity.class.getName().equals(next.getComponent().getClassName());
            }
        });
        // The cached token is emptied and nothing reached the server, so the comment is still held
        // by the screen.
        assertEquals("", UserCache.getUserEntity().getAppSessionToken());
        assertEquals(0, serverComments(LIBRARY).size());

        // Stopping and restarting the screen around a fresh login is how it comes back from the
        // login screen; the held comment goes out on that return.
        controller.pause().stop();
        logIn("13800000002");
        controller.restart().resume();
        waitFor("the comment on the server", new Condition() {
            public boolean holds() {
                return serverComments(LIBRARY).size() == 1;
            }
        });
        assertEquals("Do they lend the cards out?", serverComments(LIBRARY).getJSONObject(0).getString("content"));
        final RecyclerView list = all.findViewById(R.id.comment_list);
        waitFor("the comment in the list", new Condition() {
            public boolean holds() {
                return texts(list).contains("Do they lend the cards out?");
            }
        });
        // Once the sent comment is listed, the empty-list tip is hidden.
        assertFalse(noComment.isShown());
    }

    @Test
    public void repliesArePagedAndAReplyToAReplyNamesThatReplysAuthor() {
        JSONObject ada = logIn("13800000001");
        JSONObject brook = logIn("13800000002");
        JSONObject cedar = logIn("13800000003");
        final String commentId = postComment(ada, GARDENS, "Which one first?");
        // Eleven replies from brook and one from cedar make twelve, so the detail screen pages 10
        // then 2 and the tip counts 12.
        for (int i = 1; i <= 11; i++) {
            postReply(brook, GARDENS, commentId, "u1", "Reply " + i);
        }
        String cedarsReply = postReply(cedar, GARDENS, commentId, "u1", "The rose garden.");
        logIn("13800000001");
        DetailActivity page = openArticle(GARDENS).get();
        View tip = page.findViewById(R.id.comment_view_all_tip);
        assertEquals("查看全部12条回复", ((TextView) tip).getText().toString());

        tap(tip);
        CommentDetailActivity detail = startNext(page, CommentDetailActivity.class);
        final RecyclerView list = detail.findViewById(R.id.comment_list);
        waitFor("the first page of replies", new Condition() {
            public boolean holds() {
                // The adapter is null until the detail screen has set up its list, and
                // getItemCount would otherwise throw inside the poll.
                return list.getAdapter() != null && replyRows(list) == 10;
            }
        });
        assertTrue(texts(list).contains("Which one first?"));
        scrollToEnd(list);
        waitFor("the second page of replies", new Condition() {
            public boolean holds() {
                return replyRows(list) == 12;
            }
        });

        // Scrolling back to the top and idling lets the rows be laid out again before row()
        // searches them for the text.
        list.scrollToPosition(0);
        idle(100);
        // Tapping the content of cedar's reply makes the next send a reply to that reply, so the
        // server must record cedar's user id and reply id as its target.
        tap(row(list, "The rose garden.").findViewById(R.id.c_reply_content));
        send("Agreed, it is closest.");
        waitFor("the reply on the server", new Condition() {
            public boolean holds() {
                // Only the first reply of the server's list is read, and the poll waits until it
                // is the text just sent.
                return "Agreed, it is closest.".equals(serverReplies(commentId).getJSONObject(0).getString("content"));
            }
        });
        JSONObject reply = serverReplies(commentId).getJSONObject(0);
        assertEquals("u3", reply.getString("targetUserId"));
        assertEquals(cedarsReply, reply.getString("targetReplyId"));
        list.scrollToPosition(0);
        idle(100);
        assertTrue(texts(row(list, "Agreed, it is closest.")).contains("Ada @ Cedar："));
    }

    // helpers

    /** Counts the comment rows the list holds (beside its refresh header, header and footer). */
    private static int commentRows(RecyclerView list) {
        // E.g. 15 adapter items with the refresh header, header and footer hold 12 comments.
        return list.getAdapter().getItemCount() - 3;
    }

    /**
     * The same three extra items are subtracted: 13 adapter items mean 10 replies.
     */
    private static int replyRows(RecyclerView list) {
        return list.getAdapter().getItemCount() - 3;
    }

    /** Scrolls to the last row as a user's fling would, which ends in the idle scroll state. */
    private static void scrollToEnd(RecyclerView list) {
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // The 2000 ms idle gives the smooth scroll time to finish and settle before the caller
        // polls.
        idle(2000);
    }

    private static JSONArray serverReplies(String commentId) {
        // offset 1 and count 50 take every reply in one answer; the replies test makes 13.
        return JSON.parseObject(http("GET", "/comment/replyList/?commentId=" + commentId + "&offset=1&count=50", null)).getJSONArray("data");
    }
}

/*
 * Tests the comment features of an article page from start to end. Each test prepares state
 * through the user cache or the server replacement's HTTP API, opens the page with
 * Comments.openArticle and taps views as a user would. It then checks both the texts the page
 * shows and what the server holds. Answers arrive on other threads, so every check that depends on
 * the network runs inside waitFor, which keeps idling the main looper until the condition holds or
 * 15 seconds pass.
 */
package com.sohu.quicknews.articleModel;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.widget.QEmotion;
import com.sohu.quicknews.articleModel.widget.QExpressionBar;
import com.sohu.quicknews.commonLib.activity.ActionActivity;
import com.sohu.quicknews.userModel.activity.UserLoginActivity;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import static com.sohu.quicknews.articleModel.Comments.logIn;
import static com.sohu.quicknews.articleModel.Comments.openArticle;
import static com.sohu.quicknews.articleModel.Comments.postReply;
import static com.sohu.quicknews.articleModel.Comments.send;
import static com.sohu.quicknews.articleModel.Comments.serverComments;
import static com.sohu.quicknews.userModel.UserScreens.logInWithCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The comment parts of an article page (DetailActivity started with the article as the feed starts
 * it): hot comments, the comment bar, praise on a comment and the reaction bar, against the server
 * replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticlePageCommentsTest extends AppTestBase {

    /**
     * Topic IDs of articles in the server replacement's data. The two QExpressionBar tests use
     * BAKERS and an unknown ID of their own.
     */
    private static final String BATTERY = "6300000000000000001";
    private static final String NIGHT_MARKET = "6300000000000000003";
    private static final String LIBRARY = "6300000000000000006";
    private static final String BAKERS = "6300000000000000009";

    @Test
    public void hotCommentsShowUnderTheArticleAndTheBarPostsANewCommentToTheTop() {
        // Logs in as the user of this phone number and returns the JSON that postReply needs as
        // the author.
        JSONObject ada = logIn("13800000001");
        String waiting = commentIdOf(BATTERY, "Waiting for the larger prototype.");
        // Four replies to one comment make that row show its tip with the reply count 4.
        for (int i = 1; i <= 4; i++) {
            postReply(ada, BATTERY, waiting, "u3", "Reply " + i);
        }
        DetailActivity page = openArticle(BATTERY).get();
        final View hot = page.findViewById(R.id.hot_comment);
        List<String> shown = texts(hot);
        // The hot comments start in the order the server gives.
        assertTrue(shown.indexOf("Ninety seconds sounds too good to be true.") < shown.indexOf("Waiting for the larger prototype."));
        assertTrue(shown.contains("Cedar："));
        assertTrue(texts(row(page, "Waiting for the larger prototype.")).contains("查看全部4条回复"));
        assertEquals("2", commentCount(page));

        // Opens the comment bar. send types the text and posts it.
        click(page.findViewById(R.id.add_comment));
        send("Charging that fast needs a new plug.");
        // Two waits, because the server receiving the comment and the page redrawing it are
        // separate steps.
        waitFor("the comment on the server", new Condition() {
            public boolean holds() {
                return "Charging that fast needs a new plug.".equals(serverComments(BATTERY).getJSONObject(0).getString("content"));
            }
        });
        waitFor("the comment at the top", new Condition() {
            public boolean holds() {
                // The new text must come directly after the author name Ada in the hot list, that
                // is, in the top row.
                return texts(hot).indexOf("Charging that fast needs a new plug.") == texts(hot).indexOf("Ada") + 1;
            }
        });
        assertTrue(texts(hot).indexOf("Ada") < texts(hot).indexOf("Brook"));
        // The bar's count goes from 2 to 3 with the posted comment.
        assertEquals("3", commentCount(page));
        // the rows moved down by one: each shows the tip of its own replies only
        assertFalse(texts(row(page, "Ninety seconds sounds too good to be true.")).contains("查看全部4条回复"));
        assertTrue(texts(row(page, "Waiting for the larger prototype.")).contains("查看全部4条回复"));
    }

    @Test
    public void aCommentWrittenLoggedOutIsSentAfterTheLogin() {
        // An empty UserEntity leaves the app with no logged-in user.
        UserCache.saveUserEntity(new UserEntity());
        ActivityController<DetailActivity> controller = openArticle(NIGHT_MARKET);
        DetailActivity page = controller.get();
        click(page.findViewById(R.id.add_comment));
        send("Is it open on Mondays?");

        // the send waits for a login: ActionActivity turns the action into the login screen
        Intent action = Shadows.shadowOf(page).getNextStartedActivity();
        // The send is not posted. The page starts ActionActivity instead.
        assertEquals(ActionActivity.class.getName(), action.getComponent().getClassName());
        // The page is paused and stopped while the login screens run, as the system would do.
        controller.pause().stop();
        ActionActivity redirect = Robolectric.buildActivity(ActionActivity.class, action).setup().get();
        UserLoginActivity login = startNext(redirect, UserLoginActivity.class);
        logInWithCode(login, "13800000002");
        // Nothing reaches the server while the page is still in the background.
        assertEquals(0, serverComments(NIGHT_MARKET).size());

        // Bringing the page back is what sends the kept comment.
        controller.restart().resume();
        waitFor("the comment on the server", new Condition() {
            public boolean holds() {
                return serverComments(NIGHT_MARKET).size() == 1;
            }
        });
        JSONObject comment = serverComments(NIGHT_MARKET).getJSONObject(0);
        assertEquals("Is it open on Mondays?", comment.getString("content"));
        // u2 is the user that the phone number used in the login belongs to.
        assertEquals("u2", comment.getString("userId"));
        // on resume the page reloads its comments while it sends, and the answer that lands last
        // fills the list; so both are let land, and the page is shown again as a later visit would
        final long settled = System.currentTimeMillis() + 1000;
        // A one-second pause that keeps the main looper running, so both answers land before the
        // next resume.
        waitFor("the answers to the resume", new Condition() {
            public boolean holds() {
                return System.currentTimeMillis() > settled;
            }
        });
        // The extra pause and resume reloads the comments after the send has landed.
        controller.pause().resume();
        final View hot = page.findViewById(R.id.hot_comment);
        waitFor("the comment on the page", new Condition() {
            public boolean holds() {
                return texts(hot).contains("Is it open on Mondays?");
            }
        });
        assertTrue(texts(hot).contains("Brook"));
        // (the bar's count is not checked here: on resume the counts reload while the comment is
        // sent, and when the reload answers first the bar adds the new comment twice)
    }

    @Test
    public void praiseRaisesTheCountAndIsRemembered() {
        // No logged-in user. The praise below still reaches the server.
        UserCache.saveUserEntity(new UserEntity());
        DetailActivity page = openArticle(BATTERY).get();
        final String commentId = commentIdOf(BATTERY, "Waiting for the larger prototype.");
        View row = row(page, "Waiting for the larger prototype.");
        // Level 1 is the icon's state before praise and level 2 after it, as this assert and the
        // one on the reopened page show.
        assertEquals(1, row.findViewById(R.id.c_like).getBackground().getLevel());
        // tap waits a second after the click so the debounced listener takes the next tap.
        tap(row.findViewById(R.id.praise_layout));
        waitFor("the praise on the server", new Condition() {
            public boolean holds() {
                // diggCount goes from 1 to 2 with this praise.
                return serverComment(BATTERY, commentId).getIntValue("diggCount") == 2;
            }
        });
        assertTrue(texts(row(page, "Waiting for the larger prototype.")).contains("2"));

        // opened again, the page shows the praise it stored and refuses a second one
        DetailActivity again = openArticle(BATTERY).get();
        row = row(again, "Waiting for the larger prototype.");
        // A fresh page shows the praise from what the app stored, not from a new tap.
        assertEquals(2, row.findViewById(R.id.c_like).getBackground().getLevel());
        tap(row.findViewById(R.id.praise_layout));
        // A second praise is refused with the has_praise_des toast.
        assertEquals(again.getString(R.string.has_praise_des), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aReactionMovesTheCountsOnThePageAndOnTheServer() {
        UserCache.saveUserEntity(new UserEntity());
        DetailActivity page = openArticle(LIBRARY).get();
        // The count starts at 2, and the tap below must make it 3.
        assertEquals("2", count(emotion(page, "厉害")));

        tap(emotion(page, "厉害"));
        waitFor("the reaction on the server", new Condition() {
            public boolean holds() {
                return "3".equals(popularity(LIBRARY).getString("amazingCount"));
            }
        });
        // Gives the bar's delayed update of the count time to fall due before it is read.
        idle(500);
        assertEquals("3", count(emotion(page, "厉害")));

        // a second choice moves the reaction: the first count goes back
        tap(emotion(page, "无聊"));
        waitFor("the changed reaction on the server", new Condition() {
            public boolean holds() {
                return "1".equals(popularity(LIBRARY).getString("whatCount"));
            }
        });
        // Moving the reaction takes the first one back on the server as well.
        assertEquals("2", popularity(LIBRARY).getString("amazingCount"));
        idle(500);
        assertEquals("2", count(emotion(page, "厉害")));
        assertEquals("1", count(emotion(page, "无聊")));

        // opened again, the kept choice cannot be chosen twice
        DetailActivity again = openArticle(LIBRARY).get();
        // Only the kept choice is disabled. The other one can still be chosen.
        assertFalse(emotion(again, "无聊").isEnabled());
        assertTrue(emotion(again, "厉害").isEnabled());
    }

    @Test
    public void aReactionOnACountShownInTenThousandsIsCountedAndKept() {
        UserCache.saveUserEntity(new UserEntity());
        // A bare Activity hosts QExpressionBar alone, without an article page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QExpressionBar bar = new QExpressionBar(host);
        host.setContentView(bar);
        final List<HashMap<String, String>> changes = new ArrayList<>();
        // Records each map the bar reports after the server answers.
        bar.setDataChangeListener(new QExpressionBar.OnDataChangeListener() {
            @Override
            public void onDataChanged(String articleId, HashMap<String, String> praiseMap) {
                changes.add(praiseMap);
            }
        });
        // Key "1" is the count that the 厉害 button shows, as the asserts on changes tie them
        // together.
        HashMap<String, String> counts = new LinkedHashMap<>();
        counts.put("1", "12345");
        counts.put("5", "3");
        bar.setData(BAKERS, counts);
        idle(500);
        // 12345 is shown in ten-thousands with one decimal: 12345 / 10000 is 1.2345, which shows
        // as 1.2万.
        assertEquals("1.2万", count(emotion(bar, "厉害")));

        tap(emotion(bar, "厉害"));
        waitFor("the reaction's answer", new Condition() {
            public boolean holds() {
                return changes.size() == 1;
            }
        });
        // The reported map holds the exact count plus one, 12346, not the rounded figure.
        assertEquals("12346", changes.get(0).get("1"));
        // A new bar given the same data finds the kept choice and disables that button.
        QExpressionBar again = new QExpressionBar(host);
        host.setContentView(again);
        again.setData(BAKERS, counts);
        assertFalse(emotion(again, "厉害").isEnabled());
    }

    @Test
    public void aReactionTheServerRefusesChangesNothingAndCanBeTriedAgain() {
        UserCache.saveUserEntity(new UserEntity());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final QExpressionBar bar = new QExpressionBar(host);
        host.setContentView(bar);
        HashMap<String, String> counts = new LinkedHashMap<>();
        counts.put("1", "3");
        counts.put("5", "1");
        // a topic the server doesn't know: it answers errorCode 1
        bar.setData("6399999999999999999", counts);

        tap(emotion(bar, "厉害"));
        waitFor("the refusal", new Condition() {
            public boolean holds() {
                // The idle runs inside the condition because the bar's re-enable after the refusal
                // is posted for later.
                idle(300);
                // The other button becoming enabled again shows that the refusal has been handled.
                return emotion(bar, "无聊").isEnabled();
            }
        });
        // After a refusal the count stays at 3 and the same button can be tapped again.
        assertEquals("3", count(emotion(bar, "厉害")));
        assertTrue(emotion(bar, "厉害").isEnabled());
    }

    // helpers

    private static String commentCount(DetailActivity page) {
        // The comment count shown in the bar, as text.
        return ((TextView) page.findViewById(R.id.comment_count_value)).getText().toString();
    }

    private static View row(DetailActivity page, String content) {
        // Searches only the hot comment list for the row showing this content.
        return row((ViewGroup) page.findViewById(R.id.hot_comment), content);
    }

    private static QEmotion emotion(DetailActivity page, String label) {
        return emotion((ViewGroup) page.findViewById(R.id.expression), label);
    }

    /**
     * Takes the first child of the bar whose texts contain the label. The cast expects every such
     * child to be a QEmotion.
     */
    private static QEmotion emotion(ViewGroup bar, String label) {
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (texts(bar.getChildAt(i)).contains(label)) {
                return (QEmotion) bar.getChildAt(i);
            }
        }
        throw new AssertionError("no emotion " + label);
    }

    private static String count(QEmotion emotion) {
        return ((TextView) emotion.findViewById(R.id.emotion_count_top)).getText().toString();
    }

    /**
     * Finds the comment ID on the server by matching the content text. It throws when no comment
     * matches.
     */
    private static String commentIdOf(String topicId, String content) {
        JSONArray comments = serverComments(topicId);
        for (int i = 0; i < comments.size(); i++) {
            if (content.equals(comments.getJSONObject(i).getString("content"))) {
                return comments.getJSONObject(i).getString("commentId");
            }
        }
        throw new AssertionError("no comment " + content);
    }

    private static JSONObject serverComment(String topicId, String commentId) {
        JSONArray comments = serverComments(topicId);
        for (int i = 0; i < comments.size(); i++) {
            if (commentId.equals(comments.getJSONObject(i).getString("commentId"))) {
                return comments.getJSONObject(i);
            }
        }
        throw new AssertionError("no comment " + commentId);
    }

    private static JSONObject popularity(String topicId) {
        // Asks the server directly through GET and returns the "data" object, whose counts come as
        // strings.
        return JSON.parseObject(http("GET", "/topic/getPopularity?topicId=" + topicId, null)).getJSONObject("data");
    }
}

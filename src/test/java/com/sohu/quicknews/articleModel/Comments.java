package com.sohu.quicknews.articleModel;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sohu.quicknews.AppTestBase.Condition;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.userModel.bean.UserEntity;
import com.sohu.quicknews.userModel.storage.UserCache;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.sohu.quicknews.AppTestBase.click;
import static com.sohu.quicknews.AppTestBase.http;
import static com.sohu.quicknews.AppTestBase.idle;
import static com.sohu.quicknews.AppTestBase.server;
import static com.sohu.quicknews.AppTestBase.waitFor;
import static org.junit.Assert.assertTrue;

/**
 * What the comment tests do: open an article page with its comments, and log in, reply and read
 * comments on the server (also the comment screen tests in articleModel.activity).
 */
public final class Comments {

    private Comments() {
    }

    /**
     * Starts the article page with the intent the feed sends, then finishes its page load as the
     * WebView would (Robolectric's WebView calls no WebViewClient callbacks), which starts the hot
     * comments and the counts.
     */
    public static ActivityController<DetailActivity> openArticle(String newsId) {
        Intent intent = new Intent();
        intent.putExtra("itemBean", feedItem(newsId));
        intent.putExtra("articlePageFrom", 1);
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        final DetailActivity page = controller.get();
        final WebView web = page.findViewById(R.id.webview_content);
        waitFor("the article body", new Condition() {
            public boolean holds() {
                return Shadows.shadowOf(web).getLastLoadDataWithBaseURL() != null;
            }
        });
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, null);
        idle(200);
        waitFor("the comments and counts", new Condition() {
            public boolean holds() {
                return page.findViewById(R.id.comment_view).isShown() && page.findViewById(R.id.expression).isShown();
            }
        });
        idle(500);
        return controller;
    }

    private static ArticleItemBean feedItem(String newsId) {
        JSONArray items = JSON.parseObject(http("POST", "/engine/recommend", "{\"count\":50}")).getJSONArray("articles");
        for (int i = 0; i < items.size(); i++) {
            if (newsId.equals(items.getJSONObject(i).getString("newsId"))) {
                return JSON.parseObject(items.getJSONObject(i).toJSONString(), ArticleItemBean.class);
            }
        }
        throw new AssertionError("no article " + newsId);
    }

    /** Logs the phone's user in on the server, keeps the session as the login screen does and returns it. */
    public static JSONObject logIn(String phone) {
        http("POST", "/mobile/sendloginregistercaptcha/" + phone, "{}");
        String body = "{\"mobilecaptcha\":\"" + server.lastCaptcha(phone) + "\"}";
        JSONObject data = JSON.parseObject(http("POST", "/user/loginregisterbymobile/" + phone, body)).getJSONObject("data");
        UserCache.saveUserEntity(JSON.parseObject(data.toJSONString(), UserEntity.class));
        return data;
    }

    /** Posts the user's comment on the topic to the server and returns the comment's id. */
    public static String postComment(JSONObject user, String topicId, String content) {
        JSONObject body = postBody(user, topicId, content);
        return JSON.parseObject(http("POST", "/commentUser/post", body.toJSONString())).getJSONObject("data").getString("commentId");
    }

    /** Posts the user's reply to a comment on the server and returns the reply's id. */
    public static String postReply(JSONObject user, String topicId, String commentId, String commentUserId, String content) {
        JSONObject body = postBody(user, topicId, content);
        body.put("commentId", commentId);
        body.put("commentUserId", commentUserId);
        body.put("targetReplyId", "nil");
        body.put("targetUserId", commentUserId);
        return JSON.parseObject(http("POST", "/commentUser/reply/post", body.toJSONString())).getJSONObject("data").getString("replyId");
    }

    /** The fields of a post that a comment and a reply share. */
    private static JSONObject postBody(JSONObject user, String topicId, String content) {
        JSONObject body = new JSONObject();
        body.put("token", user.getString("appSessionToken"));
        body.put("userId", user.getString("userId"));
        body.put("topicId", topicId);
        body.put("content", content);
        return body;
    }

    /** Types into the open comment dialog and taps send. */
    public static void send(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.comment_input)).setText(text);
        click(dialog.findViewById(R.id.comment_write_ok));
    }

    /** The topic's comments as the server lists them. */
    public static JSONArray serverComments(String topicId) {
        return JSON.parseObject(http("GET", "/comment/list/?topicId=" + topicId + "&offset=1&count=50", null)).getJSONArray("data");
    }
}

/*
 * Follows a push from delivery to the notification, the tap and the launcher badge. payload()
 * builds the JSON message, PushManager.deliverPayload hands it to the app, and the
 * NotificationManager shadow lists what was posted. The first test resolves the notification's
 * saved intent to ActionActivity, which opens DetailActivity for the pushed article. The badge
 * count climbs with each push and clears when Home resumes. The second test shows that a non-JSON
 * message, or any push with the switch off, posts nothing.
 */
package com.sohu.quicknews.commonLib.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.PushManager;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.activity.ActionActivity;
import com.sohu.quicknews.commonLib.launcherbadger.BadgeManager;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.userModel.storage.SettingCache;
import com.sohu.quicknews.userModel.widge.UserSettingImageItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Push as Home sets it up: the push SDK stand-in delivers a payload to GetTuiIntentService, which
 * posts the notification and raises the launcher badge.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppTestBase {

    private static final String NEWS_ID = "6300000000000000003";

    @Test
    public void aPushPostsANotificationThatOpensTheArticleAndRaisesTheBadgeUntilHomeResumes() {
        // the push switch as it comes (the other test turns it off)
        SettingCache.getSettingInfo().setPushinfo(true);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Home's start registered the app's services and the client id came back
        assertFalse(TextUtils.isEmpty(SettingCache.getSettingInfo().getGeTuiCid()));

        // deliverPayload answers true even for pushes that post nothing, as the other test shows,
        // so the notification list is what shows this push was handled.
        assertTrue(PushManager.deliverPayload(payload()));
        List<Notification> posted = notifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("The night market that moved to the river bank", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Stalls, lanterns and a new walkway", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // One push gives a count of 1, and the second push below makes it 2.
        assertEquals(1, BadgeManager.getBadgeCount());

        // the tap: the system starts the activity whose filter takes the notification's intent
        Intent tap = Shadows.shadowOf(notification.contentIntent).getSavedIntent();
        // The saved intent is resolved through the manifest's filters, as the system does on a
        // tap. It is then made explicit so Robolectric can build that activity from it.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(tap, 0);
        assertEquals(ActionActivity.class.getName(), target.activityInfo.name);
        tap.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        ActionActivity action = Robolectric.buildActivity(ActionActivity.class, tap).setup().get();
        DetailActivity detail = startNext(action, DetailActivity.class);
        // ActionActivity turns the push's action URI into an article bean. The newsid parameter
        // becomes newsId, the decoded url parameter becomes the article URL, and articlePageFrom
        // is set to 4.
        ArticleItemBean article = detail.getIntent().getParcelableExtra("itemBean");
        assertEquals(NEWS_ID, article.getNewsId());
        assertEquals(server.getUrl() + "/article/" + NEWS_ID, article.getArticleUrl());
        assertEquals(4, detail.getIntent().getIntExtra("articlePageFrom", 0));
        assertFalse(detail.isFinishing());

        assertTrue(PushManager.deliverPayload(payload()));
        assertEquals(2, BadgeManager.getBadgeCount());
        // Resuming Home clears the badge, however many pushes raised it.
        home.pause().resume();
        assertEquals(0, BadgeManager.getBadgeCount());
    }

    @Test
    public void theConsolesTextTestAndPushesWithTheSwitchOffPostNothing() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // the console's plain-text test message is not JSON
        assertTrue(PushManager.deliverPayload("\u6536\u5230\u4e00\u6761\u900f\u4f20\u6d4b\u8bd5\u6d88\u606f".getBytes(StandardCharsets.UTF_8)));
        assertEquals(0, notifications().size());

        // the user turns pushes off on the user tab
        click(home.findViewById(R.id.radio_user));
        UserSettingImageItem pushSwitch = home.findViewById(R.id.push_info_item);
        click(pushSwitch.lastSwitch);
        assertFalse(SettingCache.getSettingInfo().getPushinfo());
        // With the switch off, a valid push is accepted but posts no notification and leaves the
        // badge at zero.
        assertTrue(PushManager.deliverPayload(payload()));
        assertEquals(0, notifications().size());
        assertEquals(0, BadgeManager.getBadgeCount());
    }

    /** A push for the text article "The night market that moved to the river bank". */
    private static byte[] payload() {
        JSONObject push = new JSONObject();
        push.put("title", "The night market that moved to the river bank");
        push.put("text", "Stalls, lanterns and a new walkway");
        // Uri.encode escapes ':' and '/', so the whole article URL travels as a single url
        // parameter of the action URI. newsid repeats the id, and contenttype 1 matches the
        // contentType field.
        push.put("action", "quicknews://app/pushnews?url=" + Uri.encode(server.getUrl() + "/article/" + NEWS_ID)
                + "&newsid=" + NEWS_ID + "&contenttype=1");
        push.put("contentType", "1");
        push.put("messageType", "0");
        // The JSON goes out as UTF-8 bytes, the form deliverPayload takes.
        return push.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private static List<Notification> notifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // These are the notifications the shadow manager has recorded as posted during this test.
        return Shadows.shadowOf(manager).getAllNotifications();
    }
}

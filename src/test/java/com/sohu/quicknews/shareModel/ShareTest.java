/*
 * Opens an article from the feed, opens its share panel from the more button and taps the WeChat
 * entry, then waits for a toast with the expected text. The helper item finds a child of the
 * panel's row by the name of the Platform set as its tag. In the share SDK package, Platform.share
 * calls onComplete on its listener at once on the calling thread and sends nothing anywhere, so no
 * network or client is involved in that step.
 */
package com.sohu.quicknews.shareModel;

import android.view.View;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.shareModel.view.HorizontalShareListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.Platform;

import static com.sohu.quicknews.articleModel.ArticlePage.openFromFeed;
import static com.sohu.quicknews.articleModel.ArticlePage.waitForPage;

/**
 * Sharing from the article page's panel, as the page opens it, through the ShareSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

    @Test
    public void aShareToWechatFromTheArticlePanelReportsSuccess() {
        DetailActivity detail = openFromFeed("A small lab builds a battery that charges in ninety seconds");
        waitForPage(detail);

        click(detail.findViewById(R.id.from_more));
        // The row is read from the most recent dialog, so this must come right after the click on
        // from_more; a dialog shown in between would be found instead.
        HorizontalShareListView row = ShadowDialog.getLatestDialog().findViewById(R.id.share_view);
        click(item(row, "Wechat"));
        waitFor("the share result", new Condition() {
            public boolean holds() {
                // Calling equals on the literal keeps a null toast text, before any toast has
                // shown, false rather than throwing.
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static View item(HorizontalShareListView row, String platform) {
        // Children are checked in order, and the first whose Platform tag has exactly this name is
        // returned. The match is case-sensitive, so "wechat" would not find "Wechat". Children
        // with no Platform tag are skipped.
        for (int i = 0; i < row.container.getChildCount(); i++) {
            Object tag = row.container.getChildAt(i).getTag();
            if (tag instanceof Platform && ((Platform) tag).getName().equals(platform)) {
                return row.container.getChildAt(i);
            }
        }
        // Failing here gives a message naming the platform, instead of handing null to click.
        throw new AssertionError("no " + platform + " in the share row");
    }
}

package com.sohu.quicknews.shareModel;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.homeModel.activity.HomeActivity;
import com.sohu.quicknews.shareModel.view.HorizontalShareListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import cn.sharesdk.framework.Platform;

/**
 * Sharing from the article page's panel, as the page opens it, through the ShareSDK stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends AppTestBase {

    @Test
    public void aShareToWechatFromTheArticlePanelReportsSuccess() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final RecyclerView feed = home.findViewById(R.id.mRecyclerView);
        waitFor("the feed", new Condition() {
            public boolean holds() {
                return texts(feed).contains("A small lab builds a battery that charges in ninety seconds");
            }
        });
        for (int i = 0; i < feed.getChildCount(); i++) {
            if (texts(feed.getChildAt(i)).contains("A small lab builds a battery that charges in ninety seconds")) {
                click(feed.getChildAt(i));
            }
        }
        DetailActivity detail = startNext(home, DetailActivity.class);
        final WebView web = detail.findViewById(R.id.webview_content);
        waitFor("the article page", new Condition() {
            public boolean holds() {
                ShadowWebView.LoadDataWithBaseURL page = Shadows.shadowOf(web).getLastLoadDataWithBaseURL();
                return page != null && page.data.contains("article-content");
            }
        });

        click(detail.findViewById(R.id.from_more));
        HorizontalShareListView row = ShadowDialog.getLatestDialog().findViewById(R.id.share_view);
        click(item(row, "Wechat"));
        waitFor("the share result", new Condition() {
            public boolean holds() {
                return "分享成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    private static View item(HorizontalShareListView row, String platform) {
        for (int i = 0; i < row.container.getChildCount(); i++) {
            Object tag = row.container.getChildAt(i).getTag();
            if (tag instanceof Platform && ((Platform) tag).getName().equals(platform)) {
                return row.container.getChildAt(i);
            }
        }
        throw new AssertionError("no " + platform + " in the share row");
    }
}

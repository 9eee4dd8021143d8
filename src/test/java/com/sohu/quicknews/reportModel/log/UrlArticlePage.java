package com.sohu.quicknews.reportModel.log;

import android.content.Intent;
import android.webkit.WebView;

import com.sohu.quicknews.R;
import com.sohu.quicknews.articleModel.activity.DetailActivity;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import static com.sohu.quicknews.AppTestBase.server;
import static org.junit.Assert.assertEquals;

/**
 * The article page whose logs the log tests follow.
 */
final class UrlArticlePage {

    static final String NEWS_ID = "6300000000000000007";

    private UrlArticlePage() {
    }

    /**
     * Opens the URL article "A field guide to clouds, on one page" with the intent the feed sends,
     * and finishes its page as the host's WebView would (Robolectric's loads nothing).
     */
    static ActivityController<DetailActivity> openUrlArticle() {
        String url = server.getUrl() + "/page/" + NEWS_ID;
        ArticleItemBean item = new ArticleItemBean();
        item.setNewsId(NEWS_ID);
        item.setContentType(5);
        item.setTemplate(4);
        item.setTitle("A field guide to clouds, on one page");
        item.setArticleUrl(url);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class);
        intent.putExtra("itemBean", item);
        intent.putExtra("articlePageFrom", 1);
        ActivityController<DetailActivity> page = Robolectric.buildActivity(DetailActivity.class, intent).setup();
        WebView web = page.get().findViewById(R.id.webview_content);
        assertEquals(url, Shadows.shadowOf(web).getLastLoadedUrl());
        Shadows.shadowOf(web).getWebViewClient().onPageFinished(web, url);
        return page;
    }
}

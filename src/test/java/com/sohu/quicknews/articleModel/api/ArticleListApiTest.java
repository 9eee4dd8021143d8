/*
 * Calls the app's feed API directly as the news tab builds its requests, blocking on each Rx call,
 * and checks paging. A first page of six items must be newest first and use image URLs on the test
 * server. A Bottom request one page on, anchored on that page's last virtualTime, must bring six
 * more items, all older and none sharing a newsId with the first page. Every response must carry
 * errorCode 0.
 */
package com.sohu.quicknews.articleModel.api;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.BaseArticleResponse;
import com.sohu.quicknews.articleModel.bean.request.Requst_ArticleList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The feed call against the server replacement, made with the app's request as the news tab
 * makes it: the first page, then load more anchored on the last item's virtual time.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleListApiTest extends AppTestBase {

    private static List<ArticleItemBean> fetch(Requst_ArticleList request) {
        // The call runs on the io scheduler and the test thread blocks on it; single() fails
        // unless exactly one response arrives.
        BaseArticleResponse<List<ArticleItemBean>> response = ArticleRepository.getArticleApi()
                .getArticleList(request).subscribeOn(Schedulers.io()).toBlocking().single();
        assertEquals(0, response.errorCode);
        return response.articles;
    }

    private static void assertNewestFirst(List<ArticleItemBean> page) {
        for (int i = 1; i < page.size(); i++) {
            // The comparison is strict, so two items with equal virtual times also fail.
            assertTrue(page.get(i - 1).virtualTime > page.get(i).virtualTime);
        }
    }

    @Test
    public void topPageThenBottomPageAnchoredOnItsLastItem() {
        Requst_ArticleList request = new Requst_ArticleList();
        request.setCount(6);
        List<ArticleItemBean> top = fetch(request);
        assertEquals(6, top.size());
        assertNewestFirst(top);
        assertEquals("A small lab builds a battery that charges in ninety seconds", top.get(0).title);
        // The picture URLs point at the test server, so images are fetched from it too.
        assertTrue(top.get(0).pics.get(0).url.startsWith(server.getUrl()));

        request = new Requst_ArticleList();
        request.setCount(6);
        request.setPage(request.getPage() + 1);
        request.setRefresh("Bottom");
        // The anchor is the first page's oldest item, since that page is newest first.
        long last = top.get(top.size() - 1).getVirtualTime();
        request.setLastvirtualtime(last);
        List<ArticleItemBean> bottom = fetch(request);
        assertEquals(6, bottom.size());
        assertNewestFirst(bottom);
        // The bottom page is newest first, so its first item being older than the anchor makes all
        // of it older.
        assertTrue(bottom.get(0).virtualTime < last);
        Set<String> ids = new HashSet<>();
        for (ArticleItemBean item : top) {
            ids.add(item.newsId);
        }
        for (ArticleItemBean item : bottom) {
            // add returns false for a newsId already seen, and the failure message names that id.
            assertTrue(item.newsId, ids.add(item.newsId));
        }
    }
}

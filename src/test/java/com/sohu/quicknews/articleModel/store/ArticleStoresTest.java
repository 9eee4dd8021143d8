package com.sohu.quicknews.articleModel.store;

import com.alibaba.fastjson.JSON;
import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.commonLib.MApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The feed cache and the detail cache, each written and read as the feed presenter and the
 * article presenter do, on the app's own database.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleStoresTest extends AppTestBase {

    /** A feed item as the server's engine/recommend reply carries it. */
    private static ArticleItemBean feedItem(String newsId, long virtualTime) {
        return JSON.parseObject("{\"newsId\":\"" + newsId + "\",\"template\":3,\"title\":\"t" + newsId + "\","
                + "\"virtualTime\":" + virtualTime + ",\"filterWords\":[{\"type\":1,\"name\":\"Daily Circuit\"}],"
                + "\"pics\":[{\"url\":\"http://h/a.png\",\"width\":\"320\",\"height\":\"180\"}],"
                + "\"videos\":[{\"url\":\"http://h/v.mp4\",\"duration\":42}]}", ArticleItemBean.class);
    }

    @Test
    public void feedIsCachedNewestFirstAndKeepsItsReadState() {
        final ArticleItemStore store = new ArticleItemStore();
        store.saveIfAbsent(feedItem("a", 1000));
        final ArticleItemBean shown = feedItem("c", 3000);
        store.saveIfAbsent(shown);
        store.saveIfAbsent(feedItem("b", 2000));

        // read back as the next start does, through a new store
        List<ArticleItemBean> cached = new ArticleItemStore().loadArticles(30);
        assertEquals(3, cached.size());
        assertEquals("c", cached.get(0).newsId);
        assertEquals("b", cached.get(1).newsId);
        ArticleItemBean first = cached.get(0);
        assertEquals("Daily Circuit", first.filterWords.get(0).name);
        assertEquals("http://h/a.png", first.pics.get(0).url);
        assertEquals("180", first.pics.get(0).height);
        assertEquals("http://h/v.mp4", first.videos.get(0).getUrl());
        assertEquals(42, first.videos.get(0).getDuration());

        // load more from the cache: older than the last shown item
        List<ArticleItemBean> older = store.loadArticlesAfter(2000, 20);
        assertEquals(1, older.size());
        assertEquals("a", older.get(0).newsId);
        assertNull(store.loadArticlesAfter(0, 20));

        // the shown item marked read (ArticleListPresenter.markAsSeen), then the same article comes again
        shown.isSee = true;
        store.insertAsync(shown);
        waitFor("the read mark", new Condition() {
            public boolean holds() {
                return new ArticleItemStore().loadArticles(1).get(0).isSee;
            }
        });
        // the next start's feed gets it again: it comes up read, and is not stored twice
        ArticleItemBean again = feedItem("c", 3000);
        new ArticleItemStore().saveIfAbsent(again);
        assertTrue(again.isSee);
        assertEquals(3, store.loadArticles(30).size());

        // disliked: removed from the cache
        store.deleteAsync(shown);
        waitFor("the removal", new Condition() {
            public boolean holds() {
                return !store.exists("c");
            }
        });
        assertTrue(store.exists("b"));
        assertEquals(2, MApplication.getDaoSession().getArticleItemBeanDao().count());
    }

    @Test
    public void detailIsSavedAndFoundByItsId() {
        // the server's detail reply, as the Retrofit converter reads it
        DetailEntityBean detail = JSON.parseObject("{\"error_code\":0,\"article_id\":6300000000000000004,"
                + "\"title\":\"The cup final\",\"content\":\"<p>last minute</p>\",\"publish_time\":1700000000,"
                + "\"media\":{\"name\":\"Daily Circuit\",\"avatar_url\":\"http://h/m.png\"},"
                + "\"images\":[{\"url\":\"http://h/i.png\",\"width\":320,\"height\":180,\"type\":\"png\"}],"
                + "\"videos\":[{\"url\":\"http://h/v.mp4\",\"cover\":{\"url\":\"http://h/c.png\"}}]}", DetailEntityBean.class);
        DetailEntityStore store = new DetailEntityStore();
        store.insert(detail);
        // the read progress is saved again when the page closes (ArticlePresenter.updateReadInfo)
        detail.setRead_progress(60);
        store.insert(detail);

        // the next opening of the article reads it through its presenter's own store
        DetailEntityBean found = new DetailEntityStore().findByNewsId(Long.valueOf("6300000000000000004"));
        assertEquals("The cup final", found.getTitle());
        assertEquals("<p>last minute</p>", found.getContent());
        assertEquals(1700000000L, found.getPublish_time());
        assertEquals("Daily Circuit", found.getMedia().getName());
        assertEquals("http://h/m.png", found.getMedia().getAvatar_url());
        assertEquals("http://h/i.png", found.getImages().get(0).getUrl());
        assertEquals(180, found.getImages().get(0).getHeight());
        assertEquals("http://h/v.mp4", found.getVideos().get(0).getUrl());
        assertEquals("http://h/c.png", found.getVideos().get(0).getCover().url);
        assertEquals(60, found.getRead_progress());
        assertEquals(1, MApplication.getDaoSession().getDetailEntityBeanDao().count());
        assertNull(store.findByNewsId(6300000000000000005L));
    }
}

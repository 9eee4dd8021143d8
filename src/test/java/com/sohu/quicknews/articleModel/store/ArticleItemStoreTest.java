/*
 * Checks that an article arriving a second time is matched to the row already stored under its
 * newsId. saveIfAbsent reports the duplicate, and the later copy can then update and delete that
 * one row. Writes made with insertAsync and deleteAsync are awaited with waitFor rather than
 * checked at once.
 */
package com.sohu.quicknews.articleModel.store;

import com.sohu.quicknews.AppTestBase;
import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.db.generator.ArticleItemBeanDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ArticleItemStoreTest extends AppTestBase {

    @Test
    public void anArticleComingAgainStandsForItsStoredRow() {
        ArticleItemStore store = new ArticleItemStore();
        // The first save finds no row with this newsId and answers false. The second call below
        // answers true for the same newsId and adds nothing, which leaves one row.
        assertFalse(store.saveIfAbsent(article()));
        // the same article in a later answer: it is not stored twice
        ArticleItemBean again = article();
        assertTrue(store.saveIfAbsent(again));
        assertEquals(1, stored().size());

        // marked read and then disliked through the later copy, as the feed does
        again.isSee = true;
        // The write goes through the later copy, not the first bean. get(0) only turns read if
        // this write lands on the existing row rather than adding another.
        store.insertAsync(again);
        waitFor("the read state", new Condition() {
            public boolean holds() {
                return stored().get(0).isSee;
            }
        });
        store.deleteAsync(again);
        waitFor("the row to go", new Condition() {
            public boolean holds() {
                return stored().isEmpty();
            }
        });
    }

    private static ArticleItemBean article() {
        ArticleItemBean bean = new ArticleItemBean();
        bean.newsId = "6300000000000000001";
        bean.template = 1;
        bean.virtualTime = 100;
        return bean;
    }

    private static List<ArticleItemBean> stored() {
        // A fresh store is used only to reach its DAO field, and the query picks the rows by the
        // test's newsId.
        return new ArticleItemStore().articleItemDao.queryBuilder()
                .where(ArticleItemBeanDao.Properties.newsId.eq("6300000000000000001")).list();
    }
}

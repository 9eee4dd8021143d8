/*
 * Leaves a version-10 database file where the app looks for its own, then lets the app open it.
 * The test checks that the upgrade to schema 11 gives tables that all start empty and accept rows
 * with the current columns. The old file has to exist before MApplication.getDaoSession() first
 * runs, since that call is what opens and upgrades it.
 */
package com.sohu.quicknews.commonLib.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.quicknews.articleModel.bean.ArticleItemBean;
import com.sohu.quicknews.commonLib.MApplication;
import com.sohu.quicknews.commonLib.db.generator.DaoSession;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ArticleDbHelperTest {

    @Test
    public void aDatabaseOfAnOlderVersionIsUpgradedToAWorkingSchema() {
        // the database an older version of the app left: schema 10, its feed table without the
        // columns added since
        Context context = RuntimeEnvironment.getApplication();
        File file = context.getDatabasePath("article-db");
        file.getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The feed table has only three columns, so inserting a full ArticleItemBean later would
        // fail unless the upgrade rebuilds the table.
        old.execSQL("CREATE TABLE \"article_list\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"NEWS_ID\" TEXT,\"TITLE\" TEXT);");
        ContentValues row = new ContentValues();
        row.put("NEWS_ID", "old");
        old.insert("article_list", null, row);
        // Stamping version 10 is what makes the helper see an upgrade from 10 to 11 when the app
        // opens the file.
        old.setVersion(10);
        old.close();

        // the app opens it: the framework calls ArticleDbHelper.onUpgrade(10, 11)
        DaoSession session = MApplication.getDaoSession();
        assertEquals(11, MApplication.getDaoMaster().getSchemaVersion());
        assertEquals(11, ((SQLiteDatabase) MApplication.getDaoMaster().getDatabase().getRawDatabase()).getVersion());
        assertEquals(7, session.getAllDaos().size());
        // All seven tables are empty, the feed table included, so the row written above does not
        // survive the upgrade. The table name is the failure message.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertEquals(dao.getTablename(), 0, dao.count());
        }

        ArticleItemBean article = new ArticleItemBean();
        article.newsId = "new";
        article.virtualTime = 5;
        session.getArticleItemBeanDao().insert(article);
        ExploreItemBean vote = new ExploreItemBean();
        vote.topicId = "t";
        vote.state = 3;
        session.getExploreItemBeanDao().insert(vote);
        // A new greenDAO session starts with an empty identity scope, so these rows are read back
        // from the database rather than from the inserting session's cache.
        DaoSession next = MApplication.getDaoMaster().newSession();
        assertEquals("new", next.getArticleItemBeanDao().loadAll().get(0).newsId);
        assertEquals(3, next.getExploreItemBeanDao().loadAll().get(0).state);
    }
}

/*
 * Opens the greenDAO article database through a single process-wide helper and rebuilds its tables
 * whenever the schema version changes. getInstance records the application context before touching
 * the holder class, so the private constructor sees a non-null context when the lazy holder
 * creates the one instance. Both onUpgrade overloads run the parent upgrade first and then do
 * their own rebuild when the old and new versions differ.
 */
package com.sohu.quicknews.commonLib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.sohu.quicknews.commonLib.db.generator.ArticleItemBeanDao;
import com.sohu.quicknews.commonLib.db.generator.DaoMaster;
import com.sohu.quicknews.commonLib.db.generator.DetailEntityBeanDao;
import com.sohu.quicknews.commonLib.db.generator.ExposureBeanDao;
import com.sohu.quicknews.commonLib.db.generator.OfflineLogBeanDao;
import com.sohu.quicknews.commonLib.db.generator.PraiseBeanDao;
import com.sohu.quicknews.commonLib.db.generator.ReportBeanDao;

import org.greenrobot.greendao.database.Database;

public class ArticleDbHelper extends DaoMaster.DevOpenHelper {
    /**
     * Set only on the first getInstance call; contexts passed later are ignored, and storing the
     * application context avoids keeping an Activity alive.
     */
    private static Context appContext;

    private ArticleDbHelper() {
        super(appContext, "article-db");
    }

    public static ArticleDbHelper getInstance(Context context) {
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        // The holder class is initialised on first access here, after appContext is set; building
        // the helper any earlier would pass a null context to the parent constructor.
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static ArticleDbHelper instance = new ArticleDbHelper();
    }

    public Database getDatabase() {
        return getWritableDb();
    }


    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        // Drops and recreates all six entity tables, so every stored row in them is lost on a
        // version change.
        if (oldVersion != newVersion) {
            ArticleItemBeanDao.dropTable(db, true);
            ArticleItemBeanDao.createTable(db, true);
            DetailEntityBeanDao.dropTable(db, true);
            DetailEntityBeanDao.createTable(db,true);
            ExposureBeanDao.dropTable(db,true);
            ExposureBeanDao.createTable(db,true);
            PraiseBeanDao.dropTable(db,true);
            PraiseBeanDao.createTable(db,true);
            ReportBeanDao.dropTable(db,true);
            ReportBeanDao.createTable(db,true);
            OfflineLogBeanDao.dropTable(db,true);
            OfflineLogBeanDao.createTable(db,true);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);
        if (oldVersion != newVersion) {
            // This overload hands only the article item DAO class to TableDropper, unlike the
            // other overload, which rebuilds six tables.
            TableDropper.upgrade(db, ArticleItemBeanDao.class);
        }
    }


}

package com.sohu.quicknews.commonLib.db.generator;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.b_2;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 11): knows all DAOs.
*/ 
public class DaoMaster extends b_2 {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are left as they are instead of failing
        // the CREATE.
        ArticleItemBeanDao.createTable(db, ifNotExists);
        DetailEntityBeanDao.createTable(db, ifNotExists);
        PraiseBeanDao.createTable(db, ifNotExists);
        ReportBeanDao.createTable(db, ifNotExists);
        ExposureBeanDao.createTable(db, ifNotExists);
        ExploreItemBeanDao.createTable(db, ifNotExists);
        OfflineLogBeanDao.createTable(db, ifNotExists);
    }
    
    public static abstract class OpenHelper extends org.greenrobot.greendao.a.b {
        public OpenHelper(Context context, String name) {
            // Schema version 11 also appears in the log line and the DaoMaster constructor; all
            // three must change together.
            super(context, name, 11);
        }

        @Override
        public void a(org.greenrobot.greendao.a.a db) {
            Log.i("greenDAO", "Creating tables for schema version 11");
            // Passes false, so CREATE TABLE fails if any of these tables already exists.
            createAllTables(db, false);
        }
    }

    public DaoMaster(org.greenrobot.greendao.a.a db) {
        super(db, 11);
        a(ArticleItemBeanDao.class);
        a(DetailEntityBeanDao.class);
        a(PraiseBeanDao.class);
        a(ReportBeanDao.class);
        a(ExposureBeanDao.class);
        a(ExploreItemBeanDao.class);
        a(OfflineLogBeanDao.class);
    }

    public DaoSession newSession() {
        // Every session created here uses IdentityScopeType.Session for all of its DAOs.
        return new DaoSession(a_4, IdentityScopeType.Session, c);
    }
    
}

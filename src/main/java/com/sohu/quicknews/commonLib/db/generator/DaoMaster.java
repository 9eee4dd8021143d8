/*
 * Sets up the local SQLite schema, at version 11, for seven entity tables through greenDAO.
 * createAllTables and dropAllTables run each DAO's static DDL. OpenHelper creates the tables when
 * the database is first created, and DevOpenHelper handles a version change by dropping and
 * recreating them. The DaoMaster constructor registers each DAO class so that its config lands in
 * daoConfigMap. newSession hands that map to a DaoSession, which builds the DAO instances callers
 * use.
 */
package com.sohu.quicknews.commonLib.db.generator;

import android.content.Context;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/** 
 * Master of DAO (schema version 11): knows all DAOs.
*/ 
public class DaoMaster extends AbstractDaoMaster {

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        ArticleItemBeanDao.createTable(db, ifNotExists);
        DetailEntityBeanDao.createTable(db, ifNotExists);
        PraiseBeanDao.createTable(db, ifNotExists);
        ReportBeanDao.createTable(db, ifNotExists);
        ExposureBeanDao.createTable(db, ifNotExists);
        ExploreItemBeanDao.createTable(db, ifNotExists);
        OfflineLogBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        ArticleItemBeanDao.dropTable(db, ifExists);
        DetailEntityBeanDao.dropTable(db, ifExists);
        PraiseBeanDao.dropTable(db, ifExists);
        ReportBeanDao.dropTable(db, ifExists);
        ExposureBeanDao.dropTable(db, ifExists);
        ExploreItemBeanDao.dropTable(db, ifExists);
        OfflineLogBeanDao.dropTable(db, ifExists);
    }
    
    /**
     * Subclasses decide how upgrades happen. The version 11 passed to the platform helper is
     * compared with the stored version to choose between onCreate and onUpgrade.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, 11);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version 11");
            // ifNotExists is false because onCreate runs only on a database with no schema yet, so
            // an existing table here would make CREATE fail rather than be skipped.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so a table missing from the old schema does not abort the drop.
            // Every stored row is lost before onCreate rebuilds the tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * The version must match the helper's 11. Each registerDaoClass adds a config for that DAO to
     * daoConfigMap, and DaoSession's constructor needs an entry for all seven.
     */
    public DaoMaster(Database db) {
        super(db, 11);
        registerDaoClass(ArticleItemBeanDao.class);
        registerDaoClass(DetailEntityBeanDao.class);
        registerDaoClass(PraiseBeanDao.class);
        registerDaoClass(ReportBeanDao.class);
        registerDaoClass(ExposureBeanDao.class);
        registerDaoClass(ExploreItemBeanDao.class);
        registerDaoClass(OfflineLogBeanDao.class);
    }

    /**
     * Session scope caches loaded entities by key inside the returned session, so loading the same
     * row twice in it yields the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}

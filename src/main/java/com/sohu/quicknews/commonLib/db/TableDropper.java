/*
 * Wraps the raw SQLiteDatabase in greenDAO's StandardDatabase and calls the DAO class's static
 * dropTable, then createTable, by reflection with a null receiver, so the table comes back empty.
 */
package com.sohu.quicknews.commonLib.db;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

/**
 * Drops and recreates the table of one DAO through the DAO's static dropTable / createTable.
 */
public class TableDropper {

    public static void upgrade(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        Database database = new StandardDatabase(db);
        try {
            // Passing true gives IF EXISTS and IF NOT EXISTS in the DAOs shown; any lookup or
            // invocation failure is rethrown unchecked.
            daoClass.getMethod("dropTable", Database.class, boolean.class).invoke(null, database, true);
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, database, true);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}

package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.reportModel.bean.OfflineLogBean;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.f;

public class OfflineLogBeanDao extends a_2 {

    public static final String TABLENAME = "offline_log";

    /**
     * Properties of entity OfflineLogBean.<br/>
     */
    public static class Properties {
        /**
         * Ordinal 0 and column "_id" must match the column order in createTable and the cursor
         * offsets used by readKey and readEntity. Changing one means changing all of them.
         */
        public final static f idProperty = new f(0, Long.class, "id", true, "_id");
        public final static f contentProperty = new f(1, String.class, "content", false, "CONTENT");
    }


    public OfflineLogBeanDao(org.greenrobot.greendao.b.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order fixes the bind positions (1 = _id, 2 = CONTENT) and the cursor offsets
        // (offset+0, offset+1) used below. Reordering columns breaks both.
        db.a("CREATE TABLE " + constraint + "\"offline_log\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_log\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, OfflineLogBean entity) {
        // Null fields are skipped, not bound, so stale values from a reused statement must be
        // cleared first. Otherwise the previous row's content would be written. A cleared _id
        // binds as NULL, and SQLite then assigns the next AUTOINCREMENT value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (OfflineLogBean) entity);
    }

    protected final void bindValues(c stmt, OfflineLogBean entity) {
        // Same clear-then-skip-null rule and the same positions as the SQLiteStatement overload.
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.a(2, content);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (OfflineLogBean) entity);
    }

    @Override
    protected final boolean a() {
        return true;
    }
    
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id yields null rather than 0, so a missing key is never read as id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public OfflineLogBean readEntity(Cursor cursor, int offset) {
        OfflineLogBean entity = new OfflineLogBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected final Long updateKeyAfterInsert(OfflineLogBean entity, long rowId) {
        // Because _id is INTEGER PRIMARY KEY, the rowid returned by the insert is the _id value.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((OfflineLogBean) entity, rowId);
    }
    
    public Long getKey(OfflineLogBean entity) {
        // A null entity gives a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((OfflineLogBean) entity);
    }

}

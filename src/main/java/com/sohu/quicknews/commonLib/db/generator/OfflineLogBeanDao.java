/*
 * Maps OfflineLogBean objects to rows of the offline_log table, which holds a generated key plus
 * one text column, for greenDAO's AbstractDao. DaoMaster calls the static createTable and
 * dropTable. bindValues writes an entity's fields into an insert or update statement. readKey and
 * readEntity turn a cursor row back into a key or an entity, and updateKeyAfterInsert stores the
 * new row id on the entity. Positions come from the Properties ordinals: ordinal n is cursor
 * column offset + n and statement parameter n + 1.
 */
package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.reportModel.bean.OfflineLogBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OfflineLogBeanDao extends AbstractDao<OfflineLogBean, Long> {

    public static final String TABLENAME = "offline_log";

    /**
     * Properties of entity OfflineLogBean.<br/>
     */
    public static class Properties {
        /**
         * Each ordinal is the column position the read and bind methods below rely on. Reordering
         * these without updating those methods would misread columns.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property contentProperty = new Property(1, String.class, "content", false, "CONTENT");
    }


    public OfflineLogBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // With AUTOINCREMENT, SQLite never reuses the _id of a deleted row for a new one.
        db.execSQL("CREATE TABLE " + constraint + "\"offline_log\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CONTENT\" TEXT);"); // 1: content
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"offline_log\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OfflineLogBean entity) {
        // The statement is reused across entities. Clearing first makes a null field bind as SQL
        // NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so SQLite assigns the next key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OfflineLogBean entity) {
        // Same bindings as the SQLiteStatement form, for greenDAO's Database wrapper.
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
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor, 0 for a plain query. The id
        // sits at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OfflineLogBean readEntity(Cursor cursor, int offset) {
        OfflineLogBean entity = new OfflineLogBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // content
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OfflineLogBean entity, int offset) {
        // Overwrites every field of an existing object, so a cached instance can be refreshed in
        // place.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(OfflineLogBean entity, long rowId) {
        // Copies the id SQLite assigned onto the entity, so it has a key right after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(OfflineLogBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OfflineLogBean entity) {
        // True once the entity has an id, from an earlier insert or a load.
        return entity.getId() != null;
    }

}

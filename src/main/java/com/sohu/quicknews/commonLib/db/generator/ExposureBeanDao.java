/*
 * A greenDAO data-access class that stores IdValue entities in a two-column SQLite table: an
 * autoincrement integer _id and a text VALUE. The static createTable and dropTable run the DDL.
 * bindValues writes an entity's fields into statement positions 1 and 2. readKey and readEntity
 * read the same two columns back at cursor offset + 0 and offset + 1. After an insert, the new row
 * id is written back into the entity. The property ordinals, bind positions and cursor offsets
 * must all keep the same column order.
 */
package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.commonLib.db.keyvalue.IdValue;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps IdValue (the ids of exposed items) to the exposure_info table.
 */
public class ExposureBeanDao extends AbstractDao<IdValue, Long> {

    public static final String TABLENAME = "exposure_info";

    /**
     * Properties of entity IdValue.<br/>
     */
    public static class Properties {
        /**
         * Ordinal 0 is both the key column and the cursor slot used by readKey and readEntity at
         * offset + 0.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property value = new Property(1, String.class, "value", false, "VALUE");
    }


    public ExposureBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, calling this on a database that already has the table does
        // nothing instead of failing with an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"exposure_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"VALUE\" TEXT);"); // 1: value
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"exposure_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IdValue entity) {
        // Resets every parameter to NULL, so a reused statement does not keep the previous
        // entity's value where this entity's field is null.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 NULL, and the AUTOINCREMENT primary key then gets a new row
        // id from SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database wrapper; both
     * overloads must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, IdValue entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IdValue readEntity(Cursor cursor, int offset) {
        IdValue entity = new IdValue(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // value
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, IdValue entity, int offset) {
        // Refills an existing entity in place instead of creating a new one.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(IdValue entity, long rowId) {
        // Storing the row id makes hasKey true, so later updates and deletes by key find this row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IdValue entity) {
        // A null entity yields a null key here, whereas hasKey dereferences the entity and needs
        // it non-null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IdValue entity) {
        return entity.getId() != null;
    }

}

/*
 * Maps ReportBean objects to rows of report_info, which holds a generated key and an article id
 * text column, on top of greenDAO's AbstractDao. DaoMaster calls the static createTable and
 * dropTable when building or dropping the schema. bindValues turns an entity into statement
 * parameters, readKey and readEntity turn cursor rows back into keys or entities, and
 * updateKeyAfterInsert records the new row id. The Properties ordinals fix the positions: ordinal
 * n is cursor column offset + n and statement parameter n + 1.
 */
package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.articleModel.bean.ReportBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ReportBeanDao extends AbstractDao<ReportBean, Long> {

    public static final String TABLENAME = "report_info";

    /**
     * Properties of entity ReportBean.<br/>
     */
    public static class Properties {
        /**
         * These ordinals are the column positions used by the bind and read methods. Reordering
         * them without changing those methods would swap columns.
         */
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property articleIdProperty = new Property(1, String.class, "articleId", false, "ARTICLE_ID");
    }


    public ReportBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT keeps SQLite from reusing the _id of a deleted row.
        db.execSQL("CREATE TABLE " + constraint + "\"report_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARTICLE_ID\" TEXT);"); // 1: articleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"report_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReportBean entity) {
        // Clearing first matters because the statement is reused: a null articleId then stores
        // NULL rather than the prior entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // Leaving id unbound when null lets SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(2, articleId);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReportBean entity) {
        // Same bindings as the SQLiteStatement form, for greenDAO's Database wrapper.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.bindString(2, articleId);
        }
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset marks where this entity's columns start in the cursor row, so the id is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ReportBean readEntity(Cursor cursor, int offset) {
        ReportBean entity = new ReportBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // articleId
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReportBean entity, int offset) {
        // Updates an existing object in place so that references held elsewhere see the reloaded
        // values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(ReportBean entity, long rowId) {
        // Puts the id assigned by SQLite onto the entity, so later updates and deletes can find
        // its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ReportBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReportBean entity) {
        // True once the entity has an id, from an earlier insert or a load.
        return entity.getId() != null;
    }

}

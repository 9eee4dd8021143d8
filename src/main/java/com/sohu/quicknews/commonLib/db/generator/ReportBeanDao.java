package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.articleModel.bean.ReportBean;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.f;

public class ReportBeanDao extends a_2 {

    public static final String TABLENAME = "report_info";

    /**
     * Properties of entity ReportBean.<br/>
     */
    public static class Properties {
        /**
         * Ordinal 0 and column "_id" must match the createTable column order and the cursor
         * offsets used in readKey and readEntity.
         */
        public final static f idProperty = new f(0, Long.class, "id", true, "_id");
        public final static f articleIdProperty = new f(1, String.class, "articleId", false, "ARTICLE_ID");
    }


    public ReportBeanDao(org.greenrobot.greendao.b.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order fixes bind positions 1 = _id, 2 = ARTICLE_ID and cursor offsets 0 and 1.
        // Reordering columns requires changing all of them.
        db.a("CREATE TABLE " + constraint + "\"report_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARTICLE_ID\" TEXT);"); // 1: articleId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"report_info\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, ReportBean entity) {
        // Null fields are skipped instead of bound, so earlier bindings must be cleared. Otherwise
        // a reused statement would keep the previous articleId. An unbound _id is NULL, so SQLite
        // assigns the key.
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
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (ReportBean) entity);
    }

    protected final void bindValues(c stmt, ReportBean entity) {
        // Same clearing, same skip-null rule and same positions as the SQLiteStatement overload.
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String articleId = entity.getArticleId();
        if (articleId != null) {
            stmt.a(2, articleId);
        }
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (ReportBean) entity);
    }

    @Override
    protected final boolean a() {
        return true;
    }
    
    public Long readKey(Cursor cursor, int offset) {
        // A NULL _id gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public ReportBean readEntity(Cursor cursor, int offset) {
        ReportBean entity = new ReportBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // articleId
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected final Long updateKeyAfterInsert(ReportBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the rowid from the insert becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((ReportBean) entity, rowId);
    }
    
    public Long getKey(ReportBean entity) {
        // A null entity returns a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((ReportBean) entity);
    }

}

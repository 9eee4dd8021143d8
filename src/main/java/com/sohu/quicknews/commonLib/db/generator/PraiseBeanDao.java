package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.articleModel.bean.PraiseBean;

import org.greenrobot.greendao.a.c;
import org.greenrobot.greendao.a_2;
import org.greenrobot.greendao.f;

public class PraiseBeanDao extends a_2 {

    public static final String TABLENAME = "praise_info";

    /**
     * Properties of entity PraiseBean.<br/>
     */
    public static class Properties {
        /**
         * Ordinals 0–3 follow the createTable column order and the readEntity offsets. itemType
         * and praiseType are primitive int, not nullable.
         */
        public final static f idProperty = new f(0, Long.class, "id", true, "_id");
        public final static f articleOrCommentIdProperty = new f(1, String.class, "articleOrCommentId", false, "ARTICLE_OR_COMMENT_ID");
        public final static f itemTypeProperty = new f(2, int.class, "itemType", false, "ITEM_TYPE");
        public final static f praiseTypeProperty = new f(3, int.class, "praiseType", false, "PRAISE_TYPE");
    }


    public PraiseBeanDao(org.greenrobot.greendao.b.a config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.a.a db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ITEM_TYPE and PRAISE_TYPE are NOT NULL, matching the int fields, which are always bound.
        // ARTICLE_OR_COMMENT_ID may be NULL.
        db.a("CREATE TABLE " + constraint + "\"praise_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARTICLE_OR_COMMENT_ID\" TEXT," + // 1: articleOrCommentId
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 2: itemType
                "\"PRAISE_TYPE\" INTEGER NOT NULL );"); // 3: praiseType
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.a.a db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"praise_info\"";
        db.a(sql);
    }

    protected final void bindValues(SQLiteStatement stmt, PraiseBean entity) {
        // The nullable fields are skipped when null, so bindings left from a previous entity must
        // be cleared. Otherwise its _id or ARTICLE_OR_COMMENT_ID would be reused.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleOrCommentId = entity.getArticleOrCommentId();
        if (articleOrCommentId != null) {
            stmt.bindString(2, articleOrCommentId);
        }
        // The int fields are bound unconditionally, so the NOT NULL columns always receive a
        // value. The int widens to long for bindLong.
        stmt.bindLong(3, entity.getItemType());
        stmt.bindLong(4, entity.getPraiseType());
    }

    @Override
    protected void a(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (PraiseBean) entity);
    }

    /**
     * Same positions and null handling as the SQLiteStatement overload; both must change together.
     */
    protected final void bindValues(c stmt, PraiseBean entity) {
        stmt.c();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.a(1, id);
        }
 
        String articleOrCommentId = entity.getArticleOrCommentId();
        if (articleOrCommentId != null) {
            stmt.a(2, articleOrCommentId);
        }
        stmt.a(3, entity.getItemType());
        stmt.a(4, entity.getPraiseType());
    }

    @Override
    protected void a(c stmt, Object entity) {
        bindValues(stmt, (PraiseBean) entity);
    }

    @Override
    protected final boolean a() {
        return true;
    }
    
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Object c(Cursor cursor, int offset) {
        return readKey(cursor, offset);
    }

    public PraiseBean readEntity(Cursor cursor, int offset) {
        // Offsets 0..3 follow the createTable column order. getInt needs no null check on
        // ITEM_TYPE and PRAISE_TYPE because those columns are NOT NULL.
        PraiseBean entity = new PraiseBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleOrCommentId
            cursor.getInt(offset + 2), // itemType
            cursor.getInt(offset + 3) // praiseType
        );
        return entity;
    }

    @Override
    public Object d(Cursor cursor, int offset) {
        return readEntity(cursor, offset);
    }
    
    protected final Long updateKeyAfterInsert(PraiseBean entity, long rowId) {
        // _id is INTEGER PRIMARY KEY, so the insert's rowid is the entity's id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Object a(Object entity, long rowId) {
        return updateKeyAfterInsert((PraiseBean) entity, rowId);
    }
    
    public Long getKey(PraiseBean entity) {
        // A null entity yields a null key rather than a NullPointerException.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public Object a(Object entity) {
        return getKey((PraiseBean) entity);
    }

}

/*
 * Maps PraiseBean objects to rows of praise_info for greenDAO. Each row holds a generated key, an
 * optional text id and two required integer type codes. DaoMaster calls the static createTable and
 * dropTable. bindValues fills insert and update statements from an entity. readKey and the two
 * readEntity forms build keys and entities from cursor rows, and updateKeyAfterInsert writes the
 * new row id back. The Properties ordinals tie all of these together: ordinal n is cursor column
 * offset + n and statement parameter n + 1.
 */
package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.articleModel.bean.PraiseBean;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class PraiseBeanDao extends AbstractDao<PraiseBean, Long> {

    public static final String TABLENAME = "praise_info";

    /**
     * Properties of entity PraiseBean.<br/>
     */
    public static class Properties {
        public final static Property idProperty = new Property(0, Long.class, "id", true, "_id");
        public final static Property articleOrCommentIdProperty = new Property(1, String.class, "articleOrCommentId", false, "ARTICLE_OR_COMMENT_ID");
        /**
         * itemType and praiseType are primitive ints, so the methods below bind and read them with
         * no null checks.
         */
        public final static Property itemTypeProperty = new Property(2, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property praiseTypeProperty = new Property(3, int.class, "praiseType", false, "PRAISE_TYPE");
    }


    public PraiseBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ITEM_TYPE and PRAISE_TYPE are NOT NULL to match the primitive fields, while
        // ARTICLE_OR_COMMENT_ID may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"praise_info\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ARTICLE_OR_COMMENT_ID\" TEXT," + // 1: articleOrCommentId
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + // 2: itemType
                "\"PRAISE_TYPE\" INTEGER NOT NULL );"); // 3: praiseType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"praise_info\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, PraiseBean entity) {
        // The statement is reused across entities. Clearing first ensures that a skipped null
        // field stores NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 as NULL, so on insert SQLite picks the next key.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleOrCommentId = entity.getArticleOrCommentId();
        if (articleOrCommentId != null) {
            stmt.bindString(2, articleOrCommentId);
        }
        // The parameter index is ordinal + 1: itemType (ordinal 2) binds to 3 and praiseType
        // (ordinal 3) binds to 4.
        stmt.bindLong(3, entity.getItemType());
        stmt.bindLong(4, entity.getPraiseType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, PraiseBean entity) {
        // Same bindings as the SQLiteStatement form, for greenDAO's Database wrapper.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String articleOrCommentId = entity.getArticleOrCommentId();
        if (articleOrCommentId != null) {
            stmt.bindString(2, articleOrCommentId);
        }
        stmt.bindLong(3, entity.getItemType());
        stmt.bindLong(4, entity.getPraiseType());
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's fields begin, so the id is read at
        // offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PraiseBean readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow ordinals 0 to 3. The two int columns are read with getInt
        // directly because the schema forbids NULL there.
        PraiseBean entity = new PraiseBean(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // articleOrCommentId
            cursor.getInt(offset + 2), // itemType
            cursor.getInt(offset + 3) // praiseType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, PraiseBean entity, int offset) {
        // Refreshes an existing object field by field instead of creating a new one, which keeps
        // cached references valid.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setArticleOrCommentId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setItemType(cursor.getInt(offset + 2));
        entity.setPraiseType(cursor.getInt(offset + 3));
    }
    
    @Override
    protected final Long updateKeyAfterInsert(PraiseBean entity, long rowId) {
        // Stores the id SQLite assigned, so the entity carries its key immediately after insert.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(PraiseBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(PraiseBean entity) {
        // True once the entity has an id, from an earlier insert or a load.
        return entity.getId() != null;
    }

}

/*
 * Lets greenDAO store ExploreItemBean rows in a fourteen-column table: bindValues copies an entity
 * into a statement at indexes 1 to 14, and the readEntity methods rebuild it from a cursor row
 * starting at an offset. A null id is left unbound, SQLite assigns one on insert, and
 * updateKeyAfterInsert writes it back so later updates reach the same row. Eight int fields are
 * stored as NOT NULL integers, and the ExploreItemAdditionBean goes out through toJsonString and
 * comes back through parseAddition.
 */
package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.exploreModel.bean.ExploreItemAdditionBean;
import com.sohu.quicknews.exploreModel.bean.ExploreItemBean;
import com.sohu.quicknews.exploreModel.db.ExploreAdditionJsonConverter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps ExploreItemBean (one explore vote) to the explore_item table, keyed by the nullable Long id
 * stored in the _id column. topicContent is stored as JSON text.
 */
public class ExploreItemBeanDao extends AbstractDao<ExploreItemBean, Long> {

    /**
     * Must equal the table name in the SQL strings of createTable and dropTable.
     */
    public static final String TABLENAME = "explore_item";

    /**
     * Each ordinal is the column's offset in a cursor row, and the bind index is one more.
     */
    public static class Properties {
        /**
         * The only property whose column name, _id, is not the upper-case form of its field name.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property userId = new Property(1, String.class, "userId", false, "USER_ID");
        public final static Property deviceId = new Property(2, String.class, "deviceId", false, "DEVICE_ID");
        public final static Property topicId = new Property(3, String.class, "topicId", false, "TOPIC_ID");
        public final static Property content = new Property(4, String.class, "content", false, "CONTENT");
        /**
         * isComplete and isGuessed are ints, not booleans, in both the bean accessors and the
         * column.
         */
        public final static Property isComplete = new Property(5, int.class, "isComplete", false, "IS_COMPLETE");
        public final static Property attitude = new Property(6, int.class, "attitude", false, "ATTITUDE");
        public final static Property supportCount = new Property(7, int.class, "supportCount", false, "SUPPORT_COUNT");
        public final static Property rejectCount = new Property(8, int.class, "rejectCount", false, "REJECT_COUNT");
        public final static Property isGuessed = new Property(9, int.class, "isGuessed", false, "IS_GUESSED");
        public final static Property browseCount = new Property(10, int.class, "browseCount", false, "BROWSE_COUNT");
        public final static Property commentCount = new Property(11, int.class, "commentCount", false, "COMMENT_COUNT");
        public final static Property state = new Property(12, int.class, "state", false, "STATE");
        /**
         * String type because the column holds text; the bean field is an ExploreItemAdditionBean.
         */
        public final static Property topicContent = new Property(13, String.class, "topicContent", false, "TOPIC_CONTENT");
    }

    /**
     * toJsonString serves the two bindValues overloads and parseAddition the two readEntity
     * methods.
     */
    private final ExploreAdditionJsonConverter topicContentConverter = new ExploreAdditionJsonConverter();

    public ExploreItemBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT makes SQLite pick ids above the largest ever used in this table, so an id
        // freed by a delete is not handed out again; column order must match the Properties
        // ordinals.
        db.execSQL("CREATE TABLE " + constraint + "\"explore_item\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" TEXT," + // 1: userId
                "\"DEVICE_ID\" TEXT," + // 2: deviceId
                "\"TOPIC_ID\" TEXT," + // 3: topicId
                "\"CONTENT\" TEXT," + // 4: content
                "\"IS_COMPLETE\" INTEGER NOT NULL ," + // 5: isComplete
                "\"ATTITUDE\" INTEGER NOT NULL ," + // 6: attitude
                "\"SUPPORT_COUNT\" INTEGER NOT NULL ," + // 7: supportCount
                "\"REJECT_COUNT\" INTEGER NOT NULL ," + // 8: rejectCount
                "\"IS_GUESSED\" INTEGER NOT NULL ," + // 9: isGuessed
                "\"BROWSE_COUNT\" INTEGER NOT NULL ," + // 10: browseCount
                "\"COMMENT_COUNT\" INTEGER NOT NULL ," + // 11: commentCount
                "\"STATE\" INTEGER NOT NULL ," + // 12: state
                "\"TOPIC_CONTENT\" TEXT);"); // 13: topicContent
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"explore_item\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ExploreItemBean entity) {
        // The statement is reused and null fields are skipped, so clearing first makes every
        // skipped index NULL instead of keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // Leaving the id unbound inserts NULL into _id, and SQLite then assigns the next id: if
        // the largest id ever used is 4, the row gets 5.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(4, topicId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        // The eight int fields are widened to long for binding; readEntity narrows them back with
        // getInt.
        stmt.bindLong(6, entity.getIsComplete());
        stmt.bindLong(7, entity.getAttitude());
        stmt.bindLong(8, entity.getSupportCount());
        stmt.bindLong(9, entity.getRejectCount());
        stmt.bindLong(10, entity.getIsGuessed());
        stmt.bindLong(11, entity.getBrowseCount());
        stmt.bindLong(12, entity.getCommentCount());
        stmt.bindLong(13, entity.getState());

        // A null topicContent leaves the column NULL, and readEntity restores null without calling
        // the converter.
        ExploreItemAdditionBean topicContent = entity.getTopicContent();
        if (topicContent != null) {
            stmt.bindString(14, topicContentConverter.toJsonString(topicContent));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ExploreItemBean entity) {
        // Binds exactly like the SQLiteStatement overload.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(2, userId);
        }

        String deviceId = entity.getDeviceId();
        if (deviceId != null) {
            stmt.bindString(3, deviceId);
        }

        String topicId = entity.getTopicId();
        if (topicId != null) {
            stmt.bindString(4, topicId);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(5, content);
        }
        stmt.bindLong(6, entity.getIsComplete());
        stmt.bindLong(7, entity.getAttitude());
        stmt.bindLong(8, entity.getSupportCount());
        stmt.bindLong(9, entity.getRejectCount());
        stmt.bindLong(10, entity.getIsGuessed());
        stmt.bindLong(11, entity.getBrowseCount());
        stmt.bindLong(12, entity.getCommentCount());
        stmt.bindLong(13, entity.getState());

        ExploreItemAdditionBean topicContent = entity.getTopicContent();
        if (topicContent != null) {
            stmt.bindString(14, topicContentConverter.toJsonString(topicContent));
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Unlike the article_detail key, this one can be NULL, so it is checked before getLong.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ExploreItemBean readEntity(Cursor cursor, int offset) {
        // Passes the fourteen columns in order 0 to 13 as constructor arguments; the nullable ones
        // are tested with isNull first.
        ExploreItemBean entity = new ExploreItemBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // userId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // deviceId
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // topicId
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // content
                cursor.getInt(offset + 5), // isComplete
                cursor.getInt(offset + 6), // attitude
                cursor.getInt(offset + 7), // supportCount
                cursor.getInt(offset + 8), // rejectCount
                cursor.getInt(offset + 9), // isGuessed
                cursor.getInt(offset + 10), // browseCount
                cursor.getInt(offset + 11), // commentCount
                cursor.getInt(offset + 12), // state
                cursor.isNull(offset + 13) ? null : topicContentConverter.parseAddition(cursor.getString(offset + 13)) // topicContent
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ExploreItemBean entity, int offset) {
        // Refills an existing entity field by field with the same column mapping as the
        // constructor call above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTopicId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsComplete(cursor.getInt(offset + 5));
        entity.setAttitude(cursor.getInt(offset + 6));
        entity.setSupportCount(cursor.getInt(offset + 7));
        entity.setRejectCount(cursor.getInt(offset + 8));
        entity.setIsGuessed(cursor.getInt(offset + 9));
        entity.setBrowseCount(cursor.getInt(offset + 10));
        entity.setCommentCount(cursor.getInt(offset + 11));
        entity.setState(cursor.getInt(offset + 12));
        entity.setTopicContent(cursor.isNull(offset + 13) ? null : topicContentConverter.parseAddition(cursor.getString(offset + 13)));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ExploreItemBean entity, long rowId) {
        // Makes a freshly inserted entity carry its new id: with a null id and the row given 5,
        // getId() returns 5 afterwards.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ExploreItemBean entity) {
        // Null for a null entity and also for one not yet inserted whose id is still null.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ExploreItemBean entity) {
        // False until an id is set, either by the caller or by updateKeyAfterInsert after an
        // insert.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}

/*
 * Lets greenDAO store DetailEntityBean rows: bindValues copies an entity into a prepared statement
 * by 1-based index, and both readEntity methods rebuild it from a cursor row starting at a given
 * offset. The MediaBean and the three lists are turned into JSON text by four converter fields on
 * writing and parsed back on reading, while error_code has no column. The static createTable and
 * dropTable build and remove the table, and TableDropper reaches them by reflection.
 */
package com.sohu.quicknews.commonLib.db.generator;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.sohu.quicknews.articleModel.bean.DetailEntityBean;
import com.sohu.quicknews.articleModel.store.ChannelsJsonConverter;
import com.sohu.quicknews.articleModel.store.ImagesJsonConverter;
import com.sohu.quicknews.articleModel.store.MediaJsonConverter;
import com.sohu.quicknews.articleModel.store.VideosJsonConverter;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps DetailEntityBean to the article_detail table, keyed by article_id, so insertOrReplace of
 * the same article overwrites its row.
 */
public class DetailEntityBeanDao extends AbstractDao<DetailEntityBean, Long> {

    /**
     * Must equal the table name written into the SQL of createTable and dropTable.
     */
    public static final String TABLENAME = "article_detail";

    /**
     * Each ordinal is the column's offset in a cursor row, and the bind index is one more.
     */
    public static class Properties {
        public final static Property articleId = new Property(0, long.class, "article_id", true, "ARTICLE_ID");
        public final static Property title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property content = new Property(2, String.class, "content", false, "CONTENT");
        public final static Property publishTime = new Property(3, long.class, "publish_time", false, "PUBLISH_TIME");
        /**
         * Declared as String because the column holds JSON text, though the bean field is a
         * MediaBean; the same holds for the next three.
         */
        public final static Property media = new Property(4, String.class, "media", false, "MEDIA");
        public final static Property images = new Property(5, String.class, "images", false, "IMAGES");
        public final static Property videos = new Property(6, String.class, "videos", false, "VIDEOS");
        public final static Property channels = new Property(7, String.class, "channels", false, "CHANNELS");
        public final static Property readProgress = new Property(8, int.class, "read_progress", false, "READ_PROGRESS");
    }

    /**
     * One converter per JSON column, shared by bindValues and both readEntity methods so writes
     * and reads use one format.
     */
    private final MediaJsonConverter mediaConverter = new MediaJsonConverter();
    private final ImagesJsonConverter imagesConverter = new ImagesJsonConverter();
    private final VideosJsonConverter videosConverter = new VideosJsonConverter();
    private final ChannelsJsonConverter channelsConverter = new ChannelsJsonConverter();

    public DetailEntityBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // TableDropper passes true, which yields CREATE TABLE IF NOT EXISTS.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Column order here, the Properties ordinals and every bind or read index must agree;
        // primitive fields get NOT NULL since they always have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"article_detail\" (" +
                "\"ARTICLE_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: articleId
                "\"TITLE\" TEXT," + // 1: title
                "\"CONTENT\" TEXT," + // 2: content
                "\"PUBLISH_TIME\" INTEGER NOT NULL ," + // 3: publishTime
                "\"MEDIA\" TEXT," + // 4: media
                "\"IMAGES\" TEXT," + // 5: images
                "\"VIDEOS\" TEXT," + // 6: videos
                "\"CHANNELS\" TEXT," + // 7: channels
                "\"READ_PROGRESS\" INTEGER NOT NULL );"); // 8: readProgress
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"article_detail\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DetailEntityBean entity) {
        // Statements are reused between entities and a null field is left unbound, so without
        // clearing, the previous entity's value at that index would be written; a cleared index
        // binds NULL.
        stmt.clearBindings();
        // Index 1 is Properties.articleId, ordinal 0, plus one; every bind below follows that
        // rule.
        stmt.bindLong(1, entity.getArticle_id());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getPublish_time());

        DetailEntityBean.MediaBean media = entity.getMedia();
        if (media != null) {
            stmt.bindString(5, mediaConverter.toJson(media));
        }

        List<DetailEntityBean.ImagesBean> images = entity.getImages();
        if (images != null) {
            // Only null skips the column; an empty list still goes through the converter, so
            // readEntity yields null only for a list that was null when saved.
            stmt.bindString(6, imagesConverter.toJson(images));
        }

        List<DetailEntityBean.VideosBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(7, videosConverter.toJson(videos));
        }

        List<DetailEntityBean.ChannelsBean> channels = entity.getChannels();
        if (channels != null) {
            stmt.bindString(8, channelsConverter.toJson(channels));
        }
        // The int is widened to long for binding and read back with getInt.
        stmt.bindLong(9, entity.getRead_progress());
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DetailEntityBean entity) {
        // Binds exactly like the SQLiteStatement overload.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getArticle_id());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
        stmt.bindLong(4, entity.getPublish_time());

        DetailEntityBean.MediaBean media = entity.getMedia();
        if (media != null) {
            stmt.bindString(5, mediaConverter.toJson(media));
        }

        List<DetailEntityBean.ImagesBean> images = entity.getImages();
        if (images != null) {
            stmt.bindString(6, imagesConverter.toJson(images));
        }

        List<DetailEntityBean.VideosBean> videos = entity.getVideos();
        if (videos != null) {
            stmt.bindString(7, videosConverter.toJson(videos));
        }

        List<DetailEntityBean.ChannelsBean> channels = entity.getChannels();
        if (channels != null) {
            stmt.bindString(8, channelsConverter.toJson(channels));
        }
        stmt.bindLong(9, entity.getRead_progress());
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed here since ARTICLE_ID is NOT NULL.
        return cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public DetailEntityBean readEntity(Cursor cursor, int offset) {
        // Each nullable column is tested with isNull before any converter sees it; the
        // nine-argument constructor leaves error_code at 0.
        DetailEntityBean entity = new DetailEntityBean( //
                cursor.getLong(offset + 0), // articleId
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
                cursor.getLong(offset + 3), // publishTime
                cursor.isNull(offset + 4) ? null : mediaConverter.fromJson(cursor.getString(offset + 4)), // media
                cursor.isNull(offset + 5) ? null : imagesConverter.fromJson(cursor.getString(offset + 5)), // images
                cursor.isNull(offset + 6) ? null : videosConverter.fromJson(cursor.getString(offset + 6)), // videos
                cursor.isNull(offset + 7) ? null : channelsConverter.fromJson(cursor.getString(offset + 7)), // channels
                cursor.getInt(offset + 8) // readProgress
        );
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, DetailEntityBean entity, int offset) {
        // Overwrites every column-backed field of an existing entity; error_code keeps whatever it
        // held.
        entity.setArticle_id(cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPublish_time(cursor.getLong(offset + 3));
        entity.setMedia(cursor.isNull(offset + 4) ? null : mediaConverter.fromJson(cursor.getString(offset + 4)));
        entity.setImages(cursor.isNull(offset + 5) ? null : imagesConverter.fromJson(cursor.getString(offset + 5)));
        entity.setVideos(cursor.isNull(offset + 6) ? null : videosConverter.fromJson(cursor.getString(offset + 6)));
        entity.setChannels(cursor.isNull(offset + 7) ? null : channelsConverter.fromJson(cursor.getString(offset + 7)));
        entity.setRead_progress(cursor.getInt(offset + 8));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(DetailEntityBean entity, long rowId) {
        // ARTICLE_ID is an INTEGER PRIMARY KEY and so the SQLite rowid itself, so rowId equals the
        // article_id bound at index 1: inserting article 12345 returns 12345.
        entity.setArticle_id(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(DetailEntityBean entity) {
        // A non-null entity always yields a boxed key because article_id is primitive; only a null
        // entity gives null.
        if (entity != null) {
            return entity.getArticle_id();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(DetailEntityBean entity) {
        // A primitive key always holds a value, so this method throws instead of answering; code
        // paths that call hasKey cannot be used with this DAO.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
